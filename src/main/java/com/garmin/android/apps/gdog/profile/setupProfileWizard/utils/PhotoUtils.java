/*
 * Helpers for getting a photo from the user: a popup menu offers taking or picking one, and the
 * take entry is hidden when no camera app can handle the capture intent. The caller makes a
 * destination file with createTempImageFile and passes it to takePhoto, or calls getPhoto. Both
 * start an activity for result on the given fragment, so the photo arrives in its onActivityResult
 * under the request code.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.gdog.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper methods for simplify code for picking (either taking or getting from existing galleries) photos.
 *
 */
public class PhotoUtils {

    /**
     * The prefix is JPEG_, a timestamp formatted yyyyMMdd_HHmmss, and an underscore, and
     * createTempFile adds a random part before .jpg, so two calls in the same second still get
     * different files. If external storage is unavailable the directory is null and Java's default
     * temp directory is used.
     */
    public static File createTempImageFile(Context aContext) throws IOException {
        String theTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String theImageFileName = "JPEG_" + theTimeStamp + "_";
        File theStorageDir = aContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(theImageFileName, ".jpg", theStorageDir);
    }


    public static PopupMenu createPhotoPickerPopupMenu(View aAnchor) {
        PopupMenu thePopupMenu = new PopupMenu(aAnchor.getContext(), aAnchor);
        thePopupMenu.getMenuInflater().inflate(R.menu.photo_pick_menu, thePopupMenu.getMenu());
        // The entry is hidden rather than removed; the caller still sets the click listener and
        // shows the menu.
        if (!canTakePhoto(aAnchor.getContext())) {
            MenuItem theItem = thePopupMenu.getMenu().findItem(R.id.take_photo);
            if (theItem != null) {
                theItem.setVisible(false);
            }
        }
        return thePopupMenu;
    }


    public static boolean canTakePhoto(Context aContext) {
        Intent theTakePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return theTakePhotoIntent.resolveActivity(aContext.getPackageManager()) != null;
    }


    /**
     * EXTRA_OUTPUT makes the camera app write the full image into the given file; if no app
     * resolves the intent, nothing starts and no result arrives.
     */
    public static void takePhoto(Fragment aFragment, int aRequestCode, File aPhotoFile) {
        Intent theTakePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context theContext = aFragment.getContext();
        if (theTakePhotoIntent.resolveActivity(theContext.getPackageManager()) != null) {
            theTakePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(aPhotoFile));
            aFragment.startActivityForResult(theTakePhotoIntent, aRequestCode);
        }
    }


    public static void getPhoto(Fragment aFragment, int aRequestCode) {
        Context theContext = aFragment.getContext();
        Intent thePickIntent = new Intent();
        thePickIntent.setType("image/*");
        thePickIntent.setAction(Intent.ACTION_GET_CONTENT);
        if (thePickIntent.resolveActivity(theContext.getPackageManager()) != null) {
            aFragment.startActivityForResult(thePickIntent, aRequestCode);
        }
    }

}
