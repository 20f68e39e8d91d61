/*
 * Checks that a 480x800 screen selects the hdpi canvas and a 320x480 screen the mdpi canvas at
 * scale 1. Each run must reach a loading screen with a black corner and a non-black centre.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class STATest {

	/** The loading screen: black, with the logo in the middle. */
	private static void assertLoadingScreen(StartRunner runner) throws Exception {
		// The 300 ms pass lets the main looper run and the window draw before the shot is taken.
		runner.pass(300);
		Bitmap b = runner.shot("loading");
		assertEquals(Color.BLACK, b.getPixel(2, 2));
		assertNotEquals(Color.BLACK, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
	}

	@Test
	public void hdpiScreenRunsHdpiCanvas() throws Exception {
		StartRunner runner = new StartRunner("480x800", null);
		assertEquals(STA.HDPI, STA.PHONE_SCREEN_TYPE);
		assertEquals(hdpi.com.dig.pub.GCanvas.class, STA.canvas_hdpi.getClass());
		assertLoadingScreen(runner);
	}

	@Test
	public void mdpiScreenRunsMdpiCanvas() throws Exception {
		StartRunner runner = new StartRunner("320x480", null);
		assertEquals(STA.MDPI, STA.PHONE_SCREEN_TYPE);
		assertEquals(1f, STA.scaleX, 0.001f);
		// A non-null parent shows the mdpi canvas was added to a view.
		assertTrue(STA.canvas_mdpi.getParent() != null);
		assertLoadingScreen(runner);
	}
}
