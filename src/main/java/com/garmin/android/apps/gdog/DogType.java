/*
 * Describes one dog (name, images, gender, breed, weight, birth date, collar, family, correction
 * settings and battery level) and moves it through an Android Parcel. Optional fields are null
 * when absent, and the has methods test for that. writeToParcel writes a presence byte before each
 * optional field, and CREATOR reads the same bytes in the same order, so adding or moving a field
 * means changing both together. equals and hashCode use the same fields and leave out the dog and
 * family ids.
 */
package com.garmin.android.apps.gdog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;

public class DogType extends DogTypeBase implements Parcelable
{
    /**
     * Passes every value straight to DogTypeBase. The parcel code treats a null id, image, weight,
     * birth date, collar id, family id or battery level as absent.
     */
    public DogType(DbIdType aId,
                   String   aDogName,
                   byte[]   aDogCoverImage,
                   byte[]   aDogAvatarImage,
                   GenderType aGender,
                   String   aPrimaryBreed,
                   Float    aWeight,
                   Date     aBirthDate,
                   byte[]   aCollarId,
                   DbIdType aFamilyId,
                   CorrectionConfig aCorrectionSettings,
                   Byte     aBatteryLevel)
    {
        super(aId,
                aDogName,
                aDogCoverImage,
                aDogAvatarImage,
                aGender,
                aPrimaryBreed,
                aWeight,
                aBirthDate,
                aCollarId,
                aFamilyId,
                aCorrectionSettings,
                aBatteryLevel);
    }

    /**
     * Each has method reports whether its optional field is non-null, and writeToParcel uses them
     * to choose the presence byte.
     */
    public boolean hasId()
    {
        return mId != null;
    }

    public boolean hasCoverImage()
    {
        return mCoverImage != null;
    }

    public boolean hasAvatarImage()
    {
        return mAvatarImage != null;
    }

    public boolean hasWeight()
    {
        return mWeight != null;
    }

    public boolean hasBirthDate()
    {
        return mBirthDate != null;
    }

    public boolean hasCollar()
    {
        return mCollarId != null;
    }

    public boolean hasFamily()
    {
        return mFamilyId != null;
    }

    public boolean hasBatteryLevel()
    {
        return mBatteryLevel != null;
    }

    @Override
    public void writeToParcel(Parcel aDest, int aFlags) {
        // Layout example: a dog with an id but no weight writes 1 and then the id, and later
        // writes 0 for weight with no float, so the reader leaves its weight null.
        aDest.writeByte(hasId() ? (byte)1 : (byte)0);
        if (hasId()) {
            aDest.writeParcelable(mId, 0);
        }
        aDest.writeString(mName);
        aDest.writeByte(hasCoverImage() ? (byte)1 : (byte)0);
        if (hasCoverImage()) {
            // The length int lets the reader allocate an array of the right size before
            // readByteArray fills it.
            aDest.writeInt(mCoverImage.length);
            aDest.writeByteArray(mCoverImage);
        }
        aDest.writeByte(hasAvatarImage() ? (byte)1 : (byte)0);
        if (hasAvatarImage()) {
            aDest.writeInt(mAvatarImage.length);
            aDest.writeByteArray(mAvatarImage);
        }
        // Gender is stored by ordinal, so reading it back depends on GenderType keeping the same
        // constant order.
        aDest.writeInt(mGender.ordinal());
        aDest.writeString(mPrimaryBreed);
        aDest.writeByte(hasWeight() ? (byte)1 : (byte)0);
        if (hasWeight()) {
            aDest.writeFloat(mWeight);
        }
        aDest.writeByte(hasBirthDate() ? (byte)1 : (byte)0);
        if (hasBirthDate()) {
            // The birth date goes through Java serialization, since Date is Serializable.
            aDest.writeSerializable(mBirthDate);
        }
        aDest.writeByte(hasCollar() ? (byte)1 : (byte)0);
        if (hasCollar()) {
            aDest.writeInt(mCollarId.length);
            aDest.writeByteArray(mCollarId);
        }
        aDest.writeByte(hasFamily() ? (byte)1 : (byte)0);
        if (hasFamily()) {
            aDest.writeParcelable(mFamilyId, 0);
        }
        // The correction settings carry no presence byte, because writeParcelable records a null
        // itself and readParcelable then returns null.
        aDest.writeParcelable(mCorrectionSettings, aFlags);

        aDest.writeByte(hasBatteryLevel() ? (byte)1 : (byte)0);
        if (hasBatteryLevel()) {
            // Writing the Byte auto-unboxes it; hasBatteryLevel has already ruled out null.
            aDest.writeByte(mBatteryLevel);
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<DogType> CREATOR = new Creator<DogType>() {
        // Reads each field in exactly the order writeToParcel wrote it. A presence byte of 1 means
        // the value follows; 0 means the field stays null.
        public DogType createFromParcel(Parcel aIn) {
            DbIdType theId = null;
            if (aIn.readByte() > 0) {
                theId = aIn.readParcelable(DbIdType.class.getClassLoader());
            }
            String theDogName = aIn.readString();
            byte[] theCoverImage = null;
            if (aIn.readByte() > 0) {
                int theSize = aIn.readInt();
                theCoverImage = new byte[theSize];
                aIn.readByteArray(theCoverImage);
            }
            byte[] theAvatarImage = null;
            if (aIn.readByte() > 0) {
                int theSize = aIn.readInt();
                theAvatarImage = new byte[theSize];
                aIn.readByteArray(theAvatarImage);
            }
            // The stored ordinal indexes GenderType.values() to get the constant back.
            GenderType theGender = GenderType.values()[aIn.readInt()];
            String thePrimaryBreed = aIn.readString();
            Float theWeight = null;
            if (aIn.readByte() > 0) {
                theWeight = aIn.readFloat();
            }
            Date theBirthDate = null;
            if (aIn.readByte() > 0) {
                theBirthDate = (Date)aIn.readSerializable();
            }
            byte[] theCollarId = null;
            if (aIn.readByte() > 0) {
                int theSize = aIn.readInt();
                theCollarId = new byte[theSize];
                aIn.readByteArray(theCollarId);
            }
            DbIdType theFamilyId = null;
            if (aIn.readByte() > 0) {
                theFamilyId = aIn.readParcelable(DbIdType.class.getClassLoader());
            }
            // Class loaders are passed so the framework can find DbIdType and CorrectionConfig
            // when unparcelling.
            CorrectionConfig theCorrectionConfig = aIn.readParcelable(CorrectionConfig.class.getClassLoader());

            Byte theBatteryLevel = null;
            if (aIn.readByte() > 0) {
                theBatteryLevel = aIn.readByte();
            }

            return new DogType(theId, theDogName, theCoverImage, theAvatarImage, theGender, thePrimaryBreed, theWeight, theBirthDate,
                    theCollarId, theFamilyId, theCorrectionConfig, theBatteryLevel);
        }

        public DogType[] newArray(int aSize) {
            return new DogType[aSize];
        }
    };

    @Override
    public boolean equals (Object theOther)
    {
        if (this == theOther) return true;
        if (theOther == null || getClass() != theOther.getClass()) return false;

        // Arrays.equals compares the image and collar bytes by content. Name, breed, weight, date,
        // settings and battery level use equals, and null on both sides counts as a match.
        DogType theThat = (DogType) theOther;
        if (mName != null ? !mName.equals(theThat.mName) : theThat.mName != null) return false;
        if (!Arrays.equals(mCoverImage, theThat.mCoverImage))  return false;
        if (!Arrays.equals(mAvatarImage, theThat.mAvatarImage))  return false;
        if (mGender != theThat.mGender) return false;
        if (mPrimaryBreed != null ? !mPrimaryBreed.equals(theThat.mPrimaryBreed) : theThat.mPrimaryBreed != null) return false;
        if (mWeight != null ? !mWeight.equals(theThat.mWeight) : theThat.mWeight != null) return false;
        if (mBirthDate != null ? !mBirthDate.equals(theThat.mBirthDate) : theThat.mBirthDate != null) return false;
        if (!Arrays.equals(mCollarId, theThat.mCollarId))  return false;
        if (mCorrectionSettings != null ? !mCorrectionSettings.equals(theThat.mCorrectionSettings) : theThat.mCorrectionSettings != null) return false;
        return mBatteryLevel != null ? mBatteryLevel.equals(theThat.mBatteryLevel) : theThat.mBatteryLevel == null;
    }

    @Override
    public int hashCode ()
    {
                // Combines the same fields as equals in a 31-times chain. Arrays.hashCode hashes
                // byte contents and gives 0 for a null array, so equal dogs hash equally.
                int theResult = mName != null ? mName.hashCode() : 0;
        theResult = 31 * theResult + Arrays.hashCode(mCoverImage);
        theResult = 31 * theResult + Arrays.hashCode(mAvatarImage);
        theResult = 31 * theResult + (mGender != null ? mGender.hashCode() : 0);
        theResult = 31 * theResult + (mPrimaryBreed != null ? mPrimaryBreed.hashCode() : 0);
        theResult = 31 * theResult + (mWeight != null ? mWeight.hashCode() : 0);
        theResult = 31 * theResult + (mBirthDate != null ? mBirthDate.hashCode() : 0);
        theResult = 31 * theResult + Arrays.hashCode(mCollarId);
        theResult = 31 * theResult + (mCorrectionSettings != null ? mCorrectionSettings.hashCode() : 0);
        theResult = 31 * theResult + (mBatteryLevel != null ? mBatteryLevel.hashCode() : 0);
        return theResult;
    }

    @Override
    public String toString()
    {
        // Prints only the name, gender, breed, weight, birth date and battery level, leaving out
        // the images, ids, collar and correction settings.
        return "DogType{" +
                "mName='" + mName + '\'' +
                ", mGender=" + mGender +
                ", mPrimaryBreed='" + mPrimaryBreed + '\'' +
                ", mWeight=" + mWeight +
                ", mBirthDate=" + mBirthDate +
                ", mBatteryLevel=" + mBatteryLevel +
                '}';
    }
}
