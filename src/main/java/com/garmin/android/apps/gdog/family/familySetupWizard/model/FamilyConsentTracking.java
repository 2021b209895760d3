/*
 * Sends family-sharing requests (invite, accept, cancel, list, pending, leave, disband, remove
 * member) as JSON POSTs to the dog-services endpoints, and reports each outcome as a local
 * broadcast. A constructor records the auth token and the family id as an uppercase UUID string,
 * then builds every endpoint URL and the locale. The caller sets any request inputs it needs
 * (email, invite id), then calls sendFamilyEndpointReq. When offline, that method only broadcasts
 * a no-internet action. Otherwise the response callback stores the parsed reply and success flag
 * in fields, then broadcasts a status action so receivers can read them through getPostStatus and
 * getSentInviteList.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.BaseUrlProviderIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DeploymentEnvironmentIntf;
import com.garmin.android.apps.gdog.FamilyMembersControllerIntf;
import com.garmin.android.apps.gdog.SelectFamilyMenuControllerIntf;
import com.garmin.android.apps.gdog.SharedFamilyInviteControllerIntf;
import com.garmin.android.apps.gdog.eula.LanguageCodeMap;
import com.garmin.android.apps.gdog.network.DeploymentEnvironmentFactory;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.base.Guid;
import com.garmin.android.lib.network.AsyncHttpRequestDelegateIntf;
import com.garmin.android.lib.network.HttpRequest;
import com.garmin.android.lib.network.HttpResponse;
import com.garmin.android.lib.network.WifiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class FamilyConsentTracking {
    private static final String TAG = FamilyConsentTracking.class.getSimpleName();

    /**
     * Broadcast actions: each *_STATUS_MESSAGE is sent after a response or a failed request, and
     * each *_NO_INTERNET_MESSAGE is sent instead of the request when there is no connection.
     */
    public static final String SEND_FAMILY_INVITE_STATUS_MESSAGE = "com.garmin.android.SEND_FAMILY_INVITE_STATUS_MESSAGE";
    public static final String SEND_FAMILY_INVITE_NO_INTERNET_MESSAGE = "com.garmin.android.SEND_FAMILY_INVITE_NO_INTERNET_MESSAGE";
    public static final String INVITE_LIST_MESSAGE = "com.garmin.android.INVITE_LIST_MESSAGE";
    public static final String INVITE_LIST_NO_INTERNET_MESSAGE = "com.garmin.android.INVITE_LIST_NO_INTERNET_MESSAGE";
    public static final String INVITE_STATUS_MESSAGE = "com.garmin.android.INVITE_STATUS_MESSAGE";
    public static final String INVITE_CANCEL_NO_INTERNET_MESSAGE = "com.garmin.android.INVITE_CANCEL_NO_INTERNET_MESSAGE";
    public static final String ACCEPT_STATUS_MESSAGE = "com.garmin.android.ACCEPT_STATUS_MESSAGE";
    public static final String CANCEL_STATUS_MESSAGE = "com.garmin.android.CANCEL_STATUS_MESSAGE";
    public static final String LEAVE_FAMILY_STATUS_MESSAGE = "com.garmin.android.LEAVE_FAMILY_STATUS_MESSAGE";
    public static final String LEAVE_FAMILY_NO_INTERNET_MESSAGE = "com.garmin.android.LEAVE_FAMILY_NO_INTERNET_MESSAGE";
    public static final String DISBAND_FAMILY_STATUS_MESSAGE = "com.garmin.android.DISBAND_FAMILY_STATUS_MESSAGE";
    public static final String DISBAND_FAMILY_NO_INTERNET_MESSAGE = "com.garmin.android.DISBAND_FAMILY_NO_INTERNET_MESSAGE";
    public static final String REMOVE_FAMILY_MEMBER_STATUS_MESSAGE = "com.garmin.android.REMOVE_FAMILY_MEMBER_STATUS_MESSAGE";
    public static final String REMOVE_FAMILY_MEMBER_NO_INTERNET_MESSAGE = "com.garmin.android.REMOVE_FAMILY_MEMBER_NO_INTERNET_MESSAGE";
    /**
     * Extra key under which the REMOVE_FAMILY_MEMBER status broadcast carries mIndex, so the
     * receiver knows which member the result is for.
     */
    public static final String REMOVE_FAMILY_MEMBER_PERSON_INDEX = "com.garmin.android.REMOVE_FAMILY_MEMBER_PERSON_INDEX";
    /**
     * Extra key under which a failed INVITE_CANCEL status broadcast carries mInviteId.
     */
    public static final String INVITE_CANCEL_FAMILY_ID = "com.garmin.android.INVITE_CANCEL_NO_INTERNET_MESSAGE";

    /**
     * Used both to build the deployment environment for the URLs and to reach
     * LocalBroadcastManager.
     */
    private Context mContext;

    // Family endpoint URLs
    private String sendFamilyInviteUrl;
    private String mGetInviteListUrl;
    private String mGetPendingUrl;
    private String mCancelInviteUrl;
    private String mAcceptInviteUrl;
    private String mLeaveFamilyUrl;
    private String mDisbandFamilyUrl;
    private String mRemoveFamilyMemberUrl;

    /**
     * Set through setSendFamilyInviteEmail and read only when building a SEND_FAMILY_INVITE body,
     * so it must be set before that request.
     */
    private String mEmailAddress;
    /**
     * Family id as an uppercase UUID string, sent in the body of invite, pending, leave, disband
     * and remove-member requests.
     */
    private String mFamilyIdStr;
    /**
     * Set only by the constructor that takes a member index; it stays null for the other
     * constructors.
     */
    private String mPersonIdStr;
    /**
     * Set through setInviteId and needed before INVITE_ACCEPT or INVITE_CANCEL, which send it as
     * invite_id.
     */
    private String mInviteId;

    /**
     * Success flag of the most recent request: true only when a 200 reply parsed with status "OK".
     * It is rewritten by each response or failure.
     */
    private boolean mPostStatus = false;
    /**
     * Parsed reply of the most recent response, or null when the status was not 200 or the JSON
     * did not parse.
     */
    private DecodeInviteResp mInviteList = null;

    private String mVersionName;
    /**
     * Mapped language code, sent both as the x-lang header and as the locale field of an invite.
     */
    private String mTheLocal;
    private String mAuthToken;
    /**
     * Member position passed to the remove-member constructor; it is used to look up the person id
     * and is echoed back in the remove-member broadcast.
     */
    private int mIndex;

    /**
     * One invite entry from a reply. Gson fills it by matching field names to JSON keys, and
     * toString returns the family name wherever the item is shown as text.
     */
    public class DecodeInviteRespItem {
        public String  family_id;
        public String  family_name;
        public String  email;
        public String id;

        @Override
        public String toString() {
            return family_name;
        }
    }

    /**
     * Shape into which every reply is parsed, whatever the request; only status decides success,
     * and invites is filled only when the reply has such a list.
     */
    public static class DecodeInviteResp {
        public String status;
        public String reason;
        public ArrayList<DecodeInviteRespItem> invites;
    }

    private class SendInviteStatus {
        protected String status;
    }

    /**
     * Body of a send-invite request; Gson writes the field names as keys, for example
     * {"family_id":"…","email":"…","locale":"…"}.
     */
    private class EncodeSendInvites {
        protected String family_id;
        protected String email;
        protected String locale;

        private EncodeSendInvites(String aFamilyId, String aEmail, String aLocale) {
            family_id = aFamilyId;
            email = aEmail;
            locale = aLocale;
        }
    }

    private class EncodeFamilyId {
        protected String family_id;

        private EncodeFamilyId(String aFamilyId) {
            family_id = aFamilyId;
        }
    }

    private class EncodeFamilyPersonIds {
        protected String family_id;
        protected String person_id;

        private EncodeFamilyPersonIds(String aFamilyId, String aPersonId) {
            family_id = aFamilyId;
            person_id = aPersonId;
        }
    }

    private class EncodeInviteId {
        protected String invite_id;

        private EncodeInviteId(String aInviteId) {
            invite_id = aInviteId;
        }
    }

    /**
     * Selects the URL, the body and the broadcast action. NO_INTERNET has no case of its own in
     * any switch.
     */
    public enum EndpointRequest {
        SEND_FAMILY_INVITE,
        INVITE_LIST,
        INVITE_PENDING,
        INVITE_CANCEL,
        INVITE_ACCEPT,
        NO_INTERNET,
        LEAVE_FAMILY,
        DISBAND_FAMILY,
        REMOVE_FAMILY_MEMBER;
    }

    /**
     * Each of the first three constructors does the same setup from a different controller type:
     * it takes the auth token, converts the family id, and leaves the person id and index unset.
     */
    public FamilyConsentTracking(Context aContext, DbIdType aFamilyId, FamilyMembersControllerIntf aController) {
        mContext = aContext;
        mAuthToken = aController.getAuthToken();
        mFamilyIdStr = getUuidFromByteArray(aFamilyId.getValue());
        initializeMemberData();
    }

    public FamilyConsentTracking(Context aContext, DbIdType aFamilyId, SelectFamilyMenuControllerIntf aController) {
        mContext = aContext;
        mAuthToken = aController.getAuthToken();
        mFamilyIdStr = getUuidFromByteArray(aFamilyId.getValue());
        initializeMemberData();
    }

    public FamilyConsentTracking(Context aContext, DbIdType aFamilyId, SharedFamilyInviteControllerIntf aController) {
        mContext = aContext;
        mAuthToken = aController.getAuthToken();
        mFamilyIdStr = getUuidFromByteArray(aFamilyId.getValue());
        initializeMemberData();
    }

    /**
     * Only this constructor resolves a person id, from the controller at aIndex, so
     * REMOVE_FAMILY_MEMBER depends on it.
     */
    public FamilyConsentTracking(Context aContext, DbIdType aFamilyId, int aIndex, FamilyMembersControllerIntf aController) {
        mContext = aContext;
        mAuthToken = aController.getAuthToken();
        mFamilyIdStr = getUuidFromByteArray(aFamilyId.getValue());
        mIndex = aIndex;
        DbIdType personId = aController.getPersonId(mIndex);
        mPersonIdStr = getUuidFromByteArray(personId.getValue());
        initializeMemberData();
    }

    /**
     * Fills the header values and all eight endpoint URLs. Every constructor calls it after
     * mContext is set, because the deployment environment is built from that context.
     */
    private void initializeMemberData() {
        // app version sent in the request headers
        mVersionName = "4.2.5.181928";

        // put locale into the outgoing string
        Locale locale = Locale.getDefault();
        String aLanguage = locale.getLanguage();
        // Only the language part of the default locale is passed to LanguageCodeMap, so the device
        // country does not affect the result.
        mTheLocal = LanguageCodeMap.getLanguageCountry(aLanguage);

        DeploymentEnvironmentFactory envFactory = new DeploymentEnvironmentFactory(mContext);
        DeploymentEnvironmentIntf theDeploymentEnvironment = envFactory.newInstance();
        BaseUrlProviderIntf urlProvider = theDeploymentEnvironment.getBaseUrlProvider();
        String dogServiceUrl = urlProvider.getDogServices();
        // Every endpoint is a path under this common base, for example base + "/Invite/Send".
        String endpointBaseUrl = dogServiceUrl + "/GCSProxyServlet/DeltaSmart";
        sendFamilyInviteUrl = endpointBaseUrl.concat("/Invite/Send");
        mGetInviteListUrl = endpointBaseUrl.concat("/Invite/List");
        mGetPendingUrl = endpointBaseUrl.concat("/Invite/Pending");
        mCancelInviteUrl = endpointBaseUrl.concat("/Invite/Cancel");
        mAcceptInviteUrl = endpointBaseUrl.concat("/Invite/Accept");
        mLeaveFamilyUrl = endpointBaseUrl.concat("/LeaveFamily");
        mDisbandFamilyUrl = endpointBaseUrl.concat("/DisbandFamily");
        mRemoveFamilyMemberUrl = endpointBaseUrl.concat("/RemoveFamilyMember");
    }

    /**
     * Meant to be read after a status broadcast arrives, since the value is set just before that
     * broadcast is sent.
     */
    public boolean getPostStatus() {
        return mPostStatus;
    }

    public DecodeInviteResp getSentInviteList() {
        return mInviteList;
    }

    public void setInviteId(String aInviteId) {
        mInviteId = aInviteId;
    }

    public void setSendFamilyInviteEmail(String anEmailAddress) {
        mEmailAddress = anEmailAddress;
    }

    /**
     * Sends one request of the given kind asynchronously. The result is not returned; it arrives
     * through the fields and the broadcast sent by processfamilyReqStatus.
     */
    public void sendFamilyEndpointReq(final EndpointRequest aRequest) {
        // When offline, no request is sent and no status fields change; only the matching
        // no-internet action is broadcast.
        if (WifiUtils.isInternetConnected() == false) {
            Intent intent = null;
            switch (aRequest) {
                case SEND_FAMILY_INVITE:
                    intent = new Intent(SEND_FAMILY_INVITE_NO_INTERNET_MESSAGE);
                    break;
                case INVITE_CANCEL:
                    intent = new Intent(INVITE_CANCEL_NO_INTERNET_MESSAGE);
                    break;
                case INVITE_ACCEPT:
                // Accept, list and pending all report being offline with the same invite-list
                // no-internet action.
                case INVITE_LIST:
                case INVITE_PENDING:
                    intent = new Intent(INVITE_LIST_NO_INTERNET_MESSAGE);
                    break;
                case LEAVE_FAMILY:
                    intent = new Intent(LEAVE_FAMILY_NO_INTERNET_MESSAGE);
                    break;
                case DISBAND_FAMILY:
                    intent = new Intent(DISBAND_FAMILY_NO_INTERNET_MESSAGE);
                    break;
                case REMOVE_FAMILY_MEMBER:
                    intent = new Intent(REMOVE_FAMILY_MEMBER_NO_INTERNET_MESSAGE);
                    break;
                // Reached by NO_INTERNET. The intent stays null, so nothing is broadcast.
                default:
                    Log.e(TAG, "Unknown family request type: " + aRequest);
                    break;
            }
            if (intent != null) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        } else {
            String aUrl = "";
            String aJsonBody = "";
            Gson gson = new Gson();
            // Chooses the URL and serializes the matching body object from the current field
            // values, so any setters must be called before this point.
            switch (aRequest) {
                case SEND_FAMILY_INVITE:
                    aUrl = sendFamilyInviteUrl;
                    EncodeSendInvites sendFamilyInvite = new EncodeSendInvites(mFamilyIdStr, mEmailAddress, mTheLocal);
                    aJsonBody = gson.toJson(sendFamilyInvite);
                    break;
                case INVITE_ACCEPT:
                    aUrl = mAcceptInviteUrl;
                    EncodeInviteId sendAcceptRequest = new EncodeInviteId(mInviteId);
                    aJsonBody = gson.toJson(sendAcceptRequest);
                    break;
                case INVITE_CANCEL:
                    aUrl = mCancelInviteUrl;
                    EncodeInviteId sendCancelReq = new EncodeInviteId(mInviteId);
                    aJsonBody = gson.toJson(sendCancelReq);
                    break;
                case INVITE_LIST:
                    aUrl = mGetInviteListUrl;
                    // The list request carries an empty body; the server is told who is asking
                    // only through the Authorization header.
                    aJsonBody = "";
                    break;
                case INVITE_PENDING:
                    aUrl = mGetPendingUrl;
                    EncodeFamilyId sentInviteReq = new EncodeFamilyId(mFamilyIdStr);
                    aJsonBody = gson.toJson(sentInviteReq);
                    break;
                case LEAVE_FAMILY:
                    aUrl = mLeaveFamilyUrl;
                    EncodeFamilyId sendLeaveFamilyRequest = new EncodeFamilyId(mFamilyIdStr);
                    aJsonBody = gson.toJson(sendLeaveFamilyRequest);
                    break;
                case DISBAND_FAMILY:
                    aUrl = mDisbandFamilyUrl;
                    EncodeFamilyId sendDisbandFamilyRequest = new EncodeFamilyId(mFamilyIdStr);
                    aJsonBody = gson.toJson(sendDisbandFamilyRequest);
                    break;
                case REMOVE_FAMILY_MEMBER:
                    aUrl = mRemoveFamilyMemberUrl;
                    EncodeFamilyPersonIds sendRemoveFamilyMember = new EncodeFamilyPersonIds(mFamilyIdStr, mPersonIdStr);
                    aJsonBody = gson.toJson(sendRemoveFamilyMember);
                    break;
                default:
                    Log.e(TAG, "Unknown family request type: " + aRequest);
                    break;
            }
            // A fresh GUID for each request; the callbacks receive it as aRequestId.
            final String requestIdStr = Guid.createGuid();
            HttpRequest theHttpRequest = new HttpRequest(requestIdStr, aUrl, HttpRequest.HttpMethod.ePost, aJsonBody);
            theHttpRequest.setHeaderField("Accept", "application/json");
            // The token is fixed when the object is constructed, so the same object keeps sending
            // that token.
            theHttpRequest.setHeaderField("Authorization", "Bearer " + mAuthToken);
            theHttpRequest.setHeaderField("x-app-platform", "ANDROID");
            theHttpRequest.setHeaderField("x-app-version", mVersionName);
            theHttpRequest.setHeaderField("x-lang", mTheLocal);

            theHttpRequest.sendAsynchronously(new AsyncHttpRequestDelegateIntf() {
                @Override
                public void responseReceived(String aRequestId, HttpResponse aResponse) {
                    byte[] theBytes = aResponse.getData();
                    String dataString = getStringData(theBytes);
                    // Cleared before parsing, so a failed or non-200 reply never leaves the
                    // previous reply in place.
                    mInviteList = null;
                    // Only a 200 reply is parsed. Any other code keeps mInviteList null, and the
                    // body is just logged.
                    if (aResponse.getStatusCode() == 200) {
                        Gson gson = new Gson();
                        try {
                            mInviteList = gson.fromJson(dataString, DecodeInviteResp.class);
                        }
                        catch (JsonSyntaxException e) {
                            Log.e(TAG, "JSON parsing: " + e.toString());
                        }
                    }
                    // Success needs all three checks, for example a 200 reply {"status":"OK"}
                    // gives true, while {"status":"FAIL"} or a missing status gives false.
                    mPostStatus = (mInviteList != null) && (mInviteList.status != null)
                            && (mInviteList.status.equals("OK"));
                    if (mPostStatus == false) {
                        Log.e(TAG, "Received POST Error Status Code: " + aResponse.getStatusCode());
                        Log.e(TAG, "POST Response string: " + dataString);
                    }
                    // Called after mPostStatus and mInviteList are set, so broadcast receivers see
                    // this response's values.
                    processfamilyReqStatus(aRequest);
                }

                @Override
                public void requestFailed(String aRequestId, AsyncHttpRequestDelegateIntf.ErrorType aError,
                                          String aErrorDescription) {
                    Log.e(TAG, "POST request failed - ID: " + aRequestId +
                            ", Description: " + aErrorDescription);
                    // On a transport failure mInviteList keeps its last value; only the flag is
                    // cleared before the broadcast.
                    mPostStatus = false;
                    processfamilyReqStatus(aRequest);
                }
            }, 10000);
        }
    }

    /**
     * Maps the request kind to its status broadcast and adds the extras that kind needs. Receivers
     * then query getPostStatus or getSentInviteList.
     */
    private void processfamilyReqStatus(EndpointRequest aRequest) {
        Intent intent;
        switch (aRequest) {
            case SEND_FAMILY_INVITE:
                intent = new Intent(SEND_FAMILY_INVITE_STATUS_MESSAGE);
                break;
            case INVITE_ACCEPT:
                intent = new Intent(ACCEPT_STATUS_MESSAGE);
                break;
            case INVITE_CANCEL:
                intent = new Intent(CANCEL_STATUS_MESSAGE);
                // The invite id is attached only when the cancel failed.
                if (mPostStatus == false) {
                    intent.putExtra(INVITE_CANCEL_FAMILY_ID, mInviteId);
                }
                break;
            case LEAVE_FAMILY:
                intent = new Intent(LEAVE_FAMILY_STATUS_MESSAGE);
                break;
            case DISBAND_FAMILY:
                intent = new Intent(DISBAND_FAMILY_STATUS_MESSAGE);
                break;
            case REMOVE_FAMILY_MEMBER:
                intent = new Intent(REMOVE_FAMILY_MEMBER_STATUS_MESSAGE);
                // The index is attached whether the removal succeeded or failed.
                intent.putExtra(REMOVE_FAMILY_MEMBER_PERSON_INDEX, mIndex);
                break;
            // Reached by INVITE_LIST, INVITE_PENDING and NO_INTERNET. Success broadcasts the list
            // action and failure broadcasts the invite-status action.
            default:
                if (mPostStatus == true) {
                    intent = new Intent(INVITE_LIST_MESSAGE);
                } else {
                    intent = new Intent(INVITE_STATUS_MESSAGE);
                }
                break;
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Decodes the reply body as UTF-8. Null bytes, or a failed decode, give an empty string, which
     * is logged.
     */
    private String getStringData(byte[] aByteArray) {
        String dataString = "";
        if (aByteArray != null) {
            try {
                dataString = new String(aByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.toString());
            }
        } else {
            Log.e(TAG, "Received Null Bytes: ");
        }
        return dataString;
    }

    /**
     * Builds the UUID from the first 16 bytes: the first eight form the high half and the next
     * eight the low half. For example, bytes 00 01 … 0F give
     * "00010203-0405-0607-0809-0A0B0C0D0E0F". An empty list gives "", and fewer than 16 bytes make
     * getLong throw.
     */
    private String getUuidFromByteArray(ArrayList<Byte> aByteArrayList) {
        String uuidStr = "";
        if (aByteArrayList.size() > 0) {
            byte byteArray[] = new byte[aByteArrayList.size()];
            for (int i = 0; i < aByteArrayList.size(); i++) {
                byteArray[i] = aByteArrayList.get(i);
            }

            // ByteBuffer reads big-endian by default, so the first byte becomes the most
            // significant byte of the high half.
            ByteBuffer bb = ByteBuffer.wrap(byteArray);
            long high = bb.getLong();
            long low = bb.getLong();
            UUID uuid = new UUID(high, low);
            uuidStr = uuid.toString().toUpperCase();
        } else {
            Log.e(TAG, "Received Null Bytes: ");
        }
        return uuidStr;
    }
}
