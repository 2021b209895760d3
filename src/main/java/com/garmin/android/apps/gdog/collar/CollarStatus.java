/*
 * Tracks who is using one ClientCollar, as a list of CollarUser entries. CollarFactory keeps one
 * CollarStatus per Bluetooth ID and calls AllocateToUser when a collar is requested. On release it
 * calls RequestDeallocation or RequestDeallocationForAllConnections. Every observer callback is
 * posted to the UI thread through AsyncTaskHelper instead of running on the caller's thread.
 */
package com.garmin.android.apps.gdog.collar;

import com.garmin.android.apps.gdog.CollarUsage;
import com.garmin.android.lib.base.AsyncTaskHelper;

import java.util.ArrayList;

class CollarStatus
{
    ClientCollar mClientCollar;
    ArrayList<CollarUser> mCollarUsers;

    public CollarStatus(ClientCollar aClientcollar ) {
        mClientCollar = aClientcollar;
        mCollarUsers = new ArrayList<CollarUser>();
    }

    void AllocateToUser(final CollarUser aRequesterCollarUser) {
        if (aRequesterCollarUser != null ) {
            // something to allocate
            boolean addUser = false;
            // The list keeps at most one user per usage. If an entry with the requester's usage
            // already exists, the requester is not added, but it is still told the collar is
            // allocated.
            for ( CollarUser aCollarUser : mCollarUsers) {
                if(aCollarUser.mCollarUsage == aRequesterCollarUser.mCollarUsage)
                {
                    addUser = true;
                } // else do not touch collar
            }
            if (!addUser) {
                // add new users to existing collar
                mCollarUsers.add(aRequesterCollarUser);
            }
            AsyncTaskHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // notify user ready
                    aRequesterCollarUser.mUser.collarAllocated(mClientCollar);
                }
            });

        }
    }

    void RequestDeallocation() {

        // The list must not be empty, or get(0) throws. CollarFactory calls this only when exactly
        // one user remains, and removes that user itself afterwards.
        final CollarUser localUser = mCollarUsers.get(0);

        // Only users whose usage is not SYNC get a deallocation notification
        if (localUser.mCollarUsage != CollarUsage.SYNC) {
            AsyncTaskHelper.runOnUiThread(new Runnable() {
                public void run() {
                    // Notify user to release collar
                    localUser.mUser.collarDeallocationRequested(mClientCollar.bluetoothId());
                }
            });
        }
    }

    void RequestDeallocationForAllConnections() {

        // This is the same list object, not a copy, so the posted loop sees the list as it is when
        // the task runs. The clear() afterwards empties the list that CollarFactory reads.
        final ArrayList<CollarUser> allCollarUsers = mCollarUsers;
        AsyncTaskHelper.runOnUiThread(new Runnable() {
            public void run() {
                for ( CollarUser aCollarUser : allCollarUsers) {
                    // Notify user to release collar
                    aCollarUser.mUser.collarDeallocationRequested(mClientCollar.bluetoothId());
                }
                mCollarUsers.clear();
            }
        });
    }
}
