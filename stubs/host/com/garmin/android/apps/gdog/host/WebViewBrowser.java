// Host stand-in: the browser engine behind a WebView, which Robolectric lacks (its WebView only records the URL
// it is asked to load). It fills in and submits the form of the page the WebView shows, as a person there would,
// and reports the page that then loads, after redirects, to the WebView's client.
package com.garmin.android.apps.gdog.host;

import android.net.Uri;
import android.webkit.WebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class WebViewBrowser {
    private WebViewBrowser() {
    }

    /**
     * Posts aFields to aAction (a path on the shown page's server) with the page's "service" parameter, then
     * tells the WebView's client that the resulting page finished loading. Returns that page's URL.
     */
    public static String submit(WebView aWebView, String aAction, Map<String, String> aFields) throws IOException {
        Uri thePage = Uri.parse(shadowOf(aWebView).getLastLoadedUrl());
        StringBuilder theBody = new StringBuilder("service=")
                .append(URLEncoder.encode(String.valueOf(thePage.getQueryParameter("service")), "UTF-8"));
        for (Map.Entry<String, String> theField : aFields.entrySet()) {
            theBody.append('&').append(URLEncoder.encode(theField.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(theField.getValue(), "UTF-8"));
        }
        URL theUrl = new URL(thePage.getScheme() + "://" + thePage.getEncodedAuthority() + aAction);
        HttpURLConnection theConnection = (HttpURLConnection) theUrl.openConnection();
        theConnection.setInstanceFollowRedirects(false);
        theConnection.setRequestMethod("POST");
        theConnection.setDoOutput(true);
        theConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream theOut = theConnection.getOutputStream()) {
            theOut.write(theBody.toString().getBytes("UTF-8"));
        }
        int theStatus = theConnection.getResponseCode();
        String theLoaded = theStatus / 100 == 3 ? theConnection.getHeaderField("Location") : theUrl.toString();
        theConnection.disconnect();
        shadowOf(aWebView).getWebViewClient().onPageFinished(aWebView, theLoaded);
        return theLoaded;
    }
}
