package com.garmin.android.apps.gdog.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.StandIns;
import com.garmin.android.apps.gdog.host.WebViewBrowser;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWizardActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the family tests share: accounts in the stand-in store, signing in as the app does (welcome page, web
 * sign-in form, first sync), and waiting for what worker threads post to the main looper.
 */
public final class FamilyFlows {
    public static final String PASSWORD = "bark-bark-1";

    private FamilyFlows() {
    }

    public static DogServicesServer server() {
        return StandIns.start().dogServices;
    }

    /** A new account with this first name; returns its e-mail. */
    public static String account(String aFirstName) {
        String theEmail = aFirstName.toLowerCase() + "-" + UUID.randomUUID() + "@example.com";
        StandIns.start().store.createAccount(theEmail, PASSWORD, aFirstName, "Tester");
        return theEmail;
    }

    /** The stand-in's person of the account (the server's view of a member). */
    public static DogServicesServer.Person person(String aEmail) {
        return server().personForEmail(aEmail);
    }

    /**
     * Signs in on the login wizard's web page and returns the screen the app opens after the first sync. First it
     * drops the LocalBroadcastManager an earlier test made: it keeps that test's Application (one per test here,
     * one per process on a phone), which receivers would then get as their context.
     */
    public static Intent signIn(String aEmail) throws Exception {
        Field theInstance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        theInstance.setAccessible(true);
        theInstance.set(null, null);
        LoginWizardActivity theLogin = Robolectric.buildActivity(LoginWizardActivity.class).setup().get();
        idle();
        theLogin.findViewById(R.id.welcome_sign_in_btn).performClick();
        final FragmentActivity theActivity = theLogin;
        waitUntil("the sign-in page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                WebView theWebView = webView(theActivity);
                return theWebView != null && shadowOf(theWebView).getLastLoadedUrl() != null;
            }
        });
        Map<String, String> theFields = new LinkedHashMap<>();
        theFields.put("username", aEmail);
        theFields.put("password", PASSWORD);
        WebViewBrowser.submit(webView(theLogin), "/sso/signin", theFields);
        return nextStarted();
    }

    private static WebView webView(FragmentActivity aActivity) {
        for (Fragment theFragment : aActivity.getSupportFragmentManager().getFragments()) {
            if (theFragment != null && theFragment.getView() instanceof WebView) {
                return (WebView) theFragment.getView();
            }
        }
        return null;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets a frame pass, so data bindings show what their models changed. */
    public static void frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(String aWhat, Callable<Boolean> aCondition) throws Exception {
        long theEnd = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (aCondition.call()) {
                return;
            }
            if (System.currentTimeMillis() > theEnd) {
                fail("Timed out waiting for " + aWhat);
            }
            Thread.sleep(20);
        }
    }

    /** The next activity the app starts (waited for). */
    public static Intent nextStarted() throws Exception {
        final Intent[] theIntent = new Intent[1];
        waitUntil("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                theIntent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return theIntent[0] != null;
            }
        });
        return theIntent[0];
    }

    /** Waits for the next started activity and checks that it is of this class (without opening it). */
    public static Intent expectStarted(Class<? extends Activity> aClass) throws Exception {
        Intent theIntent = nextStarted();
        assertEquals(aClass.getName(), theIntent.getComponent().getClassName());
        return theIntent;
    }

    public static <T extends Activity> T open(Class<T> aClass, Intent aIntent) {
        assertNotNull(aIntent);
        assertEquals(aClass.getName(), aIntent.getComponent().getClassName());
        T theActivity = Robolectric.buildActivity(aClass, aIntent).setup().get();
        idle();
        return theActivity;
    }

    /** Clicks a button of the dialog shown last (dialogs built on simple_alert_dialog or alert_dialog_layout2). */
    public static void clickDialogButton(int aButtonId) {
        idle();
        Dialog theDialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", theDialog);
        theDialog.findViewById(aButtonId).performClick();
        idle();
    }

    /** The screen's options menu as its onCreateOptionsMenu fills it. */
    public static Menu optionsMenu(Activity aActivity) {
        Menu theMenu = new RoboMenu(aActivity);
        aActivity.onCreateOptionsMenu(theMenu);
        return theMenu;
    }

    /** Picks the item with this title from the popup menu shown last. */
    public static void clickPopupItem(String aTitle) {
        ListView theList = popupList();
        int thePosition = popupPosition(theList, aTitle);
        if (thePosition < 0) {
            fail("no popup item " + aTitle);
        }
        theList.performItemClick(null, thePosition, thePosition);
        idle();
    }

    /** Whether the popup menu shown last offers an item with this title. */
    public static boolean popupHasItem(String aTitle) {
        return popupPosition(popupList(), aTitle) >= 0;
    }

    private static ListView popupList() {
        PopupWindow thePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu", thePopup);
        ListView theList = findList(thePopup.getContentView());
        assertNotNull(theList);
        return theList;
    }

    private static int popupPosition(ListView aList, String aTitle) {
        for (int i = 0; i < aList.getAdapter().getCount(); i++) {
            if (aTitle.equals(String.valueOf(aList.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static ListView findList(View aView) {
        if (aView instanceof ListView) {
            return (ListView) aView;
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                ListView theList = findList(((ViewGroup) aView).getChildAt(i));
                if (theList != null) {
                    return theList;
                }
            }
        }
        return null;
    }

    /** The row of a RecyclerView that shows this text somewhere, or null. */
    public static View rowWithText(RecyclerView aList, String aText) {
        aList.measure(0, 0);
        aList.layout(0, 0, 1000, 5000);
        for (int i = 0; i < aList.getChildCount(); i++) {
            View theRow = aList.getChildAt(i);
            if (viewWithText(theRow, aText) != null) {
                return theRow;
            }
        }
        return null;
    }

    /** The first shown TextView (or Button) under aView whose text contains aText, or null. */
    public static TextView viewWithText(View aView, String aText) {
        if (aView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (aView instanceof TextView && ((TextView) aView).getText().toString().contains(aText)) {
            return (TextView) aView;
        }
        if (aView instanceof ViewGroup) {
            ViewGroup theGroup = (ViewGroup) aView;
            for (int i = 0; i < theGroup.getChildCount(); i++) {
                TextView theView = viewWithText(theGroup.getChildAt(i), aText);
                if (theView != null) {
                    return theView;
                }
            }
        }
        return null;
    }
}
