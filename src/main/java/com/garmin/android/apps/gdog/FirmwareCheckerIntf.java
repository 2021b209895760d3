/*
 * Two callbacks: one takes a dog id and a FirmwareDownloaderIntf, the other a GDogFirmwareInfo and
 * the path of the downloaded file.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class FirmwareCheckerIntf {
    public abstract void checkForFirmwareUpdate(final DbIdType aDogId,
                                                final FirmwareDownloaderIntf aDownloader);

    public abstract void firmwareDownloadedWithInfo(final GDogFirmwareInfo aFirmwareInfo,
                                                    final String aFilePath);
}
