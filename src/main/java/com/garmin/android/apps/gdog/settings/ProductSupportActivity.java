/*
 * Opens the support web page for one device and then closes itself; it has no layout of its own.
 * onCreate reads the device name extra set by createIntent and uses it as the title. It builds a
 * URL from a fixed base, the language-country segment that LanguageCodeMap maps from the default
 * locale's language, and a per-device product query. It hands the URL to a browser with
 * ACTION_VIEW and then finishes.
 */
package com.garmin.android.apps.gdog.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.garmin.android.apps.gdog.eula.LanguageCodeMap;
import com.garmin.android.deviceinterface.utils.Log;

import java.util.Locale;

public class ProductSupportActivity extends AppCompatActivity {
    public static Intent createIntent(Context aContext, String aDeviceName) {
        Intent theIntent = new Intent(aContext, ProductSupportActivity.class);
        theIntent.putExtra(KEY_EXTRA_DEVICE_NAME, aDeviceName);
        return theIntent;
    }

    /**
     * Extra key shared by createIntent and onCreate; both must use it for the device name to
     * arrive.
     */
    static public final String KEY_EXTRA_DEVICE_NAME = "device_name";

    /**
     * Static, so the value is shared by every instance of the activity and stays set after the
     * activity finishes.
     */
    private static String mDeviceName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDeviceName = getIntent().getExtras().getString(KEY_EXTRA_DEVICE_NAME);
        setTitle(mDeviceName);
        String theSelectedLanguage = Locale.getDefault().getLanguage();
        StringBuilder url = new StringBuilder();
        url.append("https://support.vendor.example/");
        url.append(LanguageCodeMap.getLanguageCountry(theSelectedLanguage));
        // The cases compare against SettingsActivity's device-name constants, so the incoming name
        // must match one exactly. An unmatched name is logged, and the URL keeps only the base and
        // the language part.
        switch (mDeviceName) {
            case SettingsActivity.DELTA_SMART:
                url.append("/?productID=527284");
                break;
            case SettingsActivity.BARKLIMITER2:
                url.append("/?productID=590903");
                break;
            case SettingsActivity.BARKLIMITER2VT:
                url.append("/?productID=620317");
                break;
            case SettingsActivity.DELTA_INBOUNDS:
                url.append("/?productID=556321");
                break;
            case SettingsActivity.DELTA_CANINE_REMOTE:
                url.append("/?productID=542164");
                break;
            default:
                Log.e("userManualsFragment", "Unknown device: " + mDeviceName);
                break;

        }
        Log.v("userManualsFragment", "mDeviceName: " + mDeviceName + ", url: " + url.toString());
        Intent theBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // collapse out
        ActivityCompat.startActivity(this, theBrowserIntent, null);
        // Finishing right after starting the browser removes this empty activity from the back
        // stack, so Back from the browser returns to the device list.
        ActivityCompat.finishAfterTransition(this);
    }
}
