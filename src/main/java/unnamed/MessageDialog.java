/*
 * Popup dialog that covers the whole root component and centres a DialogContent holding a title,
 * text and positive and negative buttons. The buttons bit mask decides which element gets focus
 * after showAt or update. Layout (event 8) sizes the content box from the smaller screen side. Key
 * handling swallows every type 1 key, with fire pressing the positive button while the body is
 * active.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 *   Messaging box that shows mini dialog with message and optional buttons and
 *  equipped with assigned listener.
 */
public class MessageDialog extends Popup
{
  public MessageDialog(String heading,String content) {
    // Type 34 is the default button mask; it sets neither 0x18 nor 0x80 bits, so the positive
    // button takes focus.
    this(heading,content,34,null);
  }

  public MessageDialog(String heading,String content,int type) {
    this(heading,content,type,null);
  }


  private MessageDialog(
  String heading,
  String content,
  int type,
  DialogCommand command) {
    // This overload always uses the labels "OK" and "Cancel".
    this(heading,content,type,null,"OK","Cancel");
  }

  public MessageDialog(
  String heading,String content,
  int type,
  DialogCommand command,
  String yesLabel,String noLabel)
  {
    if(heading == null)
      heading = "";
    if(content == null)
      content = "";
    this.buttons = type;
    this.positiveText = yesLabel;
    this.negativeText = noLabel;
    body = new Component();
    addChild(body);
    dialogContent = new DialogContent(this,heading,content,command);
    DialogContent.getPositiveButton(dialogContent).setText(yesLabel);
    DialogContent.getNegativeButton(dialogContent).setText(noLabel);
    addChild(dialogContent);
    setBackgroundColor(0);
    setSkin(Styles.NONE);
    setEnabled(true);
  }

  /**
   * The context argument is not read; the dialog is always placed at offset 0,0.
   */
  public final void show(Context context,Component anchor)
  {
    showAt(anchor,0,0);
  }

  public final void showAt(Component anchor,int anchorX,int anchorY)
  {
    Component scope;
    // Walks up to the root of the anchor's tree. The anchor must have a parent, or the loop fails
    // on null.
    for(scope = anchor.getParent(); scope.getParent() != null; scope = scope.getParent());

    super.showAt(anchor,0,0);
    // The dialog is resized to the root's full size, so its body covers the whole screen.
    setBounds(0,0,scope.getWidth(),scope.getHeight());

    layoutButtons();
  }

  public final void onKeyEvent(int type,int keyCode,int gameAction,boolean synthetic)
  {
    switch(type) {
      case 1:
        switch(gameAction) {
          case Canvas.FIRE:
            // Fire presses the positive button only while the body is active; all other type 1
            // keys are swallowed.
            if(DialogContent.getBody(dialogContent).isActive())
              DialogContent.getPositiveButton(dialogContent).dispatchEmptyEvent();

            return;
          default:
            return;
        }
      default:
        break;
    }
  }

  /**
   * Shows the new title, text, buttons and labels.
   */
  public final void update(
  String heading,String content,
  int type,
  DialogCommand command,
  String yesLabel,String noLabel)
  {
    DialogContent.getTitleLabel(dialogContent).setText(heading);
    dialogContent.setText(content);
    buttons = type;
    dialogContent.setCommand(command);
    DialogContent.getPositiveButton(dialogContent).setText(yesLabel);
    DialogContent.getNegativeButton(dialogContent).setText(noLabel);
    dialogContent.invalidate();
    invalidate();
    layoutButtons();
  }

  private void layoutButtons()
  {
    // Any 0x18 bit sends focus to the body. Otherwise the negative button gets focus only when
    // 0x80 is set and 0x40 is not, and the positive button gets it in every other case.
    if((buttons & 0x18) > 0) {
      DialogContent.getBody(dialogContent).requestFocus();
    } else {
      if((buttons & 0x40) <= 0 && (buttons & 0x80) > 0)
        DialogContent.getNegativeButton(dialogContent).requestFocus();
      else
        DialogContent.getPositiveButton(dialogContent).requestFocus();
    }
  }

  public final String getTitle() {
    return DialogContent.getTitleLabel(dialogContent).getText();
  }

  public final int getButtons() {
    return buttons;
  }

  public final DialogCommand getCommand() {
    return dialogContent.getCommand();
  }

  public final void onEvent(int id,Object arg)
  {
    super.onEvent(id,arg);
    switch(id) {
      case 8:
        // The box is 90% of the smaller side wide, and its height is capped at that width. On 240
        // by 320 it is 216 wide at x 12, with height min(216, preferred).
        int minimum = Math.min(getWidth(),getHeight());
        int width = minimum * 9 / 10;
        int wrapped = Math.min(width,dialogContent.getPreferredHeight(width - dialogContent.getInsets().top - dialogContent.getInsets().bottom));
        dialogContent.setBounds((getWidth() - width) / 2,(getHeight() - wrapped) / 2,width,wrapped);
        body.setBounds(0,0,getWidth(),getHeight());
        return;
      case 9:
        return;
      // Event 10 ends with no extra work whether or not the dialog is visible.
      case 10:
        if(!isVisible())
          return;
        break;
      case 12:
        requestFocus();
        break;
      default:
        break;
    }
  }

  private Component body;
  private DialogContent dialogContent;
  private int buttons;
  private String negativeText;
  private String positiveText;
}
