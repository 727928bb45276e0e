/*
 * A vertical scrolling container that stacks its children top to bottom at full width, shifted by
 * offset, with a ScrollBar overlay. Pointer drags and UP/DOWN keys add to pendingScroll.
 * updateChildren consumes it in halving steps, moving offset, repositioning children and
 * refreshing the bar each step. When nothing is pending it eases offset back, so the first child
 * is not left below the top and the content's end is not left above the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class ScrollPane
extends Component {
    /**
     * The vertical shift applied to every child; positive moves content down.
     */
    private int offset;
    /**
     * Distance still to scroll. Positive moves content down, negative moves it up.
     */
    private int pendingScroll;
    /**
     * The last pointer y, from which drag deltas are measured.
     */
    private int position;
    private ScrollBar scrollBar;
    /**
     * The component a type-4 pointer event landed on, if not this pane. Later pointer events are
     * forwarded to it.
     */
    private Component dragTarget = null;
    /**
     * Multiplies the line-height step used when no child can take focus. Type 1 sets it to 1, and
     * each type-3 event raises it.
     */
    private int speed = 0;

    public ScrollPane() {
        this.scrollBar = new ScrollBar(1);
        this.addOverlay(this.scrollBar);
    }

    public final void onEvent(int eventid, Object obj) {
        Rect rect;
        // Events 13, 14 and 8 all lay out again. For example, children of heights 20 and 30 with
        // offset -10 go at -10 and 10 relative to the top. The bar overlays the children and does
        // not narrow them.
        if (eventid == 13 || eventid == 14 || eventid == 8) {
            rect = this.getDrawBounds();
            int y = 0;
            int i = 0;
            while (i < this.getChildCount()) {
                Component component = this.getChild(i);
                int h = component.getPreferredHeight(rect.getWidth());
                component.setBounds(rect.getX(), rect.getY() + this.offset + y, rect.getWidth(), h);
                y += h;
                ++i;
            }
            int barWidth = this.scrollBar.getMinimumSize().getWidth();
            // When isRightToLeft is true the bar sits on the right edge of the draw bounds,
            // otherwise on the left.
            this.scrollBar.setBounds(rect.getX() + (this.isRightToLeft() ? rect.getWidth() - barWidth : 0), rect.getY(), barWidth, rect.getHeight());
        }
    }

    public final void onPointerAction(int type, int x, int y, int count) {
        // Type 4 only records y. Type 7 counts only movement beyond the click tolerance, then adds
        // it and moves the reference. For example, position 100 and y 90 add -10.
        if (4 == type) {
            this.position = y;
            this.updateScrollBar();
        } else if (7 == type && Math.abs(y - this.position) > this.getClickTolerance()) {
            this.pendingScroll += y - this.position;
            this.position = y;
            this.updateScrollBar();
        }
    }

    private void updateScrollBar() {
        Component last = this.getLastChild();
        // Assumes at least one child. The span runs from the first child's top to the last child's
        // bottom, and the bar's start is -offset: offset -40 shows start 40.
        int totalHeight = last.getY() + last.getHeight() - this.getFirstChild().getY();
        this.scrollBar.setRange(-this.offset, this.getHeight(), totalHeight);
    }

    /**
     * Moves children without resizing them; the sizes from the last onEvent layout stand.
     * Preferred heights are still queried to space them.
     */
    private void layoutItems() {
        Rect rect = this.getDrawBounds();
        int y = 0;
        int i = 0;
        while (i < this.getChildCount()) {
            Component component = this.getChild(i);
            int h = component.getPreferredHeight(rect.getWidth());
            component.setPosition(rect.getX(), rect.getY() + this.offset + y);
            y += h;
            ++i;
        }
    }

    public final void handlePointerEvent(int eventId, int x, int y, long time, DragState drag) {
        // Handled by super first. On type 4, a target other than the pane is remembered and the
        // drag is rebased to begin at this pane. Later events still reach that target below.
        super.handlePointerEvent(eventId, x, y, time, drag);
        if (eventId == 4) {
            if (this.equals(drag.target)) {
                this.dragTarget = null;
                return;
            }
            this.dragTarget = drag.target;
            this.position = drag.startY;
            this.updateScrollBar();
            drag.begin(this, drag.startX, drag.startY);
            return;
        }
        // Events following a press on the pane itself are not forwarded.
        if (this.dragTarget == null) return;
        this.dragTarget.handlePointerEvent(eventId, x, y, time, drag);
    }

    public final void dispatchKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
        boolean handled = false;
        switch (type) {
            case 1: {
                // No break here: type 1 resets speed and then runs the same handling as type 3.
                this.speed = 1;
            }
            case 3: {
                boolean scrollUp = false;
                boolean scrollDown = false;
                Component focused = this.getFocusedChild();
                switch (gameAction) {
                    case Canvas.UP: {
                        if (focused == null) {
                            scrollUp = true;
                            break;
                        }
                        // The focused child gets the key first, and the pane scrolls only when the
                        // child returns false.
                        scrollUp = !focused.handleKey(keyCode, gameAction);
                        break;
                    }
                    case Canvas.DOWN: {
                        if (focused == null) {
                            scrollDown = true;
                            break;
                        }
                        scrollDown = !focused.handleKey(keyCode, gameAction);
                        break;
                    }
                }
                if (scrollUp) {
                    int focusedIndex = -1;
                    Component focusedChild = this.getFocusedChild();
                    // The focused child counts only if it is on screen with its bottom below the
                    // top. Otherwise focusedIndex stays -1, the search below finds nothing, and
                    // the pane scrolls by lines.
                    if (focusedChild != null && focusedChild.isOnScreen() && focusedChild.getY() + focusedChild.getHeight() > 0) {
                        focusedIndex = this.indexOfChild(focusedChild);
                    }
                    Component prev = null;
                    int loop = focusedIndex - 1;
                    while (loop >= 0) {
                        Component sibling = this.getChild(loop);
                        if (sibling.isEnabled() && sibling.isOnScreen()) {
                            prev = sibling;
                            break;
                        }
                        --loop;
                    }
                    if (prev != null) {
                        // A previous sibling partly above the top is brought fully into view. For
                        // example, y=-15 adds 15.
                        if (prev.getY() < 0) {
                            int hidden = - prev.getY();
                            this.pendingScroll += hidden;
                        }
                        prev.requestFocus();
                    } else {
                        // With nothing to focus, the pane scrolls line height times speed. For
                        // example, 12 at speed 3 gives 36.
                        this.pendingScroll += this.getFont().getLineHeight() * this.speed;
                    }
                    handled = true;
                } else if (scrollDown) {
                    int focusedIndex = -1;
                    Component focusedChild = this.getFocusedChild();
                    // Unlike the upward case, focusedIndex -1 makes the search start at child 0,
                    // so the first enabled on-screen child takes focus.
                    if (focusedChild != null && focusedChild.isOnScreen() && focusedChild.getY() < this.getHeight()) {
                        focusedIndex = this.indexOfChild(focusedChild);
                    }
                    int count = this.getChildCount();
                    Component next = null;
                    int loop = focusedIndex + 1;
                    while (loop < count) {
                        Component sibling = this.getChild(loop);
                        if (sibling.isEnabled() && sibling.isOnScreen()) {
                            next = sibling;
                            break;
                        }
                        ++loop;
                    }
                    if (next != null) {
                        // For example, pane height 100 and a next child at y 90 with height 30
                        // leave 20 hidden, so 20 is subtracted.
                        if (next.getY() + next.getHeight() > this.getHeight()) {
                            int hidden = next.getY() + next.getHeight() - this.getHeight();
                            this.pendingScroll -= hidden;
                        }
                        next.requestFocus();
                    } else {
                        this.pendingScroll -= this.getFont().getLineHeight() * this.speed;
                    }
                    handled = true;
                }
                if (type == 3) {
                    // On type 3 (a repeat), speed grows by one, capped at 5.
                    this.speed = Math.min(5, this.speed + 1);
                }
                break;
            }
        }
        // Other key types, other game actions, and keys a child consumed without scrolling all go
        // to super.
        if (!handled) {
            super.dispatchKeyEvent(type, keyCode, gameAction, synthetic);
        }
    }

    public final void updateChildren() {
        super.updateChildren();
        // Every path that calls suspendUpdates reaches resumeUpdates at the end; the one early
        // return comes before suspending.
        if (this.pendingScroll != 0) {
            this.suspendUpdates();
            if (this.pendingScroll > 0) {
                // The downward step is at least 3, so it can overshoot. For example, pending 20
                // goes to 10, 5, 2, then -1, and the negative branch clears that last 1.
                int step = Math.max(3, this.pendingScroll >> 1);
                this.pendingScroll -= step;
                this.offset += step;
                this.layoutItems();
                this.updateScrollBar();
            } else {
                // Unary minus binds before the shift, so pending -9 gives a step of 4.
                int step = Math.max(1, - this.pendingScroll >> 1);
                this.pendingScroll += step;
                this.offset -= step;
                this.layoutItems();
                this.updateScrollBar();
            }
        } else if (this.offset > 0) {
            this.suspendUpdates();
            int step = Math.max(1, this.offset >> 1);
            this.offset -= step;
            this.layoutItems();
            this.updateScrollBar();
        } else {
            if (this.offset >= 0) {
                return;
            }
            this.suspendUpdates();
            Component last = this.getLastChild();
            int totalHeight = last.getY() + last.getHeight() - this.getFirstChild().getY();
            int end = totalHeight + this.offset;
            // Content shorter than the pane is eased back to offset 0. Otherwise a gap below the
            // content's end is closed by half each call. For example, total 300, offset -250 and
            // height 100 give end 50 and delta 25.
            if (totalHeight < this.getHeight()) {
                int delta = Math.max(1, - this.offset >> 1);
                this.offset += delta;
                this.layoutItems();
                this.updateScrollBar();
            } else if (end < this.getHeight()) {
                int delta = Math.max(1, this.getHeight() - end >> 1);
                this.offset += delta;
                this.layoutItems();
                this.updateScrollBar();
            }
        }
        this.resumeUpdates();
    }
}
