package com.garmin.android.apps.gdog.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base fragment class to override the onBackPressed method to intercept it.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
        //Required public constructor
    }

    /**
     * Handles the navigation when the user presses the device's back button.
     *
     * @return True if the back button press was handled, and false otherwise.
     */
    public static boolean handleBackPressed(FragmentManager aFragmentManager) {
        // The null check covers a manager that returns no fragment list, which makes this return
        // false.
        if (aFragmentManager.getFragments() != null) {
            for (Fragment theFrag : aFragmentManager.getFragments()) {
                // Only visible BaseFragment instances are asked. The first one that returns true
                // ends the loop, so list order decides which fragment wins.
                if (theFrag != null && theFrag.isVisible() && theFrag instanceof BaseFragment) {
                    BaseFragment theBaseFragment = (BaseFragment) theFrag;
                    if (theBaseFragment.onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles the navigation for this fragment when the user presses the device's back button.
     *
     * @return True if the back button press was handled, and false otherwise.
     */
    protected boolean onBackPressed() {

        // Children are asked first, so the deepest visible fragment handles back before this
        // fragment pops its own child stack.
        FragmentManager theChildFragmentManager = getChildFragmentManager();
        //Pass the back button event for this fragment to any child fragments to handle.
        boolean theBackPressHandled = handleBackPressed(theChildFragmentManager);

        //If the child fragments did not consume the event and this fragment is visible.
        if (!theBackPressHandled && getUserVisibleHint()
            && theChildFragmentManager.getBackStackEntryCount() > 0) {
            //Then attempt to pop child back stack and consume the event if possible.
            theChildFragmentManager.popBackStack();
            theBackPressHandled = true;
        }

        return theBackPressHandled;
    }
}
