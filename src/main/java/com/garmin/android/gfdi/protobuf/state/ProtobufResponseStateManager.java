/*
 * Handles generic protobuf response messages and acknowledges them. The constructor hands a new
 * ProtobufResponseInitiator, which matches message id 5044, to the base class, and update passes
 * each ObserverMessage's context and message to handleMessage. Once a message is complete,
 * handleMessageComplete parses its payload as a GDISmartProto.Smart. An accepted response is
 * broadcast with its request id and its request is removed, while an unrecognized or unparsable
 * one triggers a failure broadcast. sendAcknowledgement replies with a
 * ProtobufResponseResponseMessage carrying the result.
 */
package com.garmin.android.gfdi.protobuf.state;

import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.protobuf.ProtobufMessageBase;
import com.garmin.android.gfdi.protobuf.ProtobufResponseResponseMessage;
import com.garmin.android.gfdi.protobuf.initiator.ProtobufResponseInitiator;
import com.garmin.proto.generated.GDISmartProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Manages the sending of generic Protobuf responses.
 *
 */
public class ProtobufResponseStateManager extends ProtobufStateManagerBase {

    public ProtobufResponseStateManager() {
        super( new ProtobufResponseInitiator() );
    }

    /** /{@inheritDoc} */
    @Override
    public void update(Observable observable, Object data) {
        // Any data other than a ProtobufResponseInitiator.ObserverMessage throws
        // ClassCastException here.
        ProtobufResponseInitiator.ObserverMessage om = (ProtobufResponseInitiator.ObserverMessage) data;

        handleMessage(om.context, om.message);
    }

    /** /{@inheritDoc} */
    @Override
    public int handleMessageComplete(ProtobufMessage currentProtobufMessage) {

        try {
            GDISmartProto.Smart smartMessage =
                    GDISmartProto.Smart.parseFrom(currentProtobufMessage.protobufData);

            // A message is accepted only if a listed service carries one of its listed response
            // fields. The installed-apps service accepts four kinds: get, delete, update and
            // enable native. Device status accepts only a battery status response. Parsing alone
            // is not enough: an empty Smart message parses but matches nothing, so it ends in the
            // else branch with 201.
            if ((smartMessage.hasConnectIqHttpService() &&
                    smartMessage.getConnectIqHttpService().hasConnectIqHttpResponse()) ||
                    (smartMessage.hasCalendarEventsService() &&
                    smartMessage.getCalendarEventsService().hasCalendarEventsResponse()) ||
                    (smartMessage.hasConnectIqInstalledAppsService() &&
                            (smartMessage.getConnectIqInstalledAppsService().hasGetInstalledAppsResponse() ||
                            smartMessage.getConnectIqInstalledAppsService().hasDeleteAppResponse() ||
                            smartMessage.getConnectIqInstalledAppsService().hasUpdateInstalledAppResponse() ||
                            smartMessage.getConnectIqInstalledAppsService().hasEnableNativeAppResponse())) ||
                    (smartMessage.hasInternationalGolfService() &&
                            (smartMessage.getInternationalGolfService().hasGetGolfCourseListResponse() ||
                            smartMessage.getInternationalGolfService().hasGetGolfCourseResponse())) ||
                    (smartMessage.hasConnectIqAppSettingsService() &&
                    smartMessage.getConnectIqAppSettingsService().hasGetAppSettingsResponse()) ||
                    (smartMessage.hasSwingSensorService() &&
                            (smartMessage.getSwingSensorService().hasGetClubListResponse() ||
                             smartMessage.getSwingSensorService().hasSetActiveClubResponse() ||
                             smartMessage.getSwingSensorService().hasGetUserSettingsResponse())) ||
                    (smartMessage.hasDataTransferService() &&
                            (smartMessage.getDataTransferService().hasDataDownloadResponse() ||
                             smartMessage.getDataTransferService().hasInitiateDataUploadResponse() ||
                             smartMessage.getDataTransferService().hasDataUploadResponse())) ||
                    (smartMessage.hasDeviceStatusService() &&
                            smartMessage.getDeviceStatusService().hasRemoteDeviceBatteryStatusResponse())) {

                Bundle extras = new Bundle(2);
                extras.putInt("com.garmin.android.gdi.EXTRA_PROTOBUF_REQUEST_ID",
                        currentProtobufMessage.requestId);
                extras.putSerializable("com.garmin.android.gdi.EXTRA_NAME_PROTOBUF_MESSAGE",
                        smartMessage);

                sendGlobalBroadcast(
                        "com.garmin.android.gdi.ACTION_PROTOBUF_RESPONSE_MESSAGE_RECEIVED",
                        extras, mContext);
            } else {
                // Unlike the request manager, both failure paths here broadcast before returning,
                // using the same ACTION_PROTOBUF_REQUEST_FAILED action and request id extra as
                // request failures.
                sendResponseFailedBroadcast(currentProtobufMessage.requestId);
                return 201;
            }
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes give result 200 rather than 201, and the request is not removed on
            // either failure path.
            sendResponseFailedBroadcast(currentProtobufMessage.requestId);
            return 200;
        }

        // Removal happens only after the success broadcast.
        removeRequest(currentProtobufMessage.requestId);

        return 0;
    }

    /**
     * The request id is taken as an argument, so these failure broadcasts do not depend on the
     * current transfer item.
     */
    private void sendResponseFailedBroadcast(int requestId) {
        Bundle extras = new Bundle(1);
        extras.putInt("com.garmin.android.gdi.EXTRA_PROTOBUF_REQUEST_ID",
                requestId);
        sendGlobalBroadcast(
                "com.garmin.android.gdi.ACTION_PROTOBUF_REQUEST_FAILED",
                extras, mContext);
    }

    /** /{@inheritDoc} */
    @Override
    public List<String> getIntentActions() {
        List<String> actions = new ArrayList<>(1);
        // Only the send-response operation is listed; there is no cancel action for responses.
        actions.add(Gfdi.Action.OPERATION_SEND_PROTOBUF_RESPONSE.name());

        return actions;
    }

    /** /{@inheritDoc} */
    @Override
    public void sendAcknowledgement(ProtobufMessageBase message, int result) {
        ProtobufResponseResponseMessage ackMessage = new ProtobufResponseResponseMessage();
        ackMessage.setMessageStatus(0);
        ackMessage.setRequestId(message.getRequestId());
        ackMessage.setDataOffset(message.getDataOffset());

        // NOTE: We consider the success (0) & duplicate message (101) states as successful.
        if ((result == 0) || (result == 101)) {
            // Same mapping as for requests: results 0 and 101 give status 0 and anything else
            // status 1, while the result itself is always stored as the error. For example, result
            // 200 yields status 1 and error 200.
            ackMessage.setStatus(0);
        } else {
            ackMessage.setStatus(1);
        }
        ackMessage.setError(result);

        Log.d(ProtobufStateManagerBase.class.getSimpleName(), "Response - Response" + ackMessage.toString());

        try {
            // An IOException is logged and swallowed, so the caller cannot tell that the
            // acknowledgement was not written.
            writeMessage( ackMessage );
        } catch (IOException e) {
            Log.e(getTag(), "Error sending response", e);
        }
    }

}
