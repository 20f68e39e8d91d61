/*
 * Checks the low-level rules the game screens depend on, under Robolectric: packed RMS values and
 * their save and load through shared preferences, button hit testing, width-based line splitting,
 * text packs read from streams, and filled text drawing. The RMS, touch and line tests first build
 * a StartRunner at 480x800 so the game's statics (STA.sta, STA.canvas_hdpi, GCanvas.font) exist.
 * The text and drawing tests run both the hdpi and the mdpi classes on the same input.
 */
package hdpi.com.dig.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import main.STA;
import main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the hdpi jobs rest on: RMS keys and the saved buffer, touch hit testing, line splitting, text packs, drawn strings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void rmsKeysPackOffsetAndWidthAndSurviveSharedPreferences() throws Exception {
		new StartRunner("480x800", null).pass(3000);
		// Width 2 spans three bytes, least significant first: 0x56 is read back from byte 24 and
		// 0x12 from byte 26.
		GCanvas.writeRMSValue(0x123456, 0x123, 2);
		assertEquals(0x56, GCanvas.readRMSByte(24 << 4));
		assertEquals(0x12, GCanvas.readRMSByte(26 << 4));
		assertEquals(0x123456, GCanvas.readRMSValue(0x123, 2));
		// Width 0 keeps one byte, so 0x1ff reads back as 0xff.
		GCanvas.writeRMSValue(0x1ff, 0x121, 0);
		assertEquals(0xff, GCanvas.readRMSValue(0x121, 0));
		// This key lies past the 2236-byte buffer, so the write is expected to have no effect and
		// the read to give 0.
		GCanvas.writeRMSValue(7, 2236 << 4 | 1, 0);
		assertEquals(0, GCanvas.readRMSValue(2236 << 4 | 1, 0));
		// Byte 2235 is the last index; a negative value checks that the sign survives the save and
		// load.
		GCanvas.writeRMSByte((byte) -3, 2235 << 4);
		GCanvas.SaveRMS();
		Field rms = GCanvas.class.getDeclaredField("rms");
		rms.setAccessible(true);
		// A fresh zeroed buffer proves that LoadRMS restores the values from storage, not from
		// memory.
		rms.set(null, new byte[2236]);
		GCanvas.LoadRMS();
		assertEquals(0x123456, GCanvas.readRMSValue(0x123, 2));
		assertEquals(-3, GCanvas.readRMSByte(2235 << 4));
		// The saved form is one comma-separated field per buffer byte.
		assertEquals(2236, STA.sta.getSharedPreferences("ChessII_v2", 0).getString("v", "").split(",").length);
	}

	@Test
	public void touchHitsLowestSlotWithEdgesIncluded() throws Exception {
		new StartRunner("480x800", null);
		GCanvas c = STA.canvas_hdpi;
		GCanvas.ClearBtn();
		GCanvas.AddBtnAndRemoveOld(5, 10, 10, 100, 50);
		// Button 6 covers the whole screen, so where it overlaps button 5 the earlier slot must
		// win.
		GCanvas.AddBtnAndRemoveOld(6, 0, 0, 480, 800);
		// (110, 60) is x+w and y+h of button 5, so edges count; one pixel further right falls to
		// 6.
		int[][] taps = { { 10, 10, 5 }, { 110, 60, 5 }, { 111, 60, 6 }, { 300, 700, 6 } };
		for (int[] t : taps) {
			c.pointerPressed(t[0], t[1]);
			assertEquals(t[2], GCanvas.iKeyDown);
		}
		GCanvas.ClearBtn(6);
		c.pointerPressed(300, 700);
		assertEquals(0x0fffffff, GCanvas.iKeyDown);
	}

	@Test
	public void linesSplitByWidthAndKeepPunctuationOnTheLine() throws Exception {
		new StartRunner("480x800", null);
		// w fits exactly four glyphs.
		int w = GCanvas.font.substringWidth("中中中中", 0, 4);
		// Element 0 is the line count and the rest are line lengths: 10 glyphs at 4 per line give
		// 4, 4, 2.
		assertArrayEquals(new byte[] { 3, 4, 4, 2 }, lines(Text.splitLines("中中中中中中中中中中", w, 3)));
		assertArrayEquals(new byte[] { 1, 0 }, lines(Text.splitLines("", w, 3)));
		// The comma stays with the glyphs before it, so the first line holds 5 characters.
		assertArrayEquals(new byte[] { 2, 5, 3 }, lines(Text.splitLinesBD("中中中中，中中中", w, 3)));
		assertEquals(0, Text.splitLinesBD("", w, 3)[0]);
	}

	/** A text pack read from a stream that gives one byte a read, as buffered streams may (both trees). */
	@Test
	public void textReadWholeFromAStreamOfShortReads() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		byte[] utf8 = "中国象棋".getBytes("UTF-8");
		// Pack layout: string count, one length per string (two characters each), the byte length
		// of the data, then the UTF-8 data.
		d.writeShort(2);
		d.write(new byte[] { 2, 2 });
		d.writeInt(utf8.length);
		d.write(utf8);
		InputStream slow = new FilterInputStream(new ByteArrayInputStream(b.toByteArray())) {
			@Override
			public int read(byte[] a, int off, int len) throws IOException {
				// Caps every bulk read at one byte, so Text must keep reading until its buffer is
				// full.
				return super.read(a, off, Math.min(len, 1));
			}
		};
		assertEquals("象棋", new Text(new DataInputStream(slow)).getString(1));
		// Rewinds the byte array to its start, so the mdpi Text reads the same bytes.
		slow.reset();
		assertEquals("象棋", new mdpi.com.dig.pub.Text(new DataInputStream(slow)).getString(1));
	}

	/** drawString paints solid glyphs, as a filled paint does (both trees). */
	@Test
	public void stringsDrawnFilled() {
		Bitmap want = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setTextSize(25);
		// The reference is drawn with default Paint settings at text size 25 and a baseline at 35.
		new Canvas(want).drawText("W", 10, 35, p);
		Bitmap hd = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(hd));
		g.setColor(0);
		// A TOP anchor at y 10 must land pixel for pixel on that baseline.
		g.drawString("W", 10, 10, Graphics.TOP | Graphics.LEFT);
		assertTrue(hd.sameAs(want));
		Bitmap md = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		mdpi.com.dig.pub.Graphics m = new mdpi.com.dig.pub.Graphics(new Canvas(md));
		m.setColor(0);
		m.drawString("W", 10, 10, Graphics.TOP | Graphics.LEFT);
		assertTrue(md.sameAs(want));
	}

	/** The count and the line lengths. */
	static byte[] lines(byte[] b) {
		// Keeps the count and its line lengths and drops any bytes beyond them.
		return java.util.Arrays.copyOf(b, b[0] + 1);
	}
}
