/*
 * Abstract class with one callback, refresh(). The family controllers take it as their listener
 * type.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class RefreshableIntf
{
  public abstract void refresh();
}
