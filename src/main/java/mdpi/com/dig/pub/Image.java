/*
 * Wraps an Android Bitmap built from a file path, resource id, byte range, stream, int pixel array
 * or blank size, and exposes its size, its pixels and a Graphics for drawing into it. getGraphics
 * puts a new Canvas over the bitmap, which Android allows only for mutable bitmaps, such as the
 * blank ARGB_8888 ones from createImage(width, height).
 */
package mdpi.com.dig.pub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import main.STA;

public class Image {

	private Bitmap img= null;
	private BitmapDrawable drawable = null;

	public Bitmap getBitMap() {
		return img;
	}

	public BitmapDrawable getDrawable() {
		// While drawable is null, a new BitmapDrawable is built on each call.
		return drawable != null ? drawable : new BitmapDrawable(img);
	}
	public Image(Bitmap bitmap) {
		img = bitmap;

	}

	public static Image createImage(Bitmap bitmap) {
		return new Image(bitmap);
	}

	public static Image createImage(int width, int height) {
		return createImage(Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888));
	}

	public static Image createImage(String filename) throws IOException {
		// decodeFile and decodeStream report failure by returning null, which is turned here into
		// IOException.
		Bitmap b = BitmapFactory.decodeFile(filename);
		if (b == null) {
			throw new IOException();
		}
		return new Image(b);
	}

	public static Image createImage(int rid) {
		// Decodes through the resources of the object held in STA.sta.
		return createImage(BitmapFactory.decodeResource(STA.sta
				.getResources(), rid));
	}

	public static Image createImage(byte[] imageData, int imageOffset,
			int imageLength) {
		return new Image(BitmapFactory.decodeByteArray(imageData, imageOffset,
				imageLength));
	}

	public Graphics getGraphics() {
		return new Graphics(new Canvas(img));
	}

	public int getWidth() {
		return img.getWidth();
	}

	public int getHeight() {
		return img.getHeight();
	}

	public boolean isMutable() {
		return img.isMutable();
	}

	public static Image createImage(InputStream stream) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(stream);
		if (b == null) {
			throw new IOException();
		}
		return new Image(b);
	}

	public static Image createRGBImage(int[] rgb, int width, int height,
			boolean processAlpha) {
		// Without processAlpha every pixel is opaque, whatever its top byte. rgb needs at least
		// width*height entries.
		if (!processAlpha) {
			// The array is cloned so that OR-ing in alpha leaves the caller's array unchanged;
			// e.g. 0x00336699 becomes 0xff336699.
			rgb = rgb.clone();
			for (int i = 0; i < width * height; i++) {
				rgb[i] |= 0xff000000;
			}
		}
		return new Image(Bitmap.createBitmap(rgb, width, height,
				Bitmap.Config.ARGB_8888));
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y,
			int width, int height) {
		// Copies pixels with row stride scanlength; getPixels throws if the region reaches outside
		// the bitmap.
		img.getPixels(rgbData, offset, scanlength, x, y, width, height);

	}
}
