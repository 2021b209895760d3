package com.garmin.android.gfdi.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.Milestone;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the state manager required for initializing
 * and maintaining the state of the System Events,
 * and raising initiator requests. It specifies event request action types
 * for the service framework, contains logic for initializing state,
 * defines the actions for event request, and defines the stateful actions for
 * the state manager itself.
 */
public class SystemEventStateManager extends StateManager
    {
    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.event.SystemEventStateManager.";

    /*
     * Operation states of this class. These states enable specific actions.
     */
    private static enum Operation
        {
        FACTORY_RESET,
        SYNC_STATE,
        PAIR_STATE,
        APP_VISIBILITY,
        HANDSHAKE_STATUS,
        NEW_DOWNLOAD
        }

    /**
     * The public states and actions for this class.
     */
    public final class States
        {
        /**
         * Observer notification that the factory reset request was sent.
         */
        public static final String ACTION_FACTORY_RESET_SENT = INTENT_PREFIX + "ACTION_FACTORY_RESET_SENT";

        /**
         * Observer notification that the factory reset request was not sent.
         */
        public static final String ACTION_FACTORY_RESET_NOT_SENT = INTENT_PREFIX + "ACTION_FACTORY_RESET_NOT_SENT";

        /**
         * Observer notification that the sync state update was sent.
         */
        public static final String ACTION_SYNC_STATE_SENT = INTENT_PREFIX + "ACTION_SYNC_STATE_SENT";

        /**
         * Observer notification that the sync state update was not sent.
         */
        public static final String ACTION_SYNC_STATE_NOT_SENT = INTENT_PREFIX + "ACTION_SYNC_STATE_NOT_SENT";

        /**
         * Observer notification that the pairing state update was sent.
         */
        public static final String ACTION_PAIR_STATE_SENT = INTENT_PREFIX + "ACTION_PAIR_STATE_SENT";

        /**
         * Observer notification that the pairing state update was not sent.
         */
        public static final String ACTION_PAIR_STATE_NOT_SENT = INTENT_PREFIX + "ACTION_PAIR_STATE_NOT_SENT";

        /**
         * Observer notification that the application visibility update was sent.
         */
        public static final String ACTION_APP_VISIBILITY_SENT = INTENT_PREFIX + "ACTION_APP_VISIBILITY_SENT";

        /**
         * Observer notification that the application visibility update was not sent.
         */
        public static final String ACTION_APP_VISIBILITY_NOT_SENT = INTENT_PREFIX + "ACTION_APP_VISIBILITY_NOT_SENT";

        /**
         * Observer notification that the handshake status update was sent.
         */
        public static final String ACTION_HANDSHAKE_STATUS_SENT = INTENT_PREFIX + "ACTION_HANDSHAKE_STATUS_SENT";

        /**
         * Observer notification that the handshake status update was not sent.
         */
        public static final String ACTION_HANDSHAKE_STATUS_NOT_SENT = INTENT_PREFIX + "ACTION_HANDSHAKE_STATUS_NOT_SENT";

        /**
         * Observer notification that the new download notice was sent.
         */
        public static final String ACTION_NEW_DOWNLOAD_SENT = INTENT_PREFIX + "ACTION_NEW_DOWNLOAD_SENT";

        /**
         * Observer notification that the new download notice was not sent.
         */
        public static final String ACTION_NEW_DOWNLOAD_NOT_SENT = INTENT_PREFIX + "ACTION_NEW_DOWNLOAD_NOT_SENT";
        }

    /**
     * The same initiator instance is returned on every call for the life of this manager.
     */
    private final Initiator[] sInitiators = new Initiator[]{new SystemEventInitiator()};

    /**
     * These action strings must stay identical to the literal checked in onReceiveLocalBroadcast.
     * Any other registered action is treated there as a failure.
     */
    private final String[] sLocalBroadcasts = new String[]{"com.garmin.android.gfdi.systemevent.SystemEventInitiator.ACTION_MESSAGE_SENT", "com.garmin.android.gfdi.systemevent.SystemEventInitiator.ACTION_FAILED_TO_SEND_MESSAGE"};

    /**
     * Only one operation is tracked at a time. Starting another before the outcome arrives
     * replaces it, and the outcome is then reported under the newer operation. All reads and
     * writes happen under this object's monitor.
     */
    private Operation currentOperation = null;

    @Override
    public void initialize(final Context aContext)
        {
        super.initialize(aContext);
        // Registration follows super.initialize so the base state is set up before broadcasts can
        // arrive.
        registerLocalIntents(sLocalBroadcasts);
        }

    @Override
    public void run(final Intent aIntent, final Context aContext)
        {
        // No processing required.
        }

    @Override
    public void onReceiveLocalBroadcast(final Context aContext, final Intent aIntent)
        {
        // Check the broadcast parameters of interest
        boolean success = false;

        // Anything other than the sent action, including the failed-to-send broadcast, leaves
        // success false.
        if ("com.garmin.android.gfdi.systemevent.SystemEventInitiator.ACTION_MESSAGE_SENT".equals(aIntent.getAction()))
            {
            success = true;
            }

        // Respond based on current operation
        synchronized (this)
            {
            // When no operation is recorded, the broadcast produces no notification.
            if (currentOperation == Operation.FACTORY_RESET)
                {
                broadcastFactoryResetDeliveryOutcome(success);
                }
            else if (currentOperation == Operation.SYNC_STATE)
                {
                broadcastSyncStateOutcome(success);
                }
            else if (currentOperation == Operation.PAIR_STATE)
                {
                broadcastPairStateOutcome(success);
                }
            else if (currentOperation == Operation.APP_VISIBILITY)
                {
                broadcastAppVisibilityOutcome(success);
                }
            else if (currentOperation == Operation.HANDSHAKE_STATUS)
                {
                broadcastHandshakeStatusOutcome(success);
                }
            else if (currentOperation == Operation.NEW_DOWNLOAD)
                {
                broadcastNewDownloadOutcome(success);
                }
            }
        }

    /**
     * Send the synchronisation state to the hardware.
     *
     * @param aNewSyncState New sync state
     */
    public void sendSyncState(final Milestone aNewSyncState)
        {
        // A null milestone sends nothing and leaves the current operation untouched.
        if (aNewSyncState != null)
            {
            // Record the current operation
            synchronized (this)
                {
                // The operation is recorded before the milestone is mapped. A milestone with no
                // matching event still sets SYNC_STATE even though nothing is sent.
                currentOperation = Operation.SYNC_STATE;
                }

            SystemEventMessage.SystemEventType eventType = null;

            // Format the message
            switch(aNewSyncState)
                {
                // Only the two finished milestones map to sync events. STARTED and every other
                // value send nothing, unlike in sendPairingState.
                case FINISHED_WITH_SUCCESS:
                    eventType = SystemEventMessage.SystemEventType.SYNC_COMPLETE;
                    break;

                case FINISHED_WITH_FAILURE:
                    eventType = SystemEventMessage.SystemEventType.SYNC_FAIL;
                    break;

                default:
                    break;
                }

            if (eventType != null)
                {
                SystemEventMessage se = new SystemEventMessage(eventType);

                Log.i(getTag(), "sendSyncState: Sending " + se.toString());

                // Request the initiator to send the message.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_NAME_SYSTEM_EVENT_MESSAGE", se);

                // The extra name and request value are matched against the initiator literally, so
                // they must stay identical in every sender.
                initiateRequest("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_VALUE_SYSTEM_EVENT", bundle, getTag(), mContext);
                }
            }
        }

    /**
     * Request a factory reset from the hardware.
     */
    public void requestFactoryReset()
        {
        // Record the current operation
        synchronized (this)
            {
            currentOperation = Operation.FACTORY_RESET;
            }

        SystemEventMessage se = new SystemEventMessage(SystemEventMessage.SystemEventType.FACTORY_RESET);

        Log.i(getTag(), "requestFactoryReset: Sending " + se.toString());

        // Request the initiator to send the message.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_NAME_SYSTEM_EVENT_MESSAGE", se);

        initiateRequest("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_VALUE_SYSTEM_EVENT", bundle, getTag(), mContext);
        }

    /**
     * Send the pairing state to the hardware.
     *
     * @param aNewPairingState New pairing state
     */
    public void sendPairingState(final Milestone aNewPairingState)
        {
        // A null milestone sends nothing and leaves the current operation untouched.
        if (aNewPairingState != null)
            {
            // Record the current operation
            synchronized (this)
                {
                currentOperation = Operation.PAIR_STATE;
                }

            SystemEventMessage.SystemEventType eventType = null;

            // Format the message
            switch(aNewPairingState)
                {
                // Pairing maps three milestones, including STARTED. Any other value records
                // PAIR_STATE but sends nothing.
                case STARTED:
                    eventType = SystemEventMessage.SystemEventType.PAIR_START;
                    break;

                case FINISHED_WITH_SUCCESS:
                    eventType = SystemEventMessage.SystemEventType.PAIR_COMPLETE;
                    break;

                case FINISHED_WITH_FAILURE:
                    eventType = SystemEventMessage.SystemEventType.PAIR_FAIL;
                    break;

                default:
                    break;
                }

            if (eventType != null)
                {
                SystemEventMessage se = new SystemEventMessage(eventType);

                Log.i(getTag(), "sendPairingState: Sending " + se.toString());

                // Request the initiator to send the message.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_NAME_SYSTEM_EVENT_MESSAGE", se);

                initiateRequest("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_VALUE_SYSTEM_EVENT", bundle, getTag(), mContext);
                }
            }
        }

    /**
     * Send the host application visibility state to the hardware.
     *
     * @param aIsInForeground True if application is in the foreground; false otherwise
     */
    public void sendApplicationVisibility(final boolean aIsInForeground)
        {
        // Record the current operation
        synchronized (this)
            {
            currentOperation = Operation.APP_VISIBILITY;
            }

        SystemEventMessage.SystemEventType type;

        // The flag chooses between the two visibility events, so a message is always sent.
        if (aIsInForeground)
            {
            type = SystemEventMessage.SystemEventType.HOST_DID_ENTER_FOREGROUND;
            }
        else
            {
            type = SystemEventMessage.SystemEventType.HOST_DID_ENTER_BACKGROUND;
            }

        SystemEventMessage se = new SystemEventMessage(type);

        Log.i(getTag(), "sendApplicationVisibility: Sending " + se.toString());

        // Request the initiator to send the message.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_NAME_SYSTEM_EVENT_MESSAGE", se);

        initiateRequest("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_VALUE_SYSTEM_EVENT", bundle, getTag(), mContext);
        }

    /**
     * This method notifies the device that a sync is ready.
     */
    public void sendSyncReady()
        {
        // Record the current operation
        synchronized (this)
            {
            // Sync ready is recorded under HANDSHAKE_STATUS, so its outcome is reported with the
            // handshake status actions.
            currentOperation = Operation.HANDSHAKE_STATUS;
            }

        SystemEventMessage se = new SystemEventMessage(SystemEventMessage.SystemEventType.SYNC_READY);

        Log.i(getTag(), "sendHandshakeCompleted: Sending " + se.toString());

        // Request the initiator to send the message.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_NAME_SYSTEM_EVENT_MESSAGE", se);

        initiateRequest("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_VALUE_SYSTEM_EVENT", bundle, getTag(), mContext);
        }

    /**
     * This method sends a new download message to the hardware indicating
     * that a new download item is available.
     */
    public void newDownloadItemAvailable()
        {
        // Record the current operation
        synchronized (this)
            {
            currentOperation = Operation.NEW_DOWNLOAD;
            }

        SystemEventMessage se = new SystemEventMessage(SystemEventMessage.SystemEventType.NEW_DOWNLOAD_AVAILABLE);

        Log.i(getTag(), "newDownloadItemAvailable: Sending " + se.toString());

        // Request the initiator to send the message.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_NAME_SYSTEM_EVENT_MESSAGE", se);

        initiateRequest("com.garmin.android.gfdi.systemevent.SystemEventInitiator.EXTRA_VALUE_SYSTEM_EVENT", bundle, getTag(), mContext);
        }

    /**
     * This runs while onReceiveLocalBroadcast holds this object's monitor, so observers are
     * notified under that lock.
     */
    private void broadcastFactoryResetDeliveryOutcome(final boolean aSuccess)
        {
        // The object is marked changed before each notification. The outcome action string is
        // passed as the notification argument.
        setChanged();

        if (aSuccess)
            {
            notifyObservers(States.ACTION_FACTORY_RESET_SENT);
            }
        else
            {
            notifyObservers(States.ACTION_FACTORY_RESET_NOT_SENT);
            }

        // Clear the current operation
        synchronized (this)
            {
            // This re-enters the monitor the caller already holds. Clearing the operation means a
            // second broadcast for the same send produces no further notification.
            currentOperation = null;
            }
        }

    /**
     * This runs while onReceiveLocalBroadcast holds this object's monitor, so observers are
     * notified under that lock.
     */
    private void broadcastSyncStateOutcome(final boolean aSuccess)
        {
        setChanged();

        if (aSuccess)
            {
            notifyObservers(States.ACTION_SYNC_STATE_SENT);
            }
        else
            {
            notifyObservers(States.ACTION_SYNC_STATE_NOT_SENT);
            }

        // Clear the current operation
        synchronized (this)
            {
            // Clearing the operation means a repeated broadcast for the same send produces no
            // further notification.
            currentOperation = null;
            }
        }

    private void broadcastPairStateOutcome(final boolean aSuccess)
        {
        setChanged();

        if (aSuccess)
            {
            notifyObservers(States.ACTION_PAIR_STATE_SENT);
            }
        else
            {
            notifyObservers(States.ACTION_PAIR_STATE_NOT_SENT);
            }

        // Clear the current operation
        synchronized (this)
            {
            // Clearing the operation means a repeated broadcast for the same send produces no
            // further notification.
            currentOperation = null;
            }
        }

    private void broadcastAppVisibilityOutcome(final boolean aSuccess)
        {
        setChanged();

        if (aSuccess)
            {
            notifyObservers(States.ACTION_APP_VISIBILITY_SENT);
            }
        else
            {
            notifyObservers(States.ACTION_APP_VISIBILITY_NOT_SENT);
            }

        // Clear the current operation
        synchronized (this)
            {
            // Clearing the operation means a repeated broadcast for the same send produces no
            // further notification.
            currentOperation = null;
            }
        }

    private void broadcastHandshakeStatusOutcome(final boolean aSuccess)
        {
        setChanged();

        if (aSuccess)
            {
            notifyObservers(States.ACTION_HANDSHAKE_STATUS_SENT);
            }
        else
            {
            notifyObservers(States.ACTION_HANDSHAKE_STATUS_NOT_SENT);
            }

        // Clear the current operation
        synchronized (this)
            {
            // Clearing the operation means a repeated broadcast for the same send produces no
            // further notification.
            currentOperation = null;
            }
        }

    private void broadcastNewDownloadOutcome(final boolean aSuccess)
        {
        setChanged();

        if (aSuccess)
            {
            notifyObservers(States.ACTION_NEW_DOWNLOAD_SENT);
            }
        else
            {
            notifyObservers(States.ACTION_NEW_DOWNLOAD_NOT_SENT);
            }

        // Clear the current operation
        synchronized (this)
            {
            // Clearing the operation means a repeated broadcast for the same send produces no
            // further notification.
            currentOperation = null;
            }
        }

    @Override
    public void onReceiveGlobalBroadcast(final Context aContext, final Intent aIntent)
        {
        // Nothing to do.
        }

    @Override
    public Responder[] getResponders()
        {
        // This manager has no responders and returns null rather than an empty array.
        return null;
        }

    @Override
    public Initiator[] getInitiators()
        {
        return sInitiators;
        }

    @Override
    public List<String> getIntentActions()
        {
        // A new list is built on each call.
        List<String> requests = new ArrayList<String>();

        // Requests we handle
        requests.add(Gfdi.Action.OPERATION_REQUEST_FACTORY_RESET.name());
        // Sync ready and new download have no entry here, so these actions do not lead to them.
        requests.add(Gfdi.Action.OPERATION_SET_SYNCING_STATE.name());
        requests.add(Gfdi.Action.OPERATION_SET_PAIRING_STATE.name());
        requests.add(Gfdi.Action.OPERATION_SET_VISIBILITY.name());

        return requests;
        }
    }
