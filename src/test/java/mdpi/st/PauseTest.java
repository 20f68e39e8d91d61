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
import main.StartRunner;
import mdpi.chess.Position;
import mdpi.com.dig.pub.GCanvas;

/** Pause on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	/** Losing focus pauses the game; its resume button brings the screen back. */
	@Test
	public void pauseAndResume() throws Exception {
		Player p = new Player("320x480");
		p.r.run("focus off");
		assertTrue(GCanvas.bPause);
		p.r.run("focus on");
		p.tap(-6);
		assertFalse(GCanvas.bPause);
		p.menu(2);
		assertEquals(12, GSPlay.mode);
	}

	/** The activity made anew in the same process (a configuration change) shows the game on its new view. */
	@Test
	public void recreatedActivityShowsTheGame() throws Exception {
		Player p = new Player("320x480");
		p.r.recreate();
		p.r.pass(3000);
		Bitmap b = p.r.shot("recreated");
		assertTrue(StartRunner.drawn(b) > 500);
	}
}
