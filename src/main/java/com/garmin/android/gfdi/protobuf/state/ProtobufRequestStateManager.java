/*
 * Handles generic protobuf request messages and acknowledges each one. The constructor hands a new
 * ProtobufRequestInitiator to the base class, and update passes each ObserverMessage's context and
 * message to handleMessage. Once a message is complete, handleMessageComplete parses its payload
 * as a GDISmartProto.Smart; if it carries an accepted request or notification kind, it is
 * broadcast with its request id and the request is removed. sendAcknowledgement answers with a
 * ProtobufRequestResponseMessage, and both failure callbacks broadcast
 * ACTION_PROTOBUF_REQUEST_FAILED for the current transfer item before deferring to the base class.
 */
package com.garmin.android.gfdi.protobuf.state;

import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.ResponseBase;
import com.garmin.android.gfdi.protobuf.ProtobufMessageBase;
import com.garmin.android.gfdi.protobuf.ProtobufRequestResponseMessage;
import com.garmin.android.gfdi.protobuf.initiator.ProtobufRequestInitiator;
import com.garmin.proto.generated.GDISmartProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Manages the transferring (sending and receiving) of generic Protobuf requests.
 *
 */
public class ProtobufRequestStateManager extends ProtobufStateManagerBase {

    public ProtobufRequestStateManager() {
        // The initiator created here matches message id 5043 and wraps such messages in the
        // ObserverMessage type that update expects.
        super( new ProtobufRequestInitiator() );
    }

    /** /{@inheritDoc} */
    @Override
    public void update(Observable observable, Object data) {
        // The cast assumes data is a ProtobufRequestInitiator.ObserverMessage; any other type
        // throws ClassCastException, and null data fails with a NullPointerException on the next
        // line.
        ProtobufRequestInitiator.ObserverMessage om = (ProtobufRequestInitiator.ObserverMessage) data;

        handleMessage(om.context, om.message);
    }

    /**
     * Once a message has been completely received, verify that it is a real message. If we don't have the protobuf
     * data to back it up, then it isn't real.
     */
    @Override
    public int handleMessageComplete(ProtobufMessage currentProtobufMessage) {

        try {
            // parseFrom throws InvalidProtocolBufferException on malformed bytes, which the catch
            // below turns into result 200.
            GDISmartProto.Smart smartMessage =
                    GDISmartProto.Smart.parseFrom(currentProtobufMessage.protobufData);

            // A message is accepted only if a listed service is present together with one of its
            // listed request or notification fields. For example, a swing sensor service holding
            // only a club-list-changed notification passes, while a calendar events service
            // without a calendar events request does not.
            if ((smartMessage.hasConnectIqHttpService() &&
                    smartMessage.getConnectIqHttpService().hasConnectIqHttpRequest()) ||
                    (smartMessage.hasCalendarEventsService() &&
                    smartMessage.getCalendarEventsService().hasCalendarEventsRequest()) ||
                    (smartMessage.hasConnectIqInstalledAppsService() &&
                            smartMessage.getConnectIqInstalledAppsService().hasGetInstalledAppsRequest()) ||
                    (smartMessage.hasInternationalGolfService() &&
                            (smartMessage.getInternationalGolfService().hasGetGolfCourseListRequest() ||
                            smartMessage.getInternationalGolfService().hasGetGolfCourseRequest())) ||
                    (smartMessage.hasConnectIqAppSettingsService() &&
                    smartMessage.getConnectIqAppSettingsService().hasGetAppSettingsRequest()) ||
                    (smartMessage.hasSwingSensorService() &&
                            (smartMessage.getSwingSensorService().hasNewSwingNotification() ||
                             smartMessage.getSwingSensorService().hasSwingMetricsNotification() ||
                             smartMessage.getSwingSensorService().hasGetClubListRequest() ||
                             smartMessage.getSwingSensorService().hasSetActiveClubRequest() ||
                             smartMessage.getSwingSensorService().hasClubListChangedNotification())) ||
                    (smartMessage.hasDataTransferService() &&
                            (smartMessage.getDataTransferService().hasDataDownloadRequest() ||
                             smartMessage.getDataTransferService().hasInitiateDataUploadRequest() ||
                             smartMessage.getDataTransferService().hasDataUploadRequest())) ||
                    (smartMessage.hasDeviceStatusService() &&
                            (smartMessage.getDeviceStatusService().hasRemoteDeviceBatteryStatusChangedNotification() ||
                             smartMessage.getDeviceStatusService().hasRemoteDeviceBatteryStatusRequest()))) {

                Log.d("ProtobufRequestStateManager", "Handling message complete");

                // Capacity 2 matches the two extras: the request id and the parsed Smart message,
                // stored as a Serializable.
                Bundle extras = new Bundle(2);
                extras.putInt("com.garmin.android.gdi.EXTRA_PROTOBUF_REQUEST_ID",
                        currentProtobufMessage.requestId);
                extras.putSerializable("com.garmin.android.gdi.EXTRA_NAME_PROTOBUF_MESSAGE",
                        smartMessage);

                sendGlobalBroadcast(
                        "com.garmin.android.gdi.ACTION_PROTOBUF_REQUEST_MESSAGE_RECEIVED",
                        extras, mContext);
            } else {
                Log.d("ProtobufRequestStateManager", "Invalid protobuf request");
                // An unrecognized request returns 201 without broadcasting a failure and without
                // removing the request.
                return 201;
            }
        } catch (InvalidProtocolBufferException e) {
            Log.e(getTag(), "Failed to parse protocol buffer message", e);
            // A parse failure returns 200; as with 201, the request is left in place.
            return 200;
        }

        // Reached only on the accepted path, so the request is removed only after its broadcast
        // has been sent.
        removeRequest(currentProtobufMessage.requestId);

        return 0;
    }

    /** /{@inheritDoc} */
    @Override
    public List<String> getIntentActions() {
        List<String> actions = new ArrayList<>(2);
        // The returned strings are the enum constant names, not prefixed intent action strings.
        actions.add(Gfdi.Action.OPERATION_SEND_PROTOBUF_REQUEST.name());
        actions.add(Gfdi.Action.OPERATION_SEND_PROTOBUF_CANCEL.name());

        return actions;
    }

    /** /{@inheritDoc} */
    @Override
    public void sendAcknowledgement(ProtobufMessageBase message, int result) {
        // A request message is responding with a request response message
        ProtobufRequestResponseMessage ackMessage = new ProtobufRequestResponseMessage();
        ackMessage.setMessageStatus(0);
        ackMessage.setRequestId(message.getRequestId());
        ackMessage.setDataOffset(message.getDataOffset());

        // NOTE: We consider the success (0) & duplicate message (101) states as successful.
        if ((result == 0) || (result == 101)) {
            // Example: result 101 gives status 0 and error 101, while result 201 gives status 1
            // and error 201, so the raw result is always carried in the error field.
            ackMessage.setStatus(0);
        } else {
            ackMessage.setStatus(1);
        }
        ackMessage.setError(result);

        Log.d(ProtobufStateManagerBase.class.getSimpleName(), "Request-Response" + ackMessage.toString());

        try {
            // A write failure is only logged; the acknowledgement is not retried and nothing is
            // reported to the caller.
            writeMessage(ackMessage);
        } catch (IOException e) {
            Log.e(getTag(), "Error sending response", e);
        }
    }

    @Override
    public void onMessageUnknownOrNotSupported(ResponseBase response) {
        // Broadcast failure
        TransferItem current = getCurrentItem();
        // The broadcast needs the current item's request id, so with no current item nothing is
        // broadcast, but the base class is still notified below.
        if (current != null) {
            Bundle extras = new Bundle(1);
            extras.putInt("com.garmin.android.gdi.EXTRA_PROTOBUF_REQUEST_ID",
                    current.requestId);
            sendGlobalBroadcast(
                    "com.garmin.android.gdi.ACTION_PROTOBUF_REQUEST_FAILED",
                    extras, mContext);
        }

        super.onMessageUnknownOrNotSupported(response);
    }

    @Override
    public void onFailedToSendMessage() {
        // Broadcast failure
        TransferItem current = getCurrentItem();
        // Same pattern as the unsupported-message case: the current item's request id is broadcast
        // if an item exists, then the base class handles the failure.
        if (current != null) {
            Bundle extras = new Bundle(1);
            extras.putInt("com.garmin.android.gdi.EXTRA_PROTOBUF_REQUEST_ID",
                    current.requestId);
            sendGlobalBroadcast(
                    "com.garmin.android.gdi.ACTION_PROTOBUF_REQUEST_FAILED",
                    extras, mContext);
        }

        super.onFailedToSendMessage();
    }

}
