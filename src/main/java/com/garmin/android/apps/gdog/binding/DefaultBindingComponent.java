/*
 * Supplies data binding with its DefaultBindingAdapters; each call builds a new instance.
 */
package com.garmin.android.apps.gdog.binding;

import android.databinding.DataBindingComponent;

public class DefaultBindingComponent implements DataBindingComponent
{
    @Override
    public DefaultBindingAdapters getDefaultBindingAdapters()
    {
        return new DefaultBindingAdapters();
    }
}
