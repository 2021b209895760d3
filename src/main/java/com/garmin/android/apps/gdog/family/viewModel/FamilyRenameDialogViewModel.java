/*
 * Adds an editable name to the alert dialog model. A TextWatcher copies every edit into mName, and
 * the keyboard's Done action runs the same positive-button handling as tapping the button. The
 * class is abstract and is subclassed to act on the name, as the family picker does.
 */
package com.garmin.android.apps.gdog.family.viewModel;

import android.content.Context;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garmin.android.apps.gdog.binding.ObservableString;
import com.garmin.android.apps.gdog.util.SimpleTextWatcher;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;

public abstract class FamilyRenameDialogViewModel extends AlertDialog2ViewModel {
    /**
     * Starts empty and holds the untrimmed text; consumers trim it themselves.
     */
    public ObservableString mName = new ObservableString("");

    public final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mName.set(s.toString());
        }
    };

    public FamilyRenameDialogViewModel(Context aContext) {
        super(aContext);
    }
    public boolean onEditorAction(TextView aTextView, int aActionId, KeyEvent aKeyEvent) {
        boolean theHandled = false;
        // Any other action returns false so the editor's default handling still runs.
        if ((aActionId == EditorInfo.IME_ACTION_DONE)) {
            onPositiveButtonClick(aTextView);
            theHandled = true;
        }
        return theHandled;
    }
}
