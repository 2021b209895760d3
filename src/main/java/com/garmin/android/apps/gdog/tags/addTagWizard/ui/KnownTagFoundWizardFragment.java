/*
 * Displays a tag the app already knows: its serial display name in a formatted line that is partly
 * bold, and its name, both read from the KnownTagFoundPage model. onCreateView binds the views,
 * fetches the model from the base class and fills both views once. It then registers itself as the
 * listener, so later model changes redraw the views. onDestroyView removes the listener before
 * unbinding, so model callbacks stop before the view fields are nulled.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.KnownTagFoundPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class KnownTagFoundWizardFragment extends WizardPageFragmentBase implements KnownTagFoundPage.Listener {
    private static final int REQUEST_ENABLE_BT = 1;

    @Bind(R.id.tag_serial_number)
    TextView mTagSerialNumber;

    @Bind(R.id.tag_name)
    TextView mTagName;

    private KnownTagFoundPage mModel;

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        KnownTagFoundWizardFragment theFragment = new KnownTagFoundWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.known_tag_found_layout, aContainer, false);

        ButterKnife.bind(this, theView);

        mModel = (KnownTagFoundPage) getPage();

        // The views are filled before the listener is set, so the first display does not wait for
        // a change event.
        serialDisplayNameChanged();
        tagNameChanged();
        mModel.setListener(this);
        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mModel.setListener(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void serialDisplayNameChanged() {
        String theSerialDisplayName = mModel.getSerialDisplayName();
        SpannableString theSpannableString = new SpannableString(getString(R.string.serial_number_title, theSerialDisplayName));

        // Bolds from the first occurrence of the name to the end of the formatted text. For a line
        // ending in "ABC123", the span starts at that name's index and stops at the string length.
        // A null or empty name leaves the formatted text plain.
        if (theSerialDisplayName != null && !theSerialDisplayName.isEmpty()) {
            String theString = theSpannableString.toString();
            int theStart = theString.indexOf(theSerialDisplayName);
            theSpannableString.setSpan(new StyleSpan(Typeface.BOLD), theStart, theString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTagSerialNumber.setText(theSpannableString);
    }

    @Override
    public void tagNameChanged() {
        mTagName.setText(mModel.getTagName());
    }
}
