/*
 * Each subscription compresses the bitmap into a new uniquely named file in the given directory,
 * then emits that file and completes, or sends the IOException as an error. The work runs on
 * whichever thread subscribes, so callers pick the thread with the observable's scheduler
 * operators.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.utils;

import android.graphics.Bitmap;

import com.garmin.android.lib.base.system.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * Expensive bitmap compress operation.
 */
public class SaveBitmapOnSubscribe implements Observable.OnSubscribe<File> {
    private static final String TAG = SaveBitmapOnSubscribe.class.getSimpleName();

    private final Bitmap mBitmap;
    /**
     * A null directory makes createTempFile fall back to Java's default temp directory.
     */
    private final File mDirectory;
    private final Bitmap.CompressFormat mCompressFormat;
    private final int mQuality;


    public SaveBitmapOnSubscribe(Bitmap aBitmap, File aDirectory, Bitmap.CompressFormat aCompressFormat, int aQuality) {
        mBitmap = aBitmap;
        mDirectory = aDirectory;
        mCompressFormat = aCompressFormat;
        mQuality = aQuality;
    }


    @Override
    public void call(Subscriber<? super File> aSubscriber) {
        try {
            Logger.e(TAG, "Save file start");
            File theTempFile = createTempFile();
            FileOutputStream theOutputStream = new FileOutputStream(theTempFile);

            // Closing in finally releases the file even if compress throws; a failing close
            // reaches onError like any other IOException.
            try {
                mBitmap.compress(mCompressFormat, mQuality, theOutputStream);
            } finally {
                theOutputStream.close();
            }

            Logger.e(TAG, "Save File size " + theTempFile.length());
            aSubscriber.onNext(theTempFile);
            aSubscriber.onCompleted();

        } catch (IOException e) {
            aSubscriber.onError(e);
        }
    }


    /**
     * PNG gives .png, WEBP gives .webp, and any other format, such as JPEG, gives .jpg. The random
     * UUID prefix keeps names distinct across calls.
     */
    private File createTempFile() throws IOException {
        String theSuffix = ".jpg";
        if (mCompressFormat == Bitmap.CompressFormat.PNG) {
            theSuffix = ".png";
        } else if (mCompressFormat == Bitmap.CompressFormat.WEBP) {
            theSuffix = ".webp";
        }
        return File.createTempFile(
            UUID.randomUUID().toString(),               /* prefix */
            theSuffix,                                  /* suffix */
            mDirectory                                  /* directory */
        );
    }

}
