/*
 * Tests single bits of a capability bit mask, with one method pair per capability, using
 * consecutive bits from 0x10 up to 0x400000. Each Long overload returns false for null; otherwise
 * it unboxes the value and calls the long overload. The long overload masks the value and compares
 * the result with the same bit. No state is kept, so the methods can be called in any order.
 */
package com.garmin.android.gfdi.fit;

public class FitCapabilitiesHelper {

	/**
	 * A null mask makes every capability read as unsupported rather than throwing on unboxing.
	 */
	public static boolean isCourseDownloadSupported(Long aValue) {
		return aValue != null ? isCourseDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isCourseDownloadSupported(long aValue) {
		// With a single-bit mask, (v & m) == m is the same as testing that bit. For example, a
		// value of 0x30 has both 0x10 and 0x20 set, so this method and isWorkoutDownloadSupported
		// both return true, while isLiveTrackSupported returns false.
		return (aValue & 0x10L) == 0x10L;
	}

	public static boolean isWorkoutDownloadSupported(Long aValue) {
		return aValue != null ? isWorkoutDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isWorkoutDownloadSupported(long aValue) {
		return (aValue & 0x20L) == 0x20L;
	}

	public static boolean isLiveTrackSupported(Long aValue) {
		return aValue != null ? isLiveTrackSupported(aValue.longValue()) : false;
	}
	
	public static boolean isLiveTrackSupported(long aValue) {
		// No method here tests bits below 0x10, so setting them changes no result.
		return (aValue & 0x40L) == 0x40L;
	}
	
	public static boolean isWeatherConditionsSupported(Long aValue) {
		return aValue != null ? isWeatherConditionsSupported(aValue.longValue()) : false;
	}
	
	public static boolean isWeatherConditionsSupported(long aValue) {
		return (aValue & 0x80L) == 0x80L;
	}
	
	public static boolean isWeatherAlertsSupported(Long aValue) {
		return aValue != null ? isWeatherAlertsSupported(aValue.longValue()) : false;
	}
	
	public static boolean isWeatherAlertsSupported(long aValue) {
		return (aValue & 0x100L) == 0x100L;
	}
	
	public static boolean isGpsEphemerisDownloadSupported(Long aValue) {
		return aValue != null ? isGpsEphemerisDownloadSupported(aValue.longValue()) : false;
	}
	
	public static boolean isGpsEphemerisDownloadSupported(long aValue) {
		return (aValue & 0x200L) == 0x200L;
	}
	
	public static boolean isExplicitArchiveSupported(Long aValue) {
		return aValue != null ? isExplicitArchiveSupported(aValue.longValue()) : false;
	}
	
	public static boolean isExplicitArchiveSupported(long aValue) {
		return (aValue & 0x400L) == 0x400L;
	}
	
	/**
	 * A null mask reads as false here too, so a missing value is treated as the setup not being
	 * incomplete.
	 */
	public static boolean isRemoteDeviceSetupIncomplete(Long aValue) {
		return aValue != null ? isRemoteDeviceSetupIncomplete(aValue.longValue()) : false;
	}
	
	public static boolean isRemoteDeviceSetupIncomplete(long aValue) {
		return (aValue & 0x800L) == 0x800L;
	}
	
	public static boolean shouldContinueSyncAfterSoftwareUpdate(Long aValue) {
		return aValue != null ? shouldContinueSyncAfterSoftwareUpdate(aValue.longValue()) : false;
	}
	
	public static boolean shouldContinueSyncAfterSoftwareUpdate(long aValue) {
		return (aValue & 0x1000L) == 0x1000L;
	}
	
	/**
	 * @deprecated This Connect IQ capability is deprecated.
	 */
	@Deprecated
	public static boolean isConnectIQAppDownloadSupported(Long aValue) {
		return aValue != null ? isConnectIQAppDownloadSupported(aValue.longValue()) : false;
	}
	
	/**
	 * @deprecated This Connect IQ capability is deprecated.
	 */
	@Deprecated
	public static boolean isConnectIQAppDownloadSupported(long aValue) {
		// This method still tests bit 0x2000; the watch-app, widget, watch-face and data-field
		// checks use separate bits 0x10000 to 0x80000, so a mask can set those without this one.
		return (aValue & 0x2000L) == 0x2000L;
	}
	
	public static boolean isGolfCourseDownloadSupported(Long aValue) {
		return aValue != null ? isGolfCourseDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isGolfCourseDownloadSupported(long aValue) {
		return (aValue & 0x4000L) == 0x4000L;
	}
	
	public static boolean isRemoteDeviceInitiatingSync(Long aValue) {
		return aValue != null ? isRemoteDeviceInitiatingSync(aValue.longValue()) : false;
	}

	public static boolean isRemoteDeviceInitiatingSync(long aValue) {
		// 0x8000 is bit 15, the top bit of the low 16; the checks after it use bits 16 to 22, so a
		// mask cut down to 16 bits would read them all as false.
		return (aValue & 0x8000L) == 0x8000L;
	}
	
	public static boolean isConnectIQWatchAppDownloadSupported(Long aValue) {
		return aValue != null ? isConnectIQWatchAppDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isConnectIQWatchAppDownloadSupported(long aValue) {
		return (aValue & 0x10000L) == 0x10000L;
	}
	
	public static boolean isConnectIQWidgetDownloadSupported(Long aValue) {
		return aValue != null ? isConnectIQWidgetDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isConnectIQWidgetDownloadSupported(long aValue) {
		return (aValue & 0x20000L) == 0x20000L;
	}
	
	public static boolean isConnectIQWatchFaceDownloadSupported(Long aValue) {
		return aValue != null ? isConnectIQWatchFaceDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isConnectIQWatchFaceDownloadSupported(long aValue) {
		return (aValue & 0x40000L) == 0x40000L;
	}
	
	public static boolean isConnectIQDataFieldDownloadSupported(Long aValue) {
		return aValue != null ? isConnectIQDataFieldDownloadSupported(aValue.longValue()) : false;
	}

	public static boolean isConnectIQDataFieldDownloadSupported(long aValue) {
		return (aValue & 0x80000L) == 0x80000L;
	}
	
	public static boolean isConnectIQAppManagementSupported(Long aValue) {
		return aValue != null ? isConnectIQAppManagementSupported(aValue.longValue()) : false;
	}

	public static boolean isConnectIQAppManagementSupported(long aValue) {
		return (aValue & 0x100000L) == 0x100000L;
	}
	
	public static boolean isGolfSwingSensorCapable(Long aValue) {
		return aValue != null ? isGolfSwingSensorCapable(aValue.longValue()) : false;
	}

	public static boolean isGolfSwingSensorCapable(long aValue) {
		return (aValue & 0x200000L) == 0x200000L;
	}
	
	public static boolean isGolfSwingSensorRemoteCapable(Long aValue) {
		return aValue != null ? isGolfSwingSensorRemoteCapable(aValue.longValue()) : false;
	}

	public static boolean isGolfSwingSensorRemoteCapable(long aValue) {
		// 0x400000 is bit 22, the highest bit any method here tests; bits above it are ignored.
		return (aValue & 0x400000L) == 0x400000L;
	}
}
