// Host stand-in for Android's service manager and the dispatcher each Context keeps for its service connections.
// When the app binds one of its manifest's services with BIND_AUTO_CREATE, Android creates the service (onCreate),
// asks it for its binder (onBind), hands that binder to the client's onServiceConnected, and destroys the service
// (onUnbind, onDestroy) when its last client unbinds. Robolectric 4.18 does this itself once the system property
// robolectric.bindRealServices is true (left off, it creates no service and connects clients to a null binder).
// A client that binds the same connection again before unbinding hears onServiceConnected once on Android (the
// context keeps one dispatcher per connection); Robolectric calls it once per bindService call, so this shadow of
// the Context gives each connection one dispatcher that passes each binder on once.
// Used as a Robolectric shadow: @Config(shadows = HostServices.class).
package com.garmin.android.apps.gdog.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostServices extends ShadowContextImpl {
    static {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private final Map<ServiceConnection, ServiceConnection> mDispatchers = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent aService, ServiceConnection aConnection, int aFlags) {
        return super.bindService(aService, dispatcherFor(aConnection), aFlags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection aConnection) {
        ServiceConnection theDispatcher = mDispatchers.remove(aConnection);
        super.unbindService(theDispatcher != null ? theDispatcher : aConnection);
    }

    private ServiceConnection dispatcherFor(final ServiceConnection aConnection) {
        ServiceConnection theDispatcher = mDispatchers.get(aConnection);
        if (theDispatcher == null) {
            theDispatcher = new ServiceConnection() {
                private IBinder mBinder;

                @Override
                public void onServiceConnected(ComponentName aName, IBinder aBinder) {
                    if (aBinder != mBinder) {
                        mBinder = aBinder;
                        aConnection.onServiceConnected(aName, aBinder);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName aName) {
                    mBinder = null;
                    aConnection.onServiceDisconnected(aName);
                }
            };
            mDispatchers.put(aConnection, theDispatcher);
        }
        return theDispatcher;
    }
}
