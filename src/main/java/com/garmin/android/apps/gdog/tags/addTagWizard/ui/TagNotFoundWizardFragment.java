/*
 * Wizard page shown when no tag is found: it inflates a layout, binds the tips TextView through
 * the generated binder, and fills it with two bulleted tip strings. The view binding made in
 * onCreateView is released in onDestroyView, so the two calls must pair up across view recreation.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagNotFoundPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class TagNotFoundWizardFragment extends WizardPageFragmentBase
{
    private TagNotFoundPage mModel;

    @Bind(R.id.tips_list)
    TextView mTipsList;

    /**
     * Puts the page key in the arguments bundle, which the framework keeps when it recreates the
     * fragment, so use this factory instead of the constructor.
     */
    public static Fragment newInstance(String aKey)
    {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        TagNotFoundWizardFragment theFragment = new TagNotFoundWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        View theView = aInflater.inflate(R.layout.tag_not_found_layout, aContainer, false);
        // Binding must come before any use of mTipsList below, or the field is still null.
        ButterKnife.bind(this, theView);
        mModel = (TagNotFoundPage) getPage();

        CharSequence theTip1 = getText(R.string.tag_tip_1);
        SpannableString theString1 = new SpannableString(theTip1);
        // Each tip gets its own BulletSpan with a 15-pixel gap, covering the whole tip text from
        // index 0 to its length.
        theString1.setSpan(new BulletSpan(15), 0, theTip1.length(), 0);

        CharSequence theTip2 =  getText(R.string.tag_tip_2);
        SpannableString theString2 = new SpannableString(getText(R.string.tag_tip_2));
        theString2.setSpan(new BulletSpan(15), 0, theTip2.length(), 0);

        // concat keeps the spans, so the result is two bulleted paragraphs split by a newline.
        mTipsList.setText(TextUtils.concat(theString1, "\n", theString2));

        return theView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Releases the views bound in onCreateView once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
