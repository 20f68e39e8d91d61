/*
 * Numbers five loading image resources 0 to 4, and _NumFile is 5.
 */
package hdpi.com.digitalcolor.bin;

// file count = 5

public class BLoad {
    public static final int LOAD_LOADING_0_PNG = 0;
    public static final int LOAD_LOADING_1_PNG = 1;
    public static final int LOAD_LOADING_2_PNG = 2;
    public static final int LOAD_LOADING_3_PNG = 3;
    /**
     * This name is index 4 here, while BLa gives the same name index 7.
     */
    public static final int LOAD_SOUND_PNG = 4;

    public static final int _NumFile = 5;
}
