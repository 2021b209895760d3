/*
 * Byte constants for the data type of a directory entry, plus an enum that ties the FIT SDK file
 * types handled here to their byte values. FIT is 0x80, which sets bit 7 as the header comment
 * describes, and INVALID is an alias for NON_FIT.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.fit.File;

/**
 * <pre>
 * Bit 7 -         Bit 6-0 -
 * FIT File Type   Sub type
 * 
 * FIT sub type enum corresponds with the FIT SDK File types.
 * </pre>
 */
public final class FileDataType {

	public static final byte
			FIT = (byte) 0x80
		,	NON_FIT = (byte) 0xFF
		,	INVALID = NON_FIT
		;
	
	public static final byte
			FIT_SUB_TYPE_MASK = (byte) 0xFF;
	
	static public enum FitSubType {
		  ACTIVITY(File.ACTIVITY)
		, WORKOUT(File.WORKOUT)
		, COURSE(File.COURSE)
		, WEIGHT(File.WEIGHT)
		, MONITORING_DAILY(File.MONITORING_DAILY)
		, MONITORING_B(File.MONITORING_B)
		, SEGMENT(File.SEGMENT)
		, SEGMENT_LIST(File.SEGMENT_LIST)
		, INVALID(File.INVALID)
		;
		private File file = File.INVALID;
		FitSubType(File file) { this.file = file; }
		/**
		 * Narrows the SDK's value to a byte for use in messages and directory entries.
		 */
		public byte getValue() { return (byte) file.getValue(); }
		public static String getName(int argValue) {
			String name = File.getByValue((short)argValue).name();
			return name;
		}
		/**
		 * Both checks compare the SDK value with the byte after widening it to int; isGolfSwing
		 * uses the SDK constant directly because this enum has no golf swing member.
		 */
		public static boolean isMonitoringB(byte argValue){
			return File.MONITORING_B.getValue() == argValue;
		}
		public static boolean isGolfSwing(byte argValue){
			return File.GOLF_SWING.getValue() == argValue;
		}
	}
}
