// Host stand-in for Android's service manager and the dispatcher each Context keeps for its service connections.
// When the app binds one of its manifest's services with BIND_AUTO_CREATE, Android creates the service (onCreate),
// asks it for its binder (onBind), hands that binder to the client's onServiceConnected, and destroys the service
// (onUnbind, onDestroy) when its last client unbinds. Robolectric 4.18 does this itself once the system property
// robolectric.bindRealServices is true (left off, it creates no service and connects clients to a null binder).
// A client that binds the same connection again before unbinding hears onServiceConnected once on Android (the
// context keeps one dispatcher per connection); Robolectric calls it once per bindService call, so this shadow of
// the Context gives each connection one dispatcher that passes each binder on once.
// A service that the app starts (startService, startForegroundService) is created (onCreate) at its first start and
// hears onStartCommand at each, as Android does; Robolectric only records the intent. It then runs until the process
// ends (nothing in the app stops one). A service both started and bound would get two instances here.
// Used as a Robolectric shadow: @Config(shadows = HostServices.class).
package com.garmin.android.apps.gdog.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.app.Application;
import android.app.Service;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostServices extends ShadowContextImpl {
    static {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Per application (each test has its own): the started services by their class. */
    private static final Map<Application, Map<String, ServiceController<? extends Service>>> sStarted = new WeakHashMap<>();
    private static int sStartId;

    private final Map<ServiceConnection, ServiceConnection> mDispatchers = new HashMap<>();

    @Implementation
    @Override
    protected ComponentName startService(final Intent aService) {
        ComponentName theName = super.startService(aService);
        final Application theApp = RuntimeEnvironment.getApplication();
        final ResolveInfo theInfo = theApp.getPackageManager().resolveService(aService, 0);
        if (theInfo != null && theInfo.serviceInfo.packageName.equals(theApp.getPackageName())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, ServiceController<? extends Service>> theStarted = sStarted.get(theApp);
                    if (theStarted == null) {
                        theStarted = new HashMap<>();
                        sStarted.put(theApp, theStarted);
                    }
                    ServiceController<? extends Service> theService = theStarted.get(theInfo.serviceInfo.name);
                    if (theService == null) {
                        try {
                            theService = Robolectric.buildService(
                                    Class.forName(theInfo.serviceInfo.name).asSubclass(Service.class), aService).create();
                        } catch (ClassNotFoundException aException) {
                            throw new IllegalStateException(aException);
                        }
                        theStarted.put(theInfo.serviceInfo.name, theService);
                    }
                    theService.withIntent(aService).startCommand(0, ++sStartId);
                }
            });
        }
        return theName;
    }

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
