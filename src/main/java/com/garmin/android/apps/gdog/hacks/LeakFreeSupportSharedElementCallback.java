package com.garmin.android.apps.gdog.hacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v4.app.SharedElementCallback;
import android.view.View;

/**
 * Shared element callback whose snapshots hold no reference to the captured view, its matrix or
 * its context once the capture is done, so a finished activity is not kept alive by a pending
 * transition.
 */
public class LeakFreeSupportSharedElementCallback extends SharedElementCallback {

    @Override
    public Parcelable onCaptureSharedElementSnapshot(View aSharedElement, Matrix aViewToGlobalMatrix, RectF aScreenBounds) {
        int theWidth = Math.round(aScreenBounds.width());
        int theHeight = Math.round(aScreenBounds.height());
        if (theWidth <= 0 || theHeight <= 0) {
            return null;
        }

        // The view is drawn into a bitmap of its screen size; only the bitmap is handed on.
        Matrix theMatrix = new Matrix(aViewToGlobalMatrix);
        theMatrix.postTranslate(-aScreenBounds.left, -aScreenBounds.top);
        Bitmap theBitmap = Bitmap.createBitmap(theWidth, theHeight, Bitmap.Config.ARGB_8888);
        Canvas theCanvas = new Canvas(theBitmap);
        theCanvas.concat(theMatrix);
        aSharedElement.draw(theCanvas);
        return theBitmap;
    }
}
