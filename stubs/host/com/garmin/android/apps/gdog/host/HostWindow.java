// Host stand-in for the window manager's first answer to a new window. On Android the window's first relayout reports
// the window's configuration, and ViewRootImpl.performTraversals then measures the new window's views once more before
// their first layout; Robolectric's window session reports no configuration, so they are measured once. This shadow
// of ViewRootImpl measures them again in a window's first traversal, as Android does: a view that adds children while
// it is measured (a ViewPager creating its pages) is measured with them.
// Used as a Robolectric shadow (robolectric.properties).
package com.garmin.android.apps.gdog.host;

import android.view.ViewRootImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class HostWindow extends ShadowViewRootImpl {

    @Implementation
    protected void performMeasure(int aWidthSpec, int aHeightSpec) {
        reflector(Traversal.class, realObject).performMeasure(aWidthSpec, aHeightSpec);
        if (ReflectionHelpers.<Boolean>getField(realObject, "mFirst")) {
            reflector(Traversal.class, realObject).performMeasure(aWidthSpec, aHeightSpec);
        }
    }

    @ForType(ViewRootImpl.class)
    interface Traversal {
        @Direct
        void performMeasure(int aWidthSpec, int aHeightSpec);
    }
}
