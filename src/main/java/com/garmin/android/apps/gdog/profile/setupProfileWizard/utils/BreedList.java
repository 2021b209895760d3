/*
 * Reads one breed name per line from a bundled asset file when constructed, sorts the names, and
 * puts two localized entries, mixed breed then other breed, ahead of them. The other methods only
 * read the resulting list.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.utils;

import android.content.Context;

import com.garmin.android.apps.gdog.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Loads dog breeds names from the internal asset file.
 * Also adds 'Mixed breed' and 'Other breed' to the top of the list.
 *
 */
public class BreedList implements Iterable<String> {

    // Name of the asset file with breeds names.
    private static final String FILENAME = "WikiDogBreedsEnglish.txt";

    private final Context mContext;
    private final ArrayList<String> mList = new ArrayList<>();


    /**
     * The extras are inserted after sorting so they stay on top, and other breed goes in first so
     * that mixed breed ends at index 0.
     */
    public BreedList(Context aContext) {
        mContext = aContext;
        init();
        Collections.sort(mList);
        mList.add(0, aContext.getString(R.string.other_breed));
        mList.add(0, aContext.getString(R.string.mixed_breed));
        mList.trimToSize();
    }


    private void init() {
        try {
            InputStream theStream = mContext.getAssets().open(FILENAME);
            BufferedReader theIn = new BufferedReader(new InputStreamReader(theStream, "UTF-8"));
            String theStr;

            while ((theStr = theIn.readLine()) != null) {
                // Lines are trimmed, and blank lines become empty strings that sort ahead of every
                // name.
                mList.add(theStr.trim());
            }
            theIn.close();

        } catch (IOException e) {
            // A read failure aborts construction with an unchecked exception, so callers never get
            // a partial list.
            throw new RuntimeException("Failed to read file " + FILENAME);
        }
    }


    public String get(int aIndex) {
        return mList.get(aIndex);
    }


    public int size() {
        return mList.size();
    }


    public boolean isEmpty() {
        return mList.isEmpty();
    }


    @Override
    public Iterator<String> iterator() {
        return mList.iterator();
    }


    /**
     * Returns the backing list itself, so changes made through it show up in get, size and
     * iteration.
     */
    public ArrayList<String> asList() {
        return mList;
    }

}
