package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;

/**
 * Represents KeepAwayTag event details.
 */
@Keep
public final class KeepAwayTagEventDetails
{
  /** The event time. */
  final Date mTime;
  /** The KeepAwayTag name. */
  final String mTagName;
  /** Whether or not this event involved a stimulus. */
  final boolean mStimmed;
  /** Whether or not this event involved a tone. */
  final boolean mToned;
  /** Whether or not this event involved a vibration. */
  final boolean mVibed;
  /** Intensity of a stimulus, or 0 if mStimmed is false. */
  final byte mIntensity;

  /**
   * @param aTime The event time.
   * @param aTagName The KeepAwayTag name.
   * @param aStimmed Whether or not this event involved a stimulus.
   * @param aToned Whether or not this event involved a tone.
   * @param aVibed Whether or not this event involved a vibration.
   * @param aIntensity Intensity of a stimulus, or 0 if mStimmed is false.
   */
  public KeepAwayTagEventDetails( final Date aTime, final String aTagName, final boolean aStimmed,
      final boolean aToned, final boolean aVibed, final byte aIntensity )
  {
    // Date is mutable and only its reference is kept. Changing that Date later also changes this
    // event's time.
    mTime = aTime;
    mTagName = aTagName;
    mStimmed = aStimmed;
    mToned = aToned;
    mVibed = aVibed;
    // Callers must pass 0 when aStimmed is false. The constructor does not check this, and a byte
    // holds only -128 to 127.
    mIntensity = aIntensity;
  }

  /**
   * @return The event time.
   */
  public Date getTime()
  {
    // Returns the stored Date itself, so a caller who modifies it alters this event.
    return mTime;
  }

  /**
   * @return The KeepAwayTag name.
   */
  public String getTagName()
  {
    return mTagName;
  }

  /**
   * @return Whether or not this event involved a stimulus.
   */
  public boolean getStimmed()
  {
    return mStimmed;
  }

  /**
   * @return Whether or not this event involved a tone.
   */
  public boolean getToned()
  {
    return mToned;
  }

  /**
   * @return Whether or not this event involved a vibration.
   */
  public boolean getVibed()
  {
    return mVibed;
  }

  /**
   * @return Intensity of a stimulus, or 0 if mStimmed is false.
   */
  public byte getIntensity()
  {
    return mIntensity;
  }
}
