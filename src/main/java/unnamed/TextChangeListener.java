package unnamed;

final class TextChangeListener implements NamedEventListener {
  private final ChapterView owner;

  TextChangeListener(ChapterView owner) {
    this.owner = owner;
  }

  /**
   * Reacts only to the "Text" item, and only when both the slider text and the page model exist.
   */
  public final void onNamedEvent(Object source, String eventName) {
    if ("Text".equals(eventName) && ChapterView.getSlider(owner).getText() != null) {
      if (ChapterView.getPageModel(owner) != null) {
        ChapterView.getPageModel(owner).setText(ChapterView.getSlider(owner).getText());
        ChapterView.refresh(owner, false);
      }
    }
  }
}
