package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class BarkLimitDashboardListenerIntf {
    public abstract void dogItemChanged(int arrayIdx);

    public abstract void dogListChanged();
}
