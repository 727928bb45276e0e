package unnamed;

/**
 * Header strip for a SlidingPane: a scrolling title plus, on pointer devices only, a pair of arrow
 * buttons. Both arrows stay null otherwise, so every use checks for null.
 */
final class SliderPanel extends Component {
  private ScrollingText headerLabel;
  private KeyLabel nextArrow;
  private KeyLabel prevArrow;
  private final SlidingPane host;

  public SliderPanel(SlidingPane host) {
    this.host = host;
    headerLabel = new ScrollingText("", 2);
    addChild(headerLabel);

    // Arrow buttons are only added on devices with a pointer.
    if (DisplayManager.getInstance().supportsPointer()) {
      nextArrow = new KeyLabel();
      nextArrow.addListener(new NextPageListener(this, host));
      addChild(nextArrow);
      prevArrow = new KeyLabel();
      prevArrow.addListener(new PreviousPageListener(this, host));
      addChild(prevArrow);
    }
    reapplyStyle();
  }

  /**
   * Skins a child from the named style state. Returns true only when that state exists, so the
   * caller can drop the text label. A missing state blanks the skin and returns false, and so does
   * a null component.
   */
  private boolean applyLabel(Component component, String stateName) {
    if (component != null) {
      Cell state = getStyle().getCell(stateName);
      if (state != null) {
        if (state.border != null) {
          component.setSkin(state.border);
        }
        if (state.icon != null && component instanceof KeyLabel) {
          ((KeyLabel)component).setIcon(state.icon.image, state.icon.index);
        }
      } else {
        component.setSkin(MarginBorder.EMPTY);
        if (component instanceof KeyLabel) {
          ((KeyLabel)component).setIconSkin(MarginBorder.EMPTY);
        }
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Height comes from the arrow button when there is one, otherwise from the font. Width always
   * follows the host, so the strip spans it.
   */
  public final Size getMinimumSize() {
    int minHeight = getFont().getLineHeight();
    if (nextArrow != null) {
      minHeight = nextArrow.getMinimumSize().getHeight();
    }

    // Get the total height by adding the button height to the margins.
    int height = minHeight + (getInsets().top + getInsets().bottom);
    return new Size(host.getWidth(), height);
  }

  public final void setStyle(StyleMap style) {
    super.setStyle(style);

    // Skin the component.
    Border header = style.getBorder("SLIDER-HEADER");
    if (header == null) {
      header = MarginBorder.EMPTY;
    }
    setSkin(header);
  }

  public final void onEvent(int evtId, Object source) {
    // Lays out only for event 8 and only while the panel has a positive size.
    if (evtId == 8 && getWidth() > 0 && getHeight() > 0) {
      headerLabel.setBounds(0,
          (getHeight() - getFont().getLineHeight()) >> 1,
          getWidth(),
          getFont().getLineHeight());
      if (nextArrow != null) {
        // The state names and fallback glyphs swap with isRightToLeft(), so the arrows
        // mirror each other.
        if (applyLabel(nextArrow, isRightToLeft() ? "SLIDER-PREV" : "SLIDER-NEXT")) {
          nextArrow.setText("");
        } else {
          nextArrow.setText(isRightToLeft() ? "<" : ">");
        }
        nextArrow.setIconSkin(MarginBorder.EMPTY);
        // Square button at the right edge, its side equal to the panel height.
        nextArrow.setBounds(getWidth() - getHeight(), 0, getHeight(), getHeight());
      }

      if (prevArrow != null) {
        if (applyLabel(prevArrow, isRightToLeft() ? "SLIDER-NEXT" : "SLIDER-PREV")) {
          prevArrow.setText("");
        } else {
          prevArrow.setText(isRightToLeft() ? ">" : "<");
        }
        prevArrow.setIconSkin(MarginBorder.EMPTY);
        // Square button at the left edge.
        prevArrow.setBounds(0, 0, getHeight(), getHeight());
      }
    }
  }

  static ScrollingText getHeaderLabel(SliderPanel panel) {
    return panel.headerLabel;
  }

  static SlidingPane getHost(SliderPanel panel) {
    return panel.host;
  }
}
