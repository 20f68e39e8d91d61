package mdpi.com.dig.pub;

import android.graphics.Paint;

/**
 * A font of one pixel size. Widths are measured with a Paint at that text size, as Graphics draws.
 */
public class Font {

	private int size;
	private Paint paint = new Paint();

	public Font(int size) {
		this.size = size;
		paint.setTextSize(size);
	}

	public int getHeight() {
		return size;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	public int substringWidth(String str, int offset, int len) {
		return (int) Math.ceil(paint.measureText(str, offset, offset + len));
	}
}
