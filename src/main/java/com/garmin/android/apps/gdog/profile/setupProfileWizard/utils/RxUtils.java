package com.garmin.android.apps.gdog.profile.setupProfileWizard.utils;

import android.graphics.Bitmap;

import java.io.File;

import rx.Observable;

/**
 * Collection of RxJava-related operations.
 */
public class RxUtils {

    /**
     * Return observable with file, that was created from the given bitmap.
     *
     * @param aBitmap Bitmap for save into the file.
     * @param aTempDirectory Directory for creating temp file.
     * @param aCompressFormat Format of compressing file. Possible values
     *    {@link android.graphics.Bitmap.CompressFormat#PNG},
     *    {@link android.graphics.Bitmap.CompressFormat#JPEG},
     *    {@link android.graphics.Bitmap.CompressFormat#WEBP}.
     * @param aQuality Compressing quality in range from 0 to 100.
     */
    public static Observable<File> saveBitmap(Bitmap aBitmap, File aTempDirectory, Bitmap.CompressFormat aCompressFormat, int aQuality) {
        // Nothing is compressed until something subscribes. Each subscription writes a new temp
        // file, on the subscribing thread unless subscribeOn is applied.
        return Observable.create(new SaveBitmapOnSubscribe(aBitmap, aTempDirectory, aCompressFormat, aQuality));
    }

}
