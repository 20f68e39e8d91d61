/*
 * Numbers 22 resources 0 to 21 in declaration order, with board and chess images first and help
 * text files last; _NumFile is 22.
 */
package hdpi.com.digitalcolor.bin;

// file count = 22

public class BRsr {
    public static final int IMG_BOARD_00_PNG = 0;
    public static final int IMG_BOARD_01_PNG = 1;
    public static final int IMG_BOARD_02_PNG = 2;
    public static final int IMG_BOARD_03_PNG = 3;
    /**
     * BOARD_TOP numbering starts at 01, so BOARD_TOP_nn is nn + 3; for example, BOARD_TOP_01 is 4.
     */
    public static final int IMG_BOARD_TOP_01_PNG = 4;
    public static final int IMG_BOARD_TOP_02_PNG = 5;
    public static final int IMG_BOARD_TOP_03_PNG = 6;
    public static final int IMG_BOARD_TOP_04_PNG = 7;
    /**
     * CHESS_nn is 8 + nn.
     */
    public static final int IMG_CHESS_00_PNG = 8;
    public static final int IMG_CHESS_01_PNG = 9;
    public static final int IMG_CHESS_02_PNG = 10;
    public static final int IMG_CHESS_03_PNG = 11;
    public static final int IMG_CHESS_04_PNG = 12;
    public static final int IMG_CHESS_05_PNG = 13;
    public static final int IMG_CHESS_06_PNG = 14;
    public static final int IMG_CHESS_07_PNG = 15;
    public static final int TXT_HELP_DLG_TXTF = 16;
    /**
     * HELP_00 to HELP_04 follow TXT_HELP_DLG_TXTF at 16, so HELP_nn is 17 + nn.
     */
    public static final int TXT_HELP_HELP_00_TXTF = 17;
    public static final int TXT_HELP_HELP_01_TXTF = 18;
    public static final int TXT_HELP_HELP_02_TXTF = 19;
    public static final int TXT_HELP_HELP_03_TXTF = 20;
    public static final int TXT_HELP_HELP_04_TXTF = 21;

    public static final int _NumFile = 22;
}
