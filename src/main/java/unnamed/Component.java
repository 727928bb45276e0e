/*
 * Base node of a UI tree drawn with the MIDP Graphics API: each component keeps its bounds in its
 * parent's coordinates, a border skin that yields content bounds, colors, and lists of children
 * and overlays. Painting runs top-down from paint, translating and clipping the Graphics for each
 * child, while repaintRect runs bottom-up, shifting a dirty rectangle into each parent's
 * coordinates. Focus is a flag on each component along one path below the root; key events follow
 * that path through dispatchKeyEvent and handleKey, and pointer presses are hit-tested from the
 * last child down. Integer events reach onEvent through broadcastEvent, listeners get named, click
 * and key-code callbacks, and right-to-left direction mirrors x positions in painting, repainting
 * and hit-testing.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Component
{
    /**
     * -1 means the direction is inherited from the parent, 0 means left-to-right and any other
     * value right-to-left, as isRightToLeft reads it.
     */
    private int direction = -1;
    /**
     * Stays 0 unless a style or setter changes it; paint fills only when the top (alpha) byte is
     * nonzero, so the default draws no background.
     */
    private int backgroundColor;
    /**
     * Equals 0xFF000000, so the alpha byte is set; it is the color given to the Graphics before
     * onPaint.
     */
    private int foregroundColor = -16777216;
    private Rect bounds;
    /**
     * The skin's content area for the current bounds; recomputed whenever bounds or skin change.
     */
    private Rect drawBounds;
    private Border skin;
    private boolean enabled = true;
    private boolean focused = false;
    private static final Font defaultFont = new DefaultFont();
    private Font font;
    private Vector children;
    private Vector overlays;
    private Component parent;
    private boolean visible = true;
    /**
     * Only stored and returned here; no shown method reads it.
     */
    private Component focusTarget;
    private Vector listeners;
    private long lastClickTime;
    private int clickCount;
    private Object userData;
    /**
     * Child that received the last type-1 key event, so later key events of that sequence go to
     * the same child even if focus moves.
     */
    private Component focusedChild;
    private StyleMap ownStyle;
    /**
     * Press point in this component's local coordinates, compared with the release point to decide
     * whether a click happened.
     */
    private int pressX;
    private int pressY;
    /**
     * While set, paint and repaintRect only mark updatePending; finishResume repaints once.
     */
    private boolean updateSuspended;
    private boolean updatePending;
    /**
     * Maximum pixel distance, exclusive, between press and release for a click; set once in the
     * static initializer.
     */
    private static int clickTolerance;
    
    protected static int getClickTolerance() {
        return Component.clickTolerance;
    }
    
    public final Rect getBounds() {
        return this.bounds;
    }
    
    public final void setBounds(final int x, final int y, final int width, final int height) {
        this.setBoundsRect(new Rect(x, y, width, height));
    }
    
    public final void setPositionAndSize(final Point position, final Size size) {
        this.setBoundsRect(new Rect(position.getX(), position.getY(), size.getWidth(), size.getHeight()));
    }
    
    public final void setBoundsRect(final Rect newBounds) {
        if (newBounds == null) {
            throw new IllegalArgumentException("null");
        }
        // Setting equal bounds is a no-op, with no event and no repaint.
        if (this.bounds.equals(newBounds)) {
            return;
        }
        final Rect oldBounds = this.bounds;
        this.bounds = newBounds;
        // Content bounds follow the new bounds through the current skin.
        this.drawBounds = this.skin.getContentBounds(newBounds);
        // A size change broadcasts event 8 and repaints this component's new and old areas (the
        // old one in its new coordinates); a pure move only repaints the parent area.
        if (oldBounds.getWidth() != newBounds.getWidth() || oldBounds.getHeight() != newBounds.getHeight()) {
            this.broadcastEvent(8, null);
            this.repaint();
            this.repaintRect(this.parent != null && this.parent.isRightToLeft() ? newBounds.getX() + newBounds.getWidth() - oldBounds.getX() - oldBounds.getWidth() : oldBounds.getX() - newBounds.getX(), oldBounds.getY() - newBounds.getY(), oldBounds.getWidth(), oldBounds.getHeight());
        }
        else if (this.parent != null) {
            final int dx = oldBounds.getX() - newBounds.getX();
            final int dy = oldBounds.getY() - newBounds.getY();
            // The repainted rectangle spans both old and new positions in new local coordinates:
            // moving from x 20 to x 30 gives dx -10, so the rect starts at -10 and is width+10
            // wide; moving from 30 to 20 gives dx 10, a start at 0 and the same width.
            this.repaintRect(Math.min(dx, 0), Math.min(dy, 0), newBounds.getWidth() + Math.abs(dx), newBounds.getHeight() + Math.abs(dy));
        }
        else {
            this.repaint();
        }
    }
    
    public final void setSize(final int width, final int height) {
        this.setBounds(this.bounds.getX(), this.bounds.getY(), width, height);
    }
    
    public final void setDimension(final Size size) {
        this.setBounds(this.bounds.getX(), this.bounds.getY(), size.getWidth(), size.getHeight());
    }
    
    public final Size getSize() {
        return new Size(this.bounds.getWidth(), this.bounds.getHeight());
    }
    
    public final void setPosition(final int x, final int y) {
        this.setBounds(x, y, this.bounds.getWidth(), this.bounds.getHeight());
    }
    
    public final Rect getDrawBounds() {
        return this.drawBounds;
    }
    
    public final Insets getInsets() {
        return this.skin.getInsets();
    }
    
    public final Border getSkin() {
        return this.skin;
    }
    
    public final void setSkin(final Border skin) {
        // A null skin is refused because painting, insets and content bounds all dereference it.
        if (skin == null) {
            throw new IllegalArgumentException("null");
        }
        this.skin = skin;
        this.drawBounds = skin.getContentBounds(this.bounds);
    }
    
    public final int getX() {
        return this.bounds.getX();
    }
    
    public final int getY() {
        return this.bounds.getY();
    }
    
    public final int getWidth() {
        return this.bounds.getWidth();
    }
    
    public final int getHeight() {
        return this.bounds.getHeight();
    }
    
    public Size getMinimumSize() {
        return new Size(0, 0);
    }
    
    /**
     * The base ignores the width and falls back to the minimum height.
     */
    public int getPreferredHeight(final int width) {
        return this.getMinimumSize().getHeight();
    }
    
    public final int getChildCount() {
        // The child list is created lazily and dropped by removeAllChildren, so null means no
        // children.
        if (this.children == null) {
            return 0;
        }
        return this.children.size();
    }
    
    public final Component getParent() {
        return this.parent;
    }
    
    public final Component getFocusTarget() {
        return this.focusTarget;
    }
    
    public final void setFocusTarget(final Component focusTarget) {
        this.focusTarget = focusTarget;
    }
    
    public final void reapplyStyle() {
        // Runs setStyle again with the stored style, so a subclass override of setStyle can reread
        // its keys.
        this.setStyle(this.ownStyle);
    }
    
    public void setStyle(final StyleMap style) {
        Integer bgColor;
        // Only keys present in the style overwrite a color; absent keys keep the current values.
        if ((bgColor = style.getInteger("BACKGOURND")) != null) {
            this.backgroundColor = bgColor;
        }
        Integer fgColor;
        if ((fgColor = style.getInteger("FOREGOURND")) != null) {
            this.foregroundColor = fgColor;
        }
        this.ownStyle = style;
        // A component with zero width or height is not invalidated or repainted here.
        if (this.bounds.getWidth() > 0 && this.bounds.getHeight() > 0) {
            this.invalidateTree(false);
            this.repaint();
        }
    }
    
    public final StyleMap getStyle() {
        return this.ownStyle;
    }
    
    public final void requestFocus() {
        // A root component cannot take focus; it only prints a message and returns.
        if (this.parent == null) {
            System.out.println("No parent found for focus");
            return;
        }
        try {
            // Marks the path from this component up to, but not including, the root as focused and
            // clears any other focused sibling on the way.
            this.parent.focusPath(this);
            this.repaint();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs even after an exception: if no child is focused yet, focus moves to the first
            // enabled child that overlaps this component's own area, and that call descends the
            // same way, so focus ends on a leaf.
            if (this.getFocusedChild() == null) {
                for (int i = 0; i < this.getChildCount(); ++i) {
                    final Component c = this.getChild(i);
                    if (c.enabled) {
                        if (new Rect(0, 0, this.bounds.getWidth(), this.bounds.getHeight()).intersects(c.bounds)) {
                            c.requestFocus();
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * c starts as the child to focus and cur as its parent; each step clears cur's other focused
     * child, marks c, then climbs. The loop stops at the root, which is never marked, or at a
     * disabled ancestor, leaving the path above it unchanged.
     */
    private void focusPath(Component c) {
        Component cur = this;
        while (true) {
            final Component prev = cur.getFocusedChild();
            if (prev != null && !prev.equals(c)) {
                prev.setFocused(false);
            }
            c.setFocused(true);
            if (cur.parent == null) {
                return;
            }
            if (!cur.enabled) {
                return;
            }
            c = cur;
            cur = cur.parent;
        }
    }
    
    /**
     * True only if this component and every ancestor are both enabled and focused; the root, which
     * focus never marks, needs only be enabled.
     */
    public boolean isActive() {
        if (this.enabled & (this.focused | this.parent == null)) {
            if (this.parent != null) {
                return this.parent.isActive();
            }
            return true;
        }
        return false;
    }
    
    public final boolean isFocused() {
        return this.focused;
    }
    
    private void setFocused(final boolean newFocused) {
        // Events fire only on an actual change of the flag.
        if (this.focused != newFocused) {
            this.focused = newFocused;
            Component focusRoot = this;
            // Event 11 or 12 and the Focused named event go to this component and then down its
            // chain of focused children; the descendants' own focused flags are not changed here.
            do {
                focusRoot.broadcastEvent(newFocused ? 11 : 12, null);
                focusRoot.fireNamedEvent("Focused");
            } while ((focusRoot = focusRoot.getFocusedChild()) != null);
            this.repaint();
        }
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void setEnabled(final boolean enabled) {
        // Only the flag changes; no event or repaint is issued.
        this.enabled = enabled;
    }
    
    public final Component focusNext() {
        if (this.children == null) {
            return null;
        }
        final Component fc = this.getFocusedChild();
        // The search starts after the focused child and wraps around, skipping that child itself:
        // with four children and index 1 it tries 2, 3, then 0. With no focused child it scans
        // from 0.
        final int index = (fc == null) ? -1 : this.children.indexOf(fc);
        for (int j = index + 1, count = this.children.size(); j < count; ++j) {
            final Component c = this.getChild(j);
            if (c.enabled && c.visible) {
                c.requestFocus();
                return c;
            }
        }
        for (int i = 0; i < index; ++i) {
            final Component c = this.getChild(i);
            if (c.enabled && c.visible) {
                c.requestFocus();
                return c;
            }
        }
        return null;
    }
    
    public final Component focusPrevious() {
        if (this.children == null) {
            return null;
        }
        final Component fc = this.getFocusedChild();
        // With no focused child, index is the size, so the first loop scans every child from last
        // to first and the second loop does nothing.
        final int index = (fc == null) ? this.children.size() : this.children.indexOf(fc);
        for (int i = index - 1; i >= 0; --i) {
            final Component c = this.getChild(i);
            if (c.enabled && c.visible) {
                c.requestFocus();
                return c;
            }
        }
        for (int i = this.children.size() - 1; i > index; --i) {
            final Component c = this.getChild(i);
            if (c.enabled && c.visible) {
                c.requestFocus();
                return c;
            }
        }
        return null;
    }
    
    public final Component getFocusedChild() {
        // Returns the first child in list order whose focused flag is set, or null without
        // children.
        for (Enumeration e = this.getChildren(); e != null && e.hasMoreElements(); ) {
            final Component c = (Component)e.nextElement();
            if (c.focused) {
                return c;
            }
        }
        return null;
    }
    
    public final Component getFocusedLeaf() {
        Component c;
        // Follows focused children down until one has none; returns this component when none of
        // its children is focused.
        for (c = this; c.getFocusedChild() != null; c = c.getFocusedChild()) {
        }
        return c;
    }
    
    public final Object getUserData() {
        return this.userData;
    }
    
    public final void setUserData(final Object userData) {
        this.userData = userData;
    }
    
    public final boolean isOnScreen() {
        // True only when visible, attached to a parent with nonzero size, and overlapping the
        // parent's area by at least one pixel in each axis.
        return this.visible && this.parent != null && this.parent.bounds.getWidth() != 0 && this.parent.bounds.getHeight() != 0 && this.bounds.getX() < this.parent.bounds.getWidth() && this.bounds.getY() < this.parent.bounds.getHeight() && this.bounds.getX() + this.bounds.getWidth() > 0 && this.bounds.getY() + this.bounds.getHeight() > 0;
    }
    
    public final boolean isVisible() {
        return this.visible;
    }
    
    public final void setVisible(final boolean newVisible) {
        if (this.visible != newVisible) {
            this.visible = newVisible;
            if (this.parent != null) {
                // A detached component changes its flag and repaints but broadcasts nothing;
                // events 9 and 10 also reach enabled descendants through broadcastEvent.
                this.broadcastEvent(newVisible ? 9 : 10, null);
            }
            this.repaint();
        }
    }
    
    private boolean hasAncestor(final Component possibleAncestor) {
        Component c = this.parent;
        while (c != null) {
            if (c == possibleAncestor) {
                return true;
            }
            c = c.parent;
        }
        return false;
    }
    
    protected final void addOverlay(final Component overlay) {
        if (overlay == null) {
            throw new IllegalArgumentException("null");
        }
        // Adding this component or one of its ancestors would make the parent chain loop.
        if (overlay == this || this.hasAncestor(overlay)) {
            throw new IllegalArgumentException("cycle");
        }
        if (this.overlays == null) {
            this.overlays = new Vector();
        }
        // Overlays get this component as parent but are not children, so child counts, focus
        // traversal and pointer hit-testing skip them; paint draws them after all children.
        this.overlays.addElement(overlay);
        overlay.parent = this;
    }
    
    public final void addChild(final Component child) {
        this.insertChild(child, -1);
    }
    
    public final void insertChild(final Component child, final int index) {
        if (child == null) {
            throw new IllegalArgumentException("null");
        }
        if (child == this || this.hasAncestor(child)) {
            throw new IllegalArgumentException("cycle");
        }
        if (this.children == null) {
            this.children = new Vector();
        }
        if (child.parent != null) {
            // Adding a child that already belongs here returns at once, so the index is ignored
            // and the order is kept.
            if (child.parent.equals(this)) {
                return;
            }
            child.parent.removeChild(child);
        }
        if (index >= 0) {
            // A nonnegative index is clamped to the child count; a negative index, as addChild
            // passes, appends.
            this.children.insertElementAt(child, Math.min(index, this.getChildCount()));
        }
        else {
            this.children.addElement(child);
        }
        child.parent = this;
        // A moved child starts unfocused; event 13 then goes to this parent with the child, and
        // the child receives event 8.
        child.focused = false;
        this.broadcastEvent(13, child);
        child.invalidate();
    }
    
    public boolean removeChild(final Component child) {
        // Returns false when the component is not a child; a removed child keeps its focused flag.
        if (this.children == null || !this.children.removeElement(child)) {
            return false;
        }
        child.parent = null;
        this.broadcastEvent(14, child);
        // The parent gets event 14 with the child, then the detached child gets event 15 with its
        // former parent.
        child.broadcastEvent(15, this);
        return true;
    }
    
    public final void removeAllChildren() {
        if (this.children != null) {
            // The first child is removed until none is left, so none is skipped. The list is then
            // dropped entirely, so getChildren returns null afterwards.
            while (this.getChildCount() > 0 && this.removeChild(this.getFirstChild())) {}
        }
        this.children = null;
    }
    
    public final Component getChild(final int index) {
        if (this.children == null) {
            return null;
        }
        // Returns null when there is no list but throws on an index outside 0 to count-1.
        if (index >= 0 && index < this.children.size()) {
            return (Component)this.children.elementAt(index);
        }
        throw new IllegalArgumentException("Out of rang (" + this.children.size() + " child): " + index);
    }
    
    public final Enumeration getChildren() {
        // Callers must handle null, which means there are no children.
        if (this.children == null) {
            return null;
        }
        return this.children.elements();
    }
    
    public final Component getFirstChild() {
        if (this.children == null) {
            return null;
        }
        // Vector.firstElement throws NoSuchElementException when the list exists but is empty, as
        // after removing each child singly.
        return (Component)this.children.firstElement();
    }
    
    public final Component getLastChild() {
        if (this.children == null) {
            return null;
        }
        return (Component)this.children.lastElement();
    }
    
    public final int indexOfChild(final Component child) {
        if (child == null || this.children == null) {
            return -1;
        }
        return this.children.indexOf(child);
    }
    
    public final void addListener(final Callback listener) {
        if (listener == null) {
            throw new IllegalArgumentException("null");
        }
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(listener);
    }
    
    public final void fireNamedEvent(final String name) {
        if (this.listeners != null) {
            // Listeners that are not NamedEventListener instances are skipped; the same type
            // filter is used for clicks and key codes below.
            for (int i = 0, count = this.listeners.size(); i < count; ++i) {
                final Object listener = this.listeners.elementAt(i);
                if (listener instanceof NamedEventListener) {
                    ((NamedEventListener)listener).onNamedEvent(this, name);
                }
            }
        }
    }
    
    public final void dispatchEmptyEvent() {
        this.dispatchEvent(new Event());
    }
    
    public final void dispatchValue(final Object data) {
        this.dispatchEvent(new Event(this, data));
    }
    
    public final void dispatchEvent(final Event e) {
        // The source is always overwritten with this component before delivery.
        e.setSource(this);
        if (this.listeners != null) {
            for (int i = 0, count = this.listeners.size(); i < count; ++i) {
                final Object listener = this.listeners.elementAt(i);
                if (listener instanceof ClickListener) {
                    ((ClickListener)listener).onClick(e);
                }
            }
        }
    }
    
    public final void notifyKeyCode(final int type, final int code) {
        if (this.listeners != null) {
            for (int i = 0, count = this.listeners.size(); i < count; ++i) {
                final Object listener = this.listeners.elementAt(i);
                if (listener instanceof KeyCodeListener) {
                    ((KeyCodeListener)listener).onKeyCode(this, type, code);
                }
            }
        }
    }
    
    public final Font getFont() {
        Component c = this;
        // Walks up until a component with its own font is found; a tree with none uses the shared
        // default font.
        while (c.font == null) {
            if (c.parent == null) {
                return Component.defaultFont;
            }
            c = c.parent;
        }
        return c.font;
    }
    
    public final void setFont(final Font font) {
        this.font = font;
        // Only this component receives event 8; descendants that inherit the font get no event
        // here.
        this.invalidateTree(false);
    }
    
    public void setDirection(final int newDirection) {
        if (this.direction != newDirection) {
            this.direction = newDirection;
            this.invalidateTree(false);
            for (Enumeration children = this.getChildren(); children != null && children.hasMoreElements(); ) {
                final Component c = (Component)children.nextElement();
                // Direct children that inherit direction (-1) are invalidated as well, since their
                // mirroring changes; deeper descendants are not.
                if (c.direction == -1) {
                    c.invalidateTree(false);
                }
            }
        }
    }
    
    public int getDirection() {
        return this.direction;
    }
    
    public boolean isRightToLeft() {
        // An inherited direction defers to the parent; a root with -1 is left-to-right.
        if (this.direction == -1) {
            if (this.parent != null) {
                return this.parent.isRightToLeft();
            }
            return false;
        }
        else {
            if (this.direction == 0) {
                return false;
            }
            return true;
        }
    }
    
    public final int getForegroundColor() {
        return this.foregroundColor;
    }
    
    public final int getBackgroundColor() {
        return this.backgroundColor;
    }
    
    public final void setBackgroundColor(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    
    public final void invalidate() {
        this.invalidateTree(false);
    }
    
    public final void invalidateTree(final boolean propagate) {
        this.broadcastEvent(8, null);
        // With propagate true, every descendant receives event 8 depth-first; invalidate uses
        // false, so only this component does.
        if (propagate && this.children != null) {
            for (int i = 0; i < this.children.size(); ++i) {
                this.getChild(i).invalidateTree(propagate);
            }
        }
    }
    
    public final void suspendUpdates() {
        this.updateSuspended = true;
        // Clears any stale pending flag so only updates requested during the suspension cause a
        // repaint.
        this.updatePending = false;
    }
    
    public final void resumeUpdates() {
        this.finishResume(true);
    }
    
    public final void finishResume(final boolean repaint) {
        this.updateSuspended = false;
        if (this.updatePending) {
            this.updatePending = false;
            this.repaint();
        }
    }
    
    protected void paint(final Graphics g) {
        if (this.updateSuspended) {
            this.updatePending = true;
            return;
        }
        // Clip, translation, color and stroke are saved first so each child starts from the same
        // state and the caller's state is restored at the end.
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();
        final int clipW = g.getClipWidth();
        final int clipH = g.getClipHeight();
        final int originX = g.getTranslateX();
        final int originY = g.getTranslateY();
        final int col = g.getColor();
        final int stroke = g.getStrokeStyle();
        if ((this.backgroundColor & 0xFF000000) != 0x0) {
            final int back = g.getColor();
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, this.bounds.getWidth(), this.bounds.getHeight());
            g.setColor(back);
        }
        // The skin is drawn over the background fill and under onPaint and the children, all in
        // local coordinates from 0,0.
        this.skin.paint(g, 0, 0, this.bounds.getWidth(), this.bounds.getHeight());
        g.setColor(this.foregroundColor);
        this.onPaint(g);
        for (int i = 0; i < this.getChildCount(); ++i) {
            final Component child = this.getChild(i);
            if (child.visible) {
                final Rect bounds = child.bounds;
                // Children entirely outside this component's area are skipped; touching edges
                // still count as inside.
                if (bounds.getX() + bounds.getWidth() >= 0 && bounds.getY() + bounds.getHeight() >= 0 && bounds.getX() <= this.bounds.getWidth() && bounds.getY() <= this.bounds.getHeight()) {
                    // Translation and clip are reset to the saved values because the previous
                    // child changed both.
                    g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
                    g.setClip(clipX, clipY, clipW, clipH);
                    // In right-to-left mode the child's x is mirrored: a parent of width 100 and a
                    // child at x 10 with width 30 gives an offset of 60.
                    g.translate(this.isRightToLeft() ? (this.bounds.getWidth() - bounds.getX() - bounds.getWidth()) : bounds.getX(), bounds.getY());
                    g.clipRect(0, 0, bounds.getWidth(), bounds.getHeight());
                    // A child whose clipped area is empty is not painted.
                    if (g.getClipWidth() <= 0 || g.getClipHeight() <= 0) {
                        continue;
                    }
                    child.paint(g);
                }
            }
        }
        // Overlays repeat the child steps after all children, so they draw on top.
        for (int j = 0, count = (this.overlays == null) ? 0 : this.overlays.size(); j < count; ++j) {
            final Component child = (Component)this.overlays.elementAt(j);
            if (child.visible) {
                final Rect bounds = child.bounds;
                if (bounds.getX() + bounds.getWidth() >= 0 && bounds.getY() + bounds.getHeight() >= 0 && bounds.getX() <= this.bounds.getWidth() && bounds.getY() <= this.bounds.getHeight()) {
                    g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
                    g.setClip(clipX, clipY, clipW, clipH);
                    g.translate(this.isRightToLeft() ? (this.bounds.getWidth() - bounds.getX() - bounds.getWidth()) : bounds.getX(), bounds.getY());
                    g.clipRect(0, 0, bounds.getWidth(), bounds.getHeight());
                    if (g.getClipWidth() <= 0 || g.getClipHeight() <= 0) {
                        continue;
                    }
                    child.paint(g);
                }
            }
        }
        // Restores the saved state.
        g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
        g.setClip(clipX, clipY, clipW, clipH);
        g.setColor(col);
        g.setStrokeStyle(stroke);
    }
    
    protected void onPaint(final Graphics g) {
    }
    
    public final void repaint() {
        this.repaintRect(0, 0, this.bounds.getWidth(), this.bounds.getHeight());
    }
    
    public void repaintRect(final int x, final int y, final int width, final int height) {
        // During a suspension the request is only recorded; finishResume repaints the whole
        // component once.
        if (this.updateSuspended) {
            this.updatePending = true;
            return;
        }
        // The rectangle is shifted into parent coordinates and passed up; it stops at a component
        // without a parent or with a hidden parent. With right-to-left parents, a parent width
        // 100, child x 10 and width 30 give a base x of 60.
        if (this.parent != null && this.parent.visible) {
            int relocatedX = this.bounds.getX();
            if (this.parent.isRightToLeft()) {
                relocatedX = this.parent.bounds.getWidth() - this.bounds.getX() - this.bounds.getWidth();
            }
            this.parent.repaintRect(relocatedX + x, this.bounds.getY() + y, width, height);
        }
    }
    
    public void updateChildren() {
        // Visits visible children from last to first; the base adds no work of its own.
        for (int i = this.getChildCount() - 1; i >= 0; --i) {
            final Component c = (Component)this.children.elementAt(i);
            if (c.visible) {
                c.updateChildren();
            }
        }
    }
    
    public void handlePointerEvent(final int type, final int x, final int y, final long time, final DragState ds) {
        // Type 4 is handled as a press: it records the press point and hands it to the topmost
        // visible child under it, so only the deepest hit component starts the drag state and gets
        // onPointerAction.
        if (type == 4) {
            this.pressX = x;
            this.pressY = y;
            Component child = null;
            // In right-to-left mode the point is mirrored before hit-testing: width 100 and x 80
            // give 20, which lies in a child at x 10 of width 30; that child's mirrored x is 60,
            // so it receives x 20.
            final int originalX = this.isRightToLeft() ? (this.bounds.getWidth() - x) : x;
            final int originalY = y;
            // Children are scanned from last to first because later children are painted on top.
            for (int i = this.getChildCount() - 1; i >= 0; --i) {
                final Component c = (Component)this.children.elementAt(i);
                if (c.visible && c.bounds.contains(originalX, originalY)) {
                    child = c;
                    break;
                }
            }
            if (child != null) {
                final int childX = this.isRightToLeft() ? (this.bounds.getWidth() - child.bounds.getWidth() - child.bounds.getX()) : child.bounds.getX();
                child.handlePointerEvent(type, x - childX, y - child.bounds.getY(), time, ds);
            }
            else {
                ds.begin(this, x, y);
                this.onPointerAction(type, x, y, 0);
            }
        }
        else {
            // All other types go to this component itself without descending to children.
            this.onPointerAction(type, x, y, 0);
            // a release close to the press point counts as a click; quick successive clicks are counted
            if (type == 5 && this.bounds.containsLocal(x, y) && Math.abs(this.pressX - x) < Component.clickTolerance && Math.abs(this.pressY - y) < Component.clickTolerance) {
                // A release within 500 ms of the previous click increments the count; otherwise
                // the count restarts at 1. With press at 10,10, release at 11,12 and a tolerance of
                // 3, the release counts as a click.
                if (time - this.lastClickTime <= 500L) {
                    ++this.clickCount;
                }
                else {
                    this.clickCount = 1;
                }
                this.lastClickTime = time;
                // Type 6 reports the click with the running click count.
                this.onPointerAction(6, x, y, this.clickCount);
            }
        }
    }
    
    public void onPointerAction(final int type, final int x, final int y, final int count) {
    }
    
    public void dispatchKeyEvent(final int type, final int keyCode, final int gameAction, final boolean synthetic) {
        // This component sees each key event before its focused child.
        this.onKeyEvent(type, keyCode, gameAction, synthetic);
        // Type 1 chooses the target child from the current focus and stores it; every other type
        // goes to that stored child, and none when it is null.
        if (1 == type) {
            Component child = null;
            if ((child = this.getFocusedChild()) != null) {
                child.dispatchKeyEvent(type, keyCode, gameAction, synthetic);
            }
            this.focusedChild = child;
        }
        else if (this.focusedChild != null) {
            this.focusedChild.dispatchKeyEvent(type, keyCode, gameAction, synthetic);
        }
    }
    
    public void onKeyEvent(final int type, final int keyCode, final int gameAction, final boolean synthetic) {
    }
    
    public boolean isTextInput() {
        return false;
    }
    
    public boolean handleKey(final int keyCode, final int gameAction) {
        Component child;
        // The key passes down the focused chain; the base returns false, so true comes only from
        // an override somewhere on that chain.
        if ((child = this.getFocusedChild()) != null && child.handleKey(keyCode, gameAction)) {
            return true;
        }
        return false;
    }
    
    public void onEvent(final int event, final Object param) {
    }
    
    public final void broadcastEvent(final int event, final Object param) {
        this.onEvent(event, param);
        // Only events 9 and 10 reach descendants, visiting enabled children from last to first;
        // all other events go to this component alone.
        if (event == 9 || event == 10) {
            for (int i = this.getChildCount() - 1; i >= 0; --i) {
                final Component c = (Component)this.children.elementAt(i);
                if (c.enabled) {
                    c.broadcastEvent(event, param);
                }
            }
        }
    }
    
    static {
        // click tolerance in pixels, derived from the screen area
        final Size screen = DisplayManager.getInstance().getScreenSize();
        // Read once at class initialization, so the tolerance does not follow later screen size
        // changes.
        final int screenSize = screen.getWidth() * screen.getHeight();
        // The value is integer division of the screen area. A 240x320 screen gives 76800 / 19200 =
        // 4; it is at least 1, so a release on the press point counts as a click on any screen.
        Component.clickTolerance = Math.max(1, screenSize / 19200);
    }
    
    public Component() {
        this.bounds = Rect.EMPTY;
        this.drawBounds = Rect.EMPTY;
        // Each component starts with empty bounds and the default margin skin, so setBoundsRect
        // and setSkin always have a skin to use.
        this.skin = MarginBorder.DEFAULT;
        // setStyle can be overridden, so a subclass override runs here before the subclass's own
        // field initializers.
        this.setStyle(StyleMap.getDefault());
    }
}
