/*
 * Checks invitation email addresses and sends one invite per address on a background thread. It
 * reports a single success or failure to the listener on the UI thread. It also hands out the
 * stored auth token and login id.
 */
package com.garmin.android.apps.gdog;

import android.util.Patterns;

import com.garmin.android.apps.gdog.eula.LanguageCodeMap;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Invites to one family. FamilyConsentTracking sends the invite calls with this controller's
 * token (the stored login's); sendInvitations sends Invite/Send for each address itself and tells
 * the listener on the UI thread.
 */
public class SharedFamilyInviteController extends SharedFamilyInviteControllerIntf
{
    private final DbIdType mFamilyId;
    private ClientFamilyInviteControllerIntf mListener;

    public SharedFamilyInviteController(ClientFamilyInviteControllerIntf aListener, DbIdType aFamilyId)
    {
        mListener = aListener;
        mFamilyId = aFamilyId;
    }

    @Override
    public boolean isValidEmailAddress(String aEmailAddress)
    {
        // The address is trimmed before matching, so surrounding spaces pass. A null address is
        // invalid.
        return aEmailAddress != null && Patterns.EMAIL_ADDRESS.matcher(aEmailAddress.trim()).matches();
    }

    /**
     * Sends an invite to every address; the listener hears sendSuccess when all were sent, else
     * sendFailed.
     */
    @Override
    public void sendInvitations(final ArrayList<String> aEmailAdresses)
    {
        // Copies the list, so changes the caller makes after this call do not reach the background
        // loop.
        final ArrayList<String> theAddresses = new ArrayList<>(aEmailAdresses);
        final String theLocale = LanguageCodeMap.getLanguageCountry(Locale.getDefault().getLanguage());
        FamilyServices.runInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                boolean theSent = true;
                for (String theAddress : theAddresses)
                {
                    // Each call blocks until the service answers. The address is trimmed the same
                    // way validation trims it.
                    DogServices.Response theResponse = FamilyServices.postAndWait(
                        FamilyServices.ACTION_INVITE_SEND, new FamilyServices.InviteRequest(mFamilyId, theAddress.trim(), theLocale),
                        DogServices.Response.class);
                    // One null response makes the whole result a failure, but the loop still sends
                    // to the remaining addresses. An empty list sends nothing and reports
                    // sendSuccess.
                    theSent &= theResponse != null;
                }
                final boolean theSuccess = theSent;
                FamilyServices.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The listener is read when the result is delivered. A listener set or
                        // cleared through setListener in the meantime decides who hears the
                        // result, or whether anyone does.
                        ClientFamilyInviteControllerIntf theListener = mListener;
                        if (theListener != null)
                        {
                            if (theSuccess)
                            {
                                theListener.sendSuccess();
                            }
                            else
                            {
                                theListener.sendFailed();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setListener(ClientFamilyInviteControllerIntf aInviteClient)
    {
        mListener = aInviteClient;
    }

    @Override
    public String getAuthToken()
    {
        return GdogDatabase.getInstance().getAuthToken();
    }

    @Override
    public String getLoginId()
    {
        return GdogDatabase.getInstance().getLoginId();
    }
}
