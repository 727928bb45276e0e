package unnamed;

import org.landarix.Midlet;
import org.landarix.MenuScreen;

/**
 * The chapters of the word shown in a ChapterView, as a menu over the page; a chosen chapter
 * replaces the menu and opens at the word.
 */
public final class WordMenuScreen extends Component implements ClickListener {
  private final ChapterView view;
  private final MenuScreen menu;

  public WordMenuScreen(PagingOpenAction owner, ChapterView view) {
    this.view = view;
    menu = new MenuScreen();
    addChild(menu);
  }

  /**
   * One item per chapter of the view's word, titled from the archives (the key without one).
   */
  public final void addWordMenuItems() {
    // The view's text lists the word's chapter file names separated by tabs, for example
    // "ch2.txt\tch3.txt".
    String[] files = XmlParser.split(view.toString(), "\t");
    for (int i = 0; i < files.length; i++) {
      String title = Midlet.instance.getTitle(files[i]);
      // A file with no title in the archives is listed under its file name.
      MenuItem item = menu.addItem(title != null ? title : files[i], "text");
      item.setUserData(files[i]);
      item.addListener(this);
    }
  }

  public final void onClick(Event event) {
    MenuItem item = (MenuItem)event.getSource();
    // Going back first closes this menu, so the chapter opens in its place rather than above it.
    Midlet.instance.doCommand("back");
    ItemClickAction.open(item.getUserData().toString(), item.getText(), view.getCurrentWordKey(), -1);
  }

  public final void onEvent(int type, Object data) {
    if (type == 8) {
      // On event 8 the menu is sized to cover this whole component.
      menu.setBounds(0, 0, getWidth(), getHeight());
    }
  }
}
