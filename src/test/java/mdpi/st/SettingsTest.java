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

/** Settings on the mdpi canvas (issue #6), played through STA; each class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Settings: sound off and on (the menu music stops and starts again), theme changed, reset asked with nothing to reset. */
	@Test
	public void settingsSoundThemeReset() throws Exception {
		Player p = new Player("320x480");
		assertTrue(Player.music());
		p.menu(4);
		assertEquals(8, GSPlay.mode);
		p.tap(11);
		assertEquals(0, GCanvas.soundGain);
		assertFalse(Player.music());
		p.tap(11);
		assertEquals(8, GCanvas.soundGain);
		assertTrue(Player.music());
		int theme = GSPlay.gmain.gs.Setting_Theme;
		p.tap(4097);
		p.tap(22);
		assertTrue(theme != GSPlay.gmain.gs.Setting_Theme);
		p.tap(4098);
		p.tap(12); // the score is still the first one: nothing to reset, no confirmation
		p.r.pass(300);
		assertFalse(Player.shown(GSPlay.ConfirmBtnY));
		p.tap(-7);
		assertEquals(2, GSPlay.mode);
	}
}
