// Host stand-in for Android's ViewAnimator (the parent of ViewFlipper, TextSwitcher and ImageSwitcher): on Android its
// own code runs. Robolectric 4.18's default shadow of it keeps the shown child in a field of its own, while
// ViewSwitcher.getNextView reads the view's field, which then stays at the first child: each TextSwitcher.setText
// writes to the second child, and every second title (or ImageSwitcher icon) shows the blank first one. This shadow,
// having no methods of its own, puts back the view's own code.
// Used as a Robolectric shadow: @Config(shadows = HostViewAnimator.class).
package com.garmin.android.apps.gdog.host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class HostViewAnimator extends ShadowViewGroup {
}
