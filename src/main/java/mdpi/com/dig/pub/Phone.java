/*
 * Defines integer codes, with no behavior, for soft key layouts, device types, font sizes,
 * rotation and flip support, manufacturers and phone types. Device codes carry a value in bits 16
 * to 19 that DEVICE_MANUFACTURER_MASK isolates.
 */
package mdpi.com.dig.pub;

/**
 * Phone configuration constants.
 */
public class Phone {

	// here is the soft key types.
	public static final int _SOFT_KEY_TYPE_SE = 0x10000;

	/**
	 * The soft key types differ only in bits 16 to 18, running from 0x10000 to 0x70000 with the
	 * low 16 bits zero.
	 */
	public static final int _SOFT_KEY_TYPE_T628 = 0x50000;

	public static final int _SOFT_KEY_TYPE_E108 = 0x40000;

	public static final int _SOFT_KEY_TYPE_MOTO1 = 0x20000;

	public static final int _SOFT_KEY_TYPE_MOTO2 = 0x30000;

	public static final int _SOFT_KEY_TYPE_MOTO3 = 0x70000;

	public static final int _SOFT_KEY_TYPE_SHARP = 0x60000;

	/**
	 * Device Type.
	 */
	public static final int _DEVICE_TYPE_SEv0 = 0x20000;
	/**
	 * Within one manufacturer value, device types differ in the low 16 bits; e.g. 0x20007 shares
	 * 0x20000 with _DEVICE_TYPE_SEv0 above.
	 */
	public static final int _DEVICE_TYPE_SEv7 = 0x20007;
	/**
	 * _DEVICE_TYPE_E108 & DEVICE_MANUFACTURER_MASK gives 0x40000, the DEVICE_MANUFACTURER_SAMSUNG
	 * value, and so do the 3X types below.
	 */
	public static final int _DEVICE_TYPE_E108 = 0x4E108;
	/**
	 * The MOTO types mask to 0x30000, matching DEVICE_MANUFACTURER_MOTO.
	 */
	public static final int _DEVICE_TYPE_MOTOA1 = 0x300A1;
	public static final int _DEVICE_TYPE_MOTOA3 = 0x300A3;
	public static final int _DEVICE_TYPE_MOTOA4 = 0x300A4;
	public static final int _DEVICE_TYPE_MOTOM1 = 0x300F1;
	public static final int _DEVICE_TYPE_MOTOM3 = 0x300F3;

	/**
	 * 0x21111 still masks to 0x20000, DEVICE_MANUFACTURER_SE, since only bits 16 to 19 count.
	 */
	public static final int _DEVICE_TYPE_SEMidp1 = 0x21111;
	public static final int _DEVICE_TYPE_3X104 = 0x40104;
	public static final int _DEVICE_TYPE_3X110 = 0x40110;
	public static final int _DEVICE_TYPE_3XHI = 0x40120;
	public static final int _DEVICE_TYPE_LG176 = 0x50176;
	public static final int _DEVICE_TYPE_LG240 = 0x50240;

	/**
	 * The NS types mask to 0x10000, DEVICE_MANUFACTURER_NOKIA.
	 */
	public static final int _DEVICE_TYPE_NS40v1 = 0x10401;
	public static final int _DEVICE_TYPE_NS40v2 = 0x10402;
	public static final int _DEVICE_TYPE_NS40v3 = 0x10403;

	public static final int _DEVICE_TYPE_NS60v1 = 0x10601;
	public static final int _DEVICE_TYPE_NS60v2 = 0x10602;
	public static final int _DEVICE_TYPE_NS60v3 = 0x10603;

	/**
	 * Font sizes.
	 */
	static final int _FONT_SIZE_LARGE = 24;
	/**
	 * The font sizes are package-private, so they are visible only inside mdpi.com.dig.pub.
	 */
	static final int _FONT_SIZE_MEDIUM = 20;
	static final int _FONT_SIZE_SMALL = 18;

	/**
	 * Rotation/flip support.
	 */
	public static final int ROTE_FLIP_CANT = 0;
	public static final int ROTE_FLIP_NOKIA = 1;
	public static final int ROTE_FLIP_MIDP2 = 2;

	/**
	 * Phone manufacturer.
	 */
	public static final int DEVICE_MANUFACTURER_MASK = 0x000F0000;
	/**
	 * Example: 0x300A1 & 0x000F0000 = 0x00030000, which is the MOTO value in this group.
	 */
	public static final int DEVICE_MANUFACTURER_NOKIA = 0x00010000;
	public static final int DEVICE_MANUFACTURER_SE = 0x00020000;
	public static final int DEVICE_MANUFACTURER_MOTO = 0x00030000;
	public static final int DEVICE_MANUFACTURER_SAMSUNG = 0x00040000;
	public static final int DEVICE_MANUFACTURER_LG = 0x00050000;

	/**
	 * Phone types.
	 */
	public static final int PT_L7 = 0x6C0007;
	/**
	 * The phone type codes lie between 0x6100FF and 0x7A0300, above every device and soft key
	 * code, so the sets do not overlap.
	 */
	public static final int PT_L6 = 0x6C0006;
	public static final int PT_L608 = 0x6C0608;
	public static final int PT_K506 = 0x6B0506;
	public static final int PT_V600 = 0x760600;
	public static final int PT_K300C = 0x6B0363;
	public static final int PT_E108 = 0x650108;
	public static final int PT_T628 = 0x740628;
	public static final int PT_ZN300 = 0x7A0300;
	public static final int PT_KG77 = 0x717077;
	public static final int PT_K1 = 0x6B0001;
	public static final int PT_N73 = 0x6E0073;
	public static final int PT_N95 = 0x6E0095;
	public static final int PT_E62 = 0x650062;
	public static final int PT_E6 = 0x650006;
	public static final int PT_E2 = 0x650002;
	public static final int PT_N5500 = 0x6E5500;
	public static final int PT_N7210 = 0x6E7210;
	public static final int PT_S700 = 0x730700;
	public static final int PT_N6101 = 0x6E6101;
	public static final int PT_N6230I = 0x6E6299;
	public static final int PT_V8 = 0x760008;
	public static final int PT_K700C = 0x6B0763;
	public static final int PT_K790 = 0x6B0790;
	public static final int PT_D508 = 0x640508;
	public static final int PT_N7610 = 0x6E7610;
	public static final int PT_N7260 = 0x6E7260;
	public static final int PT_N7370 = 0x6E7370;
	public static final int PT_S802 = 0x730802;
	public static final int PT_E398 = 0x650398;
	public static final int PT_E258 = 0x650258;
	public static final int PT_D608 = 0x640608;
	public static final int PT_KG90N = 0x7170FE;
	public static final int PT_E680 = 0x650680;
	public static final int PT_C650 = 0x630650;
	public static final int PT_Android = 0x6100FF;
}
