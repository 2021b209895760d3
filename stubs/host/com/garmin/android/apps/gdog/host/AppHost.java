// The start command's host: Robolectric stands in for an Android device. It creates the Application and then the
// manifest's launcher as Android does, grants the manifest's install-time permissions, follows the screens the app
// starts (when the top one finishes, the one below comes back; one that finishes in onCreate is never shown), grants
// the runtime permissions the app asks for as a user allows them, and after each step prints the screen's texts (a
// popup menu's or dialog's when one shows) and writes a PNG of it. The app's data is kept in target/app-data/phone
// between runs ("--fresh" starts without it). The other arguments are what a user does, in order:
//   --click TEXT          taps the view that shows TEXT (or has the id name TEXT): the tap lands on the clickable
//                         view around it, or on the list row it lies in (a popup menu's item, a list's row);
//                         on a disabled view it does nothing and says so
//   --type ID TEXT        types TEXT into the field with the id name ID
//   --press TEXT          holds a finger on the view that shows TEXT (or has the id name TEXT) for half a second;
//                         on a disabled view it does nothing and says so
//   --menu ID             picks the item with the id name ID from the options menu that the screen's toolbar
//                         shows; "--menu home" taps the toolbar's navigation button (opens the drawer, or goes up)
//   --back                presses Back
//   --tap ID X Y          a finger taps the view with the id name ID ("graph": the drawn view, NativeView) at X, Y
//                         (pixels from its top left corner), e.g. a bar or an event marker of an activity graph
//   --device NAME         (first) keeps this device's data in target/app-data/NAME: several phones, one each
//   --firmware PART VERSION FILE CHANGES   (before the actions) gives the stand-in firmware server a firmware for
//                         the part number: the bytes of FILE, its version ("3.12"), change log entries split by ";"
//   --sign-in EMAIL PASSWORD, --create-account FIRST LAST EMAIL PASSWORD
//                         fills in and sends the sign-in page that the screen's WebView shows (WebViewBrowser)
// A view that lies in a scrolling list or scroll view but not wholly in the window is scrolled into view first, as
// a user swipes to it. While a tip (Tooltip) shows over the window, the finger of --click, --type, --press, --menu or
// --tap lands on the tip, which goes away and keeps the touch (--click tooltip_text: taps the tip itself).
// Bluetooth LE is on, and options set up the collars in range before the app starts (see HostBluetooth):
// --bluetooth off, --collar NAME PRODUCT, --pair-button NAME, --no-answer NAME, --event NAME KIND MINUTES_AGO ...
package com.garmin.android.apps.gdog.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenchtose.tooltip.Tooltip;
import com.garmin.android.apps.gdog.servers.FirmwareServer;
import com.garmin.android.apps.gdog.servers.StandInServers;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = WebViewBrowser.Frame.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final File DATA = new File("target/app-data");
    private static final File SCREENS = new File("target/screens");
    /** The test runs in Robolectric's class loader, apart from main's: main hands the actions over in this property. */
    private static final String ACTIONS = "apphost.actions";
    /** The activities started and not yet destroyed, the top one last (Android's back stack). */
    private static final List<ActivityController<? extends Activity>> sStack = new ArrayList<>();
    /** The screens started for a result, with the request of the one below that gets it when they finish. */
    private static final Map<Activity, ShadowActivity.IntentForResult> sForResult = new LinkedHashMap<>();
    private int mStep;

    public static void main(String[] aArgs) throws IOException {
        List<String> theArgs = new ArrayList<>(Arrays.asList(aArgs));
        File theData = new File(DATA, "phone");
        if (theArgs.size() > 1 && theArgs.get(0).equals("--device")) {
            theData = new File(DATA, theArgs.get(1));
            theArgs = theArgs.subList(2, theArgs.size());
        }
        if (theArgs.remove("--fresh")) {
            deleteTree(theData);
        }
        int theFirmware = theArgs.indexOf("--firmware");
        if (theFirmware >= 0) {
            List<String> theGiven = theArgs.subList(theFirmware, theFirmware + 5);
            new FirmwareServer(StandInServers.FIRMWARE_FOLDER).put(theGiven.get(1), theGiven.get(2),
                    theGiven.get(4).split(";"), Files.readAllBytes(new File(theGiven.get(3)).toPath()));
            theGiven.clear();
        }
        theArgs = HostBluetooth.takeOptions(theArgs);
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
        HostBluetooth.start();
        Intent theLaunch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity theActivity = launch(theLaunch);
        theActivity = follow();
        show(theActivity);
        List<String[]> theActions = actions(System.getProperty(ACTIONS, ""));
        for (int i = 0; i < theActions.size(); i++) {
            System.out.println("> " + String.join(" ", theActions.get(i)));
            act(theActivity, theActions.get(i));
            theActivity = follow();
            if (theActivity == null) {
                System.out.println("(the app has closed)");
                if (i < theActions.size() - 1) {
                    throw new IllegalStateException("The app has closed before the last action");
                }
                break;
            }
            show(theActivity);
        }
        HostBluetooth.stop();
        File theKept = new File(System.getProperty(HostApplication.KEPT_DATA));
        deleteTree(theKept);
        HostApplication.copyTree(RuntimeEnvironment.getApplication().getDataDir().toPath(), theKept.toPath());
    }

    private static List<String[]> actions(String aArgs) {
        List<String[]> theActions = new ArrayList<>();
        String[] theArgs = aArgs.isEmpty() ? new String[0] : aArgs.split("\u0000");
        for (int i = 0; i < theArgs.length; i++) {
            int theCount = theArgs[i].equals("--type") || theArgs[i].equals("--sign-in") ? 2
                    : theArgs[i].equals("--create-account") ? 4 : theArgs[i].equals("--back") ? 0
                    : theArgs[i].equals("--tap") ? 3 : 1;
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
                Toolbar theToolbar = toolbar(theRoot);
                if (theToolbar == null) {
                    throw new IllegalArgumentException("The screen shows no toolbar");
                }
                if (aAction[1].equals("home")) {
                    View theButton = navigationButton(theToolbar);
                    if (theButton == null) {
                        throw new IllegalArgumentException("The toolbar shows no navigation button");
                    }
                    tap(theButton);
                    break;
                }
                if (tippedAway(theToolbar)) {
                    break;
                }
                int theId = aActivity.getResources().getIdentifier(aAction[1], "id", aActivity.getPackageName());
                MenuItem theItem = theToolbar.getMenu().findItem(theId);
                if (theItem == null || !theItem.isVisible()) {
                    throw new IllegalArgumentException("The options menu shows no item \"" + aAction[1] + "\"");
                }
                theToolbar.getMenu().performIdentifierAction(theId, 0);
                break;
            case "--type":
                EditText theField = (EditText) need(theRoot, aAction[1]);
                if (!tippedAway(theField)) {
                    theField.setText(aAction[2]);
                }
                break;
            case "--tap":
                // A finger taps the view with the id name ID at X, Y (pixels from its top left, as the PNG shows it).
                View theTapped = aAction[1].equals("graph")
                        ? shown(theRoot, com.garmin.android.lib.graphics.NativeView.class) : need(theRoot, aAction[1]);
                if (theTapped == null) {
                    throw new IllegalArgumentException("Nothing on the screen is drawn by a scene");
                }
                if (tippedAway(theTapped)) {
                    break;
                }
                System.out.println("   (" + aAction[1] + " is " + theTapped.getWidth() + " x " + theTapped.getHeight() + ")");
                for (int theAction : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    theTapped.dispatchTouchEvent(MotionEvent.obtain(0, 0, theAction,
                            Float.parseFloat(aAction[2]), Float.parseFloat(aAction[3]), 0));
                }
                break;
            case "--press":
                // A finger held on the view for half a second (the remote's buttons act while touched).
                View thePressed = need(theRoot, aAction[1]);
                if (tippedAway(thePressed) || disabled(thePressed, "press")) {
                    break;
                }
                thePressed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                for (int i = 0; i < 5; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
                thePressed.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 1, 1, 0));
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
                tap(need(theRoot, aAction[1]));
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
            HostBluetooth.answerPermissions(aActivity);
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

    /** A finger lands on the clickable view around the one it aims at; in a list, on the row. */
    private static void tap(View aView) {
        if (tippedAway(aView) || disabled(aView, "tap")) {
            return;
        }
        View theTarget = tapTarget(aView);
        if (theTarget != null && theTarget.getParent() instanceof AdapterView) {
            AdapterView<?> theList = (AdapterView<?>) theTarget.getParent();
            int thePosition = theList.getPositionForView(theTarget);
            theList.performItemClick(theTarget, thePosition, theList.getItemIdAtPosition(thePosition));
        } else {
            (theTarget != null ? theTarget : aView).performClick();
        }
    }

    /** A finger on a disabled view does nothing: says so. */
    private static boolean disabled(View aView, String aTouch) {
        View theTarget = tapTarget(aView);
        if ((theTarget != null ? theTarget : aView).isEnabled()) {
            return false;
        }
        System.out.println("   (it is disabled: the " + aTouch + " does nothing)");
        return true;
    }

    /**
     * A tip (Tooltip) lies over its whole window: a finger aimed at aView there lands on the tip, which goes away and
     * keeps the touch (its own touch handling). False when no tip shows.
     */
    private static boolean tippedAway(View aView) {
        View theTip = shown(aView.getRootView(), Tooltip.class);
        if (theTip == null) {
            return false;
        }
        int[] theAimed = new int[2];
        int[] theOrigin = new int[2];
        aView.getLocationInWindow(theAimed);
        theTip.getLocationInWindow(theOrigin);
        for (int theAction : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            theTip.dispatchTouchEvent(MotionEvent.obtain(0, 0, theAction, theAimed[0] - theOrigin[0] + aView.getWidth() / 2f,
                    theAimed[1] - theOrigin[1] + aView.getHeight() / 2f, 0));
        }
        System.out.println("   (the finger lands on the tip over the screen: the tip goes away)");
        return true;
    }

    /** The clickable view at or around aView, or the list row it lies in; null if a tap there does nothing. */
    private static View tapTarget(View aView) {
        for (View theView = aView; ; theView = (View) theView.getParent()) {
            if (theView.isClickable() || theView.getParent() instanceof AdapterView) {
                return theView;
            }
            if (!(theView.getParent() instanceof View)) {
                return null;
            }
        }
    }

    /** The toolbar (action bar) that the screen shows: it holds the options menu and the navigation button. */
    private static Toolbar toolbar(View aView) {
        return (Toolbar) first(aView, false, theView -> theView instanceof Toolbar);
    }

    /** The navigation (drawer or up) button: the toolbar's own image button. */
    private static View navigationButton(Toolbar aToolbar) {
        for (int i = 0; i < aToolbar.getChildCount(); i++) {
            if (aToolbar.getChildAt(i) instanceof ImageButton && visible(aToolbar.getChildAt(i))) {
                return aToolbar.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Of the views that show aText, the first that a tap works on (a dialog's title and its button may both). None
     * wholly on the screen: the user swipes the scrolling lists and views there, down and then up, until one is.
     */
    private static View need(View aRoot, String aText) {
        List<View> theFound = new ArrayList<>();
        find(aRoot, aText, theFound);
        for (int theWay = 1; !wholly(theFound) && theWay >= -1; theWay -= 2) {
            for (View theList; !wholly(theFound) && (theList = scrollable(aRoot, theWay)) != null; ) {
                if (theList instanceof AbsListView) {
                    ((AbsListView) theList).scrollListBy(theWay * theList.getHeight() / 2);
                } else {
                    theList.scrollBy(0, theWay * theList.getHeight() / 2);
                }
                ShadowLooper.idleMainLooper();
                theFound.clear();
                find(aRoot, aText, theFound);
            }
        }
        if (theFound.isEmpty()) {
            throw new IllegalArgumentException("Nothing on the screen shows \"" + aText + "\"");
        }
        for (View theView : theFound) {
            if (tapTarget(theView) != null) {
                return theView;
            }
        }
        return theFound.get(0);
    }

    /** Whether one of the views lies wholly on the screen. */
    private static boolean wholly(List<View> aViews) {
        Rect theShown = new Rect();
        for (View theView : aViews) {
            if (theView.getGlobalVisibleRect(theShown) && theShown.width() == theView.getWidth()
                    && theShown.height() == theView.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /** A shown scrolling list or scroll view that can scroll further down (aWay 1) or up (-1). */
    private static View scrollable(View aView, int aWay) {
        return first(aView, false, theView -> (theView instanceof ScrollingView || theView instanceof AbsListView
                || theView instanceof ScrollView) && theView.canScrollVertically(aWay));
    }

    /** The first shown view of aClass: a scene's drawing (NativeView), a tip (Tooltip). */
    private static View shown(View aView, Class<? extends View> aClass) {
        return first(aView, true, theView -> aClass.isInstance(theView) && visible(theView));
    }

    private static WebView findWebView(View aView) {
        return (WebView) first(aView, true, theView -> theView instanceof WebView);
    }

    /** The first view in aView's tree (each before its children) that aWanted takes; hidden trees too if aHidden. */
    private static View first(View aView, boolean aHidden, Predicate<View> aWanted) {
        if (!aHidden && !visible(aView)) {
            return null;
        }
        if (aWanted.test(aView)) {
            return aView;
        }
        for (int i = 0; aView instanceof ViewGroup && i < ((ViewGroup) aView).getChildCount(); i++) {
            View theFound = first(((ViewGroup) aView).getChildAt(i), aHidden, aWanted);
            if (theFound != null) {
                return theFound;
            }
        }
        return null;
    }

    /** The activities of the back stack (the app's task), the bottom one first. */
    static List<Activity> task() {
        List<Activity> theTask = new ArrayList<>();
        for (ActivityController<? extends Activity> theController : sStack) {
            theTask.add(theController.get());
        }
        return theTask;
    }

    /**
     * Starts an activity over the one on top, which pauses and stops as it goes under. One that finishes in onCreate
     * is destroyed without being started or resumed, and the one below resumes; that one (or it, if none) is returned.
     */
    private static Activity launch(Intent aIntent) throws ClassNotFoundException {
        Class<? extends Activity> theClass =
                Class.forName(aIntent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> theBelow = sStack.isEmpty() ? null : sStack.get(sStack.size() - 1);
        if (theBelow != null) {
            theBelow.pause();
        }
        ActivityController<? extends Activity> theNew = Robolectric.buildActivity(theClass, aIntent).create();
        ShadowActivity.IntentForResult theRequest = theBelow == null ? null : shadowOf(theBelow.get()).peekNextStartedActivityForResult();
        if (theRequest != null && theRequest.intent.filterEquals(aIntent)) {
            shadowOf(theBelow.get()).getNextStartedActivityForResult();
            sForResult.put(theNew.get(), theRequest);
        }
        if (theNew.get().isFinishing()) {
            theNew.destroy();
            if (theBelow != null) {
                theBelow.resume();
            }
            return theBelow != null ? theBelow.get() : theNew.get();
        }
        sStack.add(theNew.start().postCreate(null).resume().visible().topActivityResumed(true));
        if (theBelow != null && !theNew.get().getWindow().isFloating()) {
            theBelow.stop();
        }
        return sStack.get(sStack.size() - 1).get();
    }

    /**
     * Starts each activity the app asked for, as Android would, and destroys the ones that finished: when the top one
     * finished, the one below comes back. Returns the one on top, or null when none is left (the app has closed).
     */
    private static Activity follow() throws ClassNotFoundException, InterruptedException {
        boolean theChanged = true;
        while (theChanged) {
            theChanged = false;
            Intent theNext;
            while ((theNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (theNext.getComponent() == null) {
                    System.out.println("(the app opened " + theNext + " outside itself)");
                    continue;
                }
                settle(launch(theNext));
            }
            int theTop = sStack.size() - 1;
            boolean theFloating = false;
            for (int i = theTop; i >= 0; i--) {
                if (sStack.get(i).get().isFinishing()) {
                    if (i == theTop) {
                        // A dialog-themed activity leaves the one below it started.
                        theFloating = sStack.get(i).get().getWindow().isFloating();
                        sStack.get(i).pause().stop();
                    }
                    Activity theDone = sStack.remove(i).destroy().get();
                    ShadowActivity.IntentForResult theRequest = sForResult.remove(theDone);
                    if (theRequest != null && i > 0) {
                        // As Android does, the one below gets the result of the screen it started for one.
                        shadowOf(sStack.get(i - 1).get()).receiveResult(theRequest.intent, shadowOf(theDone).getResultCode(),
                                shadowOf(theDone).getResultIntent());
                    }
                }
            }
            if (!sStack.isEmpty() && sStack.size() - 1 < theTop) {
                (theFloating ? sStack.get(sStack.size() - 1) : sStack.get(sStack.size() - 1).restart()).resume();
                settle(sStack.get(sStack.size() - 1).get());
                theChanged = true;
            }
        }
        return sStack.isEmpty() ? null : sStack.get(sStack.size() - 1).get();
    }

    /** What is on top: a popup (menu) window, else a dialog, else the activity. */
    private static View rootOf(Activity aActivity) {
        List<View> theWindows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = theWindows.size() - 1; i >= 0; i--) {
            int theType = ((WindowManager.LayoutParams) theWindows.get(i).getLayoutParams()).type;
            if (theType >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && theType <= WindowManager.LayoutParams.LAST_SUB_WINDOW && theWindows.get(i).isShown()) {
                return theWindows.get(i);
            }
        }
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
        } else if (aView instanceof WebView) {
            WebViewBrowser.text((WebView) aView).forEach(theLine -> System.out.println("   " + theLine));
        } else if (aView instanceof Tooltip) {
            System.out.println("   (a tip over the screen, which the next tap dismisses:)");
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                printTexts(((ViewGroup) aView).getChildAt(i));
            }
        }
    }

    private static void find(View aView, String aText, List<View> aFound) {
        if (!visible(aView)) {
            return;
        }
        if ((aView instanceof TextView && aText.contentEquals(((TextView) aView).getText()))
                || (aView.getId() > 0 && aText.equals(idName(aView)))) {
            aFound.add(aView);
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                find(((ViewGroup) aView).getChildAt(i), aText, aFound);
            }
        }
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
