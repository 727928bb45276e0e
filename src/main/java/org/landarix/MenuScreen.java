package org.landarix;

import unnamed.Cell;
import unnamed.ClickListener;
import unnamed.Event;
import unnamed.MenuItem;
import unnamed.KeyLabel;
import unnamed.PageFactory;
import unnamed.ScrollPane;
import unnamed.ScrollingText;
import unnamed.TiledImage;

/**
 * A menu page: a scrolling list of items, with a transfer key (and key '3') in its bar that offers
 * the menu's own text for sending.
 */
public final class MenuScreen extends PagedPane implements ClickListener {
	private KeyLabel transferButton;

	public MenuScreen() {
		// Public menus always get the transfer key; the transfer menu is built without one, so it
		// cannot open another transfer menu.
		this(true);
	}

	private MenuScreen(boolean withTransfer) {
		super(new ScrollPane(), true, true, false, false);

		if (withTransfer) {
			transferButton = new KeyLabel("3");
			transferButton.setIcon(new TiledImage("/extra.png", 12, 12), 1);
			transferButton.addListener(this);
			this.addPart(transferButton);
		}
	}

	/**
	 * Adds an item showing the label, with the icon of the theme's cell iconKey when it has one.
	 */
	public final MenuItem addItem(String label, String iconKey) {
		MenuItem item = new MenuItem(label, 4, false);
		// If the theme lacks the key, or the cell has no icon, the item has no icon.
		Cell cell = this.getStyle().getCell(iconKey);

		if (cell != null && cell.icon != null) {
			item.setIcon(cell.icon.image, cell.icon.index);
		}

		this.getContent().addChild(item);

		return item;
	}

	public final void onKeyEvent(int type, int keyCode, int gameAction,
		boolean synthetic) {
		// The pane handles the key first; the transfer menu opens after that.
		super.onKeyEvent(type, keyCode, gameAction, synthetic);

		// Key '3' has code 51, the MIDP KEY_NUM3. It works only on menus that have the transfer
		// key.
		if (type == 1 && keyCode == '3' && transferButton != null) {
			this.showTransferMenu();
		}
	}

	public final void onClick(Event event) {
		this.showTransferMenu();
	}

	/**
	 * Opens the transfer options for this menu's text: the items on screen, all items, or back.
	 */
	public final void showTransferMenu() {
		// The transfer menu is pushed as a page of its own, so "back" closes it and returns here.
		Settings bundle = Settings.getInstance();
		MenuScreen menu = new MenuScreen(false);
		ViewSelectionListener listener = new ViewSelectionListener(this);
		menu.getContent().addChild(new ScrollingText(bundle.getString("transfer") +
				":"));
		MenuItem item = menu.addItem(bundle.getString("transfer.text.view"), "text");
		item.setUserData("view");
		item.addListener(listener);
		item = menu.addItem(bundle.getString("transfer.text.total"), "text");
		item.setUserData("total");
		item.addListener(listener);
		item = menu.addItem(bundle.getString("back"), "back");
		item.setUserData("back");
		item.addListener(listener);
		Midlet.instance.getPaging().push(menu);
	}

	public static void openPage(MenuScreen menu, MessageContent source) {
		Midlet.instance.getPaging().push(new PageFactory().create(source));
	}
}
