/*
 * Shows one training video page by reusing WebViewActivity. createIntent stores the URL under the
 * "url" extra key. onCreate adds nothing to the superclass's setup.
 */
package com.garmin.android.apps.gdog.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.eula.WebViewActivity;

public class TrainingVideoActivity extends WebViewActivity {
    private static final String TAG = TrainingVideoActivity.class.getSimpleName();

    public static Intent createIntent(Context aContext, String aUrl) {
        Intent theIntent = new Intent(aContext, TrainingVideoActivity.class);
        theIntent.putExtra("url", aUrl);
        return theIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
