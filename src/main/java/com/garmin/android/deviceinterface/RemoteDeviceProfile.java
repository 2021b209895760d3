/*
 * Holds the identity and capability bitmasks of a remote device and carries them across process
 * boundaries as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in lockstep.
 * They handle the ten constructor values in argument order, then auto-upload as one byte, then the
 * FIT sub-type array preceded by its length. The ten identity fields are final, so only
 * auto-upload and the sub-type array can change after construction, through package-private
 * setters.
 */
package com.garmin.android.deviceinterface;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteDeviceProfile implements Parcelable {


    /**
     * Each read must match the type and position of the matching write in writeToParcel. Swapping
     * two reads, such as the unit ID long and the product number int, would misread every value
     * after it.
     */
    public static final Parcelable.Creator<RemoteDeviceProfile> CREATOR =
            new Parcelable.Creator<RemoteDeviceProfile>() {

        @Override
        public RemoteDeviceProfile createFromParcel(Parcel source) {
            RemoteDeviceProfile profile =  new RemoteDeviceProfile(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readLong(),
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readLong(),
                        source.readLong());

            // Any non-zero byte is read back as enabled, matching the 1 or 0 written.
            profile.setAutoUpload(source.readByte());

            // The written length sizes the buffer before readByteArray fills it. A profile written
            // with a null array comes back holding byte[0], not null.
            int subTypesLength = source.readInt();
            byte[] fitSubTypes = new byte[subTypesLength];
            source.readByteArray(fitSubTypes);
            profile.setSupportedFitSubTypes(fitSubTypes);

            return profile;
        }

        @Override
        public RemoteDeviceProfile[] newArray(int size) {
            return new RemoteDeviceProfile[size];
        }
    };


    private final String macAddress;
    private final String bluetoothFriendlyName;
    private final String connectionType;
    private final long   unitId;
    private final int    productNumber;
    private final String deviceName;
    private final String deviceModelName;
    private final int    softwareVersion;
    private final long   connectivityCapabilitiesBitMask;
    private final long   sportsBitMask;

    /**
     * Defaults to disabled; only the package-private setters or unparceling change it.
     */
    private boolean autoUploadEnabled   = false;

    /**
     * Null until set on a freshly built profile; after a parcel round trip it is never null.
     */
    private byte [] supportedFitSubTypes = null;

    public RemoteDeviceProfile(
            String macAddress,
            String bluetoothFriendlyName,
            String connectionType,
            long   unitId,
            int    productNumber,
            String deviceName,
            String deviceModelName,
            int    softwareVersion,
            long   connectivityCapabilitiesBitMask,
            long   sportsBitMask) {

        this.macAddress                      = macAddress;
        this.bluetoothFriendlyName           = bluetoothFriendlyName;
        this.connectionType                  = connectionType;
        this.unitId                          = unitId;
        this.productNumber                   = productNumber;
        this.deviceName                      = deviceName;
        this.deviceModelName                 = deviceModelName;
        this.softwareVersion                 = softwareVersion;
        this.connectivityCapabilitiesBitMask = connectivityCapabilitiesBitMask;
        this.sportsBitMask                   = sportsBitMask;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMacAddress());
        dest.writeString(getBluetoothFriendlyName());
        dest.writeString(getConnectionType());
        dest.writeLong(getUnitId());
        dest.writeInt(getProductNumber());
        dest.writeString(getDeviceName());
        dest.writeString(getDeviceModelName());
        dest.writeInt(getSoftwareVersion());
        dest.writeLong(getConnectivityCapabilitiesBitMask());
        dest.writeLong(getSportsBitMask());

        // Parcel has no boolean write here, so the flag goes out as a byte: 1 for enabled, 0
        // otherwise.
        dest.writeByte((isAutoUploadEnabled() ? (byte) 1 : 0));

        byte [] subTypes = getSupportedFitSubTypes();
        // the reader expects the array to match the written length, so write an empty array for null
        if (subTypes == null) subTypes = new byte[0];
        dest.writeInt(subTypes.length);
        dest.writeByteArray(subTypes);
    }


    public String getMacAddress() {
        return macAddress;
    }

    public String getBluetoothFriendlyName() {
        return bluetoothFriendlyName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public long getUnitId() {
        return unitId;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return The device model name provided by the remote device.
     */
    public String getDeviceModelName() {
        return deviceModelName;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public long getConnectivityCapabilitiesBitMask() {
        return connectivityCapabilitiesBitMask;
    }

    public long getSportsBitMask() {
        return sportsBitMask;
    }


    /*
     * AUTO-UPLOAD
     */

    public boolean isAutoUploadEnabled() {
        return autoUploadEnabled;
    }

    void setAutoUploadEnabled() {
        autoUploadEnabled = true;
    }

    void setAutoUploadDisabled() {
        autoUploadEnabled = false;
    }

    /**
     * Used only by CREATOR to restore the flag from the parcel byte.
     */
    private void setAutoUpload(byte newValue) {
        autoUploadEnabled = (newValue != 0);
    }


    /*
     * SUPPORTED FIT SUB-TYPES
     */

    public byte[] getSupportedFitSubTypes() {
        // Callers must handle null on a profile that was never unparceled and never had sub-types
        // set.
        return supportedFitSubTypes;
    }

    /**
     * Stores the given array reference as-is; null is allowed and is written as an empty array
     * when parceled.
     */
    void setSupportedFitSubTypes(byte[] newValues) {
        supportedFitSubTypes = newValues;
    }

}
