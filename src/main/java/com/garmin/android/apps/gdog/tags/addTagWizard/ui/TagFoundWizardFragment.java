/*
 * Page where a newly found tag is named. It shows the serial display name with the name part in
 * bold, copies every edit of the name box into the TagFoundPage model, and reveals a usage-reason
 * text when the notice title is tapped. onCreateView binds the views, fills the serial line,
 * registers as the model's listener, and then wires the text watcher and the click handler.
 * onDestroyView removes the listener before unbinding, so later model callbacks do not reach
 * cleared fields.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagFoundPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class TagFoundWizardFragment extends WizardPageFragmentBase implements TagFoundPage.Listener {

    @Bind(R.id.tag_serial_number)
    TextView mTagSerialNumber;

    @Bind(R.id.tag_name_edit_text)
    EditText mEditText;

    @Bind(R.id.gdpr_kat_notice_title)
    TextView mGpdrKatNoticeText;

    @Bind(R.id.gdpr_kat_usage_reason)
    TextView mGpdrKatUsageText;

    private TagFoundPage mModel;

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        TagFoundWizardFragment theFragment = new TagFoundWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.tag_found_layout, aContainer, false);

        ButterKnife.bind(this, theView);

        mModel = (TagFoundPage) getPage();
        // Filled once directly, because the listener is registered only on the next line and would
        // miss a name set before now.
        serialDisplayNameChanged();
        mModel.setListener(this);

        mEditText = ButterKnife.findById(theView,R.id.tag_name_edit_text);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence aCharSequence, int aStart, int aCount, int aAfter) {
                // Not used, but required to be implemented
            }

            @Override
            public void onTextChanged(CharSequence aCharSequence, int aStart, int aBefore, int aCount) {
                // Not used, but required to be implemented
            }

            @Override
            public void afterTextChanged(Editable aEditable) {
                // Set text on the model as it is entered
                mModel.setTagName(mEditText.getText().toString());
            }
        });

        // Show the KAT reason text on click
        mGpdrKatNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // This handler only ever shows the reason text. Nothing here hides it again.
                mGpdrKatUsageText.setVisibility(View.VISIBLE);
            }
        });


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

        // A non-empty name is bolded from its first occurrence in the formatted line to the end.
        // If the name starts at index 15 of a 21-character line, the span covers 15 to 21.
        if (!theSerialDisplayName.isEmpty()) {
            String theString = theSpannableString.toString();
            int theStart = theString.indexOf(theSerialDisplayName);
            theSpannableString.setSpan(new StyleSpan(Typeface.BOLD), theStart, theString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTagSerialNumber.setText(theSpannableString);
    }
}
