package hdpi.st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.emagsoftware.gamebilling.api.GameInterface;

import hdpi.com.dig.pub.GCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import mdpi.chess.Position;

/**
 * Jobs 5, 10 and 11 on 480x800: past the first puzzle ("000" bought the game's way, see Steps), the
 * books and the four famous puzzles are refused while not owned; purchase "001" opens everything and
 * is saved; a famous puzzle is won; a book puzzle is lost; all is kept after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksJobTest {

	/**
	 * Book 1, puzzle 13 (line 12 of cj entry 0): the red rook can check from f3 and e3 in turn for
	 * ever, the black king's only replies being f7 and e7; the third time round red loses.
	 */
	static final String BOOK1_13 = "C2a1a3/9/4k4/9/9/9/5R3/3K5/9/8N w - - 0 1";

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	static boolean[] flags(String name) {
		return Hd.get(Hd.gm(), name);
	}

	static String error() {
		return Hd.get(Hd.gs(), "errorTxt");
	}

	static boolean all(boolean[] a) {
		for (boolean b : a) {
			if (!b) {
				return false;
			}
		}
		return true;
	}

	/** The move from (file, rank) to (file, rank), files a-i from the left, ranks 0-9 from red's side. */
	static int mv(String m) {
		int[] s = new int[2];
		for (int i = 0; i < 2; i++) {
			s[i] = Position.COORD_XY(m.charAt(2 * i) - 'a' + 3, 12 - (m.charAt(2 * i + 1) - '0'));
		}
		return Position.MOVE(s[0], s[1]);
	}

	@Test
	public void lockedRefusedThen001OpensAllFamousWonBookLostKept() throws Exception {
		Hd h = Steps.start000("books");
		assertFalse(Hd.gs().hasBuyCJ);
		assertTrue(Steps.hasBtn(8193));
		// address 0 (棋圣府): slot 0 the four famous puzzles, slots 1-10 the books
		h.tapBtn(19);
		h.run("wait 300; shot hall");
		assertEquals(0, (int) Hd.get(Hd.gm(), "iSelAddr"));
		h.tapBtn(4097);
		h.tapBtn(4097);
		assertEquals(12, GSPlay.mode);
		assertEquals("尚未获得这本棋书！", error());
		h.run("wait 1500");
		h.tapBtn(4096);
		h.tapBtn(4096);
		h.run("wait 300; shot famous-locked");
		assertEquals(14, GSPlay.mode);
		h.tapBtn(4096);
		assertEquals("尚未获得该残局！", error());
		assertEquals(14, GSPlay.mode);
		h.run("wait 1500");
		h.tapBtn(-7);
		h.run("wait 300");
		assertEquals(12, GSPlay.mode);

		// purchase "001" by the map's buy button
		h.tapBtn(8193);
		h.run("wait 300; shot bought");
		assertTrue(Hd.gs().hasBuyCJ);
		assertTrue(all(flags("haveOpened")) && all(flags("haveAddrOpened")) && all(flags("haveBook")));
		assertEquals(1, GCanvas.readRMSByte(35281));
		assertEquals(1, GCanvas.readRMSValue(449, 5 * 110 + 7) & 1);
		assertEquals(1, GCanvas.readRMSValue(225, 12));
		h.tapBtn(8193);
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").stream().filter(l -> l.msg.startsWith("doBilling 001")).count());

		// the first famous puzzle, now owned, won
		h.tapBtn(4096);
		h.run("wait 300");
		assertEquals(14, GSPlay.mode);
		h.tapBtn(4096);
		h.until(() -> GSPlay.mode == 6, 3000);
		h.playToEnd(1000);
		assertEquals(0, (byte) Hd.get(Hd.gm(), "ResultID"));
		h.run("wait 1500; shot famous-won");
		h.tapBtn(3000);
		h.until(() -> GSPlay.mode == 14, 5000);
		assertTrue(flags("havePassed")[1100]);
		assertEquals(1, GCanvas.readRMSValue(449, 1100) >> 1);

		// book 1's grid; its 13th puzzle lost: red checks for ever (长打作负)
		h.tapBtn(-7);
		h.run("wait 300");
		h.tapBtn(4097);
		h.tapBtn(4097);
		h.run("wait 300; shot book");
		assertEquals(15, GSPlay.mode);
		h.tapBtn(4096 + 12);
		h.tapBtn(4096 + 12);
		h.until(() -> GSPlay.mode == 6, 3000);
		Position p = new Position();
		p.fromFen(BOOK1_13);
		assertArrayEquals(p.squares, Hd.pos().squares);
		for (int i = 0; i < 2; i++) {
			h.move(mv("f3e3"));
			h.move(mv("e3f3"));
		}
		h.until(() -> Hd.mode() == GameMain.MODE_END, 20000);
		assertEquals(3, (byte) Hd.get(Hd.gm(), "ResultID"));
		h.run("wait 1500; shot book-lost");
		h.tapBtn(3000);
		h.until(() -> GSPlay.mode == 15, 5000);
		assertFalse(flags("havePassed")[10 + 12]);
		assertEquals(1, (int) Hd.get(Hd.gm(), "totalFailCJ"));

		// a new process: both purchases, the owned books, the opened and the passed puzzles kept
		h.run("restart");
		Steps.toMenu(h);
		h.run("tap 240 450; tap 240 450; wait 500; shot kept");
		assertEquals(12, GSPlay.mode);
		assertTrue(Hd.gs().hasBuy && Hd.gs().hasBuyCJ);
		assertTrue(all(flags("haveOpened")) && all(flags("haveAddrOpened")) && all(flags("haveBook")));
		assertTrue(flags("havePassed")[1100]);
		assertFalse(Steps.hasBtn(8193));
	}
}
