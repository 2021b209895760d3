/*
 * Makes one dog's bark-limiting settings Parcelable. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order, since a Parcel is read back sequentially, and the
 * platform rebuilds instances through CREATOR.
 */
package com.garmin.android.apps.gdog;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class BarkLimitingListInfo extends BarkLimitingListInfoBase implements Parcelable {

    public BarkLimitingListInfo(@NonNull DbIdType aDogId, boolean barkLimitingEnabled, @NonNull BarksAllowedType barkingAllowed,
                                byte customBarksAllowed, @NonNull CorrectionConfig correction) {
        super(aDogId, barkLimitingEnabled, barkingAllowed, customBarksAllowed, correction);
    }

    protected BarkLimitingListInfo(Parcel in) {
        super(in.readParcelable(DbIdType.class.getClassLoader()),
              in.readInt() > 0,
              BarksAllowedType.values()[in.readInt()],
              in.readByte(),
              in.readParcelable(CorrectionConfig.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDogId, 0);
        dest.writeInt(mBarkLimitingEnabled ? 1 : 0);
        dest.writeInt(mBarkingAllowed.ordinal());
        dest.writeByte(mCustomBarksAllowed);
        dest.writeParcelable(mCorrection, 0);
    }

    public static final Creator<BarkLimitingListInfo> CREATOR = new Creator<BarkLimitingListInfo>() {
        @Override
        public BarkLimitingListInfo createFromParcel(Parcel in) {
            return new BarkLimitingListInfo(in);
        }

        @Override
        public BarkLimitingListInfo[] newArray(int size) {
            return new BarkLimitingListInfo[size];
        }
    };
}
