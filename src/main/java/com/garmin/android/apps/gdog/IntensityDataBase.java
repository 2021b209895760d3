package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Intensity data object. This represents intensity data in minute format.
 */
@Keep
public class IntensityDataBase
{
  /** The minute value describing the number of minutes of high intensity activity. */
  final short mHighIntensityMinutes;
  /** The minute value describing the number of minutes of medium intensity activity. */
  final short mMediumIntensityMinutes;
  /** The minute value describing the number of minutes of low intensity activity. */
  final short mLowIntensityMinutes;

  /**
   * Constructor for the minute values of various intensity levels.
   *
   * @param aHighIntensityMinutes The minute value describing the number of minutes of high intensity activity.
   * @param aMediumIntensityMinutes The minute value describing the number of minutes of medium intensity activity.
   * @param aLowIntensityMinutes The minute value describing the number of minutes of low intensity activity.
   */
  public IntensityDataBase(
      final short aHighIntensityMinutes,
      final short aMediumIntensityMinutes,
      final short aLowIntensityMinutes )
  {
    // A short holds -32768 to 32767, so counts above 32767 minutes cannot be stored. Values are
    // not range-checked.
    mHighIntensityMinutes = aHighIntensityMinutes;
    mMediumIntensityMinutes = aMediumIntensityMinutes;
    mLowIntensityMinutes = aLowIntensityMinutes;
  }

  /**
   * @return The minute value describing the number of minutes of high intensity activity.
   */
  public short getHighIntensityMinutes()
  {
    // This base class defines no equals or hashCode, so two base instances are equal only if they
    // are the same object.
    return mHighIntensityMinutes;
  }

  /**
   * @return The minute value describing the number of minutes of medium intensity activity.
   */
  public short getMediumIntensityMinutes()
  {
    return mMediumIntensityMinutes;
  }

  /**
   * @return The minute value describing the number of minutes of low intensity activity.
   */
  public short getLowIntensityMinutes()
  {
    return mLowIntensityMinutes;
  }
}
