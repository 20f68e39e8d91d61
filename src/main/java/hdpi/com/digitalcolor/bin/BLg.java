/*
 * Numbers the two logo image resources 0 and 1, and _NumFile is 2.
 */
package hdpi.com.digitalcolor.bin;

// file count = 2

public class BLg {
    public static final int LOGO_MOSUN_CMCC_BIG_LOGO_12_PNG = 0;
    public static final int LOGO_MOSUN_CMCC_BIG_LOGO_3_PNG = 1;

    public static final int _NumFile = 2;
}
