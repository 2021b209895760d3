// Host stand-in for the activity manager's up navigation. Activity.navigateUpTo (AppCompat's up, to the parent that
// the manifest names) asks it to finish the activities of the task from this one down to the parent; a parent of
// standard launch mode, as the app's are, is finished too and started anew with the up intent, and the answer is
// true. With no such parent below, only this activity finishes and the answer is false. Robolectric's activity manager
// answers false and does nothing. This shadow of Activity does it over the start command's back stack (AppHost); a
// test's activities form no task, so there the activity only finishes.
// Used as a Robolectric shadow (robolectric.properties).
package com.garmin.android.apps.gdog.host;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@Implements(Activity.class)
public class HostTask extends ShadowActivity {

    @Implementation
    protected boolean navigateUpTo(Intent aUpIntent) {
        List<Activity> theTask = AppHost.task();
        int theIndex = theTask.indexOf(realActivity);
        int theParent = theIndex - 1;
        while (theParent >= 0 && !theTask.get(theParent).getComponentName().equals(aUpIntent.getComponent())) {
            theParent--;
        }
        if (theParent < 0) {
            realActivity.finish();
            return false;
        }
        for (Activity theAbove : theTask.subList(theParent + 1, theIndex + 1)) {
            theAbove.finish();
        }
        realActivity.startActivity(aUpIntent);
        theTask.get(theParent).finish();
        return true;
    }
}
