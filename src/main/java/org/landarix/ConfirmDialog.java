/*
 * A two-step confirm dialog. The first confirm sends a transfer request, with title as the number
 * and url as the text, and shows a wait message. The TransferListener callbacks then swap in the
 * success or failure message. Success clears pendingRequest, so the next confirm only hides the
 * dialog, and it also marks the settings as registered. Cancel hides the dialog or, when
 * exitOnCancel is set, exits the midlet.
 */
package org.landarix;

import unnamed.ClickListener;
import unnamed.Event;
import unnamed.TransferListener;
import unnamed.MessageDialog;
import unnamed.TransferRequest;

public final class ConfirmDialog extends MessageDialog implements ClickListener,
	TransferListener {
	private String title;
	private String url;
	private String successMessage;
	private String failureMessage;
	private boolean exitOnCancel;
	/**
	 * Stays true after an interrupted or failed transfer, so confirming again sends a fresh
	 * request.
	 */
	private boolean pendingRequest = true;

	public ConfirmDialog(String title, String url, String pageTitle,
		String pageSubtitle, String helpMessage, String failureMessage) {
		this(title, url, pageTitle, pageSubtitle, helpMessage, failureMessage,
			false);
	}

	public ConfirmDialog(String title, String url, String pageTitle,
		String pageSubtitle, String helpMessage, String failureMessage,
		boolean exitOnCancel) {
		super(pageTitle, pageSubtitle, 2);
		this.addListener(this);
		this.title = title;
		this.url = url;
		this.successMessage = helpMessage;
		this.failureMessage = failureMessage;
		this.exitOnCancel = exitOnCancel;
	}

	public final void onClick(Event event) {
		boolean confirmed = (Boolean)event.getData();
		Settings bundle = Settings.getInstance();

		if (confirmed) {
			if (pendingRequest) {
				this.update(this.getTitle(),
					Settings.getInstance().getString("pleasewait") + "...",
					1, this.getCommand(),
					bundle.getString("ok"),
					bundle.getString("cancel"));

				TransferRequest request = new TransferRequest();
				request.setNumber(title);
				request.setText(url);
				request.setListener(this);
				request.start();

				return;
			}

			this.setVisible(false);
		} else {
			if (exitOnCancel) {
				Midlet.instance.exit();

				return;
			}

			this.setVisible(false);
		}
	}

	/**
	 * Runs when the request succeeds; from here on, confirming hides the dialog instead of
	 * resending.
	 */
	public final void onSent() {
		pendingRequest = false;
		Settings bundle = Settings.getInstance();
		this.update(this.getTitle(), successMessage, 2,
			this.getCommand(),
			bundle.getString("ok"),
			bundle.getString("cancel"));
		Settings.getInstance().put("registered", "true");
		Settings.getInstance().commit();
	}

	/**
	 * Shows the same failure message as onFailed.
	 */
	public final void onInterrupted() {
		Settings bundle = Settings.getInstance();
		this.update(this.getTitle(), failureMessage, 4,
			this.getCommand(),
			bundle.getString("ok"),
			bundle.getString("cancel"));
	}

	public final void onFailed() {
		Settings bundle = Settings.getInstance();
		this.update(this.getTitle(), failureMessage, 4,
			this.getCommand(),
			bundle.getString("ok"),
			bundle.getString("cancel"));
	}
}
