/*
 * Holds one dog's record in final fields that the constructor sets once and the getters read back,
 * with no other logic. The @Keep annotation stops code shrinking from removing or renaming the
 * class, so it can still be found by name.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;

@Keep
public class DogTypeBase {
	/**
	 * Stores each argument as given, with no null check and no copy, so the caller shares the byte
	 * arrays and the Date and any later change to them shows through the getters.
	 */
	public DogTypeBase(final DbIdType aId, final String aName, final byte[] aCoverImage,
                       final byte[] aAvatarImage,final GenderType aGender, final String aPrimaryBreed,
                       final Float aWeight, final Date aBirthDate, final byte[] aCollarId,
                       final DbIdType aFamilyId, final CorrectionConfig aCorrectionSettings,
                       final Byte aBatteryLevel) {
		mId = aId;
		mName = aName;
		mCoverImage = aCoverImage;
		mAvatarImage = aAvatarImage;
		mGender = aGender;
		mPrimaryBreed = aPrimaryBreed;
		mWeight = aWeight;
		mBirthDate = aBirthDate;
		mCollarId = aCollarId;
		mFamilyId = aFamilyId;
		mCorrectionSettings = aCorrectionSettings;
		mBatteryLevel = aBatteryLevel;
	}

	public DbIdType getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public byte[] getCoverImage() {
		return mCoverImage;
	}

	public byte[] getAvatarImage() {
		return mAvatarImage;
	}

	public GenderType getGender() {
		return mGender;
	}

	public String getPrimaryBreed() { return mPrimaryBreed; }

	/**
	 * Weight is a boxed Float, so it can be null, and unboxing it without a check would throw.
	 */
	public Float getWeight() { return mWeight; }

	public Date getBirthDate() {
		return mBirthDate;
	}

	public byte[] getCollarId() {return mCollarId; }

	public DbIdType getFamilyId() { return mFamilyId; }

	public CorrectionConfig getCorrectionSettings() {
		return mCorrectionSettings;
	}

	/**
	 * Boxed Byte, so a null battery level is allowed and auto-unboxing it would throw
	 * NullPointerException.
	 */
	public Byte getBatteryLevel() {
		return mBatteryLevel;
	}

	/**
	 * The fields are package-private, so code in this package can read them directly, and final,
	 * so they are never reassigned after construction.
	 */
	final DbIdType mId;
	final String mName;
    final String mPrimaryBreed;
	final byte[] mCoverImage;
	final byte[] mAvatarImage;
	final GenderType mGender;
	final Float mWeight;
	final Date mBirthDate;
	final byte[] mCollarId;
	final DbIdType mFamilyId;
	final CorrectionConfig mCorrectionSettings;
	final Byte mBatteryLevel;
}
