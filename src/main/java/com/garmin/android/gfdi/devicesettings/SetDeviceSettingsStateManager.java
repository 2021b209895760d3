package com.garmin.android.gfdi.devicesettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements operations to interact with the SetDeviceSettingsInitiator and the remote device.
 * These operations include renaming the remote device and synchronizing its time via the GFDI protocol channel.
 */
public class SetDeviceSettingsStateManager extends StateManager {

    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.devicesettings.SetDeviceSettingsStateManager.";

    /**
     * Enumeration of the possible operations that are in progress. Used internally to tell which operation triggered this
     * call chain in the event of an asynchronous callback.
     */
    private enum Operation {
        RENAME_DEVICE,
        SYNCHRONIZE_TIME
    }

    /**
     * Broadcasts the outcomes of the rename and synchronize time intents.
     */
    public final class States {

        /**
         * Broadcasts the outcome of renaming the remote device.
         */
        public static final String ACTION_RENAME_DEVICE_SENT = INTENT_PREFIX + "ACTION_RENAME_DEVICE_SENT";
        public static final String ACTION_RENAME_DEVICE_NOT_SENT = INTENT_PREFIX + "ACTION_RENAME_DEVICE_NOT_SENT";

        /**
         * Broadcasts the outcome of setting the current time on the remote device.
         */
        public static final String ACTION_CURRENT_TIME_SENT = INTENT_PREFIX + "ACTION_CURRENT_TIME_SENT";
        public static final String ACTION_CURRENT_TIME_NOT_SENT = INTENT_PREFIX + "ACTION_CURRENT_TIME_NOT_SENT";
    }

    /**
     * The local broadcasts that this class will listen to.
     */
    final private String[] sLocalBroadcasts =
            {
                    // From the SetDeviceSettingsInitiator
                    SetDeviceSettingsInitiator.Broadcasts.ACTION_MESSAGE_SENT,
                    SetDeviceSettingsInitiator.Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE
            };

    /**
     * Initiators.
     */
    final private Initiator[] sInitiators =
            {
                    new SetDeviceSettingsInitiator()
            };

    /**
     * Only one operation is tracked. Starting a second one before the first is answered replaces
     * it, and the next result is reported for the newer one.
     */
    private Operation currentOperation = null;

    @Override
    public void initialize(Context context) {
        super.initialize(context);

        // Intents we're listening to
        registerLocalIntents(sLocalBroadcasts);
    }

    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {

        final String action = intent.getAction();

        // Both initiator broadcasts go to one handler. Which state gets announced depends on
        // currentOperation at that moment.
        if (SetDeviceSettingsInitiator.Broadcasts.ACTION_MESSAGE_SENT.equals(action)) {
            processSetDeviceSettingsResult(true);
        }
        else if (SetDeviceSettingsInitiator.Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE.equals(action)) {
            processSetDeviceSettingsResult(false);
        }
        else if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
            // Clearing on disconnect means any later result from the old request is ignored.
            setCurrentOperation(null);
        }
    }

    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {

    }

    @Override
    public void run(Intent intent, Context context) {
    }

    @Override
    public Responder[] getResponders() {
        // No responders: this manager only starts requests and waits for the initiator's
        // broadcasts.
        return null;
    }

    @Override
    public Initiator[] getInitiators() {
        return sInitiators;
    }

    @Override
    public List<String> getIntentActions() {
        List<String> actions = new ArrayList<>();

        // Actions are listed by enum constant name.
        actions.add(Gfdi.Action.OPERATION_SYNCHRONIZE_TIME.name());
        actions.add(Gfdi.Action.OPERATION_RENAME_REMOTE_DEVICE_FRIENDLY_NAME.name());

        return actions;
    }

    /**
     * Rename the remote's friendly name.
     * @param aNewFriendlyName The new friendly name
     */
    public void renameRemoteDevice(final String aNewFriendlyName) {
        // A null or empty name does nothing, with no request and no outcome broadcast.
        if (!TextUtils.isEmpty(aNewFriendlyName)) {

            // Set before the request goes out, so a quick result already finds the operation.
            setCurrentOperation(Operation.RENAME_DEVICE);

            // Send the name to the remote
            final SetDeviceSettingsMessage sds = new SetDeviceSettingsMessage(aNewFriendlyName, getMaxGfdiMessageLength());
            Log.i(getTag(), "renameRemoteDevice: Sending " + sds.toString());
            Bundle bundle = new Bundle();
            bundle.putParcelable(SetDeviceSettingsInitiator.Extras.EXTRA_NAME_DEVICE_SETTINGS_MESSAGE, sds);

            // The initiator takes this request only when the action matches
            // EXTRA_VALUE_SEND_DEVICE_SETTINGS. It reads the message from
            // EXTRA_NAME_DEVICE_SETTINGS_MESSAGE.
            initiateRequest(SetDeviceSettingsInitiator.Extras.EXTRA_VALUE_SEND_DEVICE_SETTINGS, bundle, getTag(), mContext);
        }
    }

    /**
     * Synchronize this device's current time with the remote
     */
    public void synchronizeTime() {

        setCurrentOperation(Operation.SYNCHRONIZE_TIME);

        // Send the current time to the remote
        final SetDeviceSettingsMessage sds = new SetDeviceSettingsMessage(System.currentTimeMillis(), getMaxGfdiMessageLength());
        Log.i(getTag(), "synchronizeTime: Sending " + sds.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable(SetDeviceSettingsInitiator.Extras.EXTRA_NAME_DEVICE_SETTINGS_MESSAGE, sds);

        initiateRequest(SetDeviceSettingsInitiator.Extras.EXTRA_VALUE_SEND_DEVICE_SETTINGS, bundle, getTag(), mContext);
    }

    /**
     * Notify listeners about the outcome of the previous SetDeviceSettings request
     *
     * @param successfullySent true if successfully sent, false otherwise
     */
    private synchronized void processSetDeviceSettingsResult(boolean successfullySent) {

        Log.d(getTag(), "Received SetDeviceSettingsInitiator broadcast. currentOperation=" + getCurrentOperation());

        // A result with no pending operation, such as after a disconnect or a repeated broadcast,
        // is only logged.
        if (getCurrentOperation() != null) {
            switch (getCurrentOperation()) {
                case RENAME_DEVICE:
                    broadcastRenameDeviceDeliveryOutcome(successfullySent);
                    // Cleared after notifying, so a second broadcast for the same request is
                    // ignored.
                    setCurrentOperation(null);
                    break;
                case SYNCHRONIZE_TIME:
                    broadcastCurrentTimeDeliveryOutcome(successfullySent);
                    setCurrentOperation(null);
                    break;
            }
        }
    }

    /**
     * Synchronized with setCurrentOperation so reads and writes from different threads see the
     * latest value.
     */
    private synchronized Operation getCurrentOperation() { return currentOperation; }

    private synchronized void setCurrentOperation(Operation newValue) {
        Log.d(getTag(), "setCurrentOperation: currentOperation=" + currentOperation + ", newValue=" + newValue);
        currentOperation = newValue;
    }

    /**
     * Notifies observers of the rename request's delivery outcome.
     *
     * @param successfullySent true if the request was successfully sent to the garmin device.
     */
    private void broadcastRenameDeviceDeliveryOutcome(final boolean successfullySent) {
        // Observers receive the States action string as the notification argument.
        setChanged();
        if (successfullySent) {
            notifyObservers(States.ACTION_RENAME_DEVICE_SENT);
        }
        else {
            notifyObservers(States.ACTION_RENAME_DEVICE_NOT_SENT);
        }
    }

    private void broadcastCurrentTimeDeliveryOutcome(final boolean successfullySent) {
        setChanged();
        if (successfullySent) {
            notifyObservers(States.ACTION_CURRENT_TIME_SENT);
        }
        else {
            notifyObservers(States.ACTION_CURRENT_TIME_NOT_SENT);
        }
    }
}
