package com.garmin.android.deviceinterface.connection.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * Service Data - bytes 1 and 2 are the little endian 16 bit number of the service (e.g. 0x1816 for CSC service)
 * Options:
 * 	bit 0 (0-based) - Pair Mode: If set, the device is in Discovery Mode, i.e. it wants to pair.
 *  bit 1: If set, the device implements the Connect Mobile Data Transfer service.
 *  bit 2: If set, the device implements the BaseCamp service.
 *  bit 3 or 4 indicate two different ways to require pairing authentication:
 *  	bit 3: The user enters a passcode on the device.
 *  	bit 4: After connection, protect device with a Garmin proprietary authentication service.
 *  bit 5: If set, the device is a swing sensor.
 *  bit 6: If set, the device implements the canine service.
 * 
 * Generic format: after the service number, each entry is a one byte key followed by a
 * two byte little endian value.
 * 
 * Key Name		Value
 * Options		bit set of options
 * Passkey		Decimal passkey to show the user
 * PasskeyHex	Hexadecimal encoded passkey to show the user
 * 
 * Fitness format: after the service number, the remaining bytes are the passkey as text.
 */
public final class ServiceData {

	/**
	 * Bit positions match the class comment. getOptions sign-extends the stored short, which
	 * leaves these low bits unchanged.
	 */
	static final int OPTION_BIT_MASK_PAIR_MODE = 0x0001;
	static final int OPTION_BIT_MASK_GCM_SERVICE = 0x0002;
	static final int OPTION_BIT_MASK_BASECAMP_SERVICE = 0x0004;
	static final int OPTION_BIT_MASK_ENTER_PASSCODE = 0x0008;
	public static final int OPTION_BIT_MASK_GFDI_AUTHENTICATION = 0x0010;
	static final int OPTION_BIT_MASK_SWING_SENSOR = 0x0020;
	static final int OPTION_BIT_MASK_CANINE_SERVICE = 0x0040;

	enum ServiceDataFormat { GENERIC, FITNESS };

	private static final int SIXTEEN_BIT_SERVICE_UUID_LENGTH = 2;
	private static final int VALUE_LENGTH = 2;

	private static final int KEY_OPTIONS = 0;
	private static final int KEY_DECIMAL_PASSKEY = 1;
	private static final int KEY_HEXADECIMAL_PASSKEY = 2;

	private String sixteenBitServiceUuid = null;
	private short options = 0;
	private String decimalPasskey = null;
	private String hexadecimalPasskey = null;



	public ServiceData(final byte[] serviceData, ServiceDataFormat aServiceDataFormat) {
		/*
		 * Keys and service options of the generic Service Data format:
		 * 
		 * 		public enum Key : byte
		 * 		{
		 * 			[StringValue( "Service Options" )]
		 * 			Options = 0x00,
		 * 
		 * 			[StringValue( "Decimal Passkey" )]
		 * 			Passkey = 0x01,
		 * 
		 * 			[StringValue( "Hex Passkey" )]
		 * 			HexPasskey = 0x02,
		 * 		}
		 *
		 * 		public enum ServiceOptions : int
		 * 		{
		 * 			IsInPairMode = 0x01,
		 * 			HasGcmService = 0x02,
		 * 			HasBaseCampService = 0x04,
		 * 			UseGfdiAuthentication = 0x10,
		 * 		}
		 */
		if (serviceData == null || serviceData.length < SIXTEEN_BIT_SERVICE_UUID_LENGTH) {
			// With null data or fewer than 2 bytes, every field keeps its default of null or 0.
			return;
		}

		// The first two bytes are little endian. Example: 0x16 0x18 gives 0x1816, stored as
		// "1816".
		ByteBuffer lByteBuffer = ByteBuffer.wrap(serviceData, 0, SIXTEEN_BIT_SERVICE_UUID_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
		short s = lByteBuffer.getShort();
		sixteenBitServiceUuid = String.format("%04X", s);

		int offset = 0;
		
		if (aServiceDataFormat == ServiceDataFormat.GENERIC){
			offset += SIXTEEN_BIT_SERVICE_UUID_LENGTH; // value comes after 16-bit service UUID
			// Each entry is 3 bytes and is read only when it fits completely. Example: length 7
			// reads one entry at offset 2 and ignores bytes 5 and 6.
			while (offset + 1 + VALUE_LENGTH <= serviceData.length) {
	
				// Unknown keys are skipped, but the offset still advances. A key that appears
				// twice keeps its later value.
				int serviceDataKey = serviceData[offset++];
	
				lByteBuffer = ByteBuffer.wrap(serviceData, offset, VALUE_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
				s = lByteBuffer.getShort();
				switch (serviceDataKey) {
					case KEY_OPTIONS:
						options = s;
						break;
					case KEY_DECIMAL_PASSKEY:
						// Unsigned conversion. Bytes 0x39 0x30 give 0x3039, which is "12345", while
						// 0xFFFF gives "65535".
						decimalPasskey = Integer.toString(s & 0xFFFF);
						break;
					case KEY_HEXADECIMAL_PASSKEY:
						// Always 4 uppercase hex digits. Example: 0x00AB gives "00AB".
						hexadecimalPasskey = String.format("%04X", s);
						break;
					default:
						break;
				}
				offset += VALUE_LENGTH;
			}
		}
		else if (aServiceDataFormat == ServiceDataFormat.FITNESS){
			offset += SIXTEEN_BIT_SERVICE_UUID_LENGTH; // value comes after 16-bit service UUID
			StringBuilder passKey = new StringBuilder();
			for (int index = offset; index < serviceData.length; index++) {
				// Each byte becomes one char, with no charset decoding.
				passKey.append( (char)serviceData[index] );
			}
			String s2 = passKey.toString().trim();
			// A non-empty passkey produces pair mode plus the GCM bit (0x0003). An empty one
			// produces the GCM bit only (0x0002).
			if (s2.length() > 0) {
				decimalPasskey = s2;
				options = (short)(OPTION_BIT_MASK_PAIR_MODE | OPTION_BIT_MASK_GCM_SERVICE);
			}
			else {
				decimalPasskey = null;
				options = (short)OPTION_BIT_MASK_GCM_SERVICE;
			}
		}
	}

	public String get16BitServiceUuid() {
		return sixteenBitServiceUuid;
	}

	public int getOptions() {
		return (int)options;
	}

	/**
	 * These helpers are static, so they can test option values that are passed around as plain
	 * ints.
	 */
	public static boolean isInPairMode(int options) {
		return (options & OPTION_BIT_MASK_PAIR_MODE) == OPTION_BIT_MASK_PAIR_MODE;
	}

	public static boolean hasConnectMobileService(int options) {
		return (options & OPTION_BIT_MASK_GCM_SERVICE) == OPTION_BIT_MASK_GCM_SERVICE;
	}

	public static boolean hasBaseCampService(int options) {
		return (options & OPTION_BIT_MASK_BASECAMP_SERVICE) == OPTION_BIT_MASK_BASECAMP_SERVICE;
	}

	public static boolean useGfdiAuthentication(int options) {
		return (options & OPTION_BIT_MASK_GFDI_AUTHENTICATION) == OPTION_BIT_MASK_GFDI_AUTHENTICATION;
	}

	public static boolean isSwingSensor(int options) {
		return (options & OPTION_BIT_MASK_SWING_SENSOR) == OPTION_BIT_MASK_SWING_SENSOR;
	}

	public static boolean hasCanineService(int options) {
		return (options & OPTION_BIT_MASK_CANINE_SERVICE) == OPTION_BIT_MASK_CANINE_SERVICE;
	}

	public String getDecimalPasskey() {
		return decimalPasskey;
	}

	public String getHexadecimalPasskey() {
		return hexadecimalPasskey;
	}


	@Override
	public String toString() {
		StringBuilder lStringBuilder = new StringBuilder();
		lStringBuilder.append("16-bit Service UUID=0x" + get16BitServiceUuid());
		lStringBuilder.append(", options=" + getOptions());
		lStringBuilder.append(", isInPairMode=" + isInPairMode(getOptions()));
		lStringBuilder.append(", hasConnectMobileService=" + hasConnectMobileService(getOptions()));
		lStringBuilder.append(", hasBaseCampService=" + hasBaseCampService(getOptions()));
		lStringBuilder.append(", useGfdiAuthentication=" + useGfdiAuthentication(getOptions()));
		lStringBuilder.append(", isSwingSensor=" + isSwingSensor(getOptions()));
		lStringBuilder.append(", decimalPasskey=" + getDecimalPasskey());
		lStringBuilder.append(", hexadecimalPasskey=");
		if (getHexadecimalPasskey() != null)
			lStringBuilder.append("0x");
		lStringBuilder.append(getHexadecimalPasskey());
		return lStringBuilder.toString();
	}

}
