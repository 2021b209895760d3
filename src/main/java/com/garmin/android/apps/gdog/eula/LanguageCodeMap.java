/*
 * Maps the device locale to two language codes: one names the EULA asset and one goes into the
 * privacy-statement URL. getLanguageCodes tries an exact lowercase language-country key, then the
 * bare language, then the first key starting with the language, and finally falls back to US
 * English. getLanguageCountry does a single direct lookup. The table is filled once in the static
 * block and only read afterward.
 */
package com.garmin.android.apps.gdog.eula;

import com.garmin.android.lib.base.system.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class for holding the static map from locale language keys to EULA and privacy policy language codes
 */
public class LanguageCodeMap {
    private static final String TAG = LanguageCodeMap.class.getSimpleName();

    /**
     * A LinkedHashMap, so key iteration follows insertion order, which decides the prefix
     * fallback. Keys are all lowercase.
     */
    private static Map<String, LanguageCodes> mLanguageCodesMap = new LinkedHashMap<String, LanguageCodes>();

    static {
        // Danish
        mLanguageCodesMap.put("da", new LanguageCodes("da", "da-DK"));
        // German
        mLanguageCodesMap.put("de", new LanguageCodes("de", "de-DE"));
        // Greek
        mLanguageCodesMap.put("el", new LanguageCodes("el", "el-GR"));
        // English
        mLanguageCodesMap.put("en", new LanguageCodes("en-US", "en-US"));
        mLanguageCodesMap.put("en-us", new LanguageCodes("en-US", "en-US"));
        mLanguageCodesMap.put("en-gb", new LanguageCodes("en-GB", "en-GB"));
        // Spanish
        mLanguageCodesMap.put("es", new LanguageCodes("es", "es-ES"));
        // Finnish
        mLanguageCodesMap.put("fi", new LanguageCodes("fi", "fi-FI"));
        // French
        mLanguageCodesMap.put("fr", new LanguageCodes("fr", "fr-FR"));
        // Croatian
        mLanguageCodesMap.put("hr", new LanguageCodes("hr", "hr-HR"));
        // Italian
        mLanguageCodesMap.put("it", new LanguageCodes("it", "it-IT"));
        // Dutch
        mLanguageCodesMap.put("nl", new LanguageCodes("nl", "nl-NL"));
        // Norwegian
        mLanguageCodesMap.put("nb", new LanguageCodes("nb", "nb-NO"));
        // Polish
        mLanguageCodesMap.put("pl", new LanguageCodes("pl", "pl-PL"));
        // Portuguese
        mLanguageCodesMap.put("pt", new LanguageCodes("pt", "pt-PT"));
        // Russian
        mLanguageCodesMap.put("ru", new LanguageCodes("ru", "ru-RU"));
        // Slovenian
        mLanguageCodesMap.put("sl", new LanguageCodes("sl", "sl-SI"));
        // Swedish
        mLanguageCodesMap.put("sv", new LanguageCodes("sv", "sv-SE"));
        // Chinese
        mLanguageCodesMap.put("zh-cn", new LanguageCodes("zh-hans", "zh-CN"));
        mLanguageCodesMap.put("zh-tw", new LanguageCodes("zh-hant", "zh-TW"));

    }

    /**
     * Pairs the two codes. Instances returned by lookups are the map's own, so changing a field
     * alters every later lookup of that key.
     */
    static class LanguageCodes {
        public String eulaLanguageCode;
        public String privacyLanguageCode;

        public LanguageCodes(String aEulaLanguageCode, String aPrivacyLanguageCode) {
            eulaLanguageCode = aEulaLanguageCode;
            privacyLanguageCode = aPrivacyLanguageCode;
        }
    }

    /**
     * The argument must match a key exactly, lowercase and hyphenated; for example, "en-gb" gives
     * "en-GB". Anything unknown, including "EN-GB", gives "en-US".
     */
    public static String getLanguageCountry(String theLanguage) {
        String theResult = null;
        LanguageCodes theLanguageCodes = mLanguageCodesMap.get(theLanguage);
        theResult = theLanguageCodes != null? theLanguageCodes.privacyLanguageCode : "en-US";
        return theResult;
    }

    public static LanguageCodes getLanguageCodes() {
        Locale theDefault = Locale.getDefault();
        String theLanguage = theDefault.getLanguage();
        String theCountry = theDefault.getCountry();
        // Only the country is lowercased, since Locale.getLanguage already returns lowercase;
        // en_GB gives "en-gb".
        String theCombined = theLanguage + "-" + theCountry.toLowerCase();
        // With no country, as in a plain "de" locale, the bare language is the key.
        if (theCountry.isEmpty()) {
            theCombined = theLanguage;
        }

        LanguageCodes theLanguageCodes = null;
        // Worked cases: en_GB hits "en-gb" here. de_DE misses "de-de" but finds "de" in the last
        // branch. zh_HK misses both and reaches the prefix scan, which returns "zh-cn".
        if (mLanguageCodesMap.containsKey(theCombined)) {
            theLanguageCodes = mLanguageCodesMap.get(theCombined);
        } else if (!mLanguageCodesMap.containsKey(theLanguage)) {
            Set<String> theKeys = mLanguageCodesMap.keySet();
            for (String theKey : theKeys) {
                // Keys are visited in insertion order. When several keys share the prefix, as
                // "zh-cn" and "zh-tw" do for "zh", the one put first is picked.
                if (theKey.startsWith(theLanguage)) {
                    theLanguageCodes = mLanguageCodesMap.get(theKey);
                    break;
                }
            }
            // Only reached when the language itself holds a hyphen; the part before it is
            // lowercased and matched as a prefix.
            if (theLanguageCodes == null && theLanguage.contains("-")) {
                String[] theSplit = theLanguage.split("-");
                Iterator<String> theIterator = theKeys.iterator();
                while (theIterator.hasNext()) {
                    String theKey = theIterator.next();
                    if (theKey.startsWith(theSplit[0].toLowerCase())) {
                        theLanguageCodes = mLanguageCodesMap.get(theKey);
                        break;
                    }
                }
            }
            // Languages with no prefix match, such as "ja", get a fresh US English pair that is
            // not stored in the map.
            if (theLanguageCodes == null) {
                Logger.e(TAG, "Could not find language codes for language: " + theCombined);
                theLanguageCodes = new LanguageCodes("en-US", "en-US");
            }
        } else {
            theLanguageCodes = mLanguageCodesMap.get(theLanguage);
        }
        Logger.e(TAG, "Settled on language " + theLanguageCodes.eulaLanguageCode);
        return theLanguageCodes;
    }
}
