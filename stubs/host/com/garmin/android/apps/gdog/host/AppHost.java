// The start command's host: Robolectric stands in for an Android device. It creates the Application and then the
// manifest's launcher as Android does, grants the manifest's install-time permissions, follows the screens the app
// starts, and after each step prints the screen's texts and writes a PNG of it. The app's data is kept in
// target/app-data/phone between runs ("--fresh" starts without it). The other arguments are what a user does, in order:
//   --click TEXT          taps the view that shows TEXT (or has the id name TEXT)
//   --type ID TEXT        types TEXT into the field with the id name ID
//   --menu ID             picks the options-menu item with the id name ID
//   --back                presses Back
//   --device NAME         (first) keeps this device's data in target/app-data/NAME: several phones, one each
//   --sign-in EMAIL PASSWORD, --create-account FIRST LAST EMAIL PASSWORD
//                         fills in and sends the sign-in page that the screen's WebView shows (WebViewBrowser)
package com.garmin.android.apps.gdog.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final File DATA = new File("target/app-data");
    private static final File SCREENS = new File("target/screens");
    /** The test runs in Robolectric's class loader, apart from main's: main hands the actions over in this property. */
    private static final String ACTIONS = "apphost.actions";
    private int mStep;

    public static void main(String[] aArgs) {
        List<String> theArgs = new ArrayList<>(Arrays.asList(aArgs));
        File theData = new File(DATA, "phone");
        if (theArgs.size() > 1 && theArgs.get(0).equals("--device")) {
            theData = new File(DATA, theArgs.get(1));
            theArgs = theArgs.subList(2, theArgs.size());
        }
        if (theArgs.remove("--fresh")) {
            deleteTree(theData);
        }
        System.setProperty(ACTIONS, String.join("\u0000", theArgs));
        System.setProperty(HostApplication.KEPT_DATA, theData.getAbsolutePath());
        Result theResult = JUnitCore.runClasses(AppHost.class);
        for (Failure theFailure : theResult.getFailures()) {
            System.out.println(theFailure.getTrace());
        }
        System.exit(theResult.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        Intent theLaunch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity theActivity = launch(theLaunch);
        theActivity = follow(theActivity);
        show(theActivity);
        for (String[] theAction : actions(System.getProperty(ACTIONS, ""))) {
            System.out.println("> " + String.join(" ", theAction));
            act(theActivity, theAction);
            theActivity = follow(theActivity);
            show(theActivity);
        }
        File theKept = new File(System.getProperty(HostApplication.KEPT_DATA));
        deleteTree(theKept);
        HostApplication.copyTree(RuntimeEnvironment.getApplication().getDataDir().toPath(), theKept.toPath());
    }

    private static List<String[]> actions(String aArgs) {
        List<String[]> theActions = new ArrayList<>();
        String[] theArgs = aArgs.isEmpty() ? new String[0] : aArgs.split("\u0000");
        for (int i = 0; i < theArgs.length; i++) {
            int theCount = theArgs[i].equals("--type") || theArgs[i].equals("--sign-in") ? 2
                    : theArgs[i].equals("--create-account") ? 4 : theArgs[i].equals("--back") ? 0 : 1;
            theActions.add(Arrays.copyOfRange(theArgs, i, Math.min(theArgs.length, i + 1 + theCount)));
            i += theCount;
        }
        return theActions;
    }

    private static void act(Activity aActivity, String[] aAction) throws Exception {
        View theRoot = rootOf(aActivity);
        switch (aAction[0]) {
            case "--back":
                aActivity.onBackPressed();
                break;
            case "--menu":
                aActivity.onOptionsItemSelected(new RoboMenuItem(
                        aActivity.getResources().getIdentifier(aAction[1], "id", aActivity.getPackageName())));
                break;
            case "--type":
                ((EditText) need(theRoot, aAction[1])).setText(aAction[2]);
                break;
            case "--sign-in":
            case "--create-account":
                Map<String, String> theFields = new LinkedHashMap<>();
                if (aAction[0].equals("--sign-in")) {
                    theFields.put("username", aAction[1]);
                    theFields.put("password", aAction[2]);
                } else {
                    theFields.put("first_name", aAction[1]);
                    theFields.put("last_name", aAction[2]);
                    theFields.put("email", aAction[3]);
                    theFields.put("password", aAction[4]);
                }
                WebView theWebView = findWebView(theRoot);
                if (theWebView == null) {
                    throw new IllegalArgumentException("No web page on the screen");
                }
                WebViewBrowser.submit(theWebView,
                        aAction[0].equals("--sign-in") ? "/sso/signin" : "/sso/createNewAccount", theFields);
                break;
            default:
                need(theRoot, aAction[1]).performClick();
        }
        settle(aActivity);
    }

    /**
     * The app answers from its worker threads and animates: let three seconds pass, as a person waits. The screen is
     * drawn meanwhile, as Android draws each frame: scrolling views (a wizard's pager, a drawer) move as they draw.
     */
    private static void settle(Activity aActivity) throws InterruptedException {
        Bitmap theFrame = null;
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View theRoot = rootOf(aActivity);
            if (theRoot.getWidth() > 0 && theRoot.getHeight() > 0) {
                if (theFrame == null || theFrame.getWidth() != theRoot.getWidth() || theFrame.getHeight() != theRoot.getHeight()) {
                    theFrame = Bitmap.createBitmap(theRoot.getWidth(), theRoot.getHeight(), Bitmap.Config.ARGB_8888);
                }
                theRoot.draw(new Canvas(theFrame));
            }
            Thread.sleep(100);
        }
    }

    private static View need(View aRoot, String aText) {
        View theView = find(aRoot, aText);
        if (theView == null) {
            throw new IllegalArgumentException("Nothing on the screen shows \"" + aText + "\"");
        }
        return theView;
    }

    private static WebView findWebView(View aView) {
        if (aView instanceof WebView) {
            return (WebView) aView;
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                WebView theFound = findWebView(((ViewGroup) aView).getChildAt(i));
                if (theFound != null) {
                    return theFound;
                }
            }
        }
        return null;
    }

    private static Activity launch(Intent aIntent) throws ClassNotFoundException {
        Class<? extends Activity> theClass =
                Class.forName(aIntent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(theClass, aIntent).setup().get();
    }

    /** Starts each activity the app asked for, as Android would, and returns the one on top. */
    private static Activity follow(Activity aActivity) throws ClassNotFoundException, InterruptedException {
        Activity theTop = aActivity;
        Intent theNext;
        while ((theNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (theNext.getComponent() == null) {
                System.out.println("(the app opened " + theNext + " outside itself)");
                continue;
            }
            theTop = launch(theNext);
            settle(theTop);
        }
        return theTop;
    }

    private static View rootOf(Activity aActivity) {
        Dialog theDialog = ShadowDialog.getLatestDialog();
        if (theDialog != null && theDialog.isShowing()) {
            return theDialog.getWindow().getDecorView();
        }
        return aActivity.getWindow().getDecorView();
    }

    private void show(Activity aActivity) throws IOException {
        View theRoot = rootOf(aActivity);
        System.out.println("== screen " + (++mStep) + ": " + aActivity.getClass().getSimpleName());
        printTexts(theRoot);
        if (theRoot.getWidth() > 0 && theRoot.getHeight() > 0) {
            Bitmap theBitmap = Bitmap.createBitmap(theRoot.getWidth(), theRoot.getHeight(), Bitmap.Config.ARGB_8888);
            theRoot.draw(new Canvas(theBitmap));
            SCREENS.mkdirs();
            File theFile = new File(SCREENS, "screen-" + mStep + ".png");
            try (FileOutputStream theOut = new FileOutputStream(theFile)) {
                theBitmap.compress(Bitmap.CompressFormat.PNG, 100, theOut);
            }
            System.out.println("   (picture: " + theFile + ")");
        }
    }

    /** Shown and on the screen: a pager's neighbouring pages are shown but lie off the screen. */
    private static boolean visible(View aView) {
        return aView.isShown() && aView.getGlobalVisibleRect(new Rect());
    }

    private static void printTexts(View aView) {
        if (!visible(aView)) {
            return;
        }
        if (aView instanceof EditText) {
            System.out.println("   [field " + idName(aView) + "] " + ((TextView) aView).getText());
        } else if (aView instanceof TextView && ((TextView) aView).getText().length() > 0) {
            System.out.println("   " + ((TextView) aView).getText());
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                printTexts(((ViewGroup) aView).getChildAt(i));
            }
        }
    }

    private static View find(View aView, String aText) {
        if (!visible(aView)) {
            return null;
        }
        if (aView instanceof TextView && aText.contentEquals(((TextView) aView).getText())) {
            return aView;
        }
        if (aView.getId() > 0 && aText.equals(idName(aView))) {
            return aView;
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                View theFound = find(((ViewGroup) aView).getChildAt(i), aText);
                if (theFound != null) {
                    return theFound;
                }
            }
        }
        return null;
    }

    private static String idName(View aView) {
        try {
            return aView.getResources().getResourceEntryName(aView.getId());
        } catch (RuntimeException aException) {
            return null;
        }
    }

    private static void deleteTree(File aFile) {
        File[] theChildren = aFile.listFiles();
        if (theChildren != null) {
            for (File theChild : theChildren) {
                deleteTree(theChild);
            }
        }
        aFile.delete();
    }
}
