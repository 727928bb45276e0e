package unnamed;

final class TextChangeListener implements ItemListener {
  private final ChapterView owner;

  TextChangeListener(ChapterView owner) {
    this.owner = owner;
  }

  /**
   * Reacts only to the "Text" item, and only when both the slider text and the page model exist.
   */
  public final void onItemSelected(Object source, String text) {
    if ("Text".equals(text) && ChapterView.getSlider(owner).getText() != null) {
      if (ChapterView.getPageModel(owner) != null) {
        ChapterView.getPageModel(owner).setText(ChapterView.getSlider(owner).getText());
        ChapterView.refresh(owner, false);
      }
    }
  }
}
