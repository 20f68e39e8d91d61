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

/** The LDPI start on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class LdpiStartTest {

	/** 240x320 (LDPI path): the mdpi canvas scaled below 1 reaches the menu and a tap lands on its row. */
	@Test
	public void ldpiStartMenuTap() throws Exception {
		Player p = new Player("240x320");
		assertEquals(STA.LDPI, STA.PHONE_SCREEN_TYPE);
		assertTrue(STA.scaleX < 1 && STA.scaleY < 1);
		assertEquals(2, GSPlay.mode);
		p.tapAt(160, 302); // the 残局 row
		p.tapAt(160, 302);
		p.r.pass(800);
		assertEquals(12, GSPlay.mode);
	}
}
