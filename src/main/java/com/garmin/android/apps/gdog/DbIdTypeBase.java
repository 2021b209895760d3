/*
 * Holds an id's bytes. getValue returns the held list itself, so changes made through it alter the
 * id.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DbIdTypeBase
{
    final ArrayList<Byte> mValue;

    public DbIdTypeBase(ArrayList<Byte> aValue)
    {
        mValue=aValue;
    }

    public ArrayList<Byte> getValue()
    {
        return mValue;
    }
}
