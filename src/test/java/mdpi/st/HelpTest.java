package mdpi.st;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mdpi.com.dig.pub.GCanvas;

/** Help on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** Help: pages turn both ways (wrapping), the text scrolls down and up, back to the menu. */
	@Test
	public void helpPagesAndScroll() throws Exception {
		Player p = new Player("320x480");
		p.menu(5);
		assertEquals(3, GSPlay.mode);
		GSPlay gs = GCanvas.gs;
		p.tap(22);
		assertEquals(1, Player.get(gs, "iSelHelp"));
		p.tap(20);
		assertEquals(1, Player.get(gs, "iLineStart"));
		p.tap(19);
		assertEquals(0, Player.get(gs, "iLineStart"));
		p.tap(21);
		p.tap(21);
		assertEquals(4, Player.get(gs, "iSelHelp"));
		p.r.shot("help5");
		p.tap(-7);
		assertEquals(2, GSPlay.mode);
	}
}
