package mdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.emagsoftware.gamebilling.api.GameInterface;

/** The jobs of issue #6 on a 320x480 screen (mdpi canvas), played through STA by taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class MdpiJobsTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	private static int opened() {
		int n = 0;
		for (boolean b : GSPlay.gmain.haveOpened) {
			n += b ? 1 : 0;
		}
		return n;
	}

	/** Wins the first puzzle of the first address by engine moves and leaves its end screen. */
	private static int winFirstPuzzle(Player p) throws Exception {
		p.puzzle(0);
		int before = opened();
		assertEquals(6, GSPlay.mode);
		assertTrue(p.playToEnd(8, 1000));
		p.waitFor(() -> Player.shown(3000), 5000);
		p.tap(3000);
		p.waitFor(() -> GSPlay.mode == 12, 5000);
		p.r.pass(500);
		return before;
	}

	/** 残局 unpaid: a won puzzle opens the next ; the rest stay locked. */
	@Test
	public void puzzleWonOpensNextOthersLocked() throws Exception {
		Player p = new Player("320x480");
		int before = winFirstPuzzle(p);
		assertEquals(before + 1, opened());
		assertFalse(GSPlay.gmain.gs.hasBuy); // the map asked for "000", unpaid
		p.tap(4097);
		p.tap(4097); // the second puzzle bills "000": unpaid, it stays on the map
		p.r.pass(800);
		assertEquals(12, GSPlay.mode);
		p.tap(4098);
		p.tap(4098); // not yet open: a message
		assertTrue(Player.shown(36866));
	}
}
