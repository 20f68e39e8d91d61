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

/** Main menu jobs on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class MenuQuitTest {

	/** Start, menu rows (a tap selects, a second runs), more games, quit through the exit confirmation. */
	@Test
	public void menuMoreGamesAndQuit() throws Exception {
		Player p = new Player("320x480");
		assertEquals(2, GSPlay.mode);
		p.tap(4097);
		assertEquals(2, GSPlay.mode); // selected, not run
		p.r.run("key down");
		assertEquals(2, Player.get(GCanvas.gs, "iSel")); // keys reach the canvas
		p.menu(3); // more games: the portal call, still the menu
		assertEquals(2, GSPlay.mode);
		assertFalse(p.r.activity.isFinishing());
		p.menu(6);
		p.waitFor(() -> p.r.activity.isFinishing(), 3000);
	}
}
