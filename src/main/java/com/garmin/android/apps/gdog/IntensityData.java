package com.garmin.android.apps.gdog;

/**
 * Stores intensity data in minute format.
 */
public class IntensityData extends IntensityDataBase
{


  /**
   * Constructor for the minute values of various intensity levels.
   *
   * @param aHighIntensityMinutes The minute value describing the number of minutes of high intensity activity.
   * @param aMediumIntensityMinutes The minute value describing the number of minutes of medium intensity activity.
   * @param aLowIntensityMinutes The minute value describing the number of minutes of low intensity activity.
   */
  public IntensityData(
      final short aHighIntensityMinutes,
      final short aMediumIntensityMinutes,
      final short aLowIntensityMinutes )
  {
    // Minutes are passed through unchanged. Negative values are not rejected.
    super(
        aHighIntensityMinutes,
        aMediumIntensityMinutes,
        aLowIntensityMinutes );
  }

  @Override
  public boolean equals( Object theOther )
  {
    final boolean result;

    // Equality needs the exact same runtime class, so an IntensityDataBase never equals an
    // IntensityData with the same minutes.
    if ( this == theOther )
    {
      result = true;
    }
    else if ( theOther == null || getClass() != theOther.getClass() )
    {
      result = false;
    }
    else
    {
      // This cast cannot fail, because the classes were just found equal.
      final IntensityDataBase theThat = (IntensityDataBase) theOther;

      result = mHighIntensityMinutes == theThat.mHighIntensityMinutes &&
          mMediumIntensityMinutes == theThat.mMediumIntensityMinutes &&
          mLowIntensityMinutes == theThat.mLowIntensityMinutes;
    }

    return result;
  }

  @Override
  public int hashCode()
  {
    // The shorts widen to int. For example, (1, 2, 3) gives (1*31 + 2)*31 + 3 = 1026.
    int theResult = mHighIntensityMinutes;

    theResult = 31 * theResult + mMediumIntensityMinutes;

    theResult = 31 * theResult + mLowIntensityMinutes;

    return theResult;
  }
}
