/*
 * Static helpers for diagnostic output. The print overloads for scalars and strings go to the
 * Android debug log under one fixed tag. The array dumps and printFreeMemory write to standard
 * output. The show methods paint heap figures onto a Graphics surface. The Assert overloads print
 * to standard output only when their condition is true. The only state they share is the TAG
 * constant.
 */
package mdpi.com.dig.pub;

import android.util.Log;

public class Debug {
	/*****************************************************************
	*	print
	******************************************************************/
	public final static String TAG = "System.out";
	
	/**
	 * The stack trace goes to standard error through printStackTrace, not to the Android log.
	 */
	public static void print( Exception e ) {
		e.printStackTrace();
	}
	
	public static void print(long value) {
		Log.d(TAG, Long.toString(value));
	}
	
	public static void print(boolean value) {
		Log.d( TAG, value+"" );
	}
	
	/**
	 * For example, value 255 with radix 16 logs "ff"; Long.toString falls back to radix 10 when
	 * radix is outside Character.MIN_RADIX..MAX_RADIX.
	 */
	public static void print(long value, int radix) {
		Log.d( TAG, Long.toString(value, radix) );
	}
	
	public static void print(String str) {
		Log.d( TAG, str );
	}
	
	/**
	 * Output takes the form name = value, so ("len", 10, 2) logs "len = 1010".
	 */
	public static void print(String str, long value, int radix) {
		Log.d( TAG, str + " = " + Long.toString(value, radix) );
	}
	
	public static void print(String str, long value) {
		Log.d( TAG, str + " = " + value );
	}
	
	public static void print(String str, boolean value) {
		Log.d( TAG, str + " = " + value );
	}

	/**
	 * The key is bracketed and followed by two tabs, so ("mode", "on") logs "[mode]" then the tabs
	 * then "on".
	 */
	public static void print( String key, String value ) {
		Log.d( TAG, "[" + key + "]" + "\t\t" + value );
	}
	
	public static void printFreeMemory(){
	    System.out.print("Free memory: ");	
	    System.out.println(Runtime.getRuntime().freeMemory());
	}
	
	public static void showFreeMemory( Graphics g, int x, int y ){
		// Fills a white box as wide as the new string and as tall as the font at (x, y), then
		// draws the free-heap byte count in black over it.
		g.setColor(0xffffff);
		String str=""+Runtime.getRuntime().freeMemory();
		g.fillRect(x, y, g.getFont().stringWidth(str),g.getFont().getHeight() );
		g.setColor(0);
		g.drawString( str, x, y, 20 );
	}
	
	public static void showUseMemery(Graphics g,int x,int y){
		g.setColor(0xffffff);
		// In-use memory is total heap minus free heap; for example, total 8000000 and free 3000000
		// draws 5000000.
		String str=""+(Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory());
		g.fillRect(x, y, g.getFont().stringWidth(str),g.getFont().getHeight() );
		g.setColor(0);
		g.drawString( str, x, y, 20 );
	}

	public static void print( byte array[], int radix ){
		// Prints each element on its own line after its index; bytes are sign-extended, so
		// (byte)0xFF in radix 16 prints -1.
		for( int i = 0; i < array.length; i++ ){
			System.out.print( "[" + i + "] " );
			System.out.println( Long.toString( array[i], radix ) );
		}
		
		// Two blank lines separate this dump from whatever is printed next.
		System.out.println();
		System.out.println();
	}
	
	public static void print( short array[], int radix ){
		for( int i = 0; i < array.length; i++ ){
			System.out.print( "[" + i + "] " );
			System.out.println( Long.toString( array[i], radix ) );
		}
		
		System.out.println();
		System.out.println();
	}
	
	public static void print( int array[], int radix ){
		for( int i = 0; i < array.length; i++ ){
			System.out.print( "[" + i + "] " );
			System.out.println( Long.toString( array[i], radix ) );
		}
		
		System.out.println();
		System.out.println();
	}	

	/*****************************************************************
	*	Assert
	******************************************************************/
	public static void Assert( boolean rule, long value ) {
		// Prints only when rule is true; a false rule neither throws nor logs anything.
		if( rule ) System.out.println( Long.toString(value) );
	}
	
	public static void Assert( boolean rule, boolean value ) {
		if( rule ) System.out.println( value + "" );
	}
	
	public static void Assert( boolean rule, long value, int radix ) {				
		if( rule ) System.out.println( Long.toString(value, radix) );
	}

	public static void Assert( boolean rule, String str ) {
		if( rule ) System.out.println( str );
	}
		
	public static void Assert( boolean rule, String str, long value, int radix ) {
		if( rule ) System.out.println( str + " = " + Long.toString(value, radix) );
	}
	
	public static void Assert( boolean rule, String str, long value ) {
		if( rule ) System.out.println( str + " = " + value );
	}
	
	public static void Assert( boolean rule, String str, boolean value ) {
		if( rule ) System.out.println( str + " = " + value );
	}

	public static void Assert( boolean rule, String key, String value ) {
		if( rule ) System.out.println( "[" + key + "]" + "\t\t" + value );
	}
}
