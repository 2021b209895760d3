/*
 * First page of the family setup wizard, and also a data-binding Observable model for its
 * fragment. The constructor loads the logged-in person and fills mName with their first name. The
 * user either creates a family, which reports an analytics event and continues with no bundle, or
 * joins one. Joining registers a listener with FamilyReceivedInvitesActivity and starts that
 * activity with a scene transition. When a join is reported there, the page sets
 * mExistingFamilyWasJoined and continues with a bundle that carries the family name and id.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.PersonType;
import com.garmin.android.apps.gdog.analytics.ClientAnalytics;
import com.garmin.android.apps.gdog.binding.ObservableString;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyWelcomeWizardFragment;
import com.garmin.android.apps.gdog.family.view.FamilyReceivedInvitesActivity;
import com.garmin.android.lib.analytics.Attribute;
import com.garmin.android.lib.analytics.Event;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class FamilyWelcomePage extends FamilyPageBase implements Observable
{
    private final static String TAG = FamilyWelcomePage.class.getSimpleName();
    /**
     * Holds the callbacks registered through addOnPropertyChangedCallback and removed through
     * removeOnPropertyChangedCallback.
     */
    private final PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();
    /**
     * Set only when the invites activity reports a join with a non-empty name and id;
     * FamilyWizardRoot reads it through existingFamilyWasJoined.
     */
    private boolean mExistingFamilyWasJoined = false;

    public final ObservableString mName = new ObservableString();
    public PersonType mLoggedInPerson;

    public FamilyWelcomePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
    {
        super(aActivity, aCallbacks, aTag);
        mLoggedInPerson = DatabaseIntf.getLoggedInPerson();
        // An empty string is used when no person is logged in, so mName is always given a value.
        mName.set(mLoggedInPerson != null ? mLoggedInPerson.getFirstName() : "");
        setupDialogs();
    }

    /**
     * True whenever a logged-in person was found at construction, even if that person's first name
     * is itself empty.
     */
    public boolean getHasFirstName()
    {
        return mLoggedInPerson != null;
    }

    private void setupDialogs()
    {
    }


    public boolean existingFamilyWasJoined()
    {
        return mExistingFamilyWasJoined;
    }

    @Override
    public Fragment createFragment()
    {
        return FamilyWelcomeWizardFragment.newInstance(getKey());
    }

    public void onJoinClicked(View btn)
    {
        // The listener is registered statically before the activity starts, so the join callback
        // can reach this page after the user accepts an invite in that activity.
        FamilyReceivedInvitesActivity.setExistedFamilyJoinedListener(new FamilyReceivedInvitesActivity.ExistingFamilyJoinedListener() {
            @Override
            public void OnExistingFamilyJoined(String aJoinedFamily, String aJoinedFamilyID) {
                // If either value is empty, the page returns without continuing and the joined
                // flag stays false; a null argument would throw NullPointerException here.
                if (aJoinedFamily.isEmpty() || aJoinedFamilyID.isEmpty())
                    return;

                // Bundle sent with CONTINUE: the family name as a string, the id parsed from its
                // UUID string into a parcelable DbIdType, and the family_wizard_auto_advance key
                // set to an empty string.
                Bundle theBundle = new Bundle();
                theBundle.putString("family_name", aJoinedFamily);
                theBundle.putParcelable("family_id", DbIdType.fromUUIDString(aJoinedFamilyID));
                theBundle.putString("family_wizard_auto_advance", "");

                // Set before performAction, so the flag is already true when the wizard handles
                // the continue.
                mExistingFamilyWasJoined = true;
                FamilyWelcomePage.this.performAction(WizardPageAction.CONTINUE, theBundle);
            }
        });
        FamilyReceivedInvitesActivity FamilyReceivedInvitesActivity = new FamilyReceivedInvitesActivity();
        Intent joinFamilyIntent = new Intent(getContext(), FamilyReceivedInvitesActivity.class);
        // Scene-transition options built from the host activity are passed as the start options
        // bundle.
        Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity).toBundle();
        ActivityCompat.startActivity(mActivity, joinFamilyIntent, theBundle);
    }

    public void onCreateClicked(View btn)
    {
        // Reports "Family Intro Reached" with user type Admin and the current time as the create
        // start time, then continues without a bundle, unlike the join path.
        ArrayList<Attribute> aAttributes = new ArrayList<>(2);
        aAttributes.add(new Attribute("User Type", "Admin", null, null));
        aAttributes.add(new Attribute("Create Family Start time", DateTime.now().toString(), null, null));
        ClientAnalytics.getInstance().reportEvent(new Event("Family Intro Reached", aAttributes));
        performAction(WizardPageAction.CONTINUE, null);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aCallback)
    {
        mCallbacks.add(aCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aCallback)
    {
        mCallbacks.remove(aCallback);

    }
}
