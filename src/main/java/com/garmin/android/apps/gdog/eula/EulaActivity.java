/*
 * Builds the intent that opens the license page in the inherited web view. The locale's EULA code
 * picks an asset HTML file, and the URL goes in the extra that WebViewActivity.onCreate loads.
 */
package com.garmin.android.apps.gdog.eula;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.garmin.android.lib.base.system.Logger;

import java.io.IOException;
import java.util.Locale;

/**
 * Eula activity to show in-app license agreement
 */
public class EulaActivity extends WebViewActivity {

    private static final String TAG = EulaActivity.class.getSimpleName();

    private static final String EULA_TEMPLATE = "file:///android_asset/eula/eula-%1$s.html";

    public static Intent createIntent(Context aContext) {
        Intent theIntent = new Intent(aContext, EulaActivity.class);
        Locale theDefault = Locale.getDefault();
        Logger.e(TAG, "Language code: " + theDefault.getLanguage() + ", Country: " + theDefault.getCountry());

        LanguageCodeMap.LanguageCodes theLanguageCodes = LanguageCodeMap.getLanguageCodes();
        String theFormat = String.format(theDefault, EULA_TEMPLATE, theLanguageCodes.eulaLanguageCode);

        // When no asset matches, or the listing fails, the US English file is used.
        if (!doesFileExists(aContext, theFormat)) {
            theFormat = "file:///android_asset/eula/eula-en-US.html";
        }

        theIntent.putExtra(KEY_EXTRA_URL, theFormat);
        return theIntent;
    }

    private static boolean doesFileExists(Context aContext, String theFormat) {
        boolean found = false;
        AssetManager assets = aContext.getAssets();
        String[] fileList = null;
        try {
            fileList = assets.list("eula");
            for (String fileName : fileList) {
                // Matching tests whether the full URL contains a bare asset name; for example,
                // "eula-de.html" is contained in the URL above.
                if (theFormat.contains(fileName)) {
                    found = true;
                    break;
                }
            }
        } catch (IOException theIOException) {
            // A listing failure is only logged, and the method then reports not found.
            Logger.e(TAG, "List asset file IO exception: " + theIOException.getMessage());
        }
        return found;
    }
}
