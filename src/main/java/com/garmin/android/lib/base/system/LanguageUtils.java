package com.garmin.android.lib.base.system;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Utility class for Java related system utils.
 */
public class LanguageUtils {
  
  /**
   * Internal language codes: they are returned by LocalLanguageCode and used as keys in
   * sLanguageCodeMap.
   */
  public static String SIMPLIFIED_CHINESE_LANG_CODE = "zh-Hans";
  public static String TRADITIONAL_CHINESE_LANG_CODE = "zh-Hant";
  /**
   * These match the Locale.toString() form that includes a script, language_country_#script.
   */
  public static String SIMPLIFIED_HAN_CHINESE_LANGUAGE_CODE = "zh_CN_#Hans";
  public static String TRADITIONAL_TAIWAN_CHINESE_LANGUAGE_CODE = "zh_TW_#Hant";
  public static String BRAZILIAN_PORTUGUESE_LANG_CODE = "pt-BR";
  
  /**
   * Keys are internal codes and values are serialized codes. Most are identical, but nb, pt and sv
   * gain a region suffix.
   */
  static final Map<String, String> sLanguageCodeMap = new HashMap<String, String>() {{
    // Internal language code        // Serialized language code
    put("en", "en");                 //English
    put("ar", "ar");                 //Arabic
    put(SIMPLIFIED_CHINESE_LANG_CODE,SIMPLIFIED_CHINESE_LANG_CODE);   //Chinese (Simplified)
    put(TRADITIONAL_CHINESE_LANG_CODE, TRADITIONAL_CHINESE_LANG_CODE);  //Chinese (Traditional)
    put("cs", "cs");                 //Czech
    put("da", "da");                 //Danish
    put("de", "de");                 //German
    put("el", "el");                 //Greek
    put("es", "es");                 //Spanish
    put("fi", "fi");                 //Finnish
    put("fr", "fr");                 //French
    put("he", "he");                 //Hebrew
    put("hu", "hu");                 //Hungarian
    put("hr", "hr");                 //Croatian
    put("it", "it");                 //Italian
    put("id", "id");                 //Indonesian
    put("ja", "ja");                 //Japanese
    put("ko", "ko");                 //Korean
    put("ms", "ms");                 //Malay
    put("nl", "nl");                 //Dutch
    put("nb", "nb-NO");              //Norwegian
    put("pl", "pl");                 //Polish
    // Brazilian Portuguese locales are turned into pt-BR earlier, so only other Portuguese locales reach "pt"
    // and map to pt-PT.
    put("pt", "pt-PT");              //Portuguese
    put(BRAZILIAN_PORTUGUESE_LANG_CODE, BRAZILIAN_PORTUGUESE_LANG_CODE);  //Brazilian Portuguese
    put("ru", "ru");                 //Russian
    put("sk", "sk");                 //Slovak
    put("sl", "sl");                 //Slovenian
    put("sv", "sv-SE");              //Swedish
    put("th", "th");                 //Thai
    put("tr", "tr");                 //Turkish
    put("uk", "uk");                 //Ukrainian
  }};

  /**
   * Creates string containing the language code of {@link Locale}.
   * 
   * Locale.getLanguage() may not return the expected result for Chinese in some locales,
   * so Chinese locales are mapped explicitly here.
   *
   * @param aLocale The local to be converted
   * @return the String with the local language code.
   */
  public static String LocalLanguageCode(Locale aLocale) {
    // the correct Chinese codes for each locale should be:
    //* zh-CN & zh-sg for Simplified Chinese
    //* zh-tw, zh-hk, zh-mo for Traditional Chinese
    if (aLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
      return SIMPLIFIED_CHINESE_LANG_CODE;
    } else if (aLocale.equals(Locale.TRADITIONAL_CHINESE)) {
      return TRADITIONAL_CHINESE_LANG_CODE;
    } else if (aLocale.toString().equals(SIMPLIFIED_HAN_CHINESE_LANGUAGE_CODE)) {
      return SIMPLIFIED_CHINESE_LANG_CODE;
    } else if (aLocale.toString().equals(TRADITIONAL_TAIWAN_CHINESE_LANGUAGE_CODE)) {
      return TRADITIONAL_CHINESE_LANG_CODE;
    } else if (aLocale.getCountry().equals("BR") && aLocale.getLanguage().equals("pt")) {
      return BRAZILIAN_PORTUGUESE_LANG_CODE;
    } else if (aLocale.getLanguage().equals("zh") && aLocale.getCountry().equals("SG")) {
      return SIMPLIFIED_CHINESE_LANG_CODE;
    } else if (aLocale.getLanguage().equals("zh") && (aLocale.getCountry().equals("HK") || aLocale.getCountry().equals("MO"))) {
      return TRADITIONAL_CHINESE_LANG_CODE;
    }
    else return aLocale.getLanguage();
  }

  /**
   * Maps the default locale's language code to the serialized language code,
   * falling back to English when the language is not supported.
   * 
   * @return the serialized language code.
   */
  public static String getAppWinDotNetLangID() {
    // Any code missing from the map, including plain "zh", yields the English mapping.
    String theCurrentLocalString = LocalLanguageCode(Locale.getDefault());
    if (sLanguageCodeMap.containsKey(theCurrentLocalString)) {
      return sLanguageCodeMap.get(theCurrentLocalString);
    }
    else {
      return sLanguageCodeMap.get("en");
    }
  }
  
  /**
   * @return the country code of the default locale.
   */
  public static String getISO3166CountryCode() {
    // This is an empty string when the default locale has no country.
    return Locale.getDefault().getCountry();
  }
  
}
