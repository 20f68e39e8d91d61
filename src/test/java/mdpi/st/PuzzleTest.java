package mdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.emagsoftware.gamebilling.api.GameInterface;
import main.STA;
import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;

/** 残局 on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/** 残局 unpaid: a won puzzle opens the next ; the rest stay locked. */
	@Test
	public void puzzleWonOpensNextOthersLocked() throws Exception {
		Player p = new Player("320x480");
		int before = Player.winFirstPuzzle(p);
		assertEquals(before + 1, Player.opened());
		int marquee = p.gm().MarqueenCount;
		p.r.pass(300);
		assertNotEquals(marquee, p.gm().MarqueenCount); // the header wider than the screen scrolls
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
