/*
 * Holds one Android Bitmap and builds it from a file path, resource id, stream, byte array, pixel
 * array or blank size. Graphics draws these bitmaps, and getGraphics wraps the bitmap in a new
 * Canvas so it can be drawn onto.
 */
package hdpi.com.dig.pub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import main.STA;

public class Image {
	private Bitmap image = null;
	private BitmapDrawable drawable = null;

	public Image(Bitmap bitmap) {
		image = bitmap;
	}

	public Bitmap getBitMap() {
		return image;
	}

	public BitmapDrawable getDrawable() {
		if(drawable!=null)return drawable;
		// With no cached drawable, each call wraps the bitmap in a new BitmapDrawable.
		return new BitmapDrawable(image);
	}

	public static Image createImage(Bitmap image) {
		return new Image(image);
	}

	public static Image createImage(int width, int height) {
		// createBitmap with a size returns a mutable bitmap, which getGraphics needs because a
		// Canvas can only draw into a mutable one; decoded bitmaps are immutable.
		return new Image(Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888));
	}

	public static Image createImage(String imagepath) throws IOException {
		Bitmap image = BitmapFactory.decodeFile(imagepath);
		// decodeFile returns null when the file can't be read or decoded, and that becomes an
		// IOException.
		if (image == null) {
			throw new IOException();
		} else {
			return new Image(image);
		}
	}
	
	public static Image createImage(int ResourceId) {
		// The decode result isn't checked here, so a failed decode gives an Image that holds null.
		return createImage(BitmapFactory.decodeResource(STA.sta.getResources(),
				ResourceId));
	}

	public static Image createImage(byte[] imageData, int imageOffset,
			int imageLength) {
		return new Image(BitmapFactory.decodeByteArray(imageData, imageOffset,
				imageLength));
	}

	public Graphics getGraphics() {
		return new Graphics(new Canvas(image));
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public boolean isMutable() {
		return image.isMutable();
	}
	
	public static Image createImage(InputStream imageStream) throws IOException{
		Bitmap image = BitmapFactory.decodeStream(imageStream);
		if(image==null){
			throw new IOException();
		}else{
			return new Image(image);
		}
	}
	
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha){
		// rgb must hold at least width * height ARGB pixels, row by row; without processAlpha they
		// are opaque, whatever their top byte.
		if (!processAlpha) {
			// Cloned so that setting the alpha byte doesn't change the caller's array.
			rgb = rgb.clone();
			for (int i = 0; i < width * height; i++) {
				rgb[i] |= 0xff000000;
			}
		}
		return new Image(Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888));
	}
		
	public void getRGB(int[] buffer, int offset, int scanlength, int x, int y, int width, int height){
		// Copies pixels into buffer from offset on, each row scanlength entries after the previous
		// one.
		image.getPixels(buffer, offset, scanlength, x, y, width, height);
	}
	
}
