package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Pages that slide in from either side, with an indicator that names the page.
 */
public class SlidingPane extends Component {
  private PageSlot startSlot;
  private PageSlot endSlot;
  private SliderPanel indicator;
  /**
   * One of STATE_NONE, STATE_NEXT or STATE_PREV. Only onEvent and updateChildren put it back to
   * STATE_NONE.
   */
  private int state = STATE_NONE;
  private boolean locked;
  /**
   * Zero means the indicator is not waiting to slide away. updateChildren clears it once the
   * indicator is hidden.
   */
  private long lastTouchTime;
  private PageSequence model;
  /**
   * The x the current drag is measured from. It moves after each scroll so one long drag can
   * scroll again.
   */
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
  public SlidingPane() {
    // Without a model, scrollPrev, scrollNext, keys and drags do nothing until setModel is called.
    this(null, true);
  }

  /**
   * Constructor.
   * @param model the pages
   * @param hasIndicator whether to create the indicator
   */
  public SlidingPane(PageSequence model, boolean hasIndicator) {
    // Mode 2 is the default. Modes 2 and 3 move the slots' arrows during the slide.
    this(model, hasIndicator, 2);
  }

  public SlidingPane(PageSequence model, boolean hasIndicator, int mode) {
    this.model = model;

    startSlot = new PageSlot(this, null);
    addChild(startSlot);

    endSlot = new PageSlot(this, null);
    addChild(endSlot);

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

      // STATE_NEXT puts startSlot in view and endSlot off to the right. Any other state puts
      // endSlot in view and startSlot off to the left. Either way the state then resets.
      if (state != STATE_NEXT) {
        startSlot.setBounds(x - w, y, w, h);
        endSlot.setBounds(x, y, w, h);

      } else {
        startSlot.setBounds(x, y, w, h);
        endSlot.setBounds(x + w, y, w, h);
      }

      state = STATE_NONE;

      // The indicator spans the pane's full width at the top, at its own minimum height.
      if (indicator != null)
        indicator.setBounds(0, 0, getWidth(), indicator.getMinimumSize().getHeight());
    }
  }

  /**
   * Slides in the previous page.
   */
  public final void scrollPrev() {
    if (model != null && model.hasPrevious()) {
      Component target = model.previous();

      // When idle with startSlot already showing, the slots are swapped so that startSlot slides in
      // from the left.
      if (state == STATE_NONE && startSlot.getX() == 0) {
        startSlot.setPosition(-startSlot.getWidth(), 0);
        endSlot.setPosition(0, 0);

        startSlot.showPage(endSlot);
      }

      startSlot.showPage(target);

      // STATE_NEXT is the state in which updateChildren moves startSlot rightwards into view.
      state = STATE_NEXT;
      refreshOffset();

      // Only an enabled page takes focus.
      if (target.isEnabled())
        target.requestFocus();

    } 
  }

  /**
   * Slides in the next page.
   */
  public final void scrollNext() {
    if (model != null && model.hasNext())
      scrollTo(model.next());
  }

  /**
   * Scrolls to the given component.
   * @param target component to scroll to
   */
  public void scrollTo(Component target) {
    // Mirrors scrollPrev. When idle with endSlot showing, endSlot is moved off to the right so it
    // can slide in.
    if (state == STATE_NONE && endSlot.getX() == 0) {
      startSlot.setPosition(0, 0);
      endSlot.setPosition(endSlot.getWidth(), 0);

      startSlot.showPage(endSlot);
    }

    endSlot.showPage(target);

    // STATE_PREV moves both slots left until endSlot reaches x 0.
    state = STATE_PREV;
    // This reads the model's name, so calling scrollTo directly needs a model set.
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

      // An indicator slid above the top comes back and is shown again.
      if (indicator.getY() < 0) {
        indicator.setPosition(0, 0);
        indicator.setVisible(true);
      }
    }

    // Restarts the three second wait before the indicator slides away. This happens even when
    // there is no indicator.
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
   * @param model the pages
   */
  public final void setModel(PageSequence model) {
    this.model = model;
  }

  /**
   * Forwards pointer events to the component the drag started on.
   */
  public final void handlePointerEvent(int type, int x, int y, long time, DragState drag) {
    // Normal dispatch runs first, and the pane then takes the drag over.
    super.handlePointerEvent(type, x, y, time, drag);

    // Touching the pane shows the page name and restarts the indicator's hide delay.
    if ((4 == type || 7 == type) && model != null)
      setIndicatorText(model.getName());

    // Type 4 starts a drag. The pane takes over the drag from the child and keeps that child so it
    // can forward later events to it.
    if (type == 4) {
      // A drag that already targets the pane has no child to forward to. The child from an earlier
      // drag is dropped.
      if (equals(drag.target)) {
        dragTarget = null;
        return;
      }

      dragTarget = drag.target;
      // The drag is measured from where it began, not from this event's x.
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

        // A new press measures the drag from here.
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
          // Because the reference is reset, a continued drag must travel another half width to
          // scroll again.
          dragOffset = x;

        } else if (delta < -thresh) {
          scrollPrev();
          dragOffset = x;

        }
      }
    }
  }

  public final void lock() {
    // While locked, updateChildren still runs for the children but neither slides the slots nor
    // hides the indicator. A slide in progress carries on after unlock.
    locked = true;
  }

  public final void unlock() {
    locked = false;
  }

  /**
   * Animates the slots and slides the indicator away after a pause.
   */
  public final void updateChildren() {
    super.updateChildren();

    if (locked)
      return;

    if (state == STATE_NEXT) {
      // Positive while startSlot is left of view.
      int offset = -startSlot.getX();
      // Each step covers about 31/32 of the remaining offset, but never more than half the slot's
      // width. The state goes back to idle once startSlot reaches x 0.
      int step = offset - (offset >> 5);

      // Past half the width the step becomes width minus step, so the slide starts slow and speeds
      // up. For example, with width 240, offset 240 gives 233, so the step is 7; offset 233 gives
      // 226, so the step is 14. Below 32 the step equals the offset.
      if (step > startSlot.getWidth() >> 1)
        step = startSlot.getWidth() - step;

      // The slot and arrow moves stay between suspendUpdates and finishResume(true).
      suspendUpdates();

      startSlot.setPosition(startSlot.getX() + step, startSlot.getY());
      endSlot.setPosition(endSlot.getX() + step, endSlot.getY());

      // correct arrows
      if (mode == 2 || mode == 3) {
        if (startSlot.arrow != null)
          startSlot.arrow.setPosition(startSlot.getX() >> 1, mode == 3 ? 0 : startSlot.getX() >> 1);

        if (endSlot.arrow != null)
          endSlot.arrow.setPosition(endSlot.getX() >> 1, mode == 3 ? 0 : endSlot.getX() >> 1);
      }

      finishResume(true);

      if (startSlot.getX() == 0)
        state = STATE_NONE;
      
    } else if (state == STATE_PREV) {
      // Positive while endSlot is right of view. The stepping is the same as above, but leftwards.
      int offset = endSlot.getX();
      int step = offset - (offset >> 5);

      if (step > endSlot.getWidth() >> 1)
        step = endSlot.getWidth() - step;

      suspendUpdates();

      startSlot.setPosition(startSlot.getX() - step, startSlot.getY());
      endSlot.setPosition(endSlot.getX() - step, endSlot.getY());

      // correct arrows
      if (mode == 2 || mode == 3) {
        if (startSlot.arrow != null)
          startSlot.arrow.setPosition(startSlot.getX() >> 1, mode == 3 ? 0 : startSlot.getX() >> 1);

        if (endSlot.arrow != null)
          endSlot.arrow.setPosition(endSlot.getX() >> 1, mode == 3 ? 0 : endSlot.getX() >> 1);
      }

      finishResume(true);

      if (endSlot.getX() == 0)
        state = STATE_NONE;

    } else if (state == STATE_NONE
               && lastTouchTime != 0
               && indicator != null && System.currentTimeMillis() - lastTouchTime > 3000) {
      int sy = indicator.getY();
      indicator.setPosition(indicator.getX(), sy - 2);

      // This compares the y from before this move. Once the indicator is past its own height it is
      // hidden, and the timer is cleared so this branch stops.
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
  static PageSequence getModel(SlidingPane sp) {
    // Gives the package access to the model.
    return sp.model;
  }
}
