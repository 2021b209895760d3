package com.garmin.android.apps.gdog;

import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.WifiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The sync after joining a family, from the invitation DatabaseIntf.saveInvitation kept: an
 * opened invitation link (FamilyInvitedActivity), whose invite is accepted here first
 * (Invite/Accept with the invite id the link carries), or the id of a family whose invite
 * FamilyReceivedInvitesActivity already accepted. Then the user's data is synced, the invitation
 * is forgotten and the listener goes to the dashboard (on the UI thread). While offline or the
 * sync fails it tries again every RETRY_DELAY_MS as long as it has a listener.
 */
public class SharedFamilyJoinProgressController extends SharedFamilyJoinProgressControllerIntf
{
    private static final String TAG = SharedFamilyJoinProgressController.class.getSimpleName();

    static final long RETRY_DELAY_MS = 5000;

    /**
     * An invite id in a link: an upper- or lower-case UUID (the last one in the link).
     */
    private static final Pattern UUID_PATTERN =
        Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    private ClientFamilyJoinProgressControllerIntf mListener;

    private final Runnable mAttempt = new Runnable()
    {
        @Override
        public void run()
        {
            if (mListener != null)
            {
                FamilyServices.runInBackground(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        join();
                    }
                });
            }
        }
    };

    public SharedFamilyJoinProgressController(ClientFamilyJoinProgressControllerIntf aListener)
    {
        mListener = aListener;
        mAttempt.run();
    }

    @Override
    public void setListener(ClientFamilyJoinProgressControllerIntf aObserver)
    {
        mListener = aObserver;
    }

    /**
     * The invite id an invitation link carries (its last UUID), or null.
     */
    static String inviteIdOfLink(String aLink)
    {
        String theInviteId = null;
        Matcher theMatcher = UUID_PATTERN.matcher(aLink == null ? "" : aLink);
        while (theMatcher.find())
        {
            theInviteId = theMatcher.group().toUpperCase();
        }
        return theInviteId;
    }

    /**
     * One attempt, on the worker thread.
     */
    private void join()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        String theInvitation = theDatabase.getInvitation();
        if (theInvitation != null && theDatabase.isInvitationLink())
        {
            String theInviteId = inviteIdOfLink(theInvitation);
            if (theInviteId == null)
            {
                Logger.e(TAG, "No invite in the invitation link " + theInvitation);
            }
            else if (FamilyServices.postAndWait(FamilyServices.ACTION_INVITE_ACCEPT, new FamilyServices.InviteIdRequest(theInviteId),
                                                FamilyServices.AcceptResponse.class) == null)
            {
                if (!WifiUtils.isInternetConnected())
                {
                    retry();
                    return;
                }
                // Refused (used, cancelled or for another person): the user joins nothing.
                Logger.e(TAG, "The dog services refused the invite " + theInviteId);
            }
        }

        if (!SyncManager.sync())
        {
            retry();
            return;
        }
        theDatabase.clearInvitation();
        FamilyServices.notifyFamiliesChanged();
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ClientFamilyJoinProgressControllerIntf theListener = mListener;
                if (theListener != null)
                {
                    theListener.transitionToDashboard();
                }
            }
        });
    }

    private void retry()
    {
        Logger.e(TAG, "Joining the family failed; trying again");
        FamilyServices.runOnUiThreadDelayed(mAttempt, RETRY_DELAY_MS);
    }
}
