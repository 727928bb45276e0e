/*
 * Shows text in a TextPage with an auto-turn toggle and a transfer button. Turning the toggle on
 * starts a Timer that runs PageTurnTask at a width-based period. The '*' and '#' keys shift the
 * shared tick count that the task reads, delaying or skipping turns. Key '1' flips the toggle, and
 * key '3' or the button opens a menu for transferring the view, the page or the whole text.
 */
package org.landarix;

import java.util.Timer;

import unnamed.KeyLabel;
import unnamed.ClickListener;
import unnamed.Component;
import unnamed.Event;
import unnamed.MenuItem;
import unnamed.PageFactory;
import unnamed.ScrollingText;
import unnamed.TextPage;
import unnamed.TiledImage;
import unnamed.ToggleKey;

public final class PagedTextScreen extends PagedPane implements ClickListener {
	private ToggleKey autoPlayToggle;
	private KeyLabel transferButton;
	private Timer timer;
	private int tickCount = 0;
	private int startPosition;

	public PagedTextScreen(String text) {
		this(text, null, -1, null);
	}

	public PagedTextScreen(String text, String title, int position, String word) {
		super(new TextPage(text), true, true, false);

		// With a word and no position given, the word's position in the text is where it starts.
		if (word != null && position < 0) {
			// If the word is absent, indexOf gives -1 and no start page is set.
			position = text.indexOf(word);
		}

		startPosition = position;

		TiledImage set = new TiledImage("/extra.png", 12, 12);
		autoPlayToggle = new ToggleKey("1", true, null, 1);
		autoPlayToggle.setIcons(set);
		autoPlayToggle.setIconIndex(0);
		autoPlayToggle.addListener(this);
		this.addPart(autoPlayToggle);
		transferButton = new KeyLabel("3");
		transferButton.setIcon(set, 1);
		transferButton.addListener(new TransferMenuListener(this));
		this.addPart(transferButton);
	}

	public final void onClick(Event event) {
		// Any click not from the toggle, including a null event, goes back.
		if (event == null || autoPlayToggle.equals(event.getSource()) == false) {
			Midlet.instance.doCommand("back");

			return;
		}

		if (autoPlayToggle.isChecked() == false) {
			// The period comes from the width: 280 pixels gives 4 seconds, and under 140 pixels
			// gives the shortest, 1 second.
			int delay = Math.max(1, this.getWidth() / 70);
			// Each new timer starts from a zero count, so earlier '*' and '#' presses do not carry
			// over.
			tickCount = 0;
			timer = new Timer();
			timer.schedule(new PageTurnTask(this), delay * 1000, delay * 1000);
		} else {
			timer.cancel();
			timer = null;
		}
	}

	public final void onKeyEvent(int type, int keyCode,
		int gameAction, boolean synthetic) {
		super.onKeyEvent(type, keyCode, gameAction, synthetic);

		// Only key events of type 1 act here, after the superclass has handled the key.
		switch (type) {
			case 1:

				if (keyCode == '1') {
					autoPlayToggle.setChecked(!autoPlayToggle.isChecked());
				} else if (keyCode == '3') {
					this.showTransferMenu();
				} else if (keyCode == '*' && timer != null) {
					// '*' lowers the count; the next tick then skips once and resets it to zero.
					tickCount--;
				} else if (keyCode == '#' && timer != null) {
					// Each '#' press delays the next turn by one more tick.
					tickCount++;
				}

				break;
			default:
				break;
		}
	}

	public final boolean isBackEnabled() {
		return true;
	}

	public final boolean isBackAllowed() {
		TextPage viewer = (TextPage)this.getContent();

		if (viewer.getViewMode() == 1) {
			return true;
		}

		return false;
	}

	public final void onEvent(int eventType, Object eventTarget) {
		super.onEvent(eventType, eventTarget);

		// The start position is applied again on every layout event with a real size.
		if (eventType == 8 &&
				this.getWidth() > 0 && this.getHeight() > 0) {
			if (startPosition >= 0) {
				TextPage viewer = (TextPage)this.getContent();
				viewer.setPage(startPosition);
			}
		}

		// Leaving the screen (its removal from the paging) stops timed turning.
		if (eventType == 15 && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public final void showTransferMenu() {
		Settings bundle = Settings.getInstance();
		// Menu items carry "view", "page", "total" or "back" in their user data for
		// MenuItemListener to read.
		MenuScreen menu = new MenuScreen();
		MenuItemListener listener = new MenuItemListener(this);
		menu.getContent().addChild(new ScrollingText(bundle.getString("transfer") +
				":"));
		MenuItem item = menu.addItem(bundle.getString("transfer.text.view"), "text");
		item.setUserData("view");
		item.addListener(listener);
		item = menu.addItem(bundle.getString("transfer.text.page"), "text");
		item.setUserData("page");
		item.addListener(listener);
		item = menu.addItem(bundle.getString("transfer.text.total"), "text");
		item.setUserData("total");
		item.addListener(listener);
		item = menu.addItem(bundle.getString("back"), "back");
		item.setUserData("back");
		item.addListener(listener);
		Midlet.instance.getPaging().push(menu);
	}

	static int getTickCount(PagedTextScreen screen) {
		return screen.tickCount;
	}

	static int decrementTickCount(PagedTextScreen screen) {
		// Returns the count from before the decrement.
		return screen.tickCount--;
	}

	// Always resets the count to zero
	static int resetTickCount(PagedTextScreen screen, int value) {
		screen.tickCount = 0;
		return 0;
	}

	/**
	 * Builds a page from the source with PageFactory and pushes it onto the midlet's paging.
	 */
	static void openPage(PagedTextScreen screen, MessageContent source) {
		PageFactory factory = new PageFactory();
		Component page = factory.create(source);
		Midlet.instance.getPaging().push(page);
	}
}
