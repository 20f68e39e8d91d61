/*
 * Numbers the 22 EFFECT_ image resources 0 to 21, each index used once; _NumFile gives the count.
 */
package hdpi.com.digitalcolor.bin;

// file count = 22

public class BEe {
    public static final int EFFECT_ARROW_PNG = 0;
    public static final int EFFECT_BOOK_01_PNG = 1;
    public static final int EFFECT_BOOK_02_PNG = 2;
    public static final int EFFECT_CIRCLE_01_PNG = 3;
    public static final int EFFECT_CIRCLE_02_PNG = 4;
    public static final int EFFECT_CIRCLE_03_PNG = 5;
    public static final int EFFECT_CIRCLE_04_PNG = 6;
    /**
     * Index order differs from declaration order here. EFFECT_EAT_PNG is 7, before
     * EFFECT_EAT2_0_PNG at 8 and EFFECT_EAT2_1_PNG at 9, though it is declared after both.
     */
    public static final int EFFECT_EAT2_0_PNG = 8;
    public static final int EFFECT_EAT2_1_PNG = 9;
    public static final int EFFECT_EAT_PNG = 7;
    public static final int EFFECT_JIANG_00_PNG = 10;
    public static final int EFFECT_JIANG_01_PNG = 11;
    public static final int EFFECT_JIANG_02_PNG = 12;
    public static final int EFFECT_JIANG_03_PNG = 13;
    /**
     * The LIZI frames 01 to 04 are 14 to 17, which is 13 plus the frame number.
     */
    public static final int EFFECT_LIZI_01_PNG = 14;
    public static final int EFFECT_LIZI_02_PNG = 15;
    public static final int EFFECT_LIZI_03_PNG = 16;
    public static final int EFFECT_LIZI_04_PNG = 17;
    public static final int EFFECT_PC_WAY_PNG = 18;
    public static final int EFFECT_TOUMING1_PNG = 19;
    public static final int EFFECT_TOUMING2_PNG = 20;
    public static final int EFFECT_TOUMING3_PNG = 21;

    public static final int _NumFile = 22;
}
