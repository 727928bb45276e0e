/*
 * Click handler that opens a menu of chapter files taken from the event's tab-separated data and
 * pushes it onto the paging. Each item gets an ItemClickAction bound to the view's current word
 * key, plus a shared ItemSelectionHandler.
 */
package unnamed;

import org.landarix.MenuScreen;
import org.landarix.Midlet;

public final class MenuAction extends BookLoader
{
	public final void onClick(
		Event event)
		{
			ChapterView view = (ChapterView) event.getSource();
			MenuScreen menu = new MenuScreen();
			ItemSelectionHandler handler = new ItemSelectionHandler(this);

			String raw = event.getData().toString();
			String[] chapters = XmlParser.split(raw,"\t");

			String wordKey = view.getCurrentWordKey();

			for ( int i=0; i<chapters.length; i++ )
				{
					String file = chapters[i];
					String title = Midlet.instance.getTitle(file);
					// Without a known title, a ".xml" or ".txt" suffix (any case) is cut from the
					// original name. "Intro.XML" becomes "Intro", while "notes.doc" stays whole.
					if ( title == null )
						{
							title = file.toLowerCase();
							if ( !title.endsWith(".xml") && !title.endsWith(".txt") )
								{
									title = file;
								}
							else
								{
									title = file.substring(0,title.length()-4);
								}
						}

					MenuItem item = menu.addItem(title,"text");

					ItemClickAction action = new ItemClickAction(this,wordKey,file,title,-1);
					item.addListener(action);

					item.addListener(handler);
				}

			Midlet.instance.getPaging().push(menu);
		}
}
