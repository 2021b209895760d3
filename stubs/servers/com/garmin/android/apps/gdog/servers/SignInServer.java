// Stands in for the sign-in (SSO) service the app's web sign-in page talks to (base URL string
// deployment_environment_base_url_garmin_sso_*). It serves:
//   GET  /sso/signin?service=URL[&clientId&locale&reauth&cssUrl]  sign-in form (email, password)
//   POST /sso/signin            right password → 302 to service?ticket=ST-...; wrong → form with error
//   GET  /sso/createNewAccount?service=URL                          create-account form
//   POST /sso/createNewAccount  (first_name, last_name, email, password) → account, 302 with ticket
//   GET  /sso/embed             the service page the redirect lands on ("Signed in")
//   POST /oauth/exchange        {"ticket"} → {"customer_id","access_token","refresh_token"};
//                               an unknown or used ticket → 401
// It holds the accounts created in it plus one made at start for runs (RUN_EMAIL / RUN_PASSWORD).
package com.garmin.android.apps.gdog.servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

public class SignInServer extends StandInServer {

    public static final String RUN_EMAIL = "owner@example.com";
    public static final String RUN_PASSWORD = "woof-woof";
    public static final String RUN_FIRST_NAME = "Sam";
    public static final String RUN_LAST_NAME = "Walker";

    private final StandInStore mStore;

    public SignInServer(StandInStore aStore) {
        mStore = aStore;
        mStore.createAccount(RUN_EMAIL, RUN_PASSWORD, RUN_FIRST_NAME, RUN_LAST_NAME);
    }

    public StandInStore getStore() {
        return mStore;
    }

    @Override
    protected void addContexts(HttpServer aServer) {
        aServer.createContext("/sso/signin", guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                signIn(aExchange);
            }
        }));
        aServer.createContext("/sso/createNewAccount", guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                createAccount(aExchange);
            }
        }));
        aServer.createContext("/sso/embed", guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                send(aExchange, 200, "text/html", page("Signed in", "<p id=\"signed-in\">Signed in.</p>"));
            }
        }));
        aServer.createContext("/oauth/exchange", guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                exchange(aExchange);
            }
        }));
    }

    private void signIn(HttpExchange aExchange) throws IOException {
        Map<String, String> theQuery = parseForm(aExchange.getRequestURI().getRawQuery());
        if ("POST".equals(aExchange.getRequestMethod())) {
            Map<String, String> theForm = parseForm(readBody(aExchange));
            String theService = theForm.get("service");
            StandInStore.Account theAccount = mStore.checkPassword(theForm.get("username"), theForm.get("password"));
            if (theAccount != null && theService != null && !theService.isEmpty()) {
                redirect(aExchange, withTicket(theService, mStore.issueTicket(theAccount)));
            } else {
                send(aExchange, 200, "text/html", signInForm(theService, theForm.get("username"),
                        "Wrong email or password."));
            }
        } else {
            send(aExchange, 200, "text/html", signInForm(theQuery.get("service"), "", null));
        }
    }

    private void createAccount(HttpExchange aExchange) throws IOException {
        Map<String, String> theQuery = parseForm(aExchange.getRequestURI().getRawQuery());
        if ("POST".equals(aExchange.getRequestMethod())) {
            Map<String, String> theForm = parseForm(readBody(aExchange));
            String theService = theForm.get("service");
            String theEmail = value(theForm, "email");
            String thePassword = value(theForm, "password");
            String theError = null;
            if (theEmail.isEmpty() || !theEmail.contains("@")) {
                theError = "Enter an email address.";
            } else if (thePassword.isEmpty()) {
                theError = "Enter a password.";
            } else if (theService == null || theService.isEmpty()) {
                theError = "Missing service.";
            }
            StandInStore.Account theAccount = null;
            if (theError == null) {
                theAccount = mStore.createAccount(theEmail, thePassword, value(theForm, "first_name"),
                        value(theForm, "last_name"));
                if (theAccount == null) {
                    theError = "An account with this email exists.";
                }
            }
            if (theError == null) {
                redirect(aExchange, withTicket(theService, mStore.issueTicket(theAccount)));
            } else {
                send(aExchange, 200, "text/html", createAccountForm(theService, theForm, theError));
            }
        } else {
            send(aExchange, 200, "text/html", createAccountForm(theQuery.get("service"), theQuery, null));
        }
    }

    private void exchange(HttpExchange aExchange) throws IOException {
        if (!"POST".equals(aExchange.getRequestMethod())) {
            send(aExchange, 405, "application/json", "{\"error\":\"POST only\"}");
            return;
        }
        String theTicket = null;
        try {
            JsonObject theBody = new Gson().fromJson(readBody(aExchange), JsonObject.class);
            if (theBody != null && theBody.has("ticket") && theBody.get("ticket").isJsonPrimitive()) {
                theTicket = theBody.get("ticket").getAsString();
            }
        } catch (JsonParseException e) {
            theTicket = null;
        }
        String theCustomerId = mStore.redeemTicket(theTicket);
        if (theCustomerId == null) {
            send(aExchange, 401, "application/json", "{\"error\":\"invalid ticket\"}");
            return;
        }
        JsonObject theAnswer = new JsonObject();
        theAnswer.addProperty("customer_id", theCustomerId);
        theAnswer.addProperty("access_token", mStore.issueToken(theCustomerId));
        theAnswer.addProperty("refresh_token", mStore.issueToken(theCustomerId));
        send(aExchange, 200, "application/json", theAnswer.toString());
    }

    private static String value(Map<String, String> aForm, String aName) {
        String theValue = aForm.get(aName);
        return theValue == null ? "" : theValue.trim();
    }

    private static String withTicket(String aService, String aTicket) throws IOException {
        return aService + (aService.contains("?") ? "&" : "?") + "ticket=" + URLEncoder.encode(aTicket, "UTF-8");
    }

    private static String signInForm(String aService, String aUserName, String aError) throws IOException {
        String theService = aService == null ? "" : aService;
        return page("Sign in",
                (aError == null ? "" : "<p id=\"error\">" + html(aError) + "</p>")
                + "<form method=\"post\" action=\"/sso/signin\">"
                + "<input type=\"hidden\" name=\"service\" value=\"" + html(theService) + "\">"
                + "<label>Email <input id=\"username\" name=\"username\" type=\"email\" value=\"" + html(aUserName) + "\"></label>"
                + "<label>Password <input id=\"password\" name=\"password\" type=\"password\"></label>"
                + "<button id=\"login-btn-signin\" type=\"submit\">Sign in</button>"
                + "</form>"
                + "<p><a id=\"create-account\" href=\"/sso/createNewAccount?service=" + URLEncoder.encode(theService, "UTF-8")
                + "\">Create an account</a></p>");
    }

    private static String createAccountForm(String aService, Map<String, String> aValues, String aError) throws IOException {
        String theService = aService == null ? "" : aService;
        return page("Create an account",
                (aError == null ? "" : "<p id=\"error\">" + html(aError) + "</p>")
                + "<form method=\"post\" action=\"/sso/createNewAccount\">"
                + "<input type=\"hidden\" name=\"service\" value=\"" + html(theService) + "\">"
                + "<label>First name <input id=\"first_name\" name=\"first_name\" value=\"" + html(aValues.get("first_name")) + "\"></label>"
                + "<label>Last name <input id=\"last_name\" name=\"last_name\" value=\"" + html(aValues.get("last_name")) + "\"></label>"
                + "<label>Email <input id=\"email\" name=\"email\" type=\"email\" value=\"" + html(aValues.get("email")) + "\"></label>"
                + "<label>Password <input id=\"password\" name=\"password\" type=\"password\"></label>"
                + "<button id=\"create-account-btn\" type=\"submit\">Create account</button>"
                + "</form>"
                + "<p><a id=\"sign-in\" href=\"/sso/signin?service=" + URLEncoder.encode(theService, "UTF-8")
                + "\">Sign in instead</a></p>");
    }

    private static String page(String aTitle, String aBody) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(aTitle) + "</title></head><body><h1>"
                + html(aTitle) + "</h1>" + aBody + "</body></html>";
    }
}
