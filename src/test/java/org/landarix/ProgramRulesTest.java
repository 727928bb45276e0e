/*
 * Checks the MIDlet's action strings and argument expansion, settings persistence, closing of
 * pages, HTML colour output and a refused SMS send. The @Before gets the program from Emu.start,
 * which also closes every page above home, so each test begins with one page.
 */
package org.landarix;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import unnamed.Component;
import unnamed.Emu;
import unnamed.TransferListener;
import unnamed.PropertyStore;
import unnamed.TransferRequest;

/** Rules of the program: actions and arguments, settings storage, paging and sending. */
public class ProgramRulesTest {
	private Midlet midlet;

	@Before
	public void start() throws Exception {
		midlet = Emu.start();
	}

	/**
	 * Counts every file in out/, unlike Emu.sent, which counts only .txt files; a missing folder
	 * makes list return null, counted as zero.
	 */
	private static int sent() {
		String[] names = new File(Emu.SMS, "out").list();
		return names == null ? 0 : names.length;
	}

	@Test
	public void settingActionsStoreAndCommitOnlyWhatWasPut() {
		// Only the first '=' splits key from value, so the value v1=x is kept whole and returned.
		assertEquals("v1=x", midlet.processAction("c:ruletest=v1=x")[0]);
		assertEquals("v1=x", midlet.processAction("c:ruletest")[0]);
		// An unknown key gives null, not an empty string.
		assertNull(midlet.processAction("c:ruletest.absent")[0]);
		PropertyStore saved = new PropertyStore();
		// A fresh store read back from the record store shows the put value was committed.
		assertTrue(saved.loadFromStore("settings"));
		assertEquals("v1=x", saved.get("ruletest"));
		// The strings come from the resource and are never saved.
		assertNotNull(Settings.getInstance().get("sms.port"));
		assertNull(saved.get("sms.port"));
	}

	@Test
	public void openActionsAndArgumentsFollowTheirBranches() throws Exception {
		midlet.processAction("c:ruletest.arg=V");
		int pages = midlet.getPaging().getPageCount();
		// The lock is held as the host's events hold it; none of the three failing actions may add
		// a page, as the count below checks.
		synchronized (Emu.root()) {
			assertNull(midlet.processAction("o:NoSuchLoader:/text/sample.txt")[0]);
			assertNull(midlet.processAction("o:TemplateLoader:/text/nosuch.txt")[0]);
			assertNull(midlet.processAction("nosuchcommand")[0]);
		}
		assertEquals(pages, midlet.getPaging().getPageCount());
		// {name} is replaced by the setting's value; an unknown name is left as written and
		// expansion goes on after it, so a{ruletest.none}b{ruletest.arg} gives a{ruletest.none}bV,
		// and an unclosed brace stays literal.
		assertEquals("aVb", midlet.processArg("a{ruletest.arg}b"));
		assertEquals("a{ruletest.none}bV", midlet.processArg("a{ruletest.none}b{ruletest.arg}"));
		assertEquals("a{ruletest.arg", midlet.processArg("a{ruletest.arg"));
	}

	@Test
	public void backClosesTheTopPageButNeverTheHomePage() throws Exception {
		Paging paging = midlet.getPaging();
		synchronized (Emu.root()) {
			Component home = Emu.top();
			// Back with only the home page open leaves it in place.
			midlet.doCommand("back");
			assertEquals(1, paging.getPageCount());
			assertSame(home, Emu.top());
			// Pushing a page hides the one below; back shows it again.
			paging.push(new Component());
			assertFalse(home.isVisible());
			midlet.doCommand("back");
			assertEquals(1, paging.getPageCount());
			assertTrue(home.isVisible());
		}
	}

	@Test
	public void htmlOfATextAndOfAMenuGivesSixDigitColours() throws Exception {
		synchronized (Emu.root()) {
			// the theme's text is black: #000000
			assertTrue(new TextPageHtmlSource(new PagedTextScreen("a")).toHtml()
				.indexOf("'color: #000000; background-color: #ffffff;") > 0);
			MenuScreen menu = new MenuScreen();
			menu.addItem("a", "text");
			assertTrue(new ContainerHtmlSource(menu).toHtml()
				.indexOf("'color: #000000; background-color: #ffffff;") > 0);
		}
	}

	@Test
	public void sendingToAnAddressTheNetworkRefusesReportsStop() throws Exception {
		final StringBuffer outcome = new StringBuffer();
		TransferRequest request = new TransferRequest();
		request.setNumber("nosuchnumber");
		request.setText("text");
		// Each callback appends its own word, so the outcome string shows which callbacks ran;
		// only stop may appear.
		request.setListener(new TransferListener() {
			public void onSent() {
				outcome.append("start");
			}

			public void onInterrupted() {
				outcome.append("pause");
			}

			public void onFailed() {
				outcome.append("stop");
			}
		});
		int before = sent();
		// The outcome is read only after join(10000) has waited up to ten seconds.
		request.start();
		request.join(10000);
		assertEquals("stop", outcome.toString());
		// A refused number must write no file to out/.
		assertEquals(before, sent());
	}
}
