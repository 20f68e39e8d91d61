/*
 * Draws onto an Android Canvas through one shared Paint, turning integer coordinates and anchor
 * bit flags into Canvas calls. Each drawing method first sets the Paint style (fill or stroke) and
 * then draws, so the color and text size set by setColor and setFont carry over to every later
 * call on the same object. drawImage, drawString and drawRegion move an anchor point to the
 * top-left or baseline that Canvas expects, and drawRegion also flips or rotates part of a bitmap
 * with a Matrix. setClip keeps its own count of Canvas saves so that each new clip replaces the
 * previous one.
 */
package mdpi.com.dig.pub;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Graphics {
	/**
	 * Number of Canvas saves pushed by setClip2 and not yet restored; setClip2 unwinds them before
	 * pushing its own, so after any setClip call it is 1.
	 */
	public int count;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	/**
	 * Anchor flags are single bits meant to be OR-ed together, e.g. TOP | LEFT = 20; the drawing
	 * methods test each bit separately.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/**
	 * Holds the canvas of the most recently constructed Graphics; every constructor call
	 * overwrites it.
	 */
	public static Canvas cs = null;

	private Paint paint;

	public Canvas canvas;
	public boolean needSave = false;

	public Graphics(Canvas canvas) {
		cs = canvas;
		this.canvas = canvas;
		paint = new Paint();
		// Color 0 has alpha 0, so nothing drawn with this Paint is visible until setColor is
		// called.
		paint.setColor(0);
		paint.setTextSize(UI.LineHeight);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void setColor(int r, int g, int b) {
		// Adds opaque alpha to the packed components, each expected in 0..255; e.g. (255, 128, 0)
		// gives 0xffff8000.
		paint.setColor(0xff000000 + (r << 16) + (g << 8) + b);
	}

	public void setColor(int rgb) {
		// rgb is expected in 0..0xffffff, so adding 0xff000000 only sets alpha; e.g. 0x336699
		// becomes 0xff336699.
		paint.setColor(0xff000000 + rgb);
	}

	public void setClip1(int x, int y, int w, int h) {
		// Intersects with the current clip and pushes no save, so the clip stays narrowed until a
		// matching restore or a setClip call.
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void save() {
		canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public void setFont(Font font) {
		paint.setTextSize(font.getHeight());
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		// Android measures angles clockwise, so the sweep is negated to draw a positive arcAngle
		// counterclockwise; useCenter true makes a filled pie slice.
		canvas.drawArc(new RectF(x, y, x + width, y + height), startAngle,
				-arcAngle, true, paint);
	}

	public void drawArc(int x, int y, int width, int height, int start_angle,
			int arc_angle) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(new RectF(x, y, x + width, y + height), start_angle,
				-arc_angle, false, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {

		paint.setStyle(Paint.Style.FILL);
		// Canvas draws text with y on the baseline, so y moves down from the anchor: TOP adds the
		// whole text size and VCENTER adds half of it. For example, size 25 with TOP and y 10
		// gives baseline 35. BOTTOM and BASELINE leave y as given.
		int fontHeight = (int) paint.getTextSize();
		// set y
		if ((anchor & TOP) == TOP) {
			y += fontHeight;
		}
		if ((anchor & VCENTER) == VCENTER) {
			y += fontHeight / 2;
		}
		// set x
		if ((anchor & LEFT) == LEFT) {
			// Later checks win, so RIGHT beats HCENTER, which beats LEFT; with none of the three
			// set, the alignment left on the shared Paint by the previous call stays in effect.
			paint.setTextAlign(Paint.Align.LEFT);
		}
		if ((anchor & HCENTER) == HCENTER) {
			paint.setTextAlign(Paint.Align.CENTER);
		}
		if ((anchor & RIGHT) == RIGHT) {
			paint.setTextAlign(Paint.Align.RIGHT);
		}

		canvas.drawText(str, x, y, paint);
	}

	public void drawSubstring(String str, int offset, int len, int x, int y,
			int anchor) {
		// offset and offset + len must lie within str, or substring throws.
		drawString(str.substring(offset, offset + len), x, y, anchor);

	}

	public void drawImage(Image img, int x, int y, int anchor) {
		int width = img.getWidth();
		int height = img.getHeight();
		// Shifts x and y from the anchor to the image's top-left; e.g. width 40 with HCENTER and x
		// 100 gives 80. LEFT and TOP need no shift.
		if ((anchor & HCENTER) == HCENTER) {
			x -= width / 2;
		}
		if ((anchor & RIGHT) == RIGHT) {
			x -= width;
		}

		if ((anchor & VCENTER) == VCENTER) {
			y -= height / 2;
		}
		if ((anchor & BOTTOM) == BOTTOM) {
			y -= height;
		}
		// A null Paint draws the bitmap without the current color.
		canvas.drawBitmap(img.getBitMap(), x, y, null);
	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.STROKE);
		// arcWidth and arcHeight are passed straight through as the Android corner radii.
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth,
				arcHeight, paint);
	}

	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth,
				arcHeight, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y1);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y,
			int width, int height, boolean processAlpha) {
		// Reads width*height pixels from rgbData starting at offset, with scanlength entries per
		// row.
		canvas
				.drawBitmap(rgbData, offset, scanlength, x, y, width, height,
						processAlpha, paint);
	}

	public Font getFont() {
		// Builds a new Font from the current text size, truncated to an int; the returned object
		// is not linked back to this Paint.
		return new Font((int) (paint.getTextSize()));
	}

	public void drawRegion(Image image_src, int x_src, int y_src, int width,
			int height, int transform, int x_dest, int y_dest, int anchor) {
		int offx = 0, offy = 0;
		boolean convertWH = false;
		Matrix mMatrix = new Matrix();
		// transform 0..7 picks the flip or rotation, and any other value draws untransformed, like
		// 0. Cases 4 to 7 turn the region a quarter turn, so convertWH swaps width and height when
		// placing and clipping it, and offx or offy moves the rotated image back into positive
		// coordinates. Negating x_src or y_src follows a flipped axis, so that the translation
		// still brings the region's corner to the destination.
		switch (transform) {
		case 0:
			break;
		case 1:
			mMatrix.postScale(-1, 1, width / 2, height / 2);
			mMatrix.postRotate(180, width / 2, height / 2);
			y_src = -y_src;
			break;
		case 2:
			mMatrix.postScale(-1, 1, width / 2, height / 2);
			x_src = -x_src;
			break;
		case 3:
			mMatrix.setRotate(180, width / 2, height / 2);
			y_src = -y_src;
			x_src = -x_src;
			break;
		case 4:
			convertWH = true;
			mMatrix.postScale(-1, 1, width / 2, height / 2);
			mMatrix.postRotate(270, 00, 00);
			offy = width;
			break;
		case 5:
			convertWH = true;
			mMatrix.setRotate(90, 0, 0);
			offx = height;
			y_src = -y_src;
			break;
		case 6:
			convertWH = true;
			mMatrix.setRotate(270, 0, 0);
			offy = width;
			x_src = -x_src;
			break;
		case 7:
			convertWH = true;
			mMatrix.postScale(-1, 1, width / 2, height / 2);
			offx = height;
			mMatrix.postRotate(90, 0, 0);
			y_src = -y_src;
			x_src = -x_src;
			break;
		default:
			break;
		}
		// Only one vertical and one horizontal adjustment applies, because VCENTER is tested
		// before BOTTOM and RIGHT before HCENTER.
		if ((anchor & VCENTER) != 0) {
			y_dest -= (convertWH ? width : height) / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y_dest -= (convertWH ? width : height);
		}
		if ((anchor & RIGHT) != 0) {
			x_dest -= (convertWH ? height : width);
		} else if ((anchor & HCENTER) != 0) {
			x_dest -= (convertWH ? height : width) / 2;

		}
		// The clip limits drawing to the destination rectangle so the rest of the source bitmap
		// stays hidden; save and restore keep that clip from affecting later calls.
		canvas.save();

		canvas.clipRect(x_dest, y_dest, x_dest + (convertWH ? height : width),
				y_dest + (convertWH ? width : height));
		// Moves the region's top-left onto the destination; e.g. transform 0 with x_src 16 and
		// x_dest 100 gives a translation of 84, putting source column 16 at x 100.
		mMatrix.postTranslate(x_dest - (convertWH ? y_src : x_src) + offx,
				y_dest - (convertWH ? x_src : y_src) + offy);

		float[] value = new float[9];
		mMatrix.getValues(value);
		canvas.drawBitmap(image_src.getBitMap(), mMatrix, paint);
		canvas.restore();
	}

	public void setClip(int x, int y, int width, int height) {
		setClip2(x, y, width, height);
	}

	public void setClip2(int x, int y, int width, int height) {
		// Unwinds earlier setClip saves so the new rectangle replaces the old clip instead of
		// intersecting with it. A caller's own save() that has not been restored would be the one
		// popped here, so callers should balance their save and restore calls before calling
		// setClip.
		while ( count>0) {
			canvas.restore();
			count--;
		}
			canvas.save();
				count++;
		canvas.clipRect(x, y, x + width, y + height);
	}

}
