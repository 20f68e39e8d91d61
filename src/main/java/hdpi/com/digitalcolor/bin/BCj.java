/*
 * Numbers the twelve text resources 0 to 11 in declaration order. _NumFile is their count, so
 * valid indices run from 0 to _NumFile - 1.
 */
package hdpi.com.digitalcolor.bin;

// file count = 12

public class BCj {
    public static final int TXT_CANJU_CANJU_01_TXTF = 0;
    public static final int TXT_CANJU_CANJU_02_TXTF = 1;
    public static final int TXT_CANJU_CANJU_03_TXTF = 2;
    public static final int TXT_CANJU_CANJU_04_TXTF = 3;
    public static final int TXT_CANJU_CANJU_05_TXTF = 4;
    public static final int TXT_CANJU_CANJU_06_TXTF = 5;
    public static final int TXT_CANJU_CANJU_07_TXTF = 6;
    public static final int TXT_CANJU_CANJU_08_TXTF = 7;
    public static final int TXT_CANJU_CANJU_09_TXTF = 8;
    public static final int TXT_CANJU_CANJU_10_TXTF = 9;
    public static final int TXT_CANJU_CANJU_FAMOUS_TXTF = 10;
    public static final int TXT_CANJU_CANJU_MUST_TXTF = 11;

    /**
     * Equals the number of indices declared above.
     */
    public static final int _NumFile = 12;
}
