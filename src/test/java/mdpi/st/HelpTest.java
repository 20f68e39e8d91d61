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

/** The jobs of issue #6 on a 320x480 screen (mdpi canvas), played through STA by taps and keys. */
/** Help on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** Help: pages turn both ways, the text scrolls, back to the menu. */
	@Test
	public void helpPagesAndScroll() throws Exception {
		Player p = new Player("320x480");
		p.menu(5);
		assertEquals(3, GSPlay.mode);
		Bitmap first = p.r.shot("help");
		p.tap(22);
		Bitmap second = p.r.shot("help2");
		assertFalse(first.sameAs(second));
		p.tap(20);
		assertFalse(second.sameAs(p.r.shot("scrolled")));
		p.tap(21);
		p.tap(19);
		assertTrue(first.sameAs(p.r.shot("help1")));
		p.tap(-7);
		assertEquals(2, GSPlay.mode);
	}
}
