/*
 * Builds the privacy-statement web address by putting the locale's privacy code into a fixed URL
 * template (for example "de-DE" for a German locale), and offers it as a string or a parsed Uri.
 */
package com.garmin.android.apps.gdog.eula;

import android.net.Uri;

import java.util.Locale;

/**
 * Builds the correct URL based upon the user's locale
 */

public class PrivacyPolicyUrlBuilder {

    private static final String PRIVACY_POLICY_FORMAT = "http://www.vendor.example/%1$s/embed/legal/privacy-statement";

    public static String getUrlAsString() {
        LanguageCodeMap.LanguageCodes theLanguageCodes = LanguageCodeMap.getLanguageCodes();
        String privacyPolicyUrl = String.format(Locale.getDefault(), PRIVACY_POLICY_FORMAT, theLanguageCodes.privacyLanguageCode);
        return privacyPolicyUrl;
    }

    public static Uri getUrlAsUri() {
        return Uri.parse(getUrlAsString());
    }
}
