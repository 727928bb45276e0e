/*
 * Keyboard key that turns presses into key codes and cycles through a list of frame codes on quick
 * repeated presses. A press starts a task on one Timer shared by every instance, after
 * initialDelay and then every period. A release cancels that task and reports the current frame as
 * type 2. Skins come from the theme's keyboard borders, with the control variants when controlMode
 * is set.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class RepeatingKey extends KeyLabel implements NamedEventListener
{
  /**
   * Defaults are 800 ms before repeating and 100 ms between repeats. The 800 ms also bounds the
   * multi-tap window in onNamedEvent.
   */
  private static int defaultDelay = 800;
  private static int defaultPeriod = 100;
  private static Timer timer = new Timer();

  private TimerTask pendingTask;
  private int[] frames;
  private long initialDelay,period;
  private boolean controlMode;
  private long lastPressTime = 0;
  private int frameIndex = 0,currentFrame = 0;

  public RepeatingKey(String text,int[] frames) {
    this(text,frames,defaultDelay,defaultPeriod,false);
  }

  public RepeatingKey(String text,int[] frames,boolean controlMode) {
    this(text,frames,defaultDelay,defaultPeriod,controlMode);
  }

  private RepeatingKey(String text,int[] frames,long initialDelay,long period,boolean controlMode)
  {
    super(text);
    this.frames = frames;
    this.initialDelay = initialDelay;
    this.period = period;
    this.controlMode = controlMode;
    // The key registers itself, so its own "State" events drive the frame logic. Reapplying the
    // current style picks up the keyboard skins.
    super.addListener(this);
    setStyle(super.getStyle());
  }

  public final int[] getFrames() {
    return frames;
  }

  public final void setFrames(int[] frames) {
    this.frames = frames;
  }

  public final void setStyle(StyleMap theme)
  {
    super.setStyle(theme);
    Border painter;

    // Missing theme borders fall back to Styles.NONE, for both the normal and the pressed skin.
    if( (painter = theme.getBorder(controlMode ? "KEYBOARD-CONTROL" : "KEYBOARD")) == null )
      painter = Styles.NONE;
    setSkin(painter);

    if( (painter = theme.getBorder(controlMode ? "KEYBOARD-CONTROL-DOWN" : "KEYBOARD-DOWN")) == null )
      painter = Styles.NONE;
    setDownSkin(painter);
  }

  public final void onNamedEvent(Object source,String eventName)
  {
    if( eventName.equals("State") && frames != null ) {
      if(isPressed()) {
        long now  = System.currentTimeMillis();

        // a quick repeated press cycles through the frames
        if( now - lastPressTime <= defaultDelay && frames.length != 1) {
          frameIndex++;
          if (frameIndex > frames.length-1) frameIndex = 0;
          currentFrame = frames[frameIndex];
          showFrame(currentFrame);
        } else {
          frameIndex = 0;
          currentFrame = frames[frameIndex];
          notifyKeyCode(1,currentFrame);
        }

        lastPressTime = now;
        // A new repeat task is scheduled on every press; only release or showFrame cancels the
        // pending one.
        pendingTask = new RepeatTask(this);
        timer.schedule(pendingTask,initialDelay,period);
      } else {
        if (pendingTask != null) pendingTask.cancel();
        notifyKeyCode(2,currentFrame);
      }
    }
  }

  static int getCurrentFrame(RepeatingKey key) {
    return key.currentFrame;
  }

  /**
   * Sends a press and release of code -8 before pressing the new frame. It then cancels the repeat
   * task left from the previous press, since the new one is scheduled after this returns.
   */
  private void showFrame(int frame)
  {
    notifyKeyCode(1,-8);
    notifyKeyCode(2,-8);

    notifyKeyCode(1,frame);
    if(pendingTask != null)
      pendingTask.cancel();
  }
}
