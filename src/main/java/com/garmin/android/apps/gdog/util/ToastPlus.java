package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.gdog.R;

//
// Toast Plus
//
// This class displays a toast message using a custom layout.
//
public class ToastPlus {

    private Toast mToast;

    // makeText
    //
    // Method to create a plusToast.
    //
    // aContext - current context
    // msg - string to display
    // aDuration - duration for message to display
    public void makeText(Context aContext, String msg, int aDuration) {

        LayoutInflater inflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast_plus, null);

        TextView text = (TextView) layout.findViewById(R.id.toastPlusTextView);
        text.setText(msg);

        // Each call builds a new toast and replaces the previous one. A toast that is already
        // showing is not cancelled.
        mToast = new Toast(aContext);
        mToast.setView(layout);
        mToast.setDuration(aDuration);
    }

    /**
     * makeText must be called first; otherwise mToast is null and this throws.
     */
    public void show() {
        mToast.show();
    }

    /**
     * Like show, this only works after makeText.
     */
    public void  setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

}
