/*
 * Firmware update callbacks for connection changes, send progress as a percentage, failure with a
 * reason string, and completion.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientFirmwareUpdateControllerIntf {
    public abstract void connected();

    public abstract void disconnected();

    public abstract void failedToConnect();

    public abstract void sendingUpdateProgress(long percentage);

    public abstract void sendingUpdateFailed(String reason);

    public abstract void updateCompleted();
}
