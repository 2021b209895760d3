package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Wraps firmware information.
 */
@Keep
public class GDogFirmwareInfoBase
{
  /** The user readable string for this firmware version. */
  final String mVersionString;
  /** The unique device-readable version. */
  final int mVersion;
  /** A textual description of the changes made in this version. */
  final String mChangeDescription;
  /** The location from which the corresponding license file may be downloaded. */
  final String mLicenseLocationUrl;
  /** The location from which the corresponding binary firmware file may be downloaded. */
  final String mFileLocationUrl;
  /** The size of the firmware binary file. */
  final int mFileSize;
  /** The dbID of the dog device for which this firmware is targeted. */
  final DbIdType mDogId;
  /** The version of the dog device firmware for which the current instance provides information. */
  final int mDeviceCurrentVersion;
  /** The partNumber of the dog device. */
  final String mPartNumber;
  /** The name of the dog device. */
  final String mDogName;
  /** The type of the device for this firmware. */
  final String mDeviceType;


  /**
   * @param aVersionString A user readable string for this firmware version.
   * @param aVersion The unique device-readable version.
   * @param aChangeDescription A textual description of the changes made in this version.
   * @param aLicenseLocationUrl The location from which the corresponding license file may be downloaded.
   * @param aFileLocationUrl The location from which the corresponding binary firmware file may be downloaded.
   * @param aFileSize The size of the firmware binary file.
   * @param aDogId The dbID of the dog device for which this firmware is targeted.
   * @param aDeviceCurrentVersion The version of the dog device firmware for which the current instance provides information.
   * @param aPartNumber The partNumber of the dog device.
   * @param aDogName The name of the dog device.
   * @param aDeviceType The type of the device for this firmware.
   */
  public GDogFirmwareInfoBase(
      final String aVersionString,
      final int aVersion,
      final String aChangeDescription,
      final String aLicenseLocationUrl,
      final String aFileLocationUrl,
      final int aFileSize,
      final DbIdType aDogId,
      final int aDeviceCurrentVersion,
      final String aPartNumber,
      final String aDogName,
      final String aDeviceType)
  {
    // Every argument is stored exactly as passed. Nothing is checked for null, zero or sign, so a
    // null URL or a negative size or version comes back unchanged from the getters.
    mVersionString = aVersionString;
    // mVersion identifies this firmware build, while mDeviceCurrentVersion holds what the device
    // reports now. Both are plain ints, and this class never compares them.
    mVersion = aVersion;
    mChangeDescription = aChangeDescription;
    mLicenseLocationUrl = aLicenseLocationUrl;
    mFileLocationUrl = aFileLocationUrl;
    // Kept as an int, so a file larger than Integer.MAX_VALUE bytes (2147483647) cannot be
    // represented here.
    mFileSize = aFileSize;
    // Only the reference is stored. The object is therefore only as immutable as the DbIdType
    // instance it points to.
    mDogId = aDogId;
    mDeviceCurrentVersion = aDeviceCurrentVersion;
    mPartNumber = aPartNumber;
    mDogName = aDogName;
    mDeviceType = aDeviceType;
  }

  /**
   * @return The user readable string for this firmware version.
   */
  public String getVersionString()
  {
    // The getters return fields directly and supply no defaults, so a null given to the
    // constructor is returned as null.
    return mVersionString;
  }

  /**
   * @return The unique device-readable version.
   */
  public int getVersion()
  {
    return mVersion;
  }

  /**
   * @return A textual description of the changes made in this version.
   */
  public String getChangeDescription()
  {
    return mChangeDescription;
  }

  /**
   * @return The location from which the corresponding license file may be downloaded.
   */
  public String getLicenseLocationUrl()
  {
    return mLicenseLocationUrl;
  }

  /**
   * @return The location from which the corresponding binary firmware file may be downloaded.
   */
  public String getFileLocationUrl()
  {
    return mFileLocationUrl;
  }

  /**
   * @return The size of the firmware binary file.
   */
  public int getFileSize()
  {
    return mFileSize;
  }

  /**
   * @return The dbID of the dog device for which this firmware is targeted.
   */
  public DbIdType getDogId()
  {
    return mDogId;
  }

  /**
   * @return The version of the dog device firmware for which the current instance provides information.
   */
  public int getDeviceCurrentVersion()
  {
    return mDeviceCurrentVersion;
  }

  /**
   * @return The partNumber of the dog device.
   */
  public String getPartNumber()
  {
    return mPartNumber;
  }

  /**
   * @return The name of the dog device.
   */
  public String getDogName()
  {
    return mDogName;
  }

  /**
   * @return The type of the device for which this firmware applies.
   */
  public String getDeviceType() {
    return mDeviceType;
  }
}
