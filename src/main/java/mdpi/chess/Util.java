/*
 * Static helpers for clamping, binary search in an ascending int array, and a Shell sort of two
 * parallel arrays by descending value.
 */
package mdpi.chess;

public class Util {
	/**
	 * Gaps follow 3h+1 after a leading 0 sentinel, up to 1093.
	 */
	private static final int[] SHELL_STEP = new int[8];
	
	static {
		 SHELL_STEP[0] = 0;
	     SHELL_STEP[1] = 1;
	     SHELL_STEP[2] = 4;
	     SHELL_STEP[3] = 13;
	     SHELL_STEP[4] = 40;
	     SHELL_STEP[5] = 121;
	     SHELL_STEP[6] = 364;
	     SHELL_STEP[7] = 1093;
	}
	
	/**
	 * Clamps y into [x, z]; for example MIN_MAX(0, 7, 5) returns 5.
	 */
	public static int MIN_MAX(int x, int y, int z)  { return (y < x ? x : (y > z ? z : y)); }
	
	/**
	  * 二分查找
	  * @param vl
	  * @param vls
	  * @param fromIndex
	  * @param toIndex
	  * @return 查询失败返回-1
	  */
	public static int binarySearch(int vl, int[] vls, int fromIndex,  int toIndex) {
		int low = fromIndex;
		// toIndex is exclusive, and vls must be ascending within the range.
		int high = toIndex - 1;

		while (low <= high) {
			int mid = (low + high) / 2;
			if (vls[mid] < vl) 
				low = mid + 1;
			else if (vls[mid] > vl) 
				high = mid - 1;
			else 
				return mid; // key found
		}
		return -1;
	}
	
	/**
	 * 希尔排序
	 * @param mvs
	 * @param vls
	 * @param fromIndex
	 * @param toIndex
	 */
	public static void shellSort(int[] mvs, int[] vls, int fromIndex,  int toIndex) {
		int stepLevel, intStep;
		int mv, vl;
		// Stops at the first gap not below the range length; for length 10 that is 13 at level 3,
		// so sorting uses gap 4, then 1.
		for (stepLevel = 1; SHELL_STEP[stepLevel] < toIndex - fromIndex; stepLevel++);
		for (stepLevel--; stepLevel > 0; stepLevel--) {
			intStep = SHELL_STEP[stepLevel];
			for (int i = fromIndex + intStep; i < toIndex; i ++) {
				mv = mvs[i];
				vl = vls[i];
				int j;
				// Shifts while vl is larger, which leaves values descending and each move paired
				// with its value; equal values keep their order.
				for (j = i - intStep; j >= fromIndex && vl > vls[j]; j -= intStep) {
					mvs[j + intStep] = mvs[j];
					vls[j + intStep] = vls[j];
				}
				mvs[j + intStep] = mv;
				vls[j + intStep] = vl;
			}
		}
	}
}
