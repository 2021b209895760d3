package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Interface for creating a globally unique identifier
 */
@Keep
public abstract class GUIDCreatorIntf
{
  /**
   * Returns raw bytes. No length or byte format is fixed by this declaration.
   */
  public abstract byte[] createRawGUID();
}
