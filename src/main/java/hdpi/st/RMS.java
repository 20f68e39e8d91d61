/*
 * Holds fixed layout constants for the saved game data. Each REP_ value is a repeat count, and
 * each KEY_ value pairs with the REP_ value of the same suffix.
 */
package hdpi.st;

public class RMS {
	/**
	 * Total length of the saved data block.
	 */
	public final static int DataLen = 2236;
	public static final String GameName = "ChessII_v2";

	public static final int REP_allscores = 1;
	public static final int REP_theme = 1;
	public static final int REP_hasBuy = 1;
	public static final int REP_hasBuyCJ = 1;
	public static final int REP_hasBuyZB = 1;
	public static final int REP_hasTest = 1;
	public static final int REP_hasAchievement = 24;//24个成就
	public static final int REP_duanwei = 1;
	public static final int REP_firstrumn = 1;
	public static final int REP_enabletishi = 4;
	public static final int REP_flip = 4;
	public static final int REP_level = 1;
	public static final int REP_totalWinDW = 1;

	public static final int REP_canju_addr = 10;
	public static final int REP_canju_have = 14;
	public static final int REP_canju_pass = 1104;
	public static final int REP_haveqiju = 4;
	public static final int REP_qiju = 1024;// 32 * 32 = 1024;

	public static final int REP_num_pc = 4;
	public static final int REP_num_self = 4;

	/**
	 * KEY_ values run far above DataLen, so they are not plain byte offsets into the block.
	 */
	public final static int KEY_allscores = 4; //总分
	public final static int KEY_theme = 35249;
	public final static int KEY_hasBuy = 35265;
	public final static int KEY_hasBuyCJ = 35281;
	public final static int KEY_hasBuyZB = 35297;
	public final static int KEY_hasTest = 35313;
	public final static int KEY_hasAchievement = 35329;
	public final static int KEY_duanwei = 18113;
	public final static int KEY_firstrumn = 18193;
	public final static int KEY_enabletishi = 18129;
	public final static int KEY_flip = 18209;
	/**
	 * These two keys have no matching REP_ count.
	 */
	public final static int KEY_isQCCancel = 35972;
	public final static int KEY_isCJCancel = 36228;
	public final static int KEY_level = 18337;
	public final static int KEY_totalWinDW = 35716;
	
	public final static int KEY_canju_addr = 65;
	public final static int KEY_canju_have = 225;
	public final static int KEY_canju_pass = 449;
	public final static int KEY_haveqiju = 18273;
	public final static int KEY_qiju = 18865;

	public final static int KEY_num_pc = 18356;
	public final static int KEY_num_self = 18612;
}
