/*
 * Static helpers that write diagnostic text. Scalar and name/value prints go to the Android debug
 * log under one tag, while array dumps and the conditional Assert prints go to standard output.
 * Two helpers paint the current free or used heap figure onto a Graphics surface. No state is kept
 * besides the tag, so calls may come in any order.
 */
package hdpi.com.dig.pub;

import android.util.Log;

public class Debug
{
	/**
	 * Every Log.d call below uses this tag, so filtering the log on it shows all these messages
	 * together.
	 */
	public static final String TAG		= "System.out";

	public static void print( Exception ex )
	{
		ex.printStackTrace();
	}

	public static void print( long num )
	{
		Log.d(TAG, Long.toString(num));
	}

	public static void print( boolean bool )
	{
		Log.d(TAG, bool + "");
	}

	/**
	 * num is formatted in the given radix, for example 255 with radix 16 logs "ff".
	 */
	public static void print( long num, int radix )
	{
		Log.d(TAG, Long.toString(num, radix));
	}

	public static void print( String str )
	{
		Log.d(TAG, str);
	}

	public static void print( String name, long value, int radix )
	{
		Log.d(TAG, name + " = " + Long.toString(value, radix));
	}

	public static void print( String name, long value )
	{
		Log.d(TAG, name + " = " + value);
	}

	public static void print( String name, boolean value )
	{
		Log.d(TAG, name + " = " + value);
	}

	public static void print( String title, String info )
	{
		Log.d(TAG, "[" + title + "]\t\t" + info);
	}
	
	public static void printFreeMemory()
	{
		System.out.print("Free memory: ");
		System.out.println(java.lang.Runtime.getRuntime().freeMemory());
	}

	/**
	 * Fills a white box the width and font height of the text before drawing black digits, so the
	 * number stays readable over whatever was drawn there.
	 */
	public static void showFreeMemory( Graphics g, int x, int y )
	{
		g.setColor(0xffffff);
		String fm = "" + java.lang.Runtime.getRuntime().freeMemory();
		g.fillRect(x, y, g.getFont().stringWidth(fm), g.getFont().getHeight());
		g.setColor(0x0);
		// 20: top-left anchor
		g.drawString(fm, x, y, 20);
	}

	public static void showUseMemery( Graphics g, int x, int y )
	{
		g.setColor(0xffffff);
		// Used memory is total heap minus free heap, for example 16 MB total with 6 MB free shows
		// about 10 MB, written in bytes.
		String fm = "" + (java.lang.Runtime.getRuntime().totalMemory() - java.lang.Runtime.getRuntime().freeMemory());
		g.fillRect(x, y, g.getFont().stringWidth(fm), g.getFont().getHeight());
		g.setColor(0x0);
		// 20: top-left anchor
		g.drawString(fm, x, y, 20);
	}

    /**
     * Each element prints on its own line as "[index] value" in the given radix, followed by two
     * blank lines. Negative bytes keep their sign, so -1 with radix 16 prints "-1" rather than
     * "ff".
     */
    public static void print( byte[] arr, int radix )
    {
        for (int i = 0; i < arr.length; i++)
        {
            System.out.print("[" + i + "] ");
            System.out.println(Long.toString(arr[i], radix));
        }
        System.out.println();
        System.out.println();
    }

    public static void print( short[] arr, int radix )
    {
        for (int i = 0; i < arr.length; i++)
        {
            System.out.print("[" + i + "] ");
            System.out.println(Long.toString(arr[i], radix));
        }
        System.out.println();
        System.out.println();
    }

	public static void print( int[] arr, int radix )
	{
		for (int i = 0; i < arr.length; i++)
		{
			System.out.print("[" + i + "] ");
			System.out.println(Long.toString(arr[i], radix));
		}
		System.out.println();
		System.out.println();
	}

	/**
	 * These never throw; they print only when rule is true, and to System.out rather than Log.
	 */
	public static void Assert( boolean rule, long num )
	{
		if (rule) System.out.println(Long.toString(num));
	}

	public static void Assert( boolean rule, boolean bool )
	{
		if (rule) System.out.println(bool);
	}

	public static void Assert( boolean rule, long num, int radix )
	{
		if (rule) System.out.println(Long.toString(num, radix));
	}

	public static void Assert( boolean rule, String str )
	{
		if (rule) System.out.println(str);
	}

	public static void Assert( boolean rule, String name, long value, int radix )
	{
		if (rule) System.out.println(name + " = " + Long.toString(value, radix));
	}

	public static void Assert( boolean rule, String name, long value )
	{
		if (rule) System.out.println(name + " = " + value);
	}

	public static void Assert( boolean rule, String name, boolean value )
	{
		if (rule) System.out.println(name + " = " + value);
	}

	public static void Assert( boolean rule, String title, String info )
	{
		if (rule) System.out.println("[" + title + "]\t\t" + info);
	}
}
