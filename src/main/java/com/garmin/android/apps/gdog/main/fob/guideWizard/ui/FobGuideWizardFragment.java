package com.garmin.android.apps.gdog.main.fob.guideWizard.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;
import com.garmin.android.apps.gdog.SelectedFamilyControllerIntf;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.family.view.FamilyPickerActivity;
import com.garmin.android.apps.gdog.main.fob.guideWizard.model.FobGuidePage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * a fragment which will show the fob onboarding guide, and provide a link for the user to click to go to fob services.
 */
public class FobGuideWizardFragment extends WizardPageFragmentBase {


    @Bind( R.id.take_me_there )
    Button mTakeMeThere;

    @Bind( R.id.learn_more_fob_guide )
    Button mLearnMore;

    private FobGuidePage mModel;

    /**
     * Main constructor for the fragment
     * @param aKey the key of the fragment
     * @return return the constructed fragment
     */
    public static Fragment newInstance( String aKey ) {
        // The page key is kept in the arguments so it survives fragment recreation.
        Bundle args = new Bundle();
        args.putString( "key", aKey );
        FobGuideWizardFragment fragment = new FobGuideWizardFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState ) {
        View theView = aInflater.inflate( R.layout.fob_guide_layout, aContainer, false );
        // Binding must come before any use of mTakeMeThere or mLearnMore. The fields are null
        // until then and again after unbind in onDestroyView.
        ButterKnife.bind( this, theView );

        // This cast holds only while the fragment is created through FobGuidePage.createFragment.
        mModel = (FobGuidePage) getPage();

        mLearnMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View aView ) {
                // user clicked the learn more link. go to the fobs sales site
                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://shop.example/prod542164.html" ) );
                startActivity( intent );
            }
        } );

        mTakeMeThere.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // This closes the guide wizard through the CLOSE action before the family screen
                // is opened.
                mModel.onPrevButtonPressed();

                SelectedFamilyControllerIntf controller =
                    SelectedFamilyControllerIntf.create( new RefreshableIntf() {
                        @Override
                        public void refresh() {
                            // no op since we dont need to refresh anything here
                        }
                    } );
                assert ( controller != null );
                if ( controller.shouldAllowFamilySelection() ) {
                    // user has multiple families, so lets go to family picker page
                    Intent intent = FamilyPickerActivity.createIntent( getContext() );
                    // Both branches open their screen with a scene transition built from the
                    // hosting activity.
                    Bundle bundle =
                        ActivityOptionsCompat.makeSceneTransitionAnimation( getActivity() ).toBundle();
                    ActivityCompat.startActivity( getActivity(), intent, bundle );
                } else {
                    // this user has only one family and thus we can go directly to family members list here
                    FamilyType familyType = controller.getDisplayFamily();
                    assert ( familyType != null );
                    Intent intent = FamilyMembersActivity.createIntent( getContext(), familyType.getId() );
                    Bundle bundle =
                        ActivityOptionsCompat.makeSceneTransitionAnimation( getActivity() ).toBundle();
                    ActivityCompat.startActivity( getActivity(), intent, bundle );
                }
            }
        } );
        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the button fields through the view binder, so the fragment stops
        // holding views from the destroyed layout.
        ButterKnife.unbind( this );
    }
}
