/*
 * Fence configuration callbacks for connection state, load and save results with a failure reason,
 * and UI refresh, plus the radius limits.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public abstract class ClientFenceConfigControllerIntf {

    /**
     * A radius must lie between SCMINAREARADIUS and this maximum, and the warning zone width
     * equals that minimum.
     */
    @Keep
    public static final double SCMAXAREARADIUS = 51.82;

    @Keep
    public static final double SCMINAREARADIUS = 3.048;

    @Keep
    public static final double SCWARNINGZONEWIDTH = 3.048;

    public abstract void connectionStateChanged(@NonNull ConnectionState connectionState);

    public abstract void loaded();

    public abstract void failedToLoad(@NonNull ConfigFailure configFailure);

    public abstract void saved();

    public abstract void failedToSave(@NonNull ConfigFailure configFailure);

    public abstract void refreshUI();

}
