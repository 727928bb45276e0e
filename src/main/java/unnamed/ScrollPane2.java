package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Scrollable panel with indicator and selectable lables.
 */
public class ScrollPane2 extends Component {
  private ScrollBar2 startBar;
  private ScrollBar2 endBar;
  private SliderPanel indicator;
  private int state = STATE_NONE;
  private boolean locked;
  private long lastTouchTime;
  private SelectableItem model;
  private int dragOffset;
  private Component dragTarget = null;
  private int mode;

  private static final int
    STATE_NONE = 0,
      STATE_NEXT = 1,
      STATE_PREV = 2;

  /**
   * ctor
   */
  public ScrollPane2() {
    this(null, true);
  }

  /**
   * Constructor.
   * @param model selectable model
   * @param hasIndicator whether to create the indicator
   */
  public ScrollPane2(SelectableItem model, boolean hasIndicator) {
    this(model, hasIndicator, 2);
  }

  public ScrollPane2(SelectableItem model, boolean hasIndicator, int mode) {
    this.model = model;

    startBar = new ScrollBar2(this, null);
    addChild(startBar);

    endBar = new ScrollBar2(this, null);
    addChild(endBar);

    if (hasIndicator) {
      indicator = new SliderPanel(this);
      addChild(indicator);
    }

    this.mode = mode;
  }

  /**
   * Handles resizing.
   */
  public final void onEvent(int type, Object eventData) {
    if (8 == type) {
      Rect bounds = getDrawBounds();

      int x = bounds.getX();
      int y = bounds.getY();
      int w = bounds.getWidth();
      int h = bounds.getHeight();

      // STATE_NEXT puts startBar in view and endBar off to the right. Any other state puts endBar
      // in view and startBar off to the left. Either way the state then resets.
      if (state != STATE_NEXT) {
        startBar.setBounds(x - w, y, w, h);
        endBar.setBounds(x, y, w, h);

      } else {
        startBar.setBounds(x, y, w, h);
        endBar.setBounds(x + w, y, w, h);
      }

      state = STATE_NONE;

      if (indicator != null)
        indicator.setBounds(0, 0, getWidth(), indicator.getMinimumSize().getHeight());
    }
  }

  /**
   * Transitions to previous model.
   */
  public final void scrollPrev() {
    if (model != null && model.isEnabled()) {
      Component target = model.getSecondary();

      // When idle with startBar already showing, the bars are swapped so that startBar slides in
      // from the left.
      if (state == STATE_NONE && startBar.getX() == 0) {
        startBar.setPosition(-startBar.getWidth(), 0);
        endBar.setPosition(0, 0);

        startBar.focusPath(endBar);
      }

      startBar.focusPath(target);

      state = STATE_NEXT;
      refreshOffset();

      if (target.isEnabled())
        target.requestFocus();

    } 
  }

  /**
   * Transitions to next model.
   */
  public final void scrollNext() {
    if (model != null && model.isSelected())
      scrollTo(model.getPrimary());
  }

  /**
   * Scrolls to the given component.
   * @param target component to scroll to
   */
  public void scrollTo(Component target) {
    // Mirrors scrollPrev. When idle with endBar showing, endBar is moved off to the right so it
    // can slide in.
    if (state == STATE_NONE && endBar.getX() == 0) {
      startBar.setPosition(0, 0);
      endBar.setPosition(endBar.getWidth(), 0);

      startBar.focusPath(endBar);
    }

    endBar.focusPath(target);

    state = STATE_PREV;
    refreshOffset();

    if (target.isEnabled())
      target.requestFocus();
  }

  /**
   * Sets visible indicator text.
   */
  public final void setIndicatorText(String text) {
    if (indicator != null) {
      if (text != null)
        SliderPanel.getHeaderLabel(indicator).setText(text);

      if (indicator.getY() < 0) {
        indicator.setPosition(0, 0);
        indicator.setVisible(true);
      }
    }

    lastTouchTime = System.currentTimeMillis();
  }

  /**
   * Searches control keys.
   */
  public final void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    if (model != null && 1 == type) {
      Component focused = getFocusedChild();
      // Left goes to the focused child first. Only when the child does not handle it does
      // the pane scroll. The direction flips when the pane reads right to left.
      if (gameAction == Canvas.LEFT && (focused == null ||
                      !focused.handleKey(keyCode, gameAction))) {
        if (!isRightToLeft()) {
          scrollPrev();
        } else
          scrollNext();

      } else if (gameAction == Canvas.RIGHT && (focused == null ||
                             !focused.handleKey(keyCode, gameAction))) {
        if (isRightToLeft()) {
          scrollPrev();
        } else
          scrollNext();
      }
    }
  }

  /**
   * Sets current model.
   * @param model selectable model.
   */
  public final void setModel(SelectableItem model) {
    this.model = model;
  }

  /**
   * Forwards pointer events to the component the drag started on.
   */
  public final void handlePointerEvent(int type, int x, int y, long time, DragState drag) {
    super.handlePointerEvent(type, x, y, time, drag);

    if ((4 == type || 7 == type) && model != null)
      setIndicatorText(model.getName());

    // Type 4 starts a drag. The pane takes over the drag from the child and keeps that child so it
    // can forward later events to it.
    if (type == 4) {
      if (equals(drag.target)) {
        dragTarget = null;
        return;
      }

      dragTarget = drag.target;
      dragOffset = drag.startX;

      drag.begin(this, drag.startX, drag.startY);

    } else
      if (dragTarget != null)
        dragTarget.handlePointerEvent(type, x, y, time, drag);
  }

  /**
   * Scrolls once a drag moves farther than half the width.
   */
  public final void onPointerAction(int type, int x, int y, int count) {
    if (model != null) {

      if (4 == type) {

        dragOffset = x;
        if (model != null)
          setIndicatorText(model.getName());

      } else if (7 == type) {
        int thresh = getWidth() >> 1;

        // The sign flips when the pane reads right to left. For example, with width 240 the
        // threshold is 120, so a drag of more than 120 scrolls.
        int delta = (dragOffset - x) * (isRightToLeft() ? -1 : 1);
        if (delta > thresh) {
          scrollNext();
          dragOffset = x;

        } else if (delta < -thresh) {
          scrollPrev();
          dragOffset = x;

        }
      }
    }
  }

  public final void lock() {
    locked = true;
  }

  public final void unlock() {
    locked = false;
  }

  /**
   * Animates the bars and slides the indicator away after a pause.
   */
  public final void updateChildren() {
    super.updateChildren();

    if (locked)
      return;

    if (state == STATE_NEXT) {
      int offset = -startBar.getX();
      // Each step covers about 31/32 of the remaining offset, but never more than half the bar's
      // width. The state goes back to idle once startBar reaches x 0.
      int step = offset - (offset >> 5);

      if (step > startBar.getWidth() >> 1)
        step = startBar.getWidth() - step;

      suspendUpdates();

      startBar.setPosition(startBar.getX() + step, startBar.getY());
      endBar.setPosition(endBar.getX() + step, endBar.getY());

      // correct arrows
      if (mode == 2 || mode == 3) {
        if (startBar.arrow != null)
          startBar.arrow.setPosition(startBar.getX() >> 1, mode == 3 ? 0 : startBar.getX() >> 1);

        if (endBar.arrow != null)
          endBar.arrow.setPosition(endBar.getX() >> 1, mode == 3 ? 0 : endBar.getX() >> 1);
      }

      finishResume(true);

      if (startBar.getX() == 0)
        state = STATE_NONE;
      
    } else if (state == STATE_PREV) {
      int offset = endBar.getX();
      int step = offset - (offset >> 5);

      if (step > endBar.getWidth() >> 1)
        step = endBar.getWidth() - step;

      suspendUpdates();

      startBar.setPosition(startBar.getX() - step, startBar.getY());
      endBar.setPosition(endBar.getX() - step, endBar.getY());

      // correct arrows
      if (mode == 2 || mode == 3) {
        if (startBar.arrow != null)
          startBar.arrow.setPosition(startBar.getX() >> 1, mode == 3 ? 0 : startBar.getX() >> 1);

        if (endBar.arrow != null)
          endBar.arrow.setPosition(endBar.getX() >> 1, mode == 3 ? 0 : endBar.getX() >> 1);
      }

      finishResume(true);

      if (endBar.getX() == 0)
        state = STATE_NONE;

    } else if (state == STATE_NONE
               && lastTouchTime != 0
               && indicator != null && System.currentTimeMillis() - lastTouchTime > 3000) {
      int sy = indicator.getY();
      indicator.setPosition(indicator.getX(), sy - 2);

      if (sy < -indicator.getHeight()) {
        if (indicator != null) {
          indicator.setVisible(false);
        }
        lastTouchTime = 0;
      }
    }
  }

  /**
   * Creates the indicator if it is missing.
   */
  public final void ensureIndicator() {
    if (indicator == null) {
      indicator = new SliderPanel(this);
      addChild(indicator);
    }
  }

  /**
   * Removes indicator.
   */
  public final void removeIndicator() {
    if (indicator != null) {
      removeChild(indicator);
      indicator = null;
    }
  }

  /**
   * Shows the model's name in the indicator.
   */
  private void refreshOffset() {
    // Needs a model that is not null.
    setIndicatorText(model.getName());
  }

  /**
   * Helper method.
   * @param sp scrollpane
   * @return model
   */
  static SelectableItem getModel(ScrollPane2 sp) {
    return sp.model;
  }
}
