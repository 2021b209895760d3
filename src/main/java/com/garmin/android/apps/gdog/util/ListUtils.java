package com.garmin.android.apps.gdog.util;

import java.util.List;

/**
 * Utility class for working with Lists.
 */
public class ListUtils {

    private static final String TAG = ListUtils.class.getSimpleName();

    /**
     * Matches list containing the old data with a list containing the desired data.
     *
     * @param aNewList the list containing the desired data
     * @param aOldList the list to be updated with the desired data
     * @param <T>       the type of objects in the list
     */
    public static <T> void matchLists(List<T> aNewList, List<T> aOldList) {
        // aOldList is edited in place to equal aNewList. For example, old [A,B,C] and new [C,D,A]
        // go [A,C] → [A,D,C] → [C,D,A].
        T theItem;

        // Remove entries from old list not found in new list
        for (int i = aOldList.size() - 1; i >= 0; i--) {
            theItem = aOldList.get(i);
            if (!aNewList.contains(theItem)) {
                // remove(Object) removes the first equal element. Every contains and indexOf is a
                // linear scan, so cost grows quadratically.
                aOldList.remove(theItem);
            }
        }

        // Add entries not in old list from new list
        for (int i = 0, theCount = aNewList.size(); i < theCount; i++) {
            theItem = aNewList.get(i);
            if (!aOldList.contains(theItem)) {
                aOldList.add(i, theItem);
            }
        }

        // Move elements in old list to positions in new list
        for (int i = aNewList.size() - 1; i >= 0; i--) {
            theItem = aNewList.get(i);

            int theIndexInOld = aOldList.indexOf(theItem);
            if (theIndexInOld >= 0 && (theIndexInOld != i)) {

                T theRemovedItem = aOldList.remove(theIndexInOld);
                aOldList.add(i, theRemovedItem);
            }
        }
    }
}
