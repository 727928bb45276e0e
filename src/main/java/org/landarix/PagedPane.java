/*
 * Screen container that holds one content component above a bottom bar of small controls. The bar
 * holds an optional back arrow and, once showKeyboard runs, a keyboard icon plus one toggle key
 * per available keyboard. On event 8 the content takes the top, the bar takes one and a half line
 * heights at the bottom, and a keyboard set through setKeyboardSet sits between them. The midlet's
 * "back" command is issued from three places: fire when isBackEnabled allows it, key code -11, and
 * a horizontal swipe during a drag this pane takes over from the child that started it.
 */
package org.landarix;

import javax.microedition.lcdui.Canvas;

import java.util.Vector;

import unnamed.Component;
import unnamed.DragState;
import unnamed.Keyboard;
import unnamed.ToggleGroup;
import unnamed.KeyLabel;
import unnamed.Size;
import unnamed.TiledImage;
import unnamed.ToggleKey;

public class PagedPane extends Component
{
  ///////////////////////////////
  // constructors
  ///////////////////////////////

  public PagedPane(Component content,boolean withBackButton,boolean reserveBar,boolean partsOnRight)
  {
    // This overload ignores its flag arguments and always passes withBackButton and
    // reserveBar as true, partsOnRight and withKeyboard as false.
    this(content,true,true,false,false);
  }

  public PagedPane(
    Component content,boolean withBackButton,
    boolean reserveBar,boolean partsOnRight,boolean withKeyboard)
  {
    this.content = content;
    addChild(content);

    // The back arrow is created only when the paging already reports at least one page at
    // construction time.
    if(withBackButton && Midlet.instance.getPaging().getPageCount() > 0) {
      backButton = new KeyLabel(arrowSymbol());
      backButton.addListener(new PageBackListener(this));
      addChild(backButton);
    }

    if(withKeyboard)
      showKeyboard();

    // This is assigned after showKeyboard runs. A pane built with withKeyboard therefore counts as
    // shown even when no keyboard was available, and later showKeyboard calls return false.
    this.keyboardShown = withKeyboard;
    this.reserveBar = reserveBar;
    this.partsOnRight = partsOnRight;
  }

  ///////////////////////////////
  // public methods
  ///////////////////////////////

  public final void setReserveBar(boolean reserveBar)
  {
    this.reserveBar = true;
  }

  /**
   * Returns true only on the call that adds the keyboard controls. It returns false when they were
   * already added or the midlet offers no keyboards. The icon key and every toggle key share one
   * listener, and the toggle keys share one group. The first keyboard's key starts selected, every
   * key starts disabled, and each key carries its keyboard's label as user data.
   */
  public final boolean showKeyboard()
  {
    if(keyboardShown)
      return false;

    Keyboard[] keyboards = Midlet.instance.getKeyboards();
    if(keyboards != null && keyboards.length != 0) {
      keyboardShown = true;

      ToggleGroup group = new ToggleGroup();
      KeyboardSelectionListener listener = new KeyboardSelectionListener(this,group);
      TiledImage icon = new TiledImage("/res/keyboard.png");

      KeyLabel toggle = new KeyLabel(icon,0);
      toggle.addListener(listener);
      addPart(toggle);

      // one selectable key per available keyboard, the first one selected
      for(int i = 0; i < keyboards.length; i++) {
        ToggleKey key = new ToggleKey(keyboards[i].getLabel(),i == 0,group);
        key.setEnabled(false);
        key.addListener(listener);
        key.setUserData(keyboards[i].getLabel());
        addPart(key);
      }
      return true;
    }
    return false;
  }

  /**
   * Parts keep insertion order, and layout places them along the bar in that order.
   */
  public final void addPart(Component keyboardPart)
  {
    if(parts == null)
      parts = new Vector();

    parts.addElement(keyboardPart);
    addChild(keyboardPart);
  }

  public final Component getContent() {
    return content;
  }

  ///////////////////////////////
  // private methods
  ///////////////////////////////

  private static String arrowSymbol()
  {
    // Right-to-left paging points the arrow the other way. Layout calls this again on each pass,
    // so the arrow follows a direction change.
    if(Midlet.instance.getPaging().isRightToLeft())
      return ">";
    return "<";
  }

  ///////////////////////////////
  // overriden methods
  ///////////////////////////////

  public void onEvent(int eventType, Object eventData)
  {
    if(eventType == 8) {
      // Bar height is one and a half line heights, truncated: a 20 pixel line gives 30. Without
      // reserveBar the content keeps the full height, and the bar overlaps its bottom unless a
      // keyboard is shown.
      int barHeight = (int)(getFont().getLineHeight() * 1.5);
      int contentHeight = getHeight() - (reserveBar ? barHeight : 0);

      if(keyboard != null && keyboard.getParent() != null) {
        int width = getWidth();
        int height = keyboard.getPreferredHeight(width);

        // the keyboard takes at most half of the height
        if(height > getHeight() >> 1) {
          height = getHeight() / 2;
          // When capped, the keyboard also loses a quarter of its width and is centred. On a 240
          // by 320 pane with a preferred height of 200, it becomes 160 high and 180 wide at left
          // 30.
          width -= width >> 2;
        }

        contentHeight -= height;
        int left = (getWidth() - width) >> 1;
        // Without a reserved bar, the bar sits under the keyboard, so the keyboard moves up by
        // one bar height.
        if(!reserveBar)
          contentHeight -= barHeight;

        // The keyboard's top equals the already reduced content height, so it sits directly under
        // the content.
        keyboard.setBounds(left,contentHeight,width,height);
      }

      content.setBounds(0,0,getWidth(),contentHeight);

      if(backButton != null)
        backButton.setText(arrowSymbol());

      // Parts on the right: the arrow takes the bottom-left square and parts stack leftwards from
      // the right edge at their minimum widths. For example, widths 20 and 30 on a 240 wide pane
      // start at 220 and 190.
      if(partsOnRight) {
        if(backButton != null)
          backButton.setBounds(0,getHeight() - barHeight,barHeight,barHeight);

        if(parts != null) {
          int offset = 0;
          for(int i = 0; i < parts.size(); i++) {
            Component part = (Component)parts.elementAt(i);
            Size size = part.getMinimumSize();
            offset += size.getWidth();
            part.setBounds(getWidth() - offset,getHeight() - barHeight,size.getWidth(),barHeight);
          }
        }
      } else {
        // Otherwise the arrow takes the bottom-right square, and parts run rightwards from the
        // left edge, each at least one bar height wide.
        if(backButton != null)
          backButton.setBounds(getWidth() - barHeight,getHeight() - barHeight,barHeight,barHeight);

        if(parts != null) {
          int offset = 0;
          for(int i = 0; i < parts.size(); i++) {
            Component part = (Component)parts.elementAt(i);
            Size size = part.getMinimumSize();
            int width = Math.max(size.getWidth(),barHeight);
            part.setBounds(offset,getHeight() - barHeight,width,barHeight);
            offset += width;
          }
        }
      }
      return;
    }

    // Event 11 hands focus to the content.
    if(eventType == 11)
      content.requestFocus();
  }

  public void dispatchKeyEvent(int type,int keyCode,int gameAction,boolean synthetic)
  {
    boolean handled = false;

    Component focused = content.getFocusedChild();
    // A focused text field that handles the key gets it first; only otherwise can fire trigger
    // back.
    if(focused == null || !focused.isTextInput() || !focused.handleKey(keyCode,gameAction)) {
      switch(type) {
        case 1:
        case 3:
          // isBackEnabled returns false in this class, so fire goes back only when a subclass
          // overrides it.
          if(gameAction == Canvas.FIRE && isBackEnabled()) {
            handled = true;
            Midlet.instance.doCommand("back",null);
          }
          break;
        default:
          break;
      }
    }

    // A fire press consumed as back is not passed on to the superclass.
    if(!handled)
      super.dispatchKeyEvent(type,keyCode,gameAction,synthetic);

    // A type 1 event with key code -11 issues back after normal dispatch, whether or not the key
    // was handled above.
    if(type == 1 && keyCode == -11)
      Midlet.instance.doCommand("back",null);
  }

  public final void onPointerAction(int type,int x,int y,int count)
  {
    switch(type) {
      // The distance is measured from dragStartX, with its sign flipped when the canvas is
      // mirrored. On a 240 wide pane, a drag from 10 to 80 gives 70, which exceeds 60 and goes
      // back.
      case 7:
        // a horizontal swipe over a quarter of the width goes back
        if(!backTriggered && isBackAllowed()
            && (x - dragStartX) * (Midlet.instance.getCanvas().isMirrored() ? -1 : 1) > getWidth() / 4) {
          Midlet.instance.doCommand("back",null);
          // This blocks repeated backs until the next type 4 resets it, and dragStartX moves to
          // the current x.
          backTriggered = true;
          dragStartX = x;
        }
        break;
      default:
        break;
    }
  }

  public final void handlePointerEvent(int type,int x,int y,long time,DragState drag)
  {
    super.handlePointerEvent(type,x,y,time,drag);

    // Type 4 starts a drag. If it already targets this pane, forwarding stops. Otherwise the
    // original target is remembered, swipe tracking is reset, and the drag is begun again with
    // this pane, so later events arrive here and are forwarded to that target.
    if(type == 4) {
      if(equals(drag.target)) {
        dragTarget = null;
        return;
      }

      dragTarget = drag.target;
      dragStartX = drag.startX;
      backTriggered = false;
      drag.begin(this,drag.startX,drag.startY);
      return;
    }

    if(dragTarget != null)
      dragTarget.handlePointerEvent(type,x,y,time,drag);
  }

  ////////////////////////////////
  // implementation methods
  ////////////////////////////////

  public boolean isBackEnabled() {
    return false;
  }

  public boolean isBackAllowed() {
    return true;
  }

  /**
   * Package-level static access to the keyboard field; setKeyboardSet is the only place it is
   * assigned. Layout places the keyboard only once it has a parent.
   */
  static Keyboard getKeyboardSet(PagedPane pane) {
    return pane.keyboard;
  }

  static void setKeyboardSet(PagedPane pane,Keyboard keyboard) {
    pane.keyboard = keyboard;
  }

  ////////////////////////////////
  // members
  ////////////////////////////////

  private Component content;
  private KeyLabel backButton;
  private boolean reserveBar;
  private boolean partsOnRight;
  private boolean keyboardShown = false;
  /**
   * Bar parts in insertion order, created on the first addPart.
   */
  private Vector parts;
  private int dragStartX;
  private boolean backTriggered = false;
  /**
   * Child that began the current drag; pointer events after type 4 are forwarded to it.
   */
  private Component dragTarget = null;
  private Keyboard keyboard = null;
}
