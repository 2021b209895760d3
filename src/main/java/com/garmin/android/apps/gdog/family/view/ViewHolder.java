/*
 * Holds a row's TextView and CheckBox references for reuse.
 */
package com.garmin.android.apps.gdog.family.view;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    TextView text;
    CheckBox checkbox;
}
