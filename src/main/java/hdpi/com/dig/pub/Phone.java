/*
 * Groups of int codes for device types, model codes, soft-key types, manufacturers and rotate/flip
 * modes, plus three font sizes, with no logic. Manufacturer codes sit in bits 16–19, and
 * DEVICE_MANUFACTURER_MASK keeps just those bits, so a device type masked with it can be compared
 * with a manufacturer constant. Some groups share values: 0x00020000 is _DEVICE_TYPE_SEv0,
 * _SOFT_KEY_TYPE_MOTO1 and DEVICE_MANUFACTURER_SE alike, so a value alone doesn't tell which group
 * it came from.
 */
package hdpi.com.dig.pub;

public class Phone {

	/**
	 * Masking keeps the manufacturer bits: 0x00010401 & 0x000F0000 = 0x00010000, which equals
	 * DEVICE_MANUFACTURER_NOKIA.
	 */
	public static final int _DEVICE_TYPE_NS40v1 = 0x00010401;
	public static final int _DEVICE_TYPE_NS40v2 = 0x00010402;
	public static final int _DEVICE_TYPE_NS40v3 = 0x00010403;
	public static final int _DEVICE_TYPE_NS60v1 = 0x00010601;
	public static final int _DEVICE_TYPE_NS60v2 = 0x00010602;
	public static final int _DEVICE_TYPE_NS60v3 = 0x00010603;
	public static final int _DEVICE_TYPE_3XHI = 0x00040120;
	public static final int _DEVICE_TYPE_3X104 = 0x00040104;
	public static final int _DEVICE_TYPE_3X110 = 0x00040110;
	public static final int _DEVICE_TYPE_MOTOA1 = 0x000300a1;
	public static final int _DEVICE_TYPE_MOTOA3 = 0x000300a3;
	public static final int _DEVICE_TYPE_MOTOA4 = 0x000300a4;
	public static final int _DEVICE_TYPE_MOTOM1 = 0x000300f1;
	public static final int _DEVICE_TYPE_MOTOM3 = 0x000300f3;
	public static final int _DEVICE_TYPE_LG176 = 0x00050176;
	public static final int _DEVICE_TYPE_E108 = 0x0004e108;
	public static final int PT_Android = 6357247;
	public static final int _DEVICE_TYPE_SEMidp1 = 0x00021111;
	public static final int _DEVICE_TYPE_SEv0 = 0x00020000;
	public static final int _DEVICE_TYPE_LG240 = 0x00050240;
	public static final int _DEVICE_TYPE_SEv7 = 0x00020007;

	/**
	 * Package-private; PUI compares its FontSize against these, and its 20 equals
	 * _FONT_SIZE_MEDIUM.
	 */
	static final int _FONT_SIZE_LARGE = 24;
	static final int _FONT_SIZE_MEDIUM = 20;
	static final int _FONT_SIZE_SMALL = 18;

	public static final int PT_K1 = 0x006b0001;
	public static final int PT_L6 = 0x006c0006;
	public static final int PT_L7 = 0x006c0007;
	public static final int PT_N7210 = 0x006e7210;

	public static final int PT_K700C = 0x006b0763;
	public static final int PT_KG77 = 0x00717077;
	public static final int PT_S802 = 0x00730802;
	public static final int PT_C650 = 0x00630650;
	public static final int PT_D608 = 0x00640608;
	public static final int PT_D508 = 0x00640508;
	public static final int PT_L608 = 0x006c0608;
	public static final int PT_KG90N = 0x007170fe;
	public static final int PT_V8 = 0x00760008;
	public static final int PT_V600 = 0x00760600;
	public static final int PT_E680 = 0x00650680;
	public static final int PT_K506 = 0x006b0506;
	public static final int PT_K300C = 0x006b0363;
	public static final int PT_K790 = 0x006b0790;
	public static final int PT_N5500 = 0x006e5500;
	public static final int PT_N6101 = 0x006e6101;
	public static final int PT_N6230I = 0x006e6299;
	public static final int PT_N7610 = 0x006e7610;
	public static final int PT_N95 = 0x006e0095;
	public static final int PT_N73 = 0x006e0073;
	public static final int PT_E108 = 0x00650108;
	public static final int PT_S700 = 0x00730700;
	public static final int PT_T628 = 0x00740628;
	public static final int PT_E2 = 0x00650002;
	public static final int PT_E6 = 0x00650006;
	public static final int PT_E62 = 0x00650062;
	public static final int PT_E398 = 0x00650398;
	public static final int PT_E258 = 0x00650258;
	public static final int PT_ZN300 = 0x007a0300;
	public static final int PT_N7370 = 0x006e7370;
	public static final int PT_N7260 = 0x006e7260;

	/**
	 * Soft-key types use the same bits 16–19 as the manufacturer codes, so masking them with
	 * DEVICE_MANUFACTURER_MASK leaves them unchanged.
	 */
	public static final int _SOFT_KEY_TYPE_MOTO1 = 0x00020000;
	public static final int _SOFT_KEY_TYPE_MOTO2 = 0x00030000;
	public static final int _SOFT_KEY_TYPE_MOTO3 = 0x00070000;
	public static final int _SOFT_KEY_TYPE_SHARP = 0x00060000;
	public static final int _SOFT_KEY_TYPE_T628 = 0x00050000;
	public static final int _SOFT_KEY_TYPE_SE = 0x00010000;
	public static final int _SOFT_KEY_TYPE_E108 = 0x00040000;
	
	public static final int DEVICE_MANUFACTURER_NOKIA = 0x00010000;
	public static final int DEVICE_MANUFACTURER_SE = 0x00020000;
	public static final int DEVICE_MANUFACTURER_MOTO = 0x00030000;
	public static final int DEVICE_MANUFACTURER_SAMSUNG = 0x00040000;
		
	public static final int DEVICE_MANUFACTURER_LG = 0x00050000;
	/**
	 * 0x000F0000 keeps bits 16–19; for 0x000300a1 it yields 0x00030000, which is
	 * DEVICE_MANUFACTURER_MOTO.
	 */
	public static final int DEVICE_MANUFACTURER_MASK = 0x000F0000;

	public static final int ROTE_FLIP_CANT = 0;
	public static final int ROTE_FLIP_NOKIA = 1;
	public static final int ROTE_FLIP_MIDP2 = 2;

}
