/*
 * Numbers eight LOAD_ image resources 0 to 7. Frames LOAD_00 to LOAD_06 map straight to indices 0
 * to 6, and _NumFile is 8.
 */
package hdpi.com.digitalcolor.bin;

// file count = 8

public class BLa {
    public static final int LOAD_00_PNG = 0;
    public static final int LOAD_01_PNG = 1;
    public static final int LOAD_02_PNG = 2;
    public static final int LOAD_03_PNG = 3;
    public static final int LOAD_04_PNG = 4;
    public static final int LOAD_05_PNG = 5;
    public static final int LOAD_06_PNG = 6;
    public static final int LOAD_SOUND_PNG = 7;

    public static final int _NumFile = 8;
}
