package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GenderType;
import com.garmin.android.lib.base.system.Logger;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * A mutable dog object - must use 'toDogType' after final changes are made.
 */
public class MutableDogType implements Parcelable
{
    private static final String TAG = MutableDogType.class.getSimpleName();

    private String mDogName;

    private byte[] mCoverImage;

    private byte[] mAvatarImage;

    /**
     * Defaults to MALE so a new profile has a gender to write; writeToParcel calls ordinal() on it
     * without a null check.
     */
    private GenderType mGender = GenderType.MALE;

    private String mPrimaryBreed;

    private Float mWeight;

    private Date mBirthDate;

    /**
     * Null for a profile built with the no-argument constructor. The DogType constructor takes the
     * id of the dog being edited, and the id cannot change afterwards.
     */
    private final DbIdType mId;

    private DbIdType mFamilyId;

    private byte[] mCollarId;

    public MutableDogType()
    {
        mId = null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A presence byte greater
     * than zero means the value follows; otherwise the field keeps its default, and mId is set to
     * null explicitly.
     */
    protected MutableDogType( Parcel aIn )
    {
        if ( aIn.readByte() > 0 )
        {
            mId = aIn.readParcelable( DbIdType.class.getClassLoader() );
        }
        else
        {
            mId = null;
        }

        if ( aIn.readByte() > 0 )
        {
            mDogName = aIn.readString();
        }

        if ( aIn.readByte() > 0 )
        {
            // The length written before the bytes sizes the array that readByteArray then fills.
            int theSize = aIn.readInt();
            mCoverImage = new byte[theSize];
            aIn.readByteArray( mCoverImage );
        }

        if ( aIn.readByte() > 0 )
        {
            int theSize = aIn.readInt();
            mAvatarImage = new byte[theSize];
            aIn.readByteArray( mAvatarImage );
        }

        // Gender has no presence byte: it is always stored as its enum ordinal, so reordering
        // GenderType changes how existing parcels are read.
        mGender = GenderType.values()[aIn.readInt()];

        if ( aIn.readByte() > 0 )
        {
            mPrimaryBreed = aIn.readString();
        }

        if ( aIn.readByte() > 0 )
        {
            mWeight = aIn.readFloat();
        }

        if ( aIn.readByte() > 0 )
        {
            mBirthDate = (Date) aIn.readSerializable();
        }

        if ( aIn.readByte() > 0 )
        {
            mFamilyId = aIn.readParcelable( DbIdType.class.getClassLoader() );
        }

        if ( aIn.readByte() > 0 )
        {
            int theSize = aIn.readInt();
            mCollarId = new byte[theSize];
            aIn.readByteArray( mCollarId );
        }
    }

    public MutableDogType( DogType aDogType )
    {
        mId = aDogType.getId();
        mDogName = aDogType.getName();
        mGender = aDogType.getGender();
        mPrimaryBreed = aDogType.getPrimaryBreed();
        mWeight = aDogType.getWeight();
        mBirthDate = aDogType.getBirthDate();
        mCollarId = aDogType.getCollarId();
        mCoverImage = aDogType.getCoverImage();
        mAvatarImage = aDogType.getAvatarImage();
        mFamilyId = aDogType.getFamilyId();
    }

    public byte[] getCollarId()
    {
        return mCollarId;
    }

    public void setCollarId( byte[] aCollarId )
    {
        this.mCollarId = aCollarId;
    }

    public boolean hasCollarId()
    {
        return mCollarId != null;
    }

    public DogType toDogType()
    {
        // The id stays null for a dog created through the no-argument constructor.
        return new DogType( mId, mDogName, mCoverImage, mAvatarImage, mGender, mPrimaryBreed, mWeight, mBirthDate, mCollarId, mFamilyId, new CorrectionConfig(), null );
    }

    public String getDogName()
    {
        return mDogName;
    }

    public void setDogName( String aDogName )
    {
        this.mDogName = aDogName;
    }

    public boolean hasDogName()
    {
        return mDogName != null;
    }

    public byte[] getCoverImage()
    {
        return mCoverImage;
    }

    /**
     * Takes a file path, not image data. A non-null path replaces the image with the file's bytes.
     * A read failure is logged and leaves the previous image in place, and null clears the image.
     */
    public void setCoverImage( String aCoverImage )
    {
        if ( aCoverImage != null )
        {
            try
            {
                this.mCoverImage = Files.toByteArray( new File( aCoverImage ) );
            }
            catch ( IOException aException )
            {
                Logger.e( TAG, "Failed to read bytes from file: " + aException );
            }
        }
        else
        {
            this.mCoverImage = null;
        }
    }

    public boolean hasCoverImage()
    {
        return mCoverImage != null;
    }

    public byte[] getAvatarImage()
    {
        return mAvatarImage;
    }

    /**
     * Follows the same path-based rules as setCoverImage.
     */
    public void setAvatarImage( String aAvatarImage )
    {
        if ( aAvatarImage != null )
        {
            try
            {
                this.mAvatarImage = Files.toByteArray( new File( aAvatarImage ) );
            }
            catch ( IOException aException )
            {
                Logger.e( TAG, "Failed to read bytes from file: " + aException );
            }
        }
        else
        {
            this.mAvatarImage = null;
        }
    }

    public boolean hasAvatarImage()
    {
        return mAvatarImage != null;
    }

    public GenderType getGender()
    {
        return mGender;
    }

    public void setGender( GenderType aGender )
    {
        this.mGender = aGender;
    }

    public String getPrimaryBreed()
    {
        return mPrimaryBreed;
    }

    public void setPrimaryBreed( String aPrimaryBreed )
    {
        this.mPrimaryBreed = aPrimaryBreed;
    }

    public boolean hasPrimaryBreed()
    {
        return mPrimaryBreed != null;
    }

    public Float getWeight()
    {
        return mWeight;
    }

    public void setWeight( Float aWeight )
    {
        this.mWeight = aWeight;
    }

    public boolean hasWeight()
    {
        return mWeight != null;
    }

    public Date getBirthDate()
    {
        return mBirthDate;
    }

    public void setBirthDate( Date aBirthDate )
    {
        this.mBirthDate = aBirthDate;
    }

    public boolean hasBirthDate()
    {
        return mBirthDate != null;
    }

    /**
     * Only the family id has a presence check without a matching getter here; the Parcel code and
     * the DogType constructors set it.
     */
    public boolean hasFamily()
    {
        return mFamilyId != null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel aDest, int aFlags )
    {
        // Each optional field is preceded by a 1 or 0 byte so the reader knows whether to read it.
        // The order and format here must match the Parcel constructor field for field.
        aDest.writeByte( ( mId != null ) ? (byte) 1 : 0 );

        if ( mId != null )
        {
            aDest.writeParcelable( mId, 0 );
        }

        aDest.writeByte( hasDogName() ? (byte) 1 : 0 );

        if ( hasDogName() )
        {
            aDest.writeString( mDogName );
        }

        aDest.writeByte( hasCoverImage() ? (byte) 1 : 0 );

        if ( hasCoverImage() )
        {
            // The length goes first so the reader can allocate the array before calling
            // readByteArray.
            aDest.writeInt( mCoverImage.length );
            aDest.writeByteArray( mCoverImage );
        }

        aDest.writeByte( hasAvatarImage() ? (byte) 1 : 0 );

        if ( hasAvatarImage() )
        {
            aDest.writeInt( mAvatarImage.length );
            aDest.writeByteArray( mAvatarImage );
        }

        // Written unconditionally, so mGender must not be null at this point.
        aDest.writeInt( mGender.ordinal() );

        aDest.writeByte( hasPrimaryBreed() ? (byte) 1 : 0 );

        if ( hasPrimaryBreed() )
        {
            aDest.writeString( mPrimaryBreed );
        }

        aDest.writeByte( hasWeight() ? (byte) 1 : 0 );

        if ( hasWeight() )
        {
            aDest.writeFloat( mWeight );
        }

        aDest.writeByte( hasBirthDate() ? (byte) 1 : 0 );

        if ( hasBirthDate() )
        {
            // The Date goes through Java serialization, and the reader casts it back.
            aDest.writeSerializable( mBirthDate );
        }

        aDest.writeByte( hasFamily() ? (byte) 1 : 0 );

        if ( hasFamily() )
        {
            aDest.writeParcelable( mFamilyId, 0 );
        }

        aDest.writeByte( hasCollarId() ? (byte) 1 : 0 );

        if ( hasCollarId() )
        {
            aDest.writeInt( mCollarId.length );
            aDest.writeByteArray( mCollarId );
        }
    }

    /**
     * Used by Bundle.getParcelable to rebuild instances, as in the wizard pages' restoreState and
     * the root's getResult.
     */
    public static final Parcelable.Creator<MutableDogType> CREATOR = new Parcelable.Creator<MutableDogType>()
    {
        @Override
        public MutableDogType createFromParcel( Parcel aIn )
        {
            return new MutableDogType( aIn );
        }

        @Override
        public MutableDogType[] newArray( int aSize )
        {
            return new MutableDogType[aSize];
        }
    };
}
