/*
 * Gives page fragments their page by key. onAttach requires the host to implement
 * TrainingRemoteCallbacks, and onCreate requires a non-null string key in the arguments. getPage
 * combines the two: it asks the host for the current remote, requires it to be a TrainingRemote4,
 * and looks up the page under the stored key. So getPage works only between onCreate and onDetach.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmin.android.apps.gdog.training.TrainingRemote;
import com.garmin.android.apps.gdog.training.TrainingRemote4;
import com.garmin.android.apps.gdog.training.trainingRemote4.TrainingRemoteCallbacks;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.TrainingRemote4Page;

public class TrainingRemote4FragmentBase extends Fragment {

    public static final String ARG_KEY = "key"; // must be of type string

    @Override
    public void onAttach(Context aContext) {
        super.onAttach(aContext);

        // Failing at attach time exposes a wrong host at once, not at the first page lookup.
        if (!(aContext instanceof TrainingRemoteCallbacks)) {
            throw new ClassCastException("Activity must implement TrainingRemoteCallbacks");
        } else {
            mCallbacks = (TrainingRemoteCallbacks) aContext;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle theArgs = getArguments();
        if (!theArgs.containsKey(ARG_KEY)) {
            throw new IllegalStateException("Training remote4 page fragments must put page key in argument '" + ARG_KEY + "'");
        }

        mKey = theArgs.getString(ARG_KEY);
        if (mKey == null) {
            throw new IllegalStateException("Training remote4 page fragments must put non-null page key in argument '" + ARG_KEY + "'");
        }
    }

    /**
     * Returns whatever the remote holds for this key; callers cast the result to their own page
     * type.
     */
    public TrainingRemote4Page getPage() {
        TrainingRemote theTrainingRemote = mCallbacks.getTrainingRemote();
        if (!(theTrainingRemote instanceof TrainingRemote4)) {
            throw new IllegalStateException("Current training remote page is not TrainingRemote4");
        }

        TrainingRemote4 theRemote4 = (TrainingRemote4) theTrainingRemote;
        return theRemote4.getPage(mKey);
    }

    private String mKey;
    private TrainingRemoteCallbacks mCallbacks;

}
