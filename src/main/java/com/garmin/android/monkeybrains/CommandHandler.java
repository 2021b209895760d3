package com.garmin.android.monkeybrains;

import android.os.RemoteException;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.DeviceManager;
import com.garmin.android.monkeybrains.messages.ApplicationInfoResponseMessage;
import com.garmin.android.monkeybrains.messages.CloseConnectionResponseMessage;
import com.garmin.android.monkeybrains.messages.CommandMessage;
import com.garmin.android.monkeybrains.messages.DeviceInitiatedCloseConnectionMessage;
import com.garmin.android.monkeybrains.messages.DeviceInitiatedCloseConnectionResponseMessage;
import com.garmin.android.monkeybrains.messages.DeviceInitiatedOpenConnectionMessage;
import com.garmin.android.monkeybrains.messages.DeviceInitiatedOpenConnectionResponseMessage;
import com.garmin.android.monkeybrains.messages.OpenConnectionResponseMessage;

import java.lang.ref.WeakReference;

/**
 * CommandHandler receives command messages, translates them to appropriate IQ remote calls, and sends
 * them to the SmartPhone IQ service.  This class also manages connection responses to keep track of which
 * app connections are currently open.
 */
public class CommandHandler {
    private static final String sTAG = "ConnectIQ: " + CommandHandler.class.getSimpleName();

    /**
     * Held weakly so the handler does not keep the subscriber alive. Every use re-checks get(),
     * since it may have been cleared.
     */
    private WeakReference<MonkeybrainsServiceSubscriber> subscriber;

    /**
     * @param subscriber the subscriber that will publish the command messages
     */
    public CommandHandler(MonkeybrainsServiceSubscriber subscriber) {
        this.subscriber = new WeakReference<>(subscriber);
    }

    /**
     * Handles command messages
     *
     * @param message the command message to handle
     */
    public void handleMessage(CommandMessage message) {
        Log.d(sTAG, "Handling command message");

        try {
            // Command ids 1–5 each expect a specific message subclass. A mismatched message type
            // throws ClassCastException, caught below.
            switch (message.getCommandId()) {
                case 1:
                    // send result of open connection
                    handleOpenConnectionResponse((OpenConnectionResponseMessage) message);
                    break;
                case 2:
                    // send result of close connection
                    handleCloseConnectionResponse((CloseConnectionResponseMessage) message);
                    break;
                case 3:
                    // handle device initiation of open connection
                    handleDeviceInitiatedOpenConnection((DeviceInitiatedOpenConnectionMessage) message);
                    break;
                case 4:
                    // handle device initiation of close connection
                    handleDeviceInitiatedCloseConnection((DeviceInitiatedCloseConnectionMessage) message);
                    break;
                case 5:
                    // send response to application info request
                    handleApplicationInfoResponse((ApplicationInfoResponseMessage) message);
                    break;
                default:
                    Log.d(sTAG, "Not handling unknown command message");
                    break;
            }

        } catch (ClassCastException e) {
            // A mismatched message is logged and dropped. No callback fires and nothing is sent to
            // the device.
            Log.e(sTAG, "ClassCastException handling command message", e);
        }
    }

    /**
     * Handles results of open connection
     * Adds open connections to list of valid open connections and sends results of open connections to client via IQ remote call
     *
     * @param message the command message to handle
     */
    private void handleOpenConnectionResponse(OpenConnectionResponseMessage message) {
        if (message != null) {
            OpenConnectionResponseMessage.ErrorCode error = message.getErrorCode();
            String applicationId;
            int connectionId;
            long unitId;

            // get unit id from subscriber
            unitId = 0;
            // Without a subscriber the unit id stays 0, and the client callback still fires with
            // it.
            if(this.subscriber != null && this.subscriber.get() != null) {
                unitId = this.subscriber.get().getRemoteDeviceProxy().getUnitId();
            }

            Log.d(sTAG, "handleOpenConnectionResponse ErrorCode: " + error.name());

            if (error == OpenConnectionResponseMessage.ErrorCode.SUCCESS) {
                // add open connection to list of open connections
                connectionId = message.getConnectionId();
                // Application id bytes are decoded with the platform default charset, as
                // everywhere in this class.
                applicationId = new String(message.getApplicationId());
                // Recorded before the callback, so the client already sees the connection as open.
                // True marks it as held by the phone side.
                IQConnectionManager.getInstance().openConnection(applicationId, connectionId, true);

                // open connection succeeded
                try {
                    // call on open connection succeed to remote monkeybrains callback
                    if(DeviceManager.getRemoteMonkeybrainsCallback() != null)
                        DeviceManager.getRemoteMonkeybrainsCallback().onConnectionOpened(unitId, applicationId, connectionId);
                } catch (RemoteException e) {
                    Log.e(sTAG, "RemoteException in handleOpenConnectionResponse", e);
                }
            }
            else {
                // open connection failed
                applicationId = new String(message.getApplicationId());

                try {
                    // call on open connection failed to remote monkeybrains callback
                    if(DeviceManager.getRemoteMonkeybrainsCallback() != null)
                        DeviceManager.getRemoteMonkeybrainsCallback().onConnectionOpenFailed(unitId, applicationId, error.value());
                } catch (RemoteException e) {
                    Log.e(sTAG, "RemoteException in handleOpenConnectionResponse", e);
                }
            }
        }
    }

    /**
     * Handles results of close connection
     * Closes requested connection and sends close connection results to client via IQ remote call
     *
     * @param message the command message to handle
     */
    private void handleCloseConnectionResponse(CloseConnectionResponseMessage message) {
        CloseConnectionResponseMessage.ErrorCode error = message.getErrorCode();
        Log.d(sTAG, "handleCloseConnectionResponse ErrorCode: " + error.name());

        if(error == CloseConnectionResponseMessage.ErrorCode.SUCCESS) {
            // remove connection from open connections list
            String applicationId = getApplicationId(message.getConnectionId(), true);
            IQConnectionManager.getInstance().closeConnection(message.getConnectionId(), true);

            // close connection succeed
            try {
                // call on close connection succeed to remote monkeybrains callback
                if (DeviceManager.getRemoteMonkeybrainsCallback() != null)
                    DeviceManager.getRemoteMonkeybrainsCallback().onConnectionClosed(getUnitId(), applicationId);
            } catch (RemoteException e) {
                Log.e(sTAG, "RemoteException in handleCloseConnectionResponse", e);
            }
        }
        else {
            // call on close connections failed to remote monkeybrains callback
            if(DeviceManager.getRemoteMonkeybrainsCallback() != null) {
                try {
                    // A failed close leaves the connection record untouched.
                    DeviceManager.getRemoteMonkeybrainsCallback().onConnectionCloseFailed(getUnitId(), getApplicationId(message.getConnectionId(), true), error.value());
                } catch (RemoteException e) {
                    Log.e(sTAG, "RemoteException in handleCloseConnectionResponse", e);
                }
            }
        }
    }

    /**
     * Handles device initiation of open connection
     * if valid request, sends open connection response to client and calls back into client via IQ remote call
     *
     * @param message the command message to handle
     */
    private void handleDeviceInitiatedOpenConnection(DeviceInitiatedOpenConnectionMessage message) {
        // With no remote callback registered, the device request is not answered at all.
        if(DeviceManager.getRemoteMonkeybrainsCallback() != null) {
            try {
                // extract application id and connection id
                String applicationId = new String(message.getApplicationId());
                int connectionId = message.getConnectionId();

                // check to see if there is a companion app for this request
                if(DeviceManager.getRemoteMonkeybrainsCallback().hasCompanionApp(getUnitId(), applicationId)) {
                    // companion app is installed, open a connection to this application and a response is sent to the device
                    IQConnectionManager.getInstance().openConnection(applicationId, connectionId, false);

                    // call on remote device connection opened callback
                    DeviceManager.getRemoteMonkeybrainsCallback().onRemoteDeviceConnectionOpened(getUnitId(), applicationId);

                    if (this.subscriber != null && this.subscriber.get() != null) {
                        // send open connection response from device
                        this.subscriber.get().sendMonkeybrainsOpenConnectionResponse(connectionId, DeviceInitiatedOpenConnectionResponseMessage.ErrorCode.SUCCESS.value());
                    }
                }
                else {
                    // companion app doesn't exist, call on remote device connection open failed
                    DeviceManager.getRemoteMonkeybrainsCallback().onRemoteDeviceConnectionOpenFailed(getUnitId(), applicationId, DeviceInitiatedOpenConnectionResponseMessage.ErrorCode.NO_COMPANION_APP.value());

                    if (this.subscriber != null && this.subscriber.get() != null) {
                        // send open connection response from device
                        this.subscriber.get().sendMonkeybrainsOpenConnectionResponse(0, DeviceInitiatedOpenConnectionResponseMessage.ErrorCode.NO_COMPANION_APP.value());
                    }
                }

            } catch (RemoteException e) {
                Log.e(sTAG, "RemoteException in handleDeviceInitiatedOpenConnection", e);
            }
        }
    }

    /**
     * Handles device initiation of close connection
     * if valid request, sends close connection response to client and calls back into client via IQ remote call
     *
     * @param message the command message to handle
     */
    private void handleDeviceInitiatedCloseConnection(DeviceInitiatedCloseConnectionMessage message) {
        // check to see if this is a valid connection (was previously opened)
        if (IQConnectionManager.getInstance().hasConnection(message.getConnectionId(), false)) {
            // remove connection from open connections list
            String applicationId = getApplicationId(message.getConnectionId(), false);
            IQConnectionManager.getInstance().closeConnection(message.getConnectionId(), false);

            // call on remote device connection closed callback
            if (DeviceManager.getRemoteMonkeybrainsCallback() != null) {
                try {
                    DeviceManager.getRemoteMonkeybrainsCallback().onRemoteDeviceConnectionClosed(getUnitId(), applicationId);
                } catch (RemoteException e) {
                    Log.e(sTAG, "RemoteException in handleDeviceInitiatedCloseConnection", e);
                }
            }

            // The device is answered even when no remote callback is registered, unlike the
            // device-initiated open path.
            if (this.subscriber != null && this.subscriber.get() != null) {
                // send close connection response from device
                this.subscriber.get().sendMonkeybrainsCloseConnectionResponse(message.getConnectionId(), DeviceInitiatedCloseConnectionResponseMessage.ErrorCode.SUCCESS.value());
            }
        } else {
            // failed to close invalid connection, call on remote device connection close failed
            if (DeviceManager.getRemoteMonkeybrainsCallback() != null) {
                try {
                    // For an id the device side does not hold, getApplicationId yields null, so
                    // the client receives a null application id.
                    DeviceManager.getRemoteMonkeybrainsCallback().onRemoteDeviceConnectionCloseFailed(getUnitId(), getApplicationId(message.getConnectionId(), false), DeviceInitiatedCloseConnectionResponseMessage.ErrorCode.INVALID_CONNECTION_ID.value());
                } catch (RemoteException e) {
                    Log.e(sTAG, "RemoteException in handleDeviceInitiatedCloseConnection", e);
                }
            }

            if (this.subscriber != null && this.subscriber.get() != null) {
                // send close connection response from device
                this.subscriber.get().sendMonkeybrainsCloseConnectionResponse(message.getConnectionId(), DeviceInitiatedCloseConnectionResponseMessage.ErrorCode.INVALID_CONNECTION_ID.value());
            }
        }
    }

    /**
     * Handles application info response
     * Sends application info response to client via IQ remote call
     *
     * @param message the command message to handle
     */
    private void handleApplicationInfoResponse(ApplicationInfoResponseMessage message) {
        if(DeviceManager.getRemoteMonkeybrainsCallback() != null) {

            // extract the version and application id
            int version = message.getVersion();
            long unitId = 0;

            try {
                String applicationId = message.getApplicationId();

                // The unit id stays 0 when the subscriber is gone. The callback still fires.
                if (this.subscriber != null && this.subscriber.get() != null) {
                    unitId = this.subscriber.get().getRemoteDeviceProxy().getUnitId();
                }

                // call on application info retrieved callback
                DeviceManager.getRemoteMonkeybrainsCallback().onApplicationInfoRetrieved(unitId, new String(applicationId), version);
            } catch (RemoteException e) {
                Log.e(sTAG, "RemoteException in handleApplicationInfoResponse", e);
            }
        }
    }

    /**
     * Gets unit id for remote device
     * @return remote device unit id
     */
    private long getUnitId() {
        // Returns 0 when the subscriber is absent or has been cleared.
        long unitId = 0;

        if (this.subscriber != null && this.subscriber.get() != null) {
            unitId = this.subscriber.get().getRemoteDeviceProxy().getUnitId();
        }

        return unitId;
    }

    /**
     * Gets application id associated with connection id
     * @param connectionId the connection id for the connection
     * @param appOpened Boolean to check if application or device opened this connection
     * @return application associated with connection id or null if connection doesn't exist
     */
    private String getApplicationId(int connectionId, boolean appOpened) {
        String applicationId = null;

        // Returns null unless the given side holds the connection. This differs from
        // IQConnectionManager.getApplicationId, which returns "" for unknown ids.
        if(IQConnectionManager.getInstance().hasConnection(connectionId, appOpened)) {
            applicationId = IQConnectionManager.getInstance().getApplicationId(connectionId);
        }

        return applicationId;
    }
}
