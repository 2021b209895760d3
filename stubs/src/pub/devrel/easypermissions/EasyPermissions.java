// Stand-in for pub.devrel.easypermissions.EasyPermissions (the library is not served): checks
// runtime permissions, asks for them (showing the rationale first when the system says so) and
// hands the answer to the PermissionCallbacks of the receivers.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int aRequestCode, List<String> aPerms);

        void onPermissionsDenied(int aRequestCode, List<String> aPerms);
    }

    public static boolean hasPermissions(Context aContext, String... aPerms) {
        for (String thePerm : aPerms) {
            if (ContextCompat.checkSelfPermission(aContext, thePerm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity aActivity, String aRationale, final int aRequestCode, final String... aPerms) {
        boolean theShowRationale = false;
        for (String thePerm : aPerms) {
            theShowRationale = theShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(aActivity, thePerm);
        }
        if (theShowRationale) {
            // Cancelling the rationale dialog does nothing in this stub, while the library passes
            // the asked permissions to the caller's onPermissionsDenied.
            new AlertDialog.Builder(aActivity)
                    .setMessage(aRationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialog, int aWhich) {
                            ActivityCompat.requestPermissions(aActivity, aPerms, aRequestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(aActivity, aPerms, aRequestCode);
        }
    }

    public static void onRequestPermissionsResult(int aRequestCode, String[] aPermissions, int[] aGrantResults, Object... aReceivers) {
        List<String> theGranted = new ArrayList<>();
        List<String> theDenied = new ArrayList<>();
        for (int i = 0; i < aPermissions.length; i++) {
            if (aGrantResults[i] == PackageManager.PERMISSION_GRANTED) {
                theGranted.add(aPermissions[i]);
            } else {
                theDenied.add(aPermissions[i]);
            }
        }
        // This stub only hands the two lists to PermissionCallbacks, while the library also runs
        // the receivers' methods annotated @AfterPermissionGranted for this request code once
        // every permission is granted.
        for (Object theReceiver : aReceivers) {
            if (theReceiver instanceof PermissionCallbacks) {
                PermissionCallbacks theCallbacks = (PermissionCallbacks) theReceiver;
                if (!theGranted.isEmpty()) {
                    theCallbacks.onPermissionsGranted(aRequestCode, theGranted);
                }
                if (!theDenied.isEmpty()) {
                    theCallbacks.onPermissionsDenied(aRequestCode, theDenied);
                }
            }
        }
    }
}
