/*
 * Wraps a database id, held as a list of bytes, so it can be parcelled, compared by content and
 * built from a UUID string. writeToParcel and CREATOR share one layout: a length int followed by a
 * byte array.
 */
package com.garmin.android.apps.gdog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbIdType extends DbIdTypeBase implements Parcelable
{

    public DbIdType(ArrayList<Byte> aValue)
    {
        super(aValue);
    }

    @Override
    public void writeToParcel(Parcel aDest, int aFlags) {
        // The length goes first so that the reader can allocate an array of exactly that size
        // before readByteArray fills it.
        aDest.writeInt(mValue.size());
        byte[] theArray = new byte[mValue.size()];
        for (int i = 0; i < mValue.size(); i++) {
            theArray[i] = mValue.get(i);
        }
        aDest.writeByteArray(theArray);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<DbIdType> CREATOR = new Creator<DbIdType>() {
        public DbIdType createFromParcel(Parcel in) {
            int theSize = in.readInt();

            byte[] theArray = new byte[theSize];
            in.readByteArray(theArray);

            ArrayList<Byte> theArrayList = new ArrayList<>(theSize);
            for (int i = 0; i < theArray.length; i++) {
                theArrayList.add(i, theArray[i]);
            }
            return new DbIdType(theArrayList) ;
        }

        public DbIdType[] newArray(int size) {
            return new DbIdType[size];
        }
    };

    @Override
    public boolean equals (Object theOther)
    {
        if (this == theOther) return true;
        if (theOther == null || getClass() != theOther.getClass()) return false;

        // getClass has already matched, so the cast cannot fail. Two ids are equal when their byte
        // lists hold the same values in the same order.
        DbIdTypeBase theOtherId = (DbIdTypeBase) theOther;

        return mValue.equals(theOtherId.mValue);
    }

    @Override
    public int hashCode ()
    {
        return mValue.hashCode();
    }

    public static DbIdType fromUUIDString(String aUUIDString)
    {
        // check this is a uuid
        Pattern theUUIDRegex = Pattern.compile("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");
        Matcher theMatcher = theUUIDRegex.matcher(aUUIDString);

        // matches() needs the whole string to fit the 8-4-4-4-12 hex pattern, so extra text or
        // missing dashes are logged and return null.
        if (!theMatcher.matches()) {
            Log.e("DataConversion", "Invalid DbIdType string: " + aUUIDString);
            return null ;
        } else {
            try {
                // remove dashes
                String byteString = aUUIDString.replace("-", "");

                // interpret each byte-pair as an Integer, which when cast as a byte is the corresponding value
                ArrayList<Byte> byteArray = new ArrayList<>() ;
                // Stripping the dashes leaves 32 hex digits, which are read two at a time into 16
                // bytes. For example, "ff" parses to 255, which the byte cast turns into -1, and
                // "0a" becomes 10.
                for (int index = 0; index < byteString.length(); index = index + 2) {
                    String hexString = byteString.substring(index, index + 2) ;
                    byteArray.add((byte)Integer.parseInt(hexString, 16));
                }

                return new DbIdType(byteArray);
            } catch (Exception e) {
                Log.e("DataConversion", "Invalid DbIdType string: " + aUUIDString);
                return null;
            }
        }
    }
}
