/*
 * Numbers the SMALL_ image resources 0 to 68, one index each, with _NumFile as the count of 69.
 * Seventy constants are declared, and SMALL_POINTER_PNG alone is -1 and takes no slot. Index order
 * does not follow declaration order everywhere, because a bare name comes before its suffixed
 * forms.
 */
package hdpi.com.digitalcolor.bin;

// file count = 69

public class BSml {
    public static final int SMALL_ARROW_01_PNG = 0;
    public static final int SMALL_ARROW_02_PNG = 1;
    public static final int SMALL_ARROW_03_PNG = 2;
    public static final int SMALL_ARROW_04_PNG = 3;
    public static final int SMALL_ARROW_LR_PNG = 4;
    public static final int SMALL_BG_BOTTOM_PNG = 5;
    public static final int SMALL_BG_FONT_PNG = 6;
    public static final int SMALL_BG_LOOP_PNG = 7;
    public static final int SMALL_BG_START_PNG = 8;
    public static final int SMALL_BG_TITLE_PNG = 9;
    /**
     * SMALL_CHESS_SEL_PNG, declared after these four, is 10, so SEL_nn is 11 + nn.
     */
    public static final int SMALL_CHESS_SEL_00_PNG = 11;
    public static final int SMALL_CHESS_SEL_01_PNG = 12;
    public static final int SMALL_CHESS_SEL_02_PNG = 13;
    public static final int SMALL_CHESS_SEL_03_PNG = 14;
    public static final int SMALL_CHESS_SEL_PNG = 10;
    /**
     * As with CHESS_SEL, the bare SMALL_CIRCLESEL_PNG is 15, so CIRCLESEL_0n is 15 + n.
     */
    public static final int SMALL_CIRCLESEL_01_PNG = 16;
    public static final int SMALL_CIRCLESEL_02_PNG = 17;
    public static final int SMALL_CIRCLESEL_03_PNG = 18;
    public static final int SMALL_CIRCLESEL_04_PNG = 19;
    public static final int SMALL_CIRCLESEL_PNG = 15;
    public static final int SMALL_CONFIRM_SEL_PNG = 20;
    /**
     * SMALL_FONT_BOOKNAME_PNG is 21, one below BOOKNAME2 at 22, though it is declared after it.
     */
    public static final int SMALL_FONT_BOOKNAME2_PNG = 22;
    public static final int SMALL_FONT_BOOKNAME_PNG = 21;
    public static final int SMALL_FONT_FEN_PNG = 23;
    public static final int SMALL_FONT_HELP_PNG = 24;
    public static final int SMALL_FONT_JIBIE_PNG = 25;
    public static final int SMALL_FONT_LEVEL_01_PNG = 26;
    public static final int SMALL_FONT_LEVEL_02_PNG = 27;
    public static final int SMALL_FONT_LEVEL_03_PNG = 28;
    public static final int SMALL_FONT_MAPNAME_PNG = 29;
    /**
     * SMALL_FONT_MENU_PNG is 30 and MENUBTN is 31, the reverse of their declaration order.
     */
    public static final int SMALL_FONT_MENUBTN_PNG = 31;
    public static final int SMALL_FONT_MENU_PNG = 30;
    public static final int SMALL_FONT_NUM_00_PNG = 32;
    public static final int SMALL_FONT_NUM_01_PNG = 33;
    public static final int SMALL_FONT_NUM_02_PNG = 34;
    public static final int SMALL_FONT_NUM_03_PNG = 35;
    public static final int SMALL_FONT_OPTION_PNG = 36;
    public static final int SMALL_FONT_REDFONT_PNG = 37;
    /**
     * SMALL_FONT_SEL_PNG is 48, after the last FONT_ entry, SMALL_FONT_TITLE_PNG at 47, though it
     * is declared between REDFONT at 37 and SETTING at 38.
     */
    public static final int SMALL_FONT_SEL_PNG = 48;
    public static final int SMALL_FONT_SETTING_PNG = 38;
    public static final int SMALL_FONT_STATIC_PNG = 39;
    /**
     * THEME_0n is 40 + n, running from 40 to 45.
     */
    public static final int SMALL_FONT_THEME_00_PNG = 40;
    public static final int SMALL_FONT_THEME_01_PNG = 41;
    public static final int SMALL_FONT_THEME_02_PNG = 42;
    public static final int SMALL_FONT_THEME_03_PNG = 43;
    public static final int SMALL_FONT_THEME_04_PNG = 44;
    public static final int SMALL_FONT_THEME_05_PNG = 45;
    public static final int SMALL_FONT_THINK_PNG = 46;
    public static final int SMALL_FONT_TITLE_PNG = 47;
    public static final int SMALL_GM_ORNER_PNG = 49;
    public static final int SMALL_GM_SEL_PNG = 50;
    public static final int SMALL_GM_TOP_PNG = 51;
    public static final int SMALL_GOU_PNG = 52;
    /**
     * SMALL_HAND_PNG is 53 and HANDNUM is 54, again the reverse of declaration order.
     */
    public static final int SMALL_HANDNUM_PNG = 54;
    public static final int SMALL_HAND_PNG = 53;
    public static final int SMALL_LEAVE_SEL_PNG = 55;
    public static final int SMALL_MENU_PNG = 56;
    public static final int SMALL_OPTION_SEL_PNG = 57;
    /**
     * -1 lies outside 0 to 68, so this name has no slot and is not counted in _NumFile.
     */
    public static final int SMALL_POINTER_PNG = -1;
    public static final int SMALL_PORT_SEL_PNG = 58;
    public static final int SMALL_RANGZI_PNG = 59;
    public static final int SMALL_SETTING_02_PNG = 60;
    public static final int SMALL_TAIL_01_PNG = 61;
    public static final int SMALL_TAIL_02_PNG = 62;
    public static final int SMALL_TAIL_03_PNG = 63;
    public static final int SMALL_TAIL_04_PNG = 64;
    public static final int SMALL_THINK_PNG = 65;
    public static final int SMALL_TONE_PNG = 66;
    public static final int SMALL_YN_PNG = 67;
    public static final int SMALL_ZPOINTER_PNG = 68;

    /**
     * Equals the 69 non-negative indices, not the 70 declared names.
     */
    public static final int _NumFile = 69;
}
