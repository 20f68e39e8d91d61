/*
 * Adapts a drawing API of int coordinates and anchor bits onto an Android Canvas, with one Paint
 * shared by every call on an instance. Each shape method sets the paint's fill or stroke style
 * before drawing, so style never carries over, while color, text size and text alignment persist
 * across calls. Anchor bits move the given point to where Android draws from: the text baseline,
 * or a bitmap's top-left corner. setClip counts its own canvas saves so that each new clip
 * replaces the last one, and drawRegion saves and restores around its own clip.
 */
package hdpi.com.dig.pub;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int LEFT = 4;
	public static final int BOTTOM = 32;
	public static final int TOP = 16;
	public static final int VCENTER = 2;
	public static final int RIGHT = 8;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;
	public Canvas canvas = null;
	private Paint paint = null;
	/**
	 * Static, so it holds the canvas of whichever Graphics was constructed most recently, shared
	 * by all instances.
	 */
	public static Canvas cs;
	public boolean needSave = false;
	
	public Canvas getCanvas(){return canvas;}
	
	public void setCanvas(Canvas c){canvas=c;}

	public Graphics(Canvas canvas) {
		cs = canvas;
		this.canvas = canvas;
		paint = new Paint();
		// Color 0 has zero alpha, so nothing drawn shows until setColor is called.
		paint.setColor(0);
		paint.setTextSize(25);
		
		paint.setTextAlign(Paint.Align.LEFT); 
	}
	
	public void setColor(int R,int G,int B)
	{
		// Each component is expected in 0–255 and is shifted into its byte under full alpha;
		// R=255, G=128, B=0 gives 0xFFFF8000. Values out of range carry into the neighbouring
		// byte.
		paint.setColor((255<<24)+(R<<16)+(G<<8)+B);
	}
	
	public void setColor(int RGB)
	{
		// RGB is expected within 0xFFFFFF; adding 255<<24 makes it opaque.
		paint.setColor((255<<24)+RGB);
	}
	
	public void setClip1(int x,int y,int width,int height){
		// Intersects with whatever clip is current without saving first, so only a later restore
		// of an earlier save removes it.
		canvas.clipRect(x, y, x+width, y+height);
	}
	//保存画布状态
	public void save() {
		canvas.save();
	}
	//恢复上次保存的画布状态
	public void restore() {
		canvas.restore();
	}
	
	public void setFont(Font f){
		paint.setTextSize(f.getHeight());
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void fillArc(int x, int y, int w, int h, int start_angle, int angle) {
		paint.setStyle(Style.FILL);
		// The sweep is negated because Android sweeps clockwise for positive angles, so a positive
		// angle here turns counterclockwise; useCenter true fills a pie wedge from the centre.
		canvas.drawArc(new RectF(x, y, (x + w), (y + h)), start_angle, -angle,
				true, paint);
	}

	public void drawArc(int x, int y, int w, int h, int start_angle, int angle) {
		paint.setStyle(Style.STROKE);
		// Angles are handled as in fillArc, but without the centre, so only the curve is stroked.
		canvas.drawArc(new RectF(x, y, (x + w), (y + h)), start_angle, -angle,
				false, paint);
	}
	
	public void drawString(String txt, int x, int y, int anchor) {
		paint.setStyle(Style.FILL);
		// The text size in pixels, truncated, serves as the line height for the anchor shifts.
		int h = (int) paint.getTextSize();

		// drawText takes y as the baseline. TOP moves it down one text height: size 25 and y=10
		// give a baseline at 35. BOTTOM and BASELINE leave y as given, and TOP together with
		// VCENTER adds both shifts.
		if ((anchor & TOP)==TOP) {
			y += h;
		}
		if ((anchor & VCENTER)==VCENTER) {
			y += h/2;
		}
		// Alignment stays on the shared paint. Later checks win (RIGHT over HCENTER over LEFT),
		// and an anchor with none of the three keeps the previous call's alignment.
		if ((anchor & LEFT)==LEFT) {
			paint.setTextAlign(Paint.Align.LEFT);
		}
		if ((anchor & HCENTER)==HCENTER) {
			paint.setTextAlign(Paint.Align.CENTER);
		}
		if ((anchor & RIGHT)==RIGHT) {
			paint.setTextAlign(Paint.Align.RIGHT);
		}

		canvas.drawText(txt, x, y, paint);
	}

	public void drawSubstring(String string, int start, int len,
			int x,int y,int anchor) {
		// start+len is the end index, so the range must lie within the string or substring throws.
		drawString(string.substring(start, start+len), x, y, anchor);
	}
	
	public void drawImage(Image image, int x, int y, int anchor) {
		int w = image.getWidth();
		int h = image.getHeight();
		// Shifts the point to the bitmap's top-left; TOP and LEFT need no shift. With w=40 and
		// HCENTER, x=100 becomes 80, and setting both HCENTER and RIGHT subtracts both.
		if ((anchor & HCENTER)==HCENTER)
			x -= w / 2;
		if ((anchor & RIGHT)==RIGHT)
			x -= w;
		if ((anchor & VCENTER)==VCENTER)
			y -= h / 2;
		if ((anchor & BOTTOM)==BOTTOM)
			y -= h;
		// With a null paint the bitmap is drawn with default settings, untouched by the shared
		// paint.
		canvas.drawBitmap(image.getBitMap(), x, y, null);
	}
	
	public void drawRoundRect(int x,int y,int width,int height,int arcWidth,int arcHeight){
		paint.setStyle(Style.STROKE);
		// arcWidth and arcHeight go to Android as the corner radii in x and y.
		canvas.drawRoundRect(new RectF(x, y, (x + width), (y + height)),arcWidth,arcHeight,paint);
	}
	
	public void fillRoundRect(int x,int y,int width,int height,int arcWidth,int arcHeight){
		paint.setStyle(Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, (x + width), (y + height)),arcWidth,arcHeight,paint);
	}
	
	public void fillTriangle(int x1,int y1,int x2,int y2,int x3,int y3){
		Path path = new Path();
        //设置起始位置       
        path.moveTo(x1, y1);  
        //添加各个点       
        path.lineTo(x2, y2);  
        path.lineTo(x3, y3);  
        //回到起点，闭合成三角形
        path.lineTo(x1, y1);  
        
        // The last lineTo back to the first point closes the outline, and FILL fills the enclosed
        // triangle.
        paint.setStyle(Style.FILL); 
        canvas.drawPath(path, paint); 	
	}
	
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		// offset is the index of the first pixel and scanlength the step between rows;
		// processAlpha is passed as hasAlpha.
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, paint);
	}
	
 
	public Font getFont() {
		// Built from the current text size, truncated to whole pixels.
		return new Font((int)paint.getTextSize());
	}
	/**
	 * 目前只支持角度翻转
	 */
	public void drawRegion(Image image_src, int x_src, int y_src, int width, int height, int transform, int x_dest,
			int y_dest, int anchor) {

		// Builds a matrix that maps the whole source bitmap so the chosen region lands at the
		// destination, then clips to the destination rectangle. Turns by 90 or 270 set convertWH,
		// which swaps width and height on screen, and offx or offy moves back a picture that a
		// rotation about the origin sent to negative coordinates. Example for 5 with a 30×40
		// region at (10,20) drawn at (100,50): the matrix maps (x,y) to (-y,x), y_src becomes -20,
		// the translation is (100+20+40, 50-10) = (160,40), and the region fills x 100–140, y
		// 50–80, exactly the clip.
		Matrix mMatrix = new Matrix();
		int offx=0,offy=0;
		boolean convertWH=false;//是否交换宽高
		// A transform not listed, such as 0, keeps the identity matrix and draws the region
		// unchanged.
		switch(transform){
		case 4:{//Sprite.TRANS_MIRROR_ROT270
			convertWH=true;
			mMatrix.postScale(-1,1,width/2,height/2);//镜像
			mMatrix.postRotate(270, 0, 0); //旋转
			offy=width;
		}
		break;
		case 3:{//Sprite.TRANS_ROT180
			mMatrix.setRotate(180, width/2, height/2);
			x_src=-x_src;
			y_src=-y_src;
		}
		break;
		case 7:{//Sprite.TRANS_MIRROR_ROT90
			convertWH=true;
			mMatrix.postScale(-1,1,width/2,height/2);//镜像
			offx=height;
			mMatrix.postRotate(90, 0, 0); //旋转
			x_src=-x_src;
			y_src=-y_src;
		}
		break;
		case 5: {//Sprite.TRANS_ROT90
			convertWH=true;
			mMatrix.setRotate(90,0,0);
			offx=height;
			y_src=-y_src;
		}
		break;
		case 6://Sprite.TRANS_ROT270
			convertWH=true;
			mMatrix.setRotate(270,0,0);
			offy=width;
			x_src=-x_src;
		break;
		case 1://Sprite.TRANS_MIRROR_ROT180
			mMatrix.postScale(-1,1,width/2,height/2);//镜像 
			mMatrix.postRotate(180, width/2, height/2); //旋转180度
			y_src=-y_src;
		break;
		case 2://Sprite.TRANS_MIRROR
			mMatrix.postScale(-1,1,width/2,height/2);//镜像 
			x_src=-x_src;
		break;
		}
		
		// Anchors use the on-screen size, so a rotated region is width tall and height wide.
		// VCENTER is checked before BOTTOM and RIGHT before HCENTER, so at most one shift applies
		// per axis.
		if((anchor & VCENTER)!=0){//VCENTER
			y_dest-=((convertWH) ? width : height)/2;
		}else if((anchor & BOTTOM)!=0){//BOTTOM
			y_dest-=(convertWH) ? width : height;
		}
		
		if((anchor & RIGHT)!=0){//RIGHT
			x_dest-=((!convertWH) ? width : height);
		}else if((anchor & HCENTER)!=0){//HCENTER
			x_dest-=((!convertWH) ? width : height)/2;
		}
		
		// Saving first keeps this clip from outliving the call.
		canvas.save();
		canvas.clipRect(
				x_dest, y_dest, x_dest+((convertWH) ? height : width),y_dest+((!convertWH) ? height : width	)
				);
		
		// Subtracts the source offset (negated above for some transforms) so the region's corner
		// ends at the destination, plus the rotation offset.
		mMatrix.postTranslate(
				x_dest-((convertWH) ? y_src : x_src)+offx,
				y_dest-((!convertWH) ? y_src : x_src)+offy);//移位
		
		float []values=new float[9];
		mMatrix.getValues(values);
		
		canvas.drawBitmap(image_src.getBitMap(), mMatrix, paint);
		canvas.restore();
	}

	/**
	 * Number of canvas saves made by setClip2 and not yet restored.
	 */
	public int count;
	
	public void setClip(int x,int y,int width,int height)
	{
		setClip2(x,y,width,height);
	}
	
	public void setClip2(int x, int y, int width, int height) {
		// clipRect only narrows the clip, so every earlier save is restored first, letting the new
		// rectangle replace the old one instead of intersecting it. save() or restore() calls made
		// in between change which states these restores pop.
		while (count > 0) {
			canvas.restore();
			count--;
		}
		canvas.save();
		count++;
		canvas.clipRect(x, y, x + width, y + height);
	}
}
