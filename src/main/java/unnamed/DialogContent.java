package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A MessageDialog's box: title, text and the positive and negative buttons its type flags show.
 */
public final class DialogContent extends Component implements ClickListener {
  private final MessageDialog dialog;
  private final ScrollingText title;
  private final Component body;
  private final KeyLabel positive;
  private final KeyLabel negative;
  private String text;
  private String[] lines;
  private DialogCommand command;

  public DialogContent(MessageDialog dialog, String heading, String content, DialogCommand command) {
    this.dialog = dialog;
    // A null text is kept as "", so wrap and getPreferredHeight never get null.
    this.text = content == null ? "" : content;
    this.command = command;
    title = new ScrollingText(heading, 2);
    body = new Component();
    // Transparent, so the text painted under it shows.
    body.setBackgroundColor(0);
    positive = new KeyLabel("OK");
    negative = new KeyLabel("Cancel");
    positive.addListener(this);
    negative.addListener(this);
    addChild(title);
    addChild(body);
    addChild(positive);
    addChild(negative);
  }

  public final void setStyle(StyleMap style) {
    super.setStyle(style);
    Border skin = style.getBorder("POPUP");
    // Without a POPUP border in the theme, the default skin frames the box.
    setSkin(skin == null ? Styles.defaultSkin : skin);
  }

  /** The text under the title; the caller lays the dialog out again. */
  final void setText(String content) {
    text = content == null ? "" : content;
  }

  public final DialogCommand getCommand() {
    return command;
  }

  public final void setCommand(DialogCommand command) {
    this.command = command;
  }

  private int titleHeight() {
    String heading = title.getText();
    // An empty title takes no height.
    return heading.length() == 0 ? 0 : getFont().getLineHeight();
  }

  private int buttonHeight() {
    int flags = dialog.getButtons();
    // Only types 2, 4 and 32 have buttons. The row is the taller key plus 4 pixels, e.g. keys 18
    // and 20 high give a row of 24.
    if ((flags & (2 | 4 | 32)) == 0) {
      return 0;
    }
    return Math.max(positive.getMinimumSize().getHeight(), negative.getMinimumSize().getHeight()) + 4;
  }

  /**
   * The height for the given width: title, wrapped text and the button row, plus the skin.
   */
  public final int getPreferredHeight(int width) {
    Insets in = getInsets();
    int textWidth = width - in.left - in.right;
    int count = getFont().wrap(text, textWidth, isRightToLeft(), null, false).length;
    // The text counts as at least one line, even when empty, plus a 4-pixel gap. E.g. insets 2 and
    // 2, a 14-pixel title, three 14-pixel lines and a 24-pixel row give 2+2+14+42+4+24 = 88.
    return in.top + in.bottom + titleHeight() + Math.max(1, count) * getFont().getLineHeight() + 4 + buttonHeight();
  }

  /**
   * Lays out on event 8. The buttons follow the dialog's type flags: 32 shows the positive one
   * only, else 2 or 4 show both, else (1) none.
   */
  public final void onEvent(int type, Object data) {
    if (type != 8) {
      return;
    }
    int flags = dialog.getButtons();
    boolean showPositive = (flags & (2 | 4 | 32)) != 0;
    // Flag 32 wins over 2 and 4: with it, only the positive key shows.
    boolean showNegative = (flags & (2 | 4)) != 0 && (flags & 32) == 0;
    positive.setVisible(showPositive);
    // Hidden keys are disabled as well.
    positive.setEnabled(showPositive);
    negative.setVisible(showNegative);
    negative.setEnabled(showNegative);

    Rect r = getDrawBounds();
    int th = titleHeight();
    int bh = buttonHeight();
    title.setBounds(r.getX(), r.getY(), r.getWidth(), th);
    // The body gets what the title and the button row leave, and never a negative height.
    body.setBounds(r.getX(), r.getY() + th, r.getWidth(), Math.max(0, r.getHeight() - th - bh));
    // The lines are wrapped again at the laid-out width and kept for onPaint.
    lines = getFont().wrap(text, r.getWidth(), isRightToLeft(), null, false);
    int y = r.getY() + r.getHeight() - bh;
    if (showNegative) {
      // With both keys, each takes half and the negative one gets the odd pixel: width 101 gives
      // 50 and 51.
      int half = r.getWidth() / 2;
      positive.setBounds(r.getX(), y, half, bh);
      negative.setBounds(r.getX() + half, y, r.getWidth() - half, bh);
    } else if (showPositive) {
      // A lone positive key is half as wide and centred: width 100 puts it from 25 to 75.
      positive.setBounds(r.getX() + r.getWidth() / 4, y, r.getWidth() / 2, bh);
    }
    repaint();
  }

  /**
   * Left and right move the focus between the two buttons.
   */
  public final void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    // This acts only on a press, and only when both keys show.
    if (type == 1 && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) && positive.isVisible() && negative.isVisible()) {
      if (positive.isFocused()) {
        negative.requestFocus();
      } else {
        // Any other focus, such as the negative key or none, moves to the positive key.
        positive.requestFocus();
      }
    }
  }

  /** The dialog dispatches Boolean.TRUE for the positive button, FALSE for the negative one. */
  public final void onClick(Event event) {
    // Any source but the negative key counts as the positive one.
    dialog.dispatchValue(event.getSource() == negative ? Boolean.FALSE : Boolean.TRUE);
  }

  /** The text lines, centred in the body. */
  protected final void onPaint(Graphics g) {
    // Nothing is painted before the first layout.
    if (lines == null) {
      return;
    }
    Font font = getFont();
    int lineHeight = font.getLineHeight();
    // The block is centred in the body; when it is taller than the body, it starts above the
    // body's top.
    int y = body.getY() + (body.getHeight() - lines.length * lineHeight) / 2;
    for (int i = 0; i < lines.length; ++i) {
      int x = body.getX() + (body.getWidth() - font.stringWidth(lines[i])) / 2;
      // Each line is centred on its own width, so rtl alignment is not used.
      font.drawText(g, lines[i], x, y + i * lineHeight, false);
    }
  }

  static Component getBody(DialogContent content) {
    return content.body;
  }

  static KeyLabel getPositiveButton(DialogContent content) {
    return content.positive;
  }

  static KeyLabel getNegativeButton(DialogContent content) {
    return content.negative;
  }

  static ScrollingText getTitleLabel(DialogContent content) {
    return content.title;
  }
}
