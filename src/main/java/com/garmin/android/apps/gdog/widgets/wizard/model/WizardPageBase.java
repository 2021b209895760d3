/*
 * Supplies shared wizard-page behaviour: the next and back button labels come from the app's
 * string resources, and showSnackBar lets a page post a short message with white text over its
 * hosting activity.
 */
package com.garmin.android.apps.gdog.widgets.wizard.model;

import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPage;

/**
 * Wizard page base implement basic behaviour
 */
public abstract class WizardPageBase extends WizardPage {
    public WizardPageBase(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey) {
        super(aActivity, aCallbacks, aKey);
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_next);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_back);
    }

    public void showSnackBar(String aMessage, int aDuration) {
        // This is the activity's content root; if the activity has no content view it is null and
        // no snackbar is shown.
        View theRootView = mActivity.findViewById(android.R.id.content);
        if (theRootView != null) {
            // The snackbar is anchored on the first child of the content root when there is one,
            // otherwise on the root itself; Snackbar.make walks up from this view to find the
            // parent it attaches to.
            View theAnchorView = theRootView;
            if (theRootView instanceof ViewGroup) {
                ViewGroup theRootGroup = (ViewGroup) theRootView;
                if (theRootGroup.getChildCount() > 0) {
                    theAnchorView = theRootGroup.getChildAt(0);
                }
            }
            Snackbar theSnackBar = Snackbar.make(theAnchorView, aMessage, aDuration);
            // The message view is found by its snackbar_text id and recoloured white; the cast
            // assumes that view is a TextView.
            TextView theTextView = (TextView) theSnackBar.getView().findViewById(R.id.snackbar_text);
            theTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            theSnackBar.show();
        }
    }
}
