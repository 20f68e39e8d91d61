package hdpi.com.digitalcolor.bin;

/**
 * A colour swap for Bin.loadRawTemp: from[k] becomes to[k], both 0xRRGGBB.
 */
public class PalettedParam {
	private final int[] from;
	private final int[] to;

	public PalettedParam(int[] from, int[] to) {
		this.from = from;
		this.to = to;
	}

	/** Replaces every ARGB pixel whose RGB is exactly from[k] with to[k], keeping its alpha. */
	public void apply(int[] argb) {
		for (int i = 0; i < argb.length; i++) {
			int rgb = argb[i] & 0xffffff;
			for (int k = 0; k < from.length; k++) {
				if (rgb == from[k]) {
					argb[i] = (argb[i] & 0xff000000) | (to[k] & 0xffffff);
					break;
				}
			}
		}
	}
}
