/*
 * Enum with three constants, DAY, WEEK and MONTH, used as a graph type.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public enum GraphType
{
  DAY,
  WEEK,
  MONTH;
}
