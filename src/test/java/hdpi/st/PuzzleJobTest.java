/*
 * Runs the game at 480x800 through the puzzle map: two taps on a locked level raise the error
 * count, and the first puzzle, won by engine moves entered as taps, opens the next. That open flag
 * is checked live and again after a simulated process restart.
 */
package hdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 10 (unpaid) and 11 on 480x800: the first puzzle won by taps opens the next, kept after a restart. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleJobTest {

	/**
	 * Reads the open flag at index (iSelAddr - 1) * 110 + n, so with iSelAddr 1 and n 1 it reads
	 * index 1.
	 */
	static boolean opened(int n) {
		boolean[] o = Hd.get(Hd.gm(), "haveOpened");
		int addr = Hd.get(Hd.gm(), "iSelAddr");
		return o[(addr - 1) * 110 + n];
	}

	@Test
	public void firstPuzzleWonOpensNextKeptAfterRestart() throws Exception {
		Hd h = new Hd("puzzle").menu();
		h.run("tap 240 450; tap 240 450; wait 800; shot map");
		assertEquals(12, GSPlay.mode);
		assertFalse(opened(1));
		int marquee = Hd.gm().MarqueenCount;
		h.run("wait 300");
		assertNotEquals(marquee, Hd.gm().MarqueenCount); // the header wider than the screen scrolls
		h.tapBtn(4097);
		h.tapBtn(4097);
		assertTrue((int) Hd.get(Hd.gs(), "errorCount") > 0);
		h.run("wait 1500");
		h.tapBtn(4096);
		h.tapBtn(4096);
		h.until(() -> GSPlay.mode == 6, 3000);
		h.playToEnd(1000);
		h.run("wait 1500; shot won");
		h.tapBtn(3000);
		h.until(() -> GSPlay.mode == 12, 5000);
		h.run("wait 500; shot next");
		assertTrue(opened(1));
		assertFalse(Hd.gs().hasBuy);
		h.run("restart");
		// After a restart the game may come back on the cover (mode 0) or the menu (mode 2), so
		// both are accepted.
		h.until(() -> GSPlay.mode == 2 || GSPlay.mode == 0, 20000);
		if (GSPlay.mode == 0) {
			h.menu();
		}
		h.run("tap 240 450; tap 240 450; wait 800");
		assertTrue(opened(1));
		assertTrue(Hd.gs().hasTest);
		assertFalse(Hd.gs().hasBuy);
		h.run("tap 240 340; tap 240 340; wait 300");
	}
}
