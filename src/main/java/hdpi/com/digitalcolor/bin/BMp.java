/*
 * Numbers fourteen map image resources 0 to 13, and _NumFile is 14.
 */
package hdpi.com.digitalcolor.bin;

// file count = 14

public class BMp {
    /**
     * The names step by two while the indices step by one, so MAP_nn_PNG is nn / 2. For example,
     * MAP_14_PNG is 7 and MAP_20_PNG is 10.
     */
    public static final int MAP_00_PNG = 0;
    public static final int MAP_02_PNG = 1;
    public static final int MAP_04_PNG = 2;
    public static final int MAP_06_PNG = 3;
    public static final int MAP_08_PNG = 4;
    public static final int MAP_10_PNG = 5;
    public static final int MAP_12_PNG = 6;
    public static final int MAP_14_PNG = 7;
    public static final int MAP_16_PNG = 8;
    public static final int MAP_18_PNG = 9;
    public static final int MAP_20_PNG = 10;
    public static final int MAP_CLOUD_0_PNG = 11;
    public static final int MAP_CLOUD_1_PNG = 12;
    public static final int MAP_MAP_PNG = 13;

    public static final int _NumFile = 14;
}
