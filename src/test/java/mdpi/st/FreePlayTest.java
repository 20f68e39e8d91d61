package mdpi.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** 切磋 on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class FreePlayTest {

	@After
	public void unpaid() {
		GameInterface.setAnswerPaid(false);
	}

	/** 切磋 paid: "000" bought on the map, setup, a move by taps, the reply, refusal, undo, hint, swap, menu. */
	@Test
	public void freePlayAfterPurchase() throws Exception {
		GameInterface.setAnswerPaid(true);
		Player p = new Player("320x480");
		Player.winFirstPuzzle(p);
		assertTrue(GSPlay.gmain.gs.hasBuy);
		p.tap(-7);
		p.menu(0);
		assertEquals(9, GSPlay.mode);
		p.tap(-6);
		p.waitFor(() -> p.gmode() == 50, 5000);
		Position pos = (Position) Player.get(GSPlay.gmain, "pos");
		byte[] start = pos.squares.clone();
		p.move(Position.MOVE(Position.COORD_XY(3, 12), Position.COORD_XY(4, 11))); // a rook may not go diagonally
		p.r.pass(1500);
		assertEquals(0, Player.moved(start, pos.squares));
		if (Player.shown(36866)) {
			p.tap(36866);
		}
		p.waitFor(() -> p.gmode() == 50, 3000);
		p.move(p.best(300));
		p.waitFor(() -> p.gmode() == 50 && pos.sdPlayer == 0, 10000);
		assertEquals(4, Player.moved(start, pos.squares));
		p.tap(8193); // undo: first buys "002" (paid), then undoes
		p.r.pass(1000);
		if (Player.moved(start, pos.squares) != 0) {
			p.tap(8193);
		}
		p.waitFor(() -> p.gmode() == 50, 5000);
		assertEquals(0, Player.moved(start, pos.squares));
		p.tap(8192); // hint: moves for the player, then the computer replies
		p.waitFor(() -> p.gmode() == 50 && Player.moved(start, pos.squares) == 4, 15000);
		p.tap(8194); // swap sides: the computer moves for the other side
		p.waitFor(() -> p.gmode() == 50 && Player.moved(start, pos.squares) > 4, 15000);
		p.tap(-6);
		assertEquals(6, p.gmode());
		p.tap(4096);
		p.waitFor(() -> p.gmode() == 50, 3000);
	}
}
