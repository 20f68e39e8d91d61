/*
 * Numbers 31 PORT_ image resources 0 to 30 in four consecutive groups: CANJU from 0, DLG from 12,
 * LEVEL from 16 and PLAY from 20. Within each group, the index is the group start plus the number
 * in the name, and _NumFile is 31.
 */
package hdpi.com.digitalcolor.bin;

// file count = 31

public class BPt {
    public static final int PORT_CANJU_00_PNG = 0;
    public static final int PORT_CANJU_01_PNG = 1;
    public static final int PORT_CANJU_02_PNG = 2;
    public static final int PORT_CANJU_03_PNG = 3;
    public static final int PORT_CANJU_04_PNG = 4;
    public static final int PORT_CANJU_05_PNG = 5;
    public static final int PORT_CANJU_06_PNG = 6;
    public static final int PORT_CANJU_07_PNG = 7;
    public static final int PORT_CANJU_08_PNG = 8;
    public static final int PORT_CANJU_09_PNG = 9;
    public static final int PORT_CANJU_10_PNG = 10;
    public static final int PORT_CANJU_11_PNG = 11;
    /**
     * DLG 00 to 03 follow the twelve CANJU entries, so PORT_DLG_02_PNG is 12 + 2 = 14.
     */
    public static final int PORT_DLG_00_PNG = 12;
    public static final int PORT_DLG_01_PNG = 13;
    public static final int PORT_DLG_02_PNG = 14;
    public static final int PORT_DLG_03_PNG = 15;
    public static final int PORT_LEVEL_00_PNG = 16;
    public static final int PORT_LEVEL_01_PNG = 17;
    public static final int PORT_LEVEL_02_PNG = 18;
    public static final int PORT_LEVEL_03_PNG = 19;
    /**
     * PLAY 00 to 10 start at 20, so PORT_PLAY_05_PNG is 20 + 5 = 25, and PORT_PLAY_10_PNG closes
     * the table at 30.
     */
    public static final int PORT_PLAY_00_PNG = 20;
    public static final int PORT_PLAY_01_PNG = 21;
    public static final int PORT_PLAY_02_PNG = 22;
    public static final int PORT_PLAY_03_PNG = 23;
    public static final int PORT_PLAY_04_PNG = 24;
    public static final int PORT_PLAY_05_PNG = 25;
    public static final int PORT_PLAY_06_PNG = 26;
    public static final int PORT_PLAY_07_PNG = 27;
    public static final int PORT_PLAY_08_PNG = 28;
    public static final int PORT_PLAY_09_PNG = 29;
    public static final int PORT_PLAY_10_PNG = 30;

    public static final int _NumFile = 31;
}
