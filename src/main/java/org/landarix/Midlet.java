package org.landarix;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.TextMessage;

import unnamed.AlphaNumKeypad;
import unnamed.Application;
import unnamed.ArchiveReader;
import unnamed.ChoiceBox;
import unnamed.Component;
import unnamed.Context;
import unnamed.InputPanel;
import unnamed.Keyboard;
import unnamed.MenuItem;
import unnamed.LayoutLoader;
import unnamed.Loader;
import unnamed.MenuAction;
import unnamed.MessageHandler;
import unnamed.KeyLayout;
import unnamed.NamedValue;
import unnamed.PagingOpenAction;
import unnamed.ResourceIndex;
import unnamed.ResourceLocator;
import unnamed.SmsListener;
import unnamed.StyleBuilder;
import unnamed.TemplateLoader;
import unnamed.XmlParser;

/**
 * The program: starts everything once, shows the home page, runs actions and commands, and shows
 * received text messages.
 */
public final class Midlet extends MIDlet implements Application, MessageHandler {
	public static Midlet instance;

	private static final String[] LANGUAGES = {"en", "fa", "ar"};

	private Settings settings;
	private ResizableCanvas canvas;
	private Paging paging;
	private Keyboard[] keyboards;
	private KeyLayout[] layouts;
	private ArchiveReader[] archives;
	private SmsListener smsListener;

	protected final void startApp() {
		// A null canvas marks the first start. A resume after pauseApp only restarts the canvas
		// and keeps the pages and state.
		if (canvas == null) {
			// Set before any page is built, because screens and loaders reach the program through
			// Midlet.instance.
			instance = this;
			settings = Settings.getInstance();

			canvas = new ResizableCanvas(this);
			paging = new Paging();
			canvas.getRoot().addChild(paging);
			paging.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

			AlphaNumKeypad[] keypads = StyleBuilder.createAlphanumericKeyboards(canvas,
					new String[] {"en"});
			InputPanel[] panels = StyleBuilder.createQwertyKeyboards(canvas,
					new String[] {"fa", "ar"});
			// Keypads come first, then the QWERTY panels, each group in the order it was created.
			keyboards = new Keyboard[keypads.length + panels.length];
			for (int i = 0; i < keypads.length; i++) {
				keyboards[i] = keypads[i];
			}
			for (int i = 0; i < panels.length; i++) {
				keyboards[keypads.length + i] = panels[i];
			}

			String platform = System.getProperty("microedition.platform");
			// A missing platform property is passed as "". A null result becomes an empty array,
			// so getLayouts never returns null.
			layouts = LayoutLoader.loadLayouts(platform == null ? "" : platform, LANGUAGES);
			if (layouts == null) {
				layouts = new KeyLayout[0];
			}

			// A book that cannot be read leaves its slot empty.
			archives = new ArchiveReader[1];
			try {
				archives[0] = new ResourceIndex(new ResourceLocator("/book/"), null);
			} catch (IOException error) {
				error.printStackTrace();
			}
			ResourceLocator.addProvider(new ResourceResolver());

			// "sms.port" must be a decimal number. When the setting is missing, getString returns
			// the key itself, and parseInt then throws.
			smsListener = new SmsListener(Integer.parseInt(settings.getString("sms.port")));
			smsListener.setHandler(this);
			smsListener.startListening();

			// Home is the first page pushed, and Paging's "back" never removes the last page.
			paging.push(this.createHome());
		} else {
			canvas.setRunning(true);
		}

		// Runs on every start and resume, so the canvas is shown again after a pause.
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected final void pauseApp() {
		canvas.setRunning(false);
		// Pausing and destroying both stop the canvas and save the settings.
		Settings.getInstance().commit();
	}

	protected final void destroyApp(boolean unconditional) {
		canvas.setRunning(false);
		Settings.getInstance().commit();
	}

	public final void exit() {
		// notifyDestroyed does not call destroyApp, so exit calls it first to save the settings.
		this.destroyApp(true);
		this.notifyDestroyed();
	}

	/**
	 * The home page: an item for each task that starts here, and the input language.
	 */
	private MenuScreen createHome() {
		MenuScreen home = new MenuScreen();
		ActionDispatcher dispatcher = new ActionDispatcher();
		this.addHomeItem(home, dispatcher, "home.book", "o:MenuAction::/book");
		this.addHomeItem(home, dispatcher, "home.words", "o:PagingOpenAction::/book");
		this.addHomeItem(home, dispatcher, "home.sample", "o:TemplateLoader:/text/sample.txt");
		this.addHomeItem(home, dispatcher, "home.compose", "compose");
		this.addHomeItem(home, dispatcher, "home.register", "register");

		ChoiceBox languages = new ChoiceBox();
		// "en" when no layout is stored. A stored value that is not in LANGUAGES selects no item.
		String current = (String)this.processAction("c:layout")[0];
		for (int i = 0; i < LANGUAGES.length; i++) {
			languages.addItem(new NamedValue(null,
					settings.getString("language." + LANGUAGES[i]), LANGUAGES[i]));
			if (LANGUAGES[i].equals(current)) {
				languages.selectItem(i);
			}
		}
		languages.setUserData("c:layout={this.value}");
		languages.addListener(dispatcher);
		home.getContent().addChild(languages);

		return home;
	}

	private void addHomeItem(MenuScreen home, ActionDispatcher dispatcher, String label,
		String action) {
		MenuItem item = home.addItem(settings.getString(label), "text");
		item.setUserData(action);
		item.addListener(dispatcher);
	}

	/**
	 * "c:NAME" gives setting NAME, "c:NAME=VALUE" stores and commits it, "o:LOADER:RESOURCE:ARG..."
	 * opens a page; any other action is a command. Element 0 of the result is the value or the
	 * page.
	 */
	public final Object[] processAction(String action) {
		// Actions also come from other threads (ActionThread); the tree is changed under its lock.
		synchronized (canvas.getRoot()) {
			return this.runAction(action);
		}
	}

	private Object[] runAction(String action) {
		if (action.startsWith("c:")) {
			String name = action.substring(2);
			// The split is at the first '='; "c:a=b=c" stores "b=c" under "a".
			int split = name.indexOf('=');

			if (split < 0) {
				return new Object[] {this.getSetting(name)};
			}

			String value = name.substring(split + 1);
			settings.put(name.substring(0, split), value);
			// Each store commits at once, so a change survives an abrupt end.
			settings.commit();

			return new Object[] {value};
		}

		if (action.startsWith("o:")) {
			return new Object[] {this.openPage(XmlParser.split(action.substring(2), ":"))};
		}

		this.doCommand(action);

		// A command gives no value, only {null}.
		return new Object[] {null};
	}

	private String getSetting(String name) {
		String value = settings.get(name);

		// Only "layout" has a default. Any other missing name gives null.
		if (value == null && "layout".equals(name)) {
			value = "en";
		}

		return value;
	}

	/**
	 * Opens a page with the named loader: with a resource from its text, without one from the
	 * arguments alone. The page is pushed and returned, or null when none was made.
	 */
	private Component openPage(String[] parts) {
		Loader loader = null;

		if ("TemplateLoader".equals(parts[0])) {
			loader = new TemplateLoader();
		} else if ("MenuAction".equals(parts[0])) {
			loader = new MenuAction();
		} else if ("PagingOpenAction".equals(parts[0])) {
			loader = new PagingOpenAction();
		} else {
			// An unknown loader name pushes nothing.
			return null;
		}

		// parts[0] is the loader, parts[1] the resource, and the rest are arguments.
		// "o:TemplateLoader:/text/sample.txt" has a resource and no arguments.
		Object[] args = new Object[parts.length > 2 ? parts.length - 2 : 0];
		for (int i = 0; i < args.length; i++) {
			args[i] = this.processArg(parts[i + 2]);
		}

		String resource = parts.length > 1 ? this.processArg(parts[1]) : "";
		Component page = null;

		if (resource.length() > 0) {
			InputStream input = new ResourceLocator(resource).openStream();

			// A resource that cannot be opened gives null and pushes no page.
			if (input == null) {
				return null;
			}

			try {
				Reader reader = new InputStreamReader(input, "UTF-8");
				page = loader.load(reader, args);
				reader.close();
			} catch (IOException error) {
				error.printStackTrace();
			}
		} else {
			// With no resource, the loader gets the program itself as its Application.
			page = loader.load(this, args);
		}

		if (page != null) {
			paging.push(page);
		}

		return page;
	}

	/**
	 * Replaces each "{NAME}" with setting NAME; unknown names stay as they are.
	 */
	public final String processArg(String arg) {
		StringBuffer result = new StringBuffer();
		int from = 0;
		int open;

		while ((open = arg.indexOf('{', from)) >= 0) {
			// Example: with layout "fa", "/x/{layout}/y" gives "/x/fa/y", and "{nope}" stays
			// "{nope}".
			int close = arg.indexOf('}', open);

			if (close < 0) {
				// A '{' with no '}' after it ends the scan, and the rest is copied unchanged.
				break;
			}

			String value = this.getSetting(arg.substring(open + 1, close));
			result.append(arg.substring(from, open));
			result.append(value != null ? value : arg.substring(open, close + 1));
			from = close + 1;
		}

		result.append(arg.substring(from));

		return result.toString();
	}

	/**
	 * "back" closes the top page, "exit" ends the program, "compose" opens an empty message form
	 * and "register" shows the registration dialog.
	 */
	public final void doCommand(String command) {
		if ("back".equals(command)) {
			// Paging never closes the last page.
			paging.doCommand(command);
		} else if ("exit".equals(command)) {
			this.exit();
		} else if ("compose".equals(command)) {
			paging.push(new CharCounterScreen());
		} else if ("register".equals(command)) {
			ConfirmDialog dialog = new ConfirmDialog(settings.getString("register.number"),
					settings.getString("register.text"), settings.getString("register.title"),
					settings.getString("register.message"), settings.getString("register.sent"),
					settings.getString("register.fail"));
			dialog.show(canvas, paging);
		}
	}

	public final void doCommand(String command, Object argument) {
		this.doCommand(command);
	}

	/**
	 * A received text message opens as a paged text.
	 */
	public final void onTextMessage(TextMessage message) {
		String text = message.getPayloadText();
		// Takes the same lock as processAction, so the two never change the page tree at once. A
		// null payload becomes an empty text.
		synchronized (canvas.getRoot()) {
			paging.push(new PagedTextScreen(text == null ? "" : text));
		}
	}

	/**
	 * The title that the archives hold for the file, or null.
	 */
	public final String getTitle(String file) {
		// Archives are searched in order and the first title found wins; an empty slot for a book
		// that could not be read is skipped.
		for (int i = 0; i < archives.length; i++) {
			String title = archives[i] == null ? null : archives[i].getValue(file);

			if (title != null) {
				return title;
			}
		}

		return null;
	}

	public final Keyboard[] getKeyboards() {
		return keyboards;
	}

	public final KeyLayout[] getLayouts() {
		return layouts;
	}

	public final ArchiveReader[] getArchives() {
		return archives;
	}

	public final Paging getPaging() {
		return paging;
	}

	public final Context getCanvas() {
		return canvas;
	}
}
