// Host stand-in: the browser engine behind a WebView, which Robolectric lacks (its WebView only records the URL
// it is asked to load). It fills in and submits the form of the page the WebView shows, as a person there would,
// and reports the page that then loads, after redirects, to the WebView's client. For the start command it also
// gives the WebView the frame its parent lays it out in (Frame, a shadow), and reads the text of the page it shows.
package com.garmin.android.apps.gdog.host;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

public final class WebViewBrowser {
    private static final Pattern INPUT = Pattern.compile("(?i)<input\\b([^>]*)>");

    /** Per WebView, the page a submit loaded: the URL the WebView was showing then, and the loaded page's HTML. */
    private static final Map<WebView, String[]> sSubmitted = new WeakHashMap<>();

    private WebViewBrowser() {
    }

    /** The engine gives a WebView the frame its parent lays it out in (Robolectric's WebView drops it). */
    @Implements(WebView.class)
    public static class Frame extends ShadowWebView {
        @RealObject
        private WebView mWebView;

        @Implementation
        protected boolean setFrame(int aLeft, int aTop, int aRight, int aBottom) {
            return reflector(ViewFrame.class, mWebView).setFrame(aLeft, aTop, aRight, aBottom);
        }
    }

    @ForType(View.class)
    private interface ViewFrame {
        @Direct
        boolean setFrame(int aLeft, int aTop, int aRight, int aBottom);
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
        String theHtml = theStatus / 100 == 3 ? null : read(theConnection.getInputStream());
        theConnection.disconnect();
        if (theHtml == null) {
            try {
                theHtml = read(aWebView.getContext(), theLoaded);
            } catch (IOException e) {
                theHtml = "";
            }
        }
        sSubmitted.put(aWebView, new String[] {shadowOf(aWebView).getLastLoadedUrl(), theHtml});
        shadowOf(aWebView).getWebViewClient().onPageFinished(aWebView, theLoaded);
        return theLoaded;
    }

    /**
     * The text of the page the WebView shows, line by line (a form's fields as "[field NAME] value"): the page a
     * submit loaded, else the page at the URL it was asked to load (an app asset for file:///android_asset/).
     */
    public static List<String> text(WebView aWebView) {
        String theUrl = shadowOf(aWebView).getLastLoadedUrl();
        String[] theSubmitted = sSubmitted.get(aWebView);
        String thePage;
        if (theSubmitted != null && theSubmitted[0].equals(theUrl)) {
            thePage = theSubmitted[1];
        } else if (theUrl == null) {
            thePage = "";
        } else {
            try {
                thePage = read(aWebView.getContext(), theUrl);
            } catch (IOException e) {
                thePage = "<p>Webpage not available: " + theUrl + "</p>";
            }
        }
        thePage = thePage.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "");
        StringBuffer theText = new StringBuffer();
        Matcher theInput = INPUT.matcher(thePage);
        while (theInput.find()) {
            String theType = attribute(theInput.group(1), "type");
            theInput.appendReplacement(theText, Matcher.quoteReplacement(theType.equalsIgnoreCase("hidden") ? ""
                    : "\n[field " + attribute(theInput.group(1), "name") + "] " + attribute(theInput.group(1), "value") + "\n"));
        }
        theInput.appendTail(theText);
        List<String> theLines = new ArrayList<>();
        for (String theLine : theText.toString()
                .replaceAll("(?i)</?(p|div|h[1-6]|br|li|tr|form|label|button|ul|ol|table)\\b[^>]*>", "\n")
                .replaceAll("<[^>]*>", "").split("\n")) {
            theLine = unescape(theLine.replaceAll("\\s+", " ").trim());
            if (!theLine.isEmpty()) {
                theLines.add(theLine);
            }
        }
        return theLines;
    }

    private static String attribute(String aAttributes, String aName) {
        Matcher theValue = Pattern.compile("(?i)\\b" + aName + "\\s*=\\s*\"([^\"]*)\"").matcher(aAttributes);
        return theValue.find() ? theValue.group(1) : "";
    }

    private static String unescape(String aText) {
        return aText.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** The page at aUrl: an app asset for file:///android_asset/PATH, else what a GET brings (after redirects). */
    private static String read(Context aContext, String aUrl) throws IOException {
        String theAssets = "file:///android_asset/";
        return read(aUrl.startsWith(theAssets) ? aContext.getAssets().open(aUrl.substring(theAssets.length()))
                : new URL(aUrl).openStream());
    }

    private static String read(InputStream aIn) throws IOException {
        try (InputStream theIn = aIn) {
            ByteArrayOutputStream theOut = new ByteArrayOutputStream();
            byte[] theBuffer = new byte[8192];
            for (int theCount; (theCount = theIn.read(theBuffer)) > 0; ) {
                theOut.write(theBuffer, 0, theCount);
            }
            return theOut.toString("UTF-8");
        }
    }
}
