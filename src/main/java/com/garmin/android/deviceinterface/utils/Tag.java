package com.garmin.android.deviceinterface.utils;

import android.text.TextUtils;

/**
 * A class the generates tag (more specifically, String-typed logging tag) for proper logging.
 */
public class Tag {
  /**
   * A static string value for an invalid remote device MAC address.
   */
  private static final String INVALID_REMOTE_DEVICE_MAC_ADDRESS = null;
  /**
   * A static long value for an invalid remote device ID.
   */
  private static final long INVALID_REMOTE_DEVICE_ID = -1;

  /**
   * Creates a String-typed logging tag for proper logging.
   */
  public static String create(String tagPrefix, Object object) {
    return create(tagPrefix, object, INVALID_REMOTE_DEVICE_MAC_ADDRESS, INVALID_REMOTE_DEVICE_ID);
  }

  /**
   * Creates a String-typed logging tag for proper logging.
   */
  public static String create(String tagPrefix, Object object, String remoteDeviceMacAddress) {
    return create(tagPrefix, object, remoteDeviceMacAddress, INVALID_REMOTE_DEVICE_ID);
  }

  /**
   * Creates a String-typed logging tag for proper logging.
   */
  public static String create(String tagPrefix, Object object, long remoteDeviceId) {
    return create(tagPrefix, object, INVALID_REMOTE_DEVICE_MAC_ADDRESS, remoteDeviceId);
  }

  /**
   * Creates a String-typed logging tag for proper logging.
   */
  public static String create(String tagPrefix, Object object, String remoteDeviceMacAddress, long remoteDeviceId) {
    StringBuilder tag = new StringBuilder(tagPrefix);
    tag.append(object.getClass().getSimpleName()).append("@").append(Long.toHexString(object.hashCode()));
    if (!TextUtils.isEmpty(remoteDeviceMacAddress) || remoteDeviceId > INVALID_REMOTE_DEVICE_ID) {
      String s = (!TextUtils.isEmpty(remoteDeviceMacAddress) && remoteDeviceId > INVALID_REMOTE_DEVICE_ID) ? "/" : "";
      tag.append(" [");
      if (!TextUtils.isEmpty(remoteDeviceMacAddress)) {
        tag.append(remoteDeviceMacAddress);
      }
      tag.append(s);
      if (remoteDeviceId > INVALID_REMOTE_DEVICE_ID) {
        tag.append(remoteDeviceId);
      }
      tag.append("]");
    }
    return tag.toString();
  }
}
