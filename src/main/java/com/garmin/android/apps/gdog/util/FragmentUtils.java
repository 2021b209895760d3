package com.garmin.android.apps.gdog.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Utility class for working with {@link android.support.v4.app.Fragment Fragment}s.
 */
public class FragmentUtils {

    /**
     * Adds or replaces the fragment by id in the FragmentManager and allows option to add to back
     * stack so it can be reverted with a back press.
     *
     * @param aFragmentManager The FragmentManager to add or replace the fragment.
     * @param aContainerId     The container id to replace the fragment.
     * @param aNewFragment     The new fragment to place or move in the container.
     * @param aAddToBackStack  If true will add fragment to back stack, false otherwise.
     */
    public static void replaceFragment(FragmentManager aFragmentManager,
                                       int aContainerId,
                                       Fragment aNewFragment,
                                       boolean aAddToBackStack) {

        // Delegates with a null tag, so the fragment cannot be found by tag later.
        replaceFragment(aFragmentManager, aContainerId, aNewFragment, aAddToBackStack, null);
    }

    /**
     * Adds or replaces the fragment by id in the FragmentManager with the option for a tag and allows option to add to back
     * stack so it can be reverted with a back press.
     *
     * @param aFragmentManager The FragmentManager to add or replace the fragment.
     * @param aContainerId     The container id to replace the fragment.
     * @param aNewFragment     The new fragment to place or move in the container.
     * @param aAddToBackStack  If true will add fragment to back stack, false otherwise.
     * @param aTag             The tag you wish to apply to the fragment, or null to not
     *                         use a tag.
     */
    public static void replaceFragment(FragmentManager aFragmentManager,
                                       int aContainerId,
                                       Fragment aNewFragment,
                                       boolean aAddToBackStack,
                                       String aTag) {

        FragmentTransaction theTransaction =
            aFragmentManager.beginTransaction();
        // replace removes every fragment currently added to this container before adding the new
        // one.
        theTransaction.replace(aContainerId, aNewFragment, aTag);

        if (aAddToBackStack) {
            // The back stack entry has no name, so it can be popped only by position or id, not by
            // name.
            theTransaction.addToBackStack(null);
        }

        // commit() runs asynchronously and throws IllegalStateException if called after the
        // activity has saved its state.
        theTransaction.commit();
    }

    /**
     * Adds or replaces the fragment by id in the FragmentManager with the option adding an animation.
     *
     * @param aFragmentManager         The FragmentManager to add or replace the fragment.
     * @param aContainerId             The container id to replace the fragment.
     * @param aNewFragment             The new fragment to place or move in the container.
     * @param aAddToBackStack          If true will add fragment to back stack, false otherwise.
     * @param aTag                     The tag you wish to apply to the fragment, or null to not
     *                                 use a tag.
     * @param aFromStartofAnimationIn  The animation to use as the fragment transitions in.
     * @param aToEndofAnimationOut     The animation to use as the fragment transitions out.
     */
    public static void replaceFragment(FragmentManager aFragmentManager,
                                       int aContainerId,
                                       Fragment aNewFragment,
                                       boolean aAddToBackStack,
                                       String aTag,
                                       int aFromStartofAnimationIn,
                                       int aToEndofAnimationOut) {

        FragmentTransaction theTransaction =
                aFragmentManager.beginTransaction();
        // Animations must be set before replace to apply to it. Only enter and exit are given, so
        // popping the stack plays no custom animation.
        theTransaction.setCustomAnimations(aFromStartofAnimationIn, aToEndofAnimationOut);
        theTransaction.replace(aContainerId, aNewFragment, aTag);

        if (aAddToBackStack) {
            theTransaction.addToBackStack(null);
        }

        theTransaction.commit();
    }

    /**
     * Clears the back stack of the fragments.
     *
     * @param aFragmentManager the FragmentManager that manages the Fragments to clear.
     */
    public static void clearBackStack(FragmentManager aFragmentManager) {

        // Popping inclusively from the bottom entry's id clears the whole stack synchronously. An
        // empty stack is a no-op.
        int theCount = aFragmentManager.getBackStackEntryCount();
        if (theCount > 0) {

            FragmentManager.BackStackEntry theEntry = aFragmentManager.getBackStackEntryAt(0);
            aFragmentManager.popBackStackImmediate(theEntry.getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

}
