/*
 * Holds, in final fields, the result of a firmware check for one requested part number: the
 * license location, the part number, and an optional update that is absent when no update applies.
 */
package com.garmin.android.apps.gdog.firmware;

import com.google.common.base.Optional;

public class FirmwareCheckResponse {
    private final String LicenseLocation;
    private final Optional<FirmwareUpdate> mFirmwareUpdate;
    private final String RequestedPartNumber;

    public FirmwareCheckResponse(String aLicenseLocation, Optional<FirmwareUpdate> aFirmwareUpdate, String aRequestedPartNumber) {
        LicenseLocation = aLicenseLocation;
        mFirmwareUpdate = aFirmwareUpdate;
        RequestedPartNumber = aRequestedPartNumber;
    }

    public String getLicenseLocation() { return LicenseLocation;}
    public Optional<FirmwareUpdate> getFirmwareUpdate() {return mFirmwareUpdate;}
    public String getRequestedPartNumber() {return RequestedPartNumber;}
}
