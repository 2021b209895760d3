/*
 * Describes one available firmware update: its version, file, description, and optional extra
 * info, change description, notes and region. Everything is fixed at construction except the
 * license location, which stays null until setLicenseLocation is called, as
 * getPartToNewFirmwareUpdateMap does with the value from the matching FirmwareCheckResponse.
 */
package com.garmin.android.apps.gdog.firmware;

import com.google.common.base.Optional;

@SuppressWarnings("CanBeFinal")
public class FirmwareUpdate {

    private Optional<String> mAdditionalInfo;
    private Optional<String> mChangeDescription;
    private String mDescription;
    private FirmwareUpdateFile mFirmwareUpdateFile;
    private FirmwareVersion mFirmwareVersion;
    private Optional<String> mNotes;
    private Optional<String> mRequestedRegionId;
    /**
     * Not a constructor argument; it is set afterwards from the response that carried this update.
     */
    private String mLicenseLocation;

    public FirmwareUpdate(Optional<String> aAdditionalInfo,
            Optional<String> aChangeDescription,
            String aDescription,
            FirmwareUpdateFile aFirmwareUpdateFile,
            FirmwareVersion aFirmwareVersion,
            Optional<String> aNotes,
            Optional<String> aRequestedRegionId) {

        mAdditionalInfo = aAdditionalInfo;
        mChangeDescription = aChangeDescription;
        mDescription = aDescription;
        mFirmwareUpdateFile = aFirmwareUpdateFile;
        mFirmwareVersion = aFirmwareVersion;
        mNotes = aNotes;
        mRequestedRegionId = aRequestedRegionId;
    }

    public Optional<String> getAdditionalInfo() {
        return mAdditionalInfo;
    }
    public Optional<String> getChangeDescription() {
        return mChangeDescription;
    }
    public String getDescription() {
        return mDescription;
    }
    public FirmwareUpdateFile getFirmwareUpdateFile() {
        return mFirmwareUpdateFile;
    }
    public FirmwareVersion getFirmwareVersion() {
        return mFirmwareVersion;
    }
    public Optional<String> getNotes() {
        return mNotes;
    }
    public Optional<String> getRequestedRegionId() {
        return mRequestedRegionId;
    }
    public String getLicenseLocation() {
        return mLicenseLocation;
    }
    public void setLicenseLocation(String aLicenseLocation) {mLicenseLocation = aLicenseLocation;}
}
