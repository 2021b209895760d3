// Common part of the stand-in servers (SignInServer, DogServicesServer): a JDK HttpServer bound to
// the loopback address on a given port (0 = any free port), with helpers to read requests and send
// answers. Not itself a stand-in for anything.
package com.garmin.android.apps.gdog.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StandInServer {

    private HttpServer mServer;

    /** Adds the server's contexts (paths) before it starts. */
    protected abstract void addContexts(HttpServer aServer);

    /** Starts on 127.0.0.1:aPort (0 = any free port). Returns this. */
    public synchronized StandInServer start(int aPort) throws IOException {
        if (mServer != null) {
            throw new IllegalStateException("already started");
        }
        HttpServer theServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
        addContexts(theServer);
        theServer.start();
        mServer = theServer;
        return this;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    public synchronized int getPort() {
        return mServer.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;, no trailing slash. */
    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort();
    }

    /** Wraps a handler so an exception becomes a 500 answer instead of a dropped connection. */
    protected static HttpHandler guarded(final HttpHandler aHandler) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                try {
                    aHandler.handle(aExchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(aExchange, 500, "text/plain", "stand-in error: " + e);
                } finally {
                    aExchange.close();
                }
            }
        };
    }

    protected static String readBody(HttpExchange aExchange) throws IOException {
        InputStream theInput = aExchange.getRequestBody();
        ByteArrayOutputStream theOutput = new ByteArrayOutputStream();
        byte[] theBuffer = new byte[8192];
        int theCount;
        while ((theCount = theInput.read(theBuffer)) > 0) {
            theOutput.write(theBuffer, 0, theCount);
        }
        return new String(theOutput.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or form body (a=b&amp;c=d). */
    protected static Map<String, String> parseForm(String aText) {
        Map<String, String> theValues = new LinkedHashMap<>();
        if (aText == null || aText.isEmpty()) {
            return theValues;
        }
        for (String thePair : aText.split("&")) {
            int theIndex = thePair.indexOf('=');
            String theName = theIndex < 0 ? thePair : thePair.substring(0, theIndex);
            String theValue = theIndex < 0 ? "" : thePair.substring(theIndex + 1);
            theValues.put(decode(theName), decode(theValue));
        }
        return theValues;
    }

    protected static String decode(String aText) {
        try {
            return URLDecoder.decode(aText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void send(HttpExchange aExchange, int aStatus, String aContentType, String aBody) throws IOException {
        byte[] theBytes = aBody.getBytes(StandardCharsets.UTF_8);
        aExchange.getResponseHeaders().set("Content-Type", aContentType + "; charset=utf-8");
        aExchange.sendResponseHeaders(aStatus, theBytes.length == 0 ? -1 : theBytes.length);
        if (theBytes.length > 0) {
            OutputStream theOutput = aExchange.getResponseBody();
            theOutput.write(theBytes);
            theOutput.close();
        }
    }

    protected static void redirect(HttpExchange aExchange, String aLocation) throws IOException {
        aExchange.getResponseHeaders().set("Location", aLocation);
        aExchange.sendResponseHeaders(302, -1);
    }

    protected static String html(String aText) {
        if (aText == null) {
            return "";
        }
        return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
