package com.garmin.android.apps.gdog;

import android.net.Uri;

import com.garmin.android.lib.base.Guid;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.HttpRequest;
import com.garmin.android.lib.network.HttpResponse;
import com.garmin.android.lib.network.OAuth2Credentials;
import com.garmin.android.lib.network.OAuthCredentials;
import com.garmin.android.lib.network.sso.TicketConverterIntf;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;

/**
 * Sign-in on the SSO base URL of the deployment environment. The sign-in (or create-account) page
 * takes the client id, locale and a service URL; once the user is signed in it redirects to the
 * service URL with "ticket=&lt;service ticket&gt;". convert() exchanges the ticket for OAuth2
 * credentials (POST {"ticket"} to /oauth/exchange, answer {customer_id, access_token,
 * refresh_token}); it blocks, so it runs off the UI thread.
 */
public class TicketConverter extends TicketConverterIntf
{
    private static final String TAG = TicketConverter.class.getSimpleName();

    static final String SIGN_IN_PATH = "/sso/signin";
    static final String CREATE_ACCOUNT_PATH = "/sso/createNewAccount";
    static final String SERVICE_PATH = "/sso/embed";
    static final String EXCHANGE_PATH = "/oauth/exchange";

    private static final int TIMEOUT_MS = 10000;

    private static class ExchangeRequest
    {
        String ticket;
    }

    private static class ExchangeResponse
    {
        String customer_id;
        String access_token;
        String refresh_token;
    }

    private static String getSsoBaseUrl()
    {
        return DeploymentEnvironmentFactoryIntf.getDeploymentEnvironment().getBaseUrlProvider().getGarminSso();
    }

    @Override
    public String TicketUrl(String aClientId, String aLocale, boolean aReauth, boolean aRegister)
    {
        String theBaseUrl = getSsoBaseUrl();
        Uri.Builder theBuilder = Uri.parse(theBaseUrl + (aRegister ? CREATE_ACCOUNT_PATH : SIGN_IN_PATH)).buildUpon()
            .appendQueryParameter("clientId", aClientId)
            .appendQueryParameter("locale", aLocale)
            .appendQueryParameter("service", theBaseUrl + SERVICE_PATH);
        if (aReauth)
        {
            theBuilder.appendQueryParameter("reauth", "true");
        }
        return theBuilder.build().toString();
    }

    /**
     * Returns the credentials, or null when the ticket is refused or the exchange fails.
     */
    @Override
    public OAuthCredentials convert(String aServiceTicket)
    {
        Gson theGson = new Gson();
        ExchangeRequest theBody = new ExchangeRequest();
        theBody.ticket = aServiceTicket;

        HttpRequest theRequest = new HttpRequest(Guid.createGuid(), getSsoBaseUrl() + EXCHANGE_PATH,
                                                 HttpRequest.HttpMethod.ePost, theGson.toJson(theBody));
        theRequest.setHeaderField("Accept", "application/json");
        HttpResponse theResponse = theRequest.sendSynchronously(TIMEOUT_MS);
        if (theResponse.getStatusCode() != 200 || theResponse.getData() == null)
        {
            Logger.e(TAG, "Ticket exchange failed: " + theResponse.getStatusCode());
            return null;
        }

        ExchangeResponse theCredentials;
        try
        {
            theCredentials = theGson.fromJson(new String(theResponse.getData(), Charset.forName("UTF-8")), ExchangeResponse.class);
        }
        catch (JsonSyntaxException e)
        {
            Logger.e(TAG, "Ticket exchange: " + e);
            return null;
        }
        if (theCredentials == null || theCredentials.customer_id == null || theCredentials.access_token == null)
        {
            return null;
        }
        return new OAuthCredentials(null, new OAuth2Credentials(theCredentials.customer_id, theCredentials.access_token,
                                                                theCredentials.refresh_token));
    }
}
