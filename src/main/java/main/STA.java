/*
 * Launcher activity that measures the display once, puts it into one of three screen classes, and
 * derives X and Y scale factors against the design canvas size for that class. It then initializes
 * billing, publishes itself in the static sta field, and goes fullscreen without a title. Last, it
 * shows and starts the hdpi GCanvas for the large class, or the mdpi one for the other two. The
 * results sit in public static fields, so they can be read without an instance. Back presses are
 * only logged, and destroying the activity ends the whole process.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.chesscn.all_oas.R;

import hdpi.com.dig.pub.GCanvas;
import hdpi.com.dig.pub.UI;

public class STA extends Activity {
	
	public static final int HDPI = 0;
	public static final int MDPI = 1;
	public static final int LDPI = 2;
	public static AssetManager am;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Screen class chosen in onCreate; it reads HDPI until then.
	 */
	public static int PHONE_SCREEN_TYPE = HDPI;
	/**
	 * Ratio of real screen size to design canvas size; 1 means no scaling.
	 */
	public static float scaleX = 1;
	public static float scaleY = 1;
	public static STA sta;
	public static GCanvas canvas_hdpi;
	public static mdpi.com.dig.pub.GCanvas canvas_mdpi;
	public static mdpi.com.dig.pub.GCanvas canvas_ldpi;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//getScreenWidth
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		am = getAssets();
		// Both dimensions must reach a threshold: 480x800 is HDPI, but a landscape 800x480 screen
		// falls to MDPI because its height is under 800.
		if (screenWidth >= 480 && screenHeight >= 800) {
			PHONE_SCREEN_TYPE = HDPI;
		} else if (screenWidth >= 320 && screenHeight >= 480) {
			PHONE_SCREEN_TYPE = MDPI;
		} else {
			PHONE_SCREEN_TYPE = LDPI;
		}
		
		System.out.println("PHONE_TYPE手机型号=======" + PHONE_SCREEN_TYPE);
		switch (PHONE_SCREEN_TYPE) {
		case HDPI:
			// HDPI divides the width by a fixed 480, so a 480-wide screen gets scaleX of exactly
			// 1.
			scaleX = screenWidth / 480.0F;
			scaleY = (float) screenHeight / UI.ch;
			break;
		case MDPI:
			scaleX = (float) screenWidth / mdpi.com.dig.pub.UI.cw;
			scaleY = (float) screenHeight / mdpi.com.dig.pub.UI.ch;
			break;
		// LDPI scales against the same mdpi design size as MDPI.
		case LDPI:
			scaleX = (float) screenWidth / mdpi.com.dig.pub.UI.cw;
			scaleY = (float) screenHeight / mdpi.com.dig.pub.UI.ch;
			break;
		default:
			scaleX = screenWidth / 480.0F;
			scaleY = (float) screenHeight / UI.ch;
			break;
		}
		
		GameInterface.initializeApp(this);
		ucsms = new UCSMS();
		System.out.println("screenWidth = " + screenWidth);
		System.out.println("screenHeight = " + screenHeight);

		// Set before the canvas is created and run, so the activity is already reachable through
		// sta by then.
		sta = this;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/** 隐藏标题栏 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 同一使用GCanvas */
		switch (PHONE_SCREEN_TYPE) {
		case HDPI:
			Log.v("设置显示参数setActivity", "canvas_hdpi");
			// When the id lookup returns null a new canvas is built; either way it is linked to
			// this activity before it is shown and run.
			canvas_hdpi = findViewById(R.id.GCanvas_HDPI);
			if (canvas_hdpi == null) {
				canvas_hdpi = new GCanvas(this);
			}
			canvas_hdpi.setActivity(this);
			setContentView(canvas_hdpi);
			canvas_hdpi.run();
			break;
		case MDPI:
			Log.v("设置显示参数setActivity", "canvas_mdpi");
			canvas_mdpi = findViewById(R.id.GCanvas_MDPI);
			if (canvas_mdpi == null) {
				canvas_mdpi = new mdpi.com.dig.pub.GCanvas(this);
			}
			canvas_mdpi.setActivity(this);
			setContentView(canvas_mdpi);
			canvas_mdpi.run();
			break;
		case LDPI:
			Log.v("设置显示参数setActivity", "canvas_ldpi");
			canvas_ldpi = findViewById(R.id.GCanvas_MDPI);
			if (canvas_ldpi == null) {
				canvas_ldpi = new mdpi.com.dig.pub.GCanvas(this);
			}
			canvas_ldpi.setActivity(this);
			setContentView(canvas_ldpi);
			canvas_ldpi.run();
			break;
		default:
			break;
		}
		
		
	}

	/**
	 * Created in onCreate; null before that.
	 */
	public static UCSMS ucsms = null;
	public class UCSMS {
		public void openUrl(String url){			
			// Starts a VIEW intent for a fixed address, which the system hands to a browser or
			// other handler.
			Intent bIntent = new Intent("android.intent.action.VIEW", 
					Uri.parse("http://g.10086.cn/gamecms/go/marketing"));   
			STA.this.startActivity(bIntent);
		}
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//检测屏幕的方向：纵向或横向
		if (this.getResources().getConfiguration().orientation 
				 != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = this.getResources().getConfiguration().orientation;
		}
		
	}
	
	@Override
	protected void onDestroy()
	{
	       // Ends the whole process rather than just this activity, so every static field here is
	       // discarded with it.
	       android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onBackPressed ()
	{
		// Only logs, so pressing back does not finish the activity.
		System.out.println("onBackPressed");
	}
}
