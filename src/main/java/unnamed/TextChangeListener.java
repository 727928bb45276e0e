package unnamed;

final class TextChangeListener implements NamedEventListener {
  private final ChapterView owner;

  TextChangeListener(ChapterView owner) {
    this.owner = owner;
  }

  /**
   * Reacts only to the "Text" event, and only when both the search field's text and the word line
   * exist.
   */
  public final void onNamedEvent(Object source, String eventName) {
    if ("Text".equals(eventName) && owner.getSearchField().getText() != null) {
      if (ChapterView.getWordLine(owner) != null) {
        ChapterView.getWordLine(owner).setText(owner.getSearchField().getText());
        ChapterView.refresh(owner, false);
      }
    }
  }
}
