/*
 * Form for sending a text to a number: a dial-filtered number field, a multi-line message field,
 * and back and send buttons. An empty field shows a bracketed hint, which is cleared on focus and
 * restored when the field is left empty. Send trims both fields and, when both are filled, shows a
 * progress dialog and starts a TransferRequest with this form as listener. The callbacks update
 * that dialog, and a failure offers a retry through it. Text edits are re-fired as a "Text" event
 * for listeners of the form.
 */
package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.KeyLabel;
import unnamed.Cell;
import unnamed.ClickListener;
import unnamed.Component;
import unnamed.DialCharFilter;
import unnamed.Event;
import unnamed.NamedEventListener;
import unnamed.TransferListener;
import unnamed.MessageDialog;
import unnamed.Rect;
import unnamed.Size;
import unnamed.TextEntry;
import unnamed.TransferRequest;
import unnamed.XmlParser;

public final class TransferForm extends Component implements ClickListener,
	NamedEventListener, TransferListener {
	private TextEntry numberField;
	private TextEntry messageField;
	private KeyLabel backButton;
	private KeyLabel sendButton;
	private MessageDialog progressDialog;
	private String numberHint;
	private String smsHint;

	public TransferForm() {
		this(null);
	}

	/**
	 * Content, when given, prefills the number from its title and the message from its plain text;
	 * otherwise the hints are shown.
	 */
	public TransferForm(final MessageContent content) {
		Settings bundle = Settings.getInstance();
		numberHint = "(" + bundle.getString("number") + ")";
		smsHint = "(" + bundle.getString("sms") + ")";

		numberField = new TextEntry();
		numberField.setFilter(new DialCharFilter());

		if (content != null && content.getTitle() != null) {
			numberField.setText(content.getTitle());
		} else {
			numberField.setText(numberHint);
		}

		numberField.setMultiline(false);
		numberField.setDirection(0);
		numberField.addListener(this);
		this.addChild(numberField);

		messageField = new TextEntry();

		for (int i = 0; i < Midlet.instance.getLayouts().length; i++) {
			messageField.addLayout(Midlet.instance.getLayouts()[i]);
		}

		if (content != null && content.toPlainText() != null) {
			messageField.setText(content.toPlainText());
		} else {
			messageField.setText(smsHint);
		}

		messageField.setMultiline(true);
		messageField.addListener(this);
		this.addChild(messageField);

		Cell cell = null;
		backButton = new KeyLabel();

		// The paging style's "back" cell icon is used when it has one; otherwise the button shows
		// the localized text.
		if ((cell = Midlet.instance.getPaging().getStyle().getCell("back")) != null &&
				cell.icon != null) {
			backButton.setIcon(cell.icon.image, cell.icon.index);
		} else {
			backButton.setText(bundle.getString("back"));
		}

		backButton.setEnabled(true);
		backButton.addListener(this);
		this.addChild(backButton);

		sendButton = new KeyLabel();

		if ((cell = Midlet.instance.getPaging().getStyle().getCell("sms")) != null &&
				cell.icon != null) {
			sendButton.setIcon(cell.icon.image, cell.icon.index);
		} else {
			sendButton.setText(bundle.getString("send"));
		}

		sendButton.setEnabled(true);
		sendButton.addListener(this);
		this.addChild(sendButton);
	}

	public final String getMessage() {
		String text = messageField.getText();

		// A message field still showing its hint counts as empty, so the counter and the send
		// check see "".
		if (smsHint.equals(text)) {
			text = "";
		}

		return text;
	}

	public final void onEvent(int event, Object target) {
		// On layout event 8 the number field takes a top row at its minimum height. The message
		// field takes the space below, less one more row. Both buttons are squares as wide as the
		// number field's minimum width, along the bottom. For example, bounds 0,0,240,320 and a
		// minimum size of 20x20 give number 0,0,240,20, message 0,20,240,280, back 0,300,20,20 and
		// send 20,300,20,20.
		if (event == 8) {
			Rect bounds = this.getDrawBounds();
			int x0 = bounds.getX();
			int y0 = bounds.getY();
			int width = bounds.getWidth();
			int height = bounds.getHeight();
			Size size = numberField.getMinimumSize();
			numberField.setBounds(x0, y0, width, size.getHeight());
			messageField.setBounds(x0, y0 + numberField.getHeight(), width,
				height - 2 * numberField.getHeight());
			backButton.setBounds(x0, y0 + height - size.getWidth(),
				size.getWidth(), size.getWidth());
			sendButton.setBounds(x0 + size.getWidth(), y0 + height - size.getWidth(),
				size.getWidth(), size.getWidth());
		}
	}

	public final void dispatchKeyEvent(int type, int keyCode, int gameAction,
		boolean synthetic) {
		// Negative key codes from type 1 are navigation keys; up or down moves focus unless
		// the focused child uses the key.
		if (type == 1 && keyCode < 0) {
			Component focusedComponent = this.getFocusedChild();

			if (gameAction == Canvas.UP) {
				if (focusedComponent == null ||
						focusedComponent.handleKey(keyCode, gameAction) == false) {
					// Returning after moving focus keeps the superclass from handling the same key
					// again.
					this.focusPrevious();

					return;
				}
			} else if (gameAction == Canvas.DOWN) {
				if (focusedComponent == null ||
						focusedComponent.handleKey(keyCode, gameAction) == false) {
					this.focusNext();

					return;
				}
			}
		}

		super.dispatchKeyEvent(type, keyCode, gameAction, synthetic);
	}

	public final void onNamedEvent(Object component, String eventKind) {
		if ("Focused".equals(eventKind)) {
			// Focus changes swap hints: a field that becomes active with its hint shown is
			// cleared, and one left inactive and empty gets its hint back.
			if (numberField.equals(component)) {
				if (numberField.isActive() && numberHint.equals(numberField.getText())) {
					numberField.setText("");

					return;
				} else if (numberField.isActive() == false &&
						numberField.getText().length() == 0) {
					numberField.setText(numberHint);

					return;
				}
			} else if (messageField.equals(component)) {
				if (messageField.isActive() && smsHint.equals(messageField.getText())) {
					messageField.setText("");

					return;
				} else if (messageField.isActive() == false &&
						messageField.getText().length() == 0) {
					messageField.setText(smsHint);

					return;
				}
			}
		} else if ("Text".equals(eventKind)) {
			// Re-firing lets listeners of the form, such as CharCounterScreen, follow edits in
			// either field.
			this.fireNamedEvent("Text");
		}
	}

	public final void onClick(Event event) {
		if (backButton.equals(event.getSource())) {
			Midlet.instance.doCommand("back");

			return;
		}

		if (sendButton.equals(event.getSource())) {
			// The dialog is created once, on the first send, and reused for retries and later
			// sends.
			if (progressDialog == null) {
				progressDialog = new MessageDialog("", "");
				progressDialog.addListener(this);
			}

			this.submitTransfer();

			return;
		}

		if (event.getSource().equals(progressDialog)) {
			// A confirm on a dialog offering a retry resends; any other answer hides the dialog.
			boolean confirmed = ((Boolean) event.getData()).booleanValue();

			// Button flag 4 offers a retry after a failed transfer
			if (confirmed && (progressDialog.getButtons() & 4) > 0) {
				this.submitTransfer();

				return;
			}

			progressDialog.setVisible(false);
		}
	}

	private void submitTransfer() {
		String number = XmlParser.trim(numberField.getText());
		String message = XmlParser.trim(this.getMessage());

		// A field showing its hint is blank.
		if (numberHint.equals(number)) {
			number = "";
		}

		// An empty number or message sends nothing and shows no dialog.
		if (number.length() > 0 && message.length() > 0) {
			Settings bundle = Settings.getInstance();
			Midlet midlet = Midlet.instance;
			progressDialog.update(progressDialog.getTitle(),
				bundle.getString("pleasewait") + "...",
				1, null,
				bundle.getString("ok"),
				bundle.getString("cancel"));
			// The dialog is shown before the request starts, so the callbacks below update a
			// dialog that is already on screen.
			progressDialog.show(midlet.getCanvas(), midlet.getPaging());

			TransferRequest request = new TransferRequest();
			request.setNumber(number);
			request.setText(message);
			request.setListener(this);
			request.start();
		}
	}

	public final void onSent() {
		Settings bundle = Settings.getInstance();
		progressDialog.update(progressDialog.getTitle(),
			bundle.getString("transfer.sent"),
			34,
			progressDialog.getCommand(),
			bundle.getString("ok"),
			bundle.getString("cancel"));
		// A successful send marks the settings as registered, the same flag ConfirmDialog sets.
		Settings.getInstance().put("registered", "true");
		Settings.getInstance().commit();
	}

	/**
	 * Interruption and failure give the same message with button flag 4, so confirming it resends
	 * through onClick.
	 */
	public final void onInterrupted() {
		Settings bundle = Settings.getInstance();
		progressDialog.update(progressDialog.getTitle(),
			bundle.getString("transfer.fail") + ". " +
			bundle.getString("transfer.retry"),
			4,
			progressDialog.getCommand(),
			bundle.getString("ok"),
			bundle.getString("cancel"));
	}

	public final void onFailed() {
		Settings bundle = Settings.getInstance();
		progressDialog.update(progressDialog.getTitle(),
			bundle.getString("transfer.fail") + ". " +
			bundle.getString("transfer.retry"),
			4,
			progressDialog.getCommand(),
			bundle.getString("ok"),
			bundle.getString("cancel"));
	}
}
