/*
 * Drives message features through the emulator's SMS folder: a sent message appears as a file in
 * out/, and a received one is dropped into in/<port>/. Tests send a page's text, send a menu
 * page's items, write a new message with dial characters and a counter, register through a
 * confirmation dialog, and receive messages, one through the program's page and one through an
 * SmsListener whose handler fails once. Waits use Emu.waitFor, which reads state under the tree's
 * lock, because pages and dialogs are built on other threads.
 */
package org.landarix;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.wireless.messaging.TextMessage;

import org.junit.Test;

import unnamed.Emu;
import unnamed.MessageHandler;
import unnamed.MessageDialog;
import unnamed.ScrollingText;
import unnamed.SmsListener;
import unnamed.TextEntry;
import unnamed.TextPage;

/** Jobs 6, 7, 8 and 10: send a text, write a new message, register, receive. */
public class SmsJobTest {
	/**
	 * Child 0 is the number field and child 1 the message field; child 3 is the one tapped to
	 * send.
	 */
	private static TextEntry field(CharCounterScreen form, int index) {
		TransferForm content = (TransferForm)form.getContent();
		return (TextEntry)content.getChild(index);
	}

	@Test
	public void textOnScreenIsSentByTheMessageForm() throws Exception {
		Emu.start();
		Emu.tap(Emu.item(Emu.top(), "Read the sample text"));
		PagedTextScreen text = (PagedTextScreen)Emu.waitTop(PagedTextScreen.class);
		String onScreen = ((TextPage)text.getContent()).getTextOnScreen();
		Emu.key('3');
		MenuScreen options = (MenuScreen)Emu.waitTop(MenuScreen.class);
		assertNotNull(Emu.item(options, "Whole text"));
		Emu.tap(Emu.item(options, "Text on screen"));
		CharCounterScreen form = (CharCounterScreen)Emu.waitTop(CharCounterScreen.class);
		assertEquals(onScreen, field(form, 1).getText());
		// The counter shows length/parts at 70 characters a part, rounded up: 100 characters give
		// (100+69)/70 = 2, so 100/2.
		assertEquals(onScreen.length() + "/" + ((onScreen.length() + 69) / 70),
			((ScrollingText)Emu.find(form, ScrollingText.class)).getText());

		Emu.tap(field(form, 0));
		// The keys go to the number field, focused by the tap above.
		Emu.keys("+15551234");
		int before = Emu.sent();
		Emu.tap(((TransferForm)form.getContent()).getChild(3));
		// A sent file holds the number, a newline, the text and a closing newline.
		assertEquals("+15551234\n" + onScreen + "\n", Emu.waitSent(before));
		// The send also stores registered as true; the test waits for that before looking for the
		// report dialog.
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return "true".equals(Settings.getInstance().get("registered"));
			}
		});
		final MessageDialog dialog = (MessageDialog)Emu.find(Emu.root(), MessageDialog.class);
		// 34: the "sent" report, with its OK button only
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return dialog.getButtons() == 34;
			}
		});
	}

	@Test
	public void aMenuPageSendsItsItems() throws Exception {
		Emu.start();
		// Key 3 on the home menu opens the send options as a second page.
		Emu.key('3');
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return Midlet.instance.getPaging().getPageCount() == 2;
			}
		});
		Emu.tap(Emu.item(Emu.top(), "Whole text"));
		CharCounterScreen form = (CharCounterScreen)Emu.waitTop(CharCounterScreen.class);
		// The whole text of a menu page holds its item texts, each ending in a newline.
		assertTrue(field(form, 1).getText().indexOf("Read the sample text\n") >= 0);
	}

	@Test
	public void newMessageTakesDialCharactersCountsAndSendsNothingBlank() throws Exception {
		Emu.start();
		Emu.tap(Emu.item(Emu.top(), "New message"));
		CharCounterScreen form = (CharCounterScreen)Emu.waitTop(CharCounterScreen.class);
		TextEntry number = field(form, 0);
		TextEntry message = field(form, 1);
		// the number field has the focus, so only the message shows its hint
		assertEquals("", number.getText());
		assertEquals("(Message)", message.getText());

		Midlet.instance.getCanvas().dispatchPress(1, 'x', true);
		// With the number field focused, 1 and 2 enter the digits themselves.
		Emu.keys("12");
		assertEquals("12", number.getText());

		Emu.tap(message);
		// In the message field two presses of 4 give h; one character makes one part, hence 1/1.
		Emu.keys("44");
		assertEquals("h", message.getText());
		assertEquals("1/1", ((ScrollingText)Emu.find(form, ScrollingText.class)).getText());

		// An empty message is not sent: the out/ count stays the same after a short pause.
		message.setText("");
		int before = Emu.sent();
		Emu.tap(((TransferForm)form.getContent()).getChild(3));
		Thread.sleep(300);
		assertEquals(before, Emu.sent());
	}

	@Test
	public void registrationSendsReportsAndStoresRegistered() throws Exception {
		Emu.start();
		// Set to false first so the change to true after registering can be observed.
		Settings.getInstance().put("registered", "false");
		int before = Emu.sent();
		Emu.tap(Emu.item(Emu.top(), "Register"));
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return Emu.find(Emu.root(), ConfirmDialog.class) != null;
			}
		});
		final ConfirmDialog dialog = (ConfirmDialog)Emu.find(Emu.root(), ConfirmDialog.class);
		assertEquals("Register", dialog.getTitle());
		Emu.tap(Emu.label(dialog, "OK"));
		// OK sends REGISTER, written like any sent message as a number line and a text line.
		assertEquals("+15550100\nREGISTER\n", Emu.waitSent(before));
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return "true".equals(Settings.getInstance().get("registered"));
			}
		});
		// The dialog is still open after OK until Cancel hides it.
		Emu.tap(Emu.label(dialog, "Cancel"));
		assertFalse(dialog.isVisible());
	}

	/**
	 * Writing to a .part file and renaming it puts the whole message into in/<port>/ in one step;
	 * the file holds a sender line and the text.
	 */
	private static void receive(String port, String name, String text) throws Exception {
		File in = new File(Emu.SMS, "in/" + port + "/" + name);
		File part = new File(Emu.SMS, name + ".part");
		FileOutputStream out = new FileOutputStream(part);
		out.write(("+15559876\n" + text + "\n").getBytes("UTF-8"));
		out.close();
		assertTrue(part.renameTo(in));
	}

	@Test
	public void aReceivedTextOpensAsAPage() throws Exception {
		Emu.start();
		// The folder of port 5432 exists from start, and a message there opens as a text page
		// showing its text.
		receive("5432", "m1", "Hello from the network");
		PagedTextScreen page = (PagedTextScreen)Emu.waitTop(PagedTextScreen.class);
		assertEquals("Hello from the network", ((TextPage)page.getContent()).getText());
	}

	@Test
	public void aMessageThatFailsLosesNoLaterOnes() throws Exception {
		Emu.start();
		final Vector texts = new Vector();
		// A second listener on another port, whose handler records every text and throws on the
		// first one.
		SmsListener listener = new SmsListener(5433);
		listener.setHandler(new MessageHandler() {
			public void onTextMessage(TextMessage message) {
				texts.addElement(message.getPayloadText());
				if (texts.size() == 1) {
					throw new IllegalStateException("the first one fails");
				}
			}
		});
		listener.startListening();
		new File(Emu.SMS, "in/5433").mkdirs();
		receive("5433", "f1", "first");
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return texts.contains("first");
			}
		});
		// The second message must still arrive after the handler threw for the first.
		receive("5433", "f2", "second");
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return texts.contains("second");
			}
		});
		listener.setHandler(null);
	}
}
