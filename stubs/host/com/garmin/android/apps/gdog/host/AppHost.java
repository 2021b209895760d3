// The start command's host: Robolectric stands in for an Android device. It creates the Application and then the
// manifest's launcher as Android does, follows the screens the app starts, and after each step prints the screen's
// texts and writes a PNG of it. Arguments are what a user does: "--click TEXT" taps the view showing TEXT (or with
// the id name TEXT). The app's data is kept in target/app-data between runs ("--fresh" starts without it).
package com.garmin.android.apps.gdog.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final File DATA = new File("target/app-data");
    private static final File SCREENS = new File("target/screens");
    private static final List<String> sClicks = new ArrayList<>();
    private int mStep;

    public static void main(String[] aArgs) {
        boolean theFresh = false;
        for (int i = 0; i < aArgs.length; i++) {
            if (aArgs[i].equals("--fresh")) {
                theFresh = true;
            } else if (aArgs[i].equals("--click") && i + 1 < aArgs.length) {
                sClicks.add(aArgs[++i]);
            }
        }
        if (theFresh) {
            deleteTree(DATA);
        }
        HostApplication.sKeptData = DATA;
        Result theResult = JUnitCore.runClasses(AppHost.class);
        for (Failure theFailure : theResult.getFailures()) {
            System.out.println(theFailure.getTrace());
        }
        System.exit(theResult.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent theLaunch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity theActivity = launch(theLaunch);
        theActivity = follow(theActivity);
        show(theActivity);
        for (String theClick : sClicks) {
            View theView = find(rootOf(theActivity), theClick);
            if (theView == null) {
                throw new IllegalArgumentException("Nothing on the screen shows \"" + theClick + "\"");
            }
            System.out.println("> tap \"" + theClick + "\"");
            theView.performClick();
            ShadowLooper.idleMainLooper();
            theActivity = follow(theActivity);
            show(theActivity);
        }
        deleteTree(DATA);
        HostApplication.copyTree(RuntimeEnvironment.getApplication().getDataDir().toPath(), DATA.toPath());
    }

    private static Activity launch(Intent aIntent) throws ClassNotFoundException {
        Class<? extends Activity> theClass =
                Class.forName(aIntent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(theClass, aIntent).setup().get();
    }

    /** Starts each activity the app asked for, as Android would, and returns the one on top. */
    private static Activity follow(Activity aActivity) throws ClassNotFoundException {
        Activity theTop = aActivity;
        Intent theNext;
        while ((theNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (theNext.getComponent() == null) {
                System.out.println("(the app opened " + theNext + " outside itself)");
                continue;
            }
            theTop = launch(theNext);
            ShadowLooper.idleMainLooper();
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

    private static void printTexts(View aView) {
        if (!aView.isShown()) {
            return;
        }
        if (aView instanceof TextView && ((TextView) aView).getText().length() > 0) {
            System.out.println("   " + ((TextView) aView).getText());
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                printTexts(((ViewGroup) aView).getChildAt(i));
            }
        }
    }

    private static View find(View aView, String aText) {
        if (!aView.isShown()) {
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
