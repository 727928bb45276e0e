/*
 * Opens the look-up page from either home item, types a word by phone keys, and checks that both
 * the chapter menu and the word menu over the page open a chosen chapter at that word. openBook
 * and assertChapterOpensAtWord are shared by both tests, so the typed word and the expected
 * chapters live in one place.
 */
package org.landarix;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.ChapterView;
import unnamed.Emu;
import unnamed.TextPage;
import unnamed.WordMenuScreen;

/** Jobs 3 and 4: look up a word in the book and open a chapter at it. */
public class LookUpJobTest {
	private ChapterView openBook(String homeItem) throws Exception {
		Emu.start();
		Emu.tap(Emu.item(Emu.top(), homeItem));
		LookUpScreen page = (LookUpScreen)Emu.waitTop(LookUpScreen.class);
		ChapterView view = (ChapterView)page.getContent();
		// l = 5 5 5, a = 2, m = 6, p = 7 on the English phone layout
		Emu.keys("555267");
		assertEquals("lamp", view.getSearchField().getText());
		assertEquals("lamp", view.getCurrentWordKey());
		// The view's text is its chapter files joined by tabs, which WordMenuScreen splits on tabs
		// to build one item per chapter.
		assertEquals("ch2.txt\tch3.txt", view.toString());
		return view;
	}

	private void assertChapterOpensAtWord() throws Exception {
		PagedTextScreen text = (PagedTextScreen)Emu.waitTop(PagedTextScreen.class);
		// Only checks that the word is somewhere in the visible text, not where.
		assertTrue(((TextPage)text.getContent()).getTextOnScreen().indexOf("lamp") >= 0);
	}

	@Test
	public void chaptersOfATypedWordOpenAtTheWord() throws Exception {
		openBook("Look up a word (chapters)");
		Emu.action(Canvas.FIRE);
		MenuScreen menu = (MenuScreen)Emu.waitTop(MenuScreen.class);
		// The Lighthouse is only checked for presence; The Market is the chapter opened.
		assertNotNull(Emu.item(menu, "The Lighthouse"));
		Emu.tap(Emu.item(menu, "The Market"));
		assertChapterOpensAtWord();
	}

	@Test
	public void wordMenuOverThePageOpensAChapter() throws Exception {
		openBook("Look up a word (word menu)");
		Emu.action(Canvas.FIRE);
		WordMenuScreen menu = (WordMenuScreen)Emu.waitTop(WordMenuScreen.class);
		Emu.tap(Emu.item(menu, "The Market"));
		assertChapterOpensAtWord();
	}
}
