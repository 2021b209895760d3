// Host stand-in for the phone's Bluetooth and the world around it, for the start command (AppHost). Bluetooth LE
// exists and the adapter is on; the runtime permissions the app asks for (the scan's location permission) are granted
// as a user taps "Allow" in the system's dialog. The stand-in collars (StandInCollar) that the start command names are
// in range; each keeps its state in target/app-data/collars/NAME, shared by every phone of the start command. The
// options below set up this world before the app starts, in the order given:
//   --bluetooth off                  keeps the adapter off
//   --collar NAME PRODUCT            a collar in range (2450 training, 2730 fence, 2890 bark; made at its first use)
//   --pair-button NAME               presses its pair button: it advertises while the app scans, until paired
//   --no-answer NAME                 the collar hears the phone but answers nothing
//   --tag-near NAME SERIAL           a keep-away tag lies near the collar in this start: its tag searches find it
//   --event NAME KIND MINUTES_AGO ...  gives the collar an event, written into its next activity file:
//       bark COUNT CORRECTION INTENSITY, warning|breach CORRECTION INTENSITY, kat TAG_SERIAL CORRECTION INTENSITY,
//       training SESSION CORRECTION INTENSITY SECONDS, active low|medium|high MINUTES
//     CORRECTION is none or stim, vibe, tone joined with "+"; INTENSITY is the stim level 0-10.
package com.garmin.android.apps.gdog.host;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

final class HostBluetooth {
    private static final File COLLARS = new File("target/app-data/collars");
    /** main runs apart from Robolectric's class loader: it hands the options over in this property. */
    private static final String OPTIONS = "apphost.bluetooth";
    private static final List<String> CORRECTIONS = Arrays.asList("stim", "vibe", "tone");
    private static final Map<String, StandInCollar> sCollars = new LinkedHashMap<>();
    private static ShadowActivity.PermissionsRequest sAnswered;

    private HostBluetooth() {
    }

    /** Takes this class's options out of the start command's arguments (for start), and returns the rest. */
    static List<String> takeOptions(List<String> aArgs) {
        List<String> theRest = new ArrayList<>();
        List<String> theOptions = new ArrayList<>();
        for (int i = 0; i < aArgs.size(); i++) {
            int theCount = argCount(aArgs, i);
            if (theCount < 0) {
                theRest.add(aArgs.get(i));
            } else {
                theOptions.addAll(aArgs.subList(i, Math.min(aArgs.size(), i + 1 + theCount)));
                i += theCount;
            }
        }
        System.setProperty(OPTIONS, String.join("\u0000", theOptions));
        return theRest;
    }

    private static int argCount(List<String> aArgs, int aAt) {
        switch (aArgs.get(aAt)) {
            case "--bluetooth":
            case "--pair-button":
            case "--no-answer":
                return 1;
            case "--collar":
            case "--tag-near":
                return 2;
            case "--event":
                String theKind = aAt + 2 < aArgs.size() ? aArgs.get(aAt + 2) : "";
                return theKind.equals("active") || theKind.equals("warning") || theKind.equals("breach") ? 5
                        : theKind.equals("training") ? 7 : 6;
            default:
                return -1;
        }
    }

    /** Bluetooth LE on, then the options: the collars come into range. */
    static void start() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        String theOptions = System.getProperty(OPTIONS, "");
        List<String> theArgs = theOptions.isEmpty() ? new ArrayList<String>() : Arrays.asList(theOptions.split("\u0000"));
        for (int i = 0; i < theArgs.size(); i += 1 + argCount(theArgs, i)) {
            List<String> theOption = theArgs.subList(i, Math.min(theArgs.size(), i + 1 + argCount(theArgs, i)));
            System.out.println("> " + String.join(" ", theOption));
            apply(theOption);
        }
    }

    private static void apply(List<String> aOption) {
        switch (aOption.get(0)) {
            case "--bluetooth":
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(!aOption.get(1).equals("off"));
                break;
            case "--collar":
                StandInCollar theCollar = new StandInCollar(new File(COLLARS, aOption.get(1)),
                        Integer.parseInt(aOption.get(2))).attach();
                sCollars.put(aOption.get(1), theCollar);
                System.out.println("   (collar " + theCollar.getName() + ": product " + theCollar.getProduct() + ", "
                        + theCollar.getMac() + ", unit " + theCollar.getUnitId() + ", " + theCollar.pendingFileCount()
                        + " files pending)");
                break;
            case "--pair-button":
                collar(aOption.get(1)).pressPairButton();
                break;
            case "--no-answer":
                collar(aOption.get(1)).setNoAnswer(true);
                break;
            case "--tag-near":
                collar(aOption.get(1)).putTagNear(Long.parseLong(aOption.get(2)));
                break;
            default:
                event(collar(aOption.get(1)), aOption);
        }
    }

    private static StandInCollar collar(String aName) {
        StandInCollar theCollar = sCollars.get(aName);
        if (theCollar == null) {
            throw new IllegalArgumentException("No collar " + aName + " in range: name it with --collar first");
        }
        return theCollar;
    }

    /** --event NAME KIND MINUTES_AGO VALUES... */
    private static void event(StandInCollar aCollar, List<String> aEvent) {
        long theTime = System.currentTimeMillis() - Long.parseLong(aEvent.get(3)) * 60000;
        List<String> theValues = aEvent.subList(4, aEvent.size());
        switch (aEvent.get(2)) {
            case "bark":
                aCollar.addBark(theTime, Integer.parseInt(theValues.get(0)), correction(theValues.get(1)),
                        Integer.parseInt(theValues.get(2)));
                break;
            case "warning":
            case "breach":
                aCollar.addContainment(theTime, aEvent.get(2).equals("breach") ? 1 : 0, correction(theValues.get(0)),
                        Integer.parseInt(theValues.get(1)));
                break;
            case "kat":
                aCollar.addKat(theTime, Long.parseLong(theValues.get(0)), correction(theValues.get(1)),
                        Integer.parseInt(theValues.get(2)));
                break;
            case "training":
                aCollar.addTraining(theTime, Integer.parseInt(theValues.get(0)), correction(theValues.get(1)),
                        Integer.parseInt(theValues.get(2)), Integer.parseInt(theValues.get(3)));
                break;
            case "active":
                aCollar.addActiveMinutes(theTime, Arrays.asList("low", "medium", "high").indexOf(theValues.get(0)),
                        Integer.parseInt(theValues.get(1)));
                break;
            default:
                throw new IllegalArgumentException("No event kind " + aEvent.get(2));
        }
    }

    /** "stim+tone" is bit 0 and bit 2; "none" is 0. */
    private static int correction(String aCorrection) {
        int theBits = 0;
        for (String theKind : aCorrection.split("\\+")) {
            theBits |= CORRECTIONS.contains(theKind) ? 1 << CORRECTIONS.indexOf(theKind) : 0;
        }
        return theBits;
    }

    /** A permission the activity asked for is granted as the user taps "Allow" in the system's dialog. */
    static void answerPermissions(Activity aActivity) {
        ShadowActivity.PermissionsRequest theRequest = shadowOf(aActivity).getLastRequestedPermission();
        if (theRequest != null && theRequest != sAnswered) {
            sAnswered = theRequest;
            System.out.println("(the app asks for " + String.join(", ", theRequest.requestedPermissions)
                    + ": the user allows it)");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(theRequest.requestedPermissions);
            int[] theResults = new int[theRequest.requestedPermissions.length];
            Arrays.fill(theResults, PackageManager.PERMISSION_GRANTED);
            aActivity.onRequestPermissionsResult(theRequest.requestCode, theRequest.requestedPermissions, theResults);
        }
    }

    /** The collars leave: their threads stop (their state is kept). */
    static void stop() {
        for (StandInCollar theCollar : sCollars.values()) {
            theCollar.detach();
        }
    }
}
