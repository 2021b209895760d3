package com.garmin.android.apps.gdog.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * {@link TextWatcher} with empty methods, so users override only the ones they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence aText, int aStart, int aCount, int aAfter) {
    }

    @Override
    public void onTextChanged(CharSequence aText, int aStart, int aBefore, int aCount) {
    }

    @Override
    public void afterTextChanged(Editable aEditable) {
    }
}
