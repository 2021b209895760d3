package com.garmin.android.apps.gdog;

import android.util.Base64;

import com.garmin.android.apps.gdog.eula.LanguageCodeMap;
import com.garmin.android.lib.base.AppMetaData;
import com.garmin.android.lib.base.Guid;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.HttpRequest;
import com.garmin.android.lib.network.HttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The core's calls to the dog services, in the style of FamilyConsentTracking: POST JSON to
 * &lt;dogServices&gt;/GCSProxyServlet/DeltaSmart/&lt;action&gt; with a bearer token; success is
 * HTTP 200 with "status":"OK". Calls are synchronous: run them off the UI thread.
 *
 * The Sync action (empty body) answers with the user's person and families[], each with its
 * members[] (admin flag) and dogs[].
 */
public class DogServices
{
    private static final String TAG = DogServices.class.getSimpleName();

    public static final String ACTION_SYNC = "Sync";

    public static final String STATUS_OK = "OK";

    private static final int TIMEOUT_MS = 10000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Gson maps JSON keys onto these field names; null fields are left out of requests.
     */
    public static class Response
    {
        public String status;
        public String reason;
    }

    public static class PersonJson
    {
        public String id;
        public String first_name;
        public String last_name;
        public String user_name;
    }

    public static class MemberJson extends PersonJson
    {
        public Boolean admin;
    }

    public static class DogJson
    {
        public String id;
        public String family_id;
        public String name;
        public String gender;
        public String primary_breed;
        /** Kilograms. */
        public Float weight;
        /** Milliseconds since the epoch. */
        public Long birth_date;
        public String collar_id;
        /** Base64. */
        public String cover_image;
        /** Base64. */
        public String avatar_image;
        public Boolean stim_enabled;
        public Boolean vibe_enabled;
        public Boolean tone_enabled;
        public Boolean stim_autorise;
        public Integer stim_level;
    }

    public static class FamilyJson
    {
        public String id;
        public String name;
        public ArrayList<MemberJson> members;
        public ArrayList<DogJson> dogs;
    }

    public static class SyncResponse extends Response
    {
        public PersonJson person;
        public ArrayList<FamilyJson> families;
    }

    /**
     * Posts aBody (serialised with Gson; null sends an empty object) to the action with the stored
     * login's token. Returns the decoded reply when it is HTTP 200 with status OK, else null.
     */
    public static <T extends Response> T post(String aAction, Object aBody, Class<T> aType)
    {
        String theAuthToken = GdogDatabase.getInstance().getAuthToken();
        DeploymentEnvironmentIntf theEnvironment = DeploymentEnvironmentFactoryIntf.getDeploymentEnvironment();
        if (theAuthToken == null || theEnvironment == null)
        {
            Logger.e(TAG, aAction + ": no login or no deployment environment");
            return null;
        }

        String theUrl = theEnvironment.getBaseUrlProvider().getDogServices() + "/GCSProxyServlet/DeltaSmart/" + aAction;
        Gson theGson = new Gson();
        String theBody = aBody == null ? "{}" : theGson.toJson(aBody);
        String theLocale = LanguageCodeMap.getLanguageCountry(Locale.getDefault().getLanguage());

        HttpRequest theRequest = new HttpRequest(Guid.createGuid(), theUrl, HttpRequest.HttpMethod.ePost, theBody);
        theRequest.setHeaderField("Accept", "application/json");
        theRequest.setHeaderField("Authorization", "Bearer " + theAuthToken);
        theRequest.setHeaderField("x-app-platform", "ANDROID");
        theRequest.setHeaderField("x-app-version", AppMetaData.mVersion);
        theRequest.setHeaderField("x-lang", theLocale);

        HttpResponse theResponse = theRequest.sendSynchronously(TIMEOUT_MS);
        String theText = theResponse.getData() == null ? "" : new String(theResponse.getData(), UTF_8);
        T theResult = null;
        if (theResponse.getStatusCode() == 200)
        {
            try
            {
                theResult = theGson.fromJson(theText, aType);
            }
            catch (JsonSyntaxException e)
            {
                Logger.e(TAG, aAction + ": JSON parsing: " + e);
            }
        }
        if (theResult == null || !STATUS_OK.equals(theResult.status))
        {
            Logger.e(TAG, aAction + " failed: " + theResponse.getStatusCode() + " " + theText);
            return null;
        }
        return theResult;
    }

    /**
     * The dog as stored, with the given battery level (the server does not keep it).
     */
    public static DogType toDog(DogJson aDog, Byte aBatteryLevel)
    {
        CorrectionConfig theDefault = new CorrectionConfig();
        CorrectionConfig theCorrection = new CorrectionConfig(
            aDog.stim_enabled != null ? aDog.stim_enabled : theDefault.getIsStimEnabled(),
            aDog.vibe_enabled != null ? aDog.vibe_enabled : theDefault.getIsVibeEnabled(),
            aDog.tone_enabled != null ? aDog.tone_enabled : theDefault.getIsToneEnabled(),
            aDog.stim_autorise != null ? aDog.stim_autorise : theDefault.getStimAutorise(),
            aDog.stim_level != null ? aDog.stim_level.byteValue() : theDefault.getStimLevel());
        return new DogType(
            GdogDatabase.idFromString(aDog.id),
            aDog.name,
            aDog.cover_image == null ? null : Base64.decode(aDog.cover_image, Base64.NO_WRAP),
            aDog.avatar_image == null ? null : Base64.decode(aDog.avatar_image, Base64.NO_WRAP),
            aDog.gender == null ? null : GenderType.valueOf(aDog.gender),
            aDog.primary_breed,
            aDog.weight,
            aDog.birth_date == null ? null : new Date(aDog.birth_date),
            GdogDatabase.collarIdFromString(aDog.collar_id),
            GdogDatabase.idFromString(aDog.family_id),
            theCorrection,
            aBatteryLevel);
    }
}
