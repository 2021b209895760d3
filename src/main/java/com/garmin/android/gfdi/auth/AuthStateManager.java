/*
 * Runs this side of a pairing and authentication handshake with a remote device. Public send
 * methods start steps through the initiators, and update() receives every initiator's and
 * responder's notifications and branches on the message type. Pairing values (temporary key, both
 * random numbers, the remote confirm number and the short-term key) are kept in fields between
 * steps, so sendStkConfirmNumber must run before the remote confirm and rand responses arrive.
 * LTK, EDIV and RAND come either from a distribution message decrypted with the short-term key or
 * lazily from AuthRegistry, while the session key lives in the shared container. Results reach the
 * rest of the app as broadcasts, and initialize must be called first so that update() is
 * registered as observer.
 */
package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.EncryptionUtil;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.ResponseBase;
import com.garmin.android.gfdi.framework.StateManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Manages the authentication state with the remote device
 */
public class AuthStateManager extends StateManager implements Observer {

    /**
     * Each initiator and responder is a single instance shared by the arrays below and by the
     * observer registration in initialize, so replacing or adding one means updating both places.
     */
    private final AuthNegotiationInitiator authNegotiationInitiator = new AuthNegotiationInitiator();
    private final LtkReconnectInitiator ltkReconnectInitiator = new LtkReconnectInitiator();
    private final StkBeginGenerationResponder stkBeginGenerationResponder = new StkBeginGenerationResponder();
    private final StkConfirmNumberInitiator stkConfirmNumberInitiator = new StkConfirmNumberInitiator();
    private final StkRandNumberInitiator stkRandNumberInitiator = new StkRandNumberInitiator();
    private final StkGenerationStatusInitiator stkGenerationStatusInitiator = new StkGenerationStatusInitiator();
    private final LtkKeyDistributionInitiator ltkKeyDistributionInitiator = new LtkKeyDistributionInitiator();
    private final SessionKeyDiversifierDistributionResponder sessionKeyDiversifierDistributionResponder = new SessionKeyDiversifierDistributionResponder();
    private final SessionKeyVerificationResponder sessionKeyVerificationResponder = new SessionKeyVerificationResponder();
    private final PasskeyRedisplayRequestInitiator passkeyRedisplayRequestInitiator = new PasskeyRedisplayRequestInitiator();

    //Used during initial pairing
    private byte[] tempKey = null;
    /**
     * Set by sendStkConfirmNumber and sent later in the rand step; the two slave fields below are
     * filled only from successful remote responses.
     */
    private byte[] masterRandomNumber = null;
    private byte[] slaveRandomNumber = null;
    private byte[] slaveConfirmNumber = null;
    /**
     * Null until the remote confirm number checks out in the rand step; the
     * LtkKeyDistributionMessage branch decrypts with it, so that message is only usable after that
     * step succeeded.
     */
    private byte[] shortTermKey = null;

    //Loaded from the authentication registry when not set


    /**
     * Long Term Key (LTK)
     */
    private byte[] ltk = null;
    /**
     * Encrypted Diversifier (EDIV)
     */
    private byte[] ediv = null;
    /**
     * Random Number (RAND)
     */
    private byte[] rand = null;

    /**
     * Returned as is by getInitiators; together with the responders array it holds all ten
     * components registered in initialize, each in exactly one array.
     */
    private final Initiator[] initiators = {
            authNegotiationInitiator,
            ltkReconnectInitiator,
            stkConfirmNumberInitiator,
            stkRandNumberInitiator,
            stkGenerationStatusInitiator,
            ltkKeyDistributionInitiator,
            passkeyRedisplayRequestInitiator
    };

    /**
     * Responders for messages the remote device starts: short-term key generation begin, session
     * key diversifier distribution and session key verification.
     */
    private final Responder[] responders = {
            stkBeginGenerationResponder,
            sessionKeyDiversifierDistributionResponder,
            sessionKeyVerificationResponder
    };

    /**
     * Registers this manager as observer of every component; without it, their notifyObservers
     * calls would never reach update() and those messages would be dropped.
     */
    @Override
    public void initialize(Context context) {
        // The base setup runs before any observer is added, so no notification can reach update()
        // until it has finished.
        super.initialize(context);

        //Add the state manager as an observer to all Initiators and Responders
        authNegotiationInitiator.addObserver(this);
        ltkReconnectInitiator.addObserver(this);
        stkBeginGenerationResponder.addObserver(this);
        stkConfirmNumberInitiator.addObserver(this);
        stkRandNumberInitiator.addObserver(this);
        stkGenerationStatusInitiator.addObserver(this);
        ltkKeyDistributionInitiator.addObserver(this);
        sessionKeyDiversifierDistributionResponder.addObserver(this);
        sessionKeyVerificationResponder.addObserver(this);
        passkeyRedisplayRequestInitiator.addObserver(this);
    }

    /**
     * State Manager is an observer for all Initiators and Responders
     * This is where each of the incoming messages are handled
     *
     * @param observable Observable object
     * @param data message object
     */
    @Override
    public void update(Observable observable, Object data) {
        // The remote device opened negotiation. The response reports SUCCESSFUL if the two bit
        // masks share any set bit. For example, local 0b0011 and remote 0b0100 give 0, so
        // NO_COMMON_ALGORITHM. Either way the response is still sent and the reconnect below still
        // runs.
        if (data instanceof AuthNegotiationMessage) {
            final AuthNegotiationMessage incomingAuth = (AuthNegotiationMessage) data;

            AuthNegotiationResponseMessage response = new AuthNegotiationResponseMessage();

            //Bit mask of encryption algorithms
            long localSupportedEncryptionBitMask = Auth.getSupportedEncryptionAlgorithmBitMask();
            long remoteSupportedEncryptionBitMask = incomingAuth.getSupportedEncryptionAlgorithms();

            //Determine if they both support the same encryption algorithm
            if ((localSupportedEncryptionBitMask & remoteSupportedEncryptionBitMask) == 0) {
                response.setResponse(AuthNegotiationResponseMessage.ResponseType.NO_COMMON_ALGORITHM);
            } else {
                response.setResponse(AuthNegotiationResponseMessage.ResponseType.SUCCESSFUL);
            }

            //Send supported algorithms
            response.setSupportedAlgorithms(Auth.getSupportedEncryptionAlgorithmBitMask());

            boolean needLtkReconnect = false;

            // Reads the key from the container rather than the lazy getter, and this local shadows
            // the ltk field. Its presence alone decides between reconnecting and starting a new
            // pairing.
            final byte[] ltk = getContainer().getLongTermKey();
            if (ltk == null) {
                Log.w(getTag(), "Ltk NOT found. Assume pair new process!");
                response.setLongTermKeyAvailability(AuthNegotiationResponseMessage.LongTermKeyStatus.NO_LONG_TERM_KEY_AVAILABLE);
            } else {
                needLtkReconnect = true;
                Log.w(getTag(), "FOUND ltk. Reconnect!");
                response.setLongTermKeyAvailability(AuthNegotiationResponseMessage.LongTermKeyStatus.LONG_TERM_KEY_AVAILABLE);
            }

            // The response is sent first in every case. The reconnect runs only if that write
            // succeeded and a key was found, and it takes EDIV and RAND from the container as
            // well.
            if (sendResponseChecked(response) && needLtkReconnect) {
                ltkReconnectInitiator.run(new LtkReconnectMessage(getContainer().getEncryptedDiversifier(), getContainer().getRandomNumber()), mContext);
            }

        } else if (data instanceof LtkReconnectResponseMessage) {
            //No action needed
        } else if (data instanceof StkBeginGenerationMessage) {
            final StkBeginGenerationMessage msg = (StkBeginGenerationMessage) data;

            // Falls back to 30 when the remote value is zero or negative. For example, 45 stays 45
            // and 0 becomes 30.
            int passkeyTimeout = 30;
            int tmpPasskeyTimeout = msg.getPasskeyTimeout();
            if (tmpPasskeyTimeout > 0) {
                passkeyTimeout = tmpPasskeyTimeout;
            }

            // Listeners are told a passkey is needed before the acknowledgement goes out. The
            // passkey that comes back later arrives through sendStkConfirmNumber.
            broadcastPairingPasskeyRequired(passkeyTimeout);
            sendResponse(new StkBeginGenerationResponseMessage(StkBeginGenerationResponseMessage.ResponseType.SUCCESSFUL));

        } else if (data instanceof StkConfirmNumberResponseMessage) {
            final StkConfirmNumberResponseMessage stkConfirmNumberResponseMessage = (StkConfirmNumberResponseMessage) data;
            final byte response = stkConfirmNumberResponseMessage.getResponse();

            // On success the remote confirm number is kept for checking in the next step, and the
            // master random number stored by sendStkConfirmNumber is sent.
            if (response == StkConfirmNumberResponseMessage.ResponseType.SUCCESSFUL.getValue()) {
                setSlaveConfirmNumber(stkConfirmNumberResponseMessage.getConfirmNumber());
                stkRandNumberInitiator.run(new StkRandNumberMessage(getMasterRandomNumber()), mContext);
            } else {
                // Starts from a text holding the raw byte and replaces it with the enum name when
                // the lookup finds one. Lookup exceptions are swallowed so the raw-byte text
                // remains. The same pattern appears in the rand and redisplay branches.
                String failureReason = "Remote device returned unregistered response type: " + response;
                try {
                    StkConfirmNumberResponseMessage.ResponseType responseType = StkConfirmNumberResponseMessage.ResponseType.getResponseType(stkConfirmNumberResponseMessage.getResponse());
                    if (responseType != null) {
                        failureReason = responseType.name();
                    }
                } catch (Exception e) {
                }
                broadcastRemoteDeviceAuthenticateFailure(failureReason);
            }

        } else if (data instanceof StkRandNumberResponseMessage) {
            final StkRandNumberResponseMessage stkRandNumberResponseMessage = (StkRandNumberResponseMessage) data;
            final byte response = stkRandNumberResponseMessage.getResponse();

            if (response == StkRandNumberResponseMessage.ResponseType.SUCCESSFUL.getValue()) {
                setSlaveRandomNumber(stkRandNumberResponseMessage.getRandNumber());

                // The remote confirm number from the previous step must equal one recomputed from
                // our temporary key, the remote random number just received and the remote MAC
                // address. This proves the remote side used the same passkey.
                byte[] sConfirm = getSlaveConfirmNumber();
                byte[] sConfirm2 = Auth.computeConfirmNumber(getTemporaryKey(), getSlaveRandomNumber(), getRemoteDeviceMacAddress());
                if (Arrays.equals(sConfirm, sConfirm2)) {
                    // The short-term key mixes the temporary key with both random numbers and is
                    // kept only to decrypt the coming key distribution message.
                    byte[] stk = Auth.computeShortTermKey(getTemporaryKey(), getMasterRandomNumber(), getSlaveRandomNumber());
                    Log.w(getTag(), "stk computed");
                    setShortTermKey(stk);

                    stkGenerationStatusInitiator.run(new StkGenerationStatusMessage(StkGenerationStatusMessage.StatusType.SUCCESS), mContext);
                } else {
                    String failureReason = "Slave Confirm NOT IDENTICAL: supplied sConfirm=" + DumpByteUtil.arrayToHexString(sConfirm) +
                            "; computed sConfirm=" + DumpByteUtil.arrayToHexString(sConfirm2);
                    Log.w(getTag(), failureReason);
                    broadcastRemoteDeviceAuthenticateFailure(failureReason);
                    // On mismatch the failure is broadcast locally and the remote device is also
                    // told CONFIRM_VALUE_FAILED. No short-term key is stored.
                    stkGenerationStatusInitiator.run(new StkGenerationStatusMessage(StkGenerationStatusMessage.StatusType.CONFIRM_VALUE_FAILED), mContext);
                }

            } else {
                String failureReason = "Remote device returned unregistered response type: " + response;
                try {
                    StkRandNumberResponseMessage.ResponseType responseType = StkRandNumberResponseMessage.ResponseType.getResponseType(stkRandNumberResponseMessage.getResponse());
                    if (responseType != null) {
                        failureReason = responseType.name();
                    }
                } catch (Exception e) {
                }
                broadcastRemoteDeviceAuthenticateFailure(failureReason);
            }

        } else if (data instanceof StkGenerationStatusResponseMessage) {
            //No action needed
        } else if (data instanceof LtkKeyDistributionMessage) {
            final LtkKeyDistributionMessage ltkKeyDistributionMessage = (LtkKeyDistributionMessage) data;

            //Decrypt LTK, EDIV and RAND with the short term key
            final byte[] eLTK = ltkKeyDistributionMessage.getEncryptedData();
            // The decrypted block must hold at least 26 bytes in the layout LTK 0–15, EDIV 16–17,
            // RAND 18–25. A shorter block makes the copies below throw IndexOutOfBoundsException
            // before any response is sent.
            final byte[] eDecrypted = EncryptionUtil.decrypt(eLTK, getShortTermKey(), false);
            Log.w(getTag(), "decryptedData received");

            //Long Term Key (LTK)
            final byte[] ltk = new byte[16];
            System.arraycopy(eDecrypted, 0, ltk, 0, 16);
            // These setters overwrite the cached fields, so the lazy getters return the new values
            // instead of loading from the registry.
            setLongTermKey(ltk);

            //Encrypted Diversifier (EDIV)
            final byte[] ediv = new byte[2];
            System.arraycopy(eDecrypted, 16, ediv, 0, 2);
            setEncryptedDiversifier(ediv);

            //Random Number (RAND)
            final byte[] rand = new byte[8];
            System.arraycopy(eDecrypted, 18, rand, 0, 8);
            setRandomNumber(rand);

            sendResponse(new LtkKeyDistributionResponseMessage(LtkKeyDistributionResponseMessage.ResponseType.SUCCESSFUL));

        } else if (data instanceof SessionKeyDiversifierDistributionMessage) {
            // Bytes 8–15 of a fresh random number become the local diversifier, so
            // generateRandomNumber must return at least 16 bytes.
            byte[] mRand = Auth.generateRandomNumber();
            Log.w(getTag(), "mRandom=" + DumpByteUtil.arrayToHexString(mRand));

            byte[] mSkd = new byte[8];
            System.arraycopy(mRand, 8, mSkd, 0, 8);
            Log.w(getTag(), "mSkd=" + DumpByteUtil.arrayToHexString(mSkd));

            SessionKeyDiversifierDistributionMessage m = (SessionKeyDiversifierDistributionMessage) data;

            byte[] sSkd = m.getSlaveSessionKeyDiversifier();
            // The session key is derived from the LTK (field or registry), the local diversifier
            // and the remote one. It is stored in the container, and the local diversifier is
            // returned so the remote device can derive the same key.
            byte[] sessionKey = Auth.computeSessionKey(getLongTermKey(), mSkd, sSkd);
            Log.w(getTag(), "sessionKey computed");
            setSessionKey(sessionKey);

            sendResponse(new SessionKeyDiversifierDistributionResponseMessage(SessionKeyDiversifierDistributionResponseMessage.ResponseType.SUCCESSFUL, mSkd));

        } else if (data instanceof SessionKeyVerificationMessage) {
            SessionKeyVerificationMessage m = (SessionKeyVerificationMessage) data;
            byte[] toExtract = m.getEncryptedData();
            // The remote payload is opened with the stored session key, and the result must equal
            // that same key. This shows both sides derived identical keys.
            byte[] sKey = Auth.extractSessionKey(toExtract, getSessionKey());
            byte[] sKeyComputed = getSessionKey();
            if (Arrays.equals(sKey, sKeyComputed)) {
                // The authenticated and connection-ready broadcasts go out only after the success
                // response was actually written. If the write fails, sendResponseChecked
                // broadcasts a failure instead.
                if (sendResponseChecked(new SessionKeyVerificationResponseMessage(SessionKeyVerificationResponseMessage.ResponseType.SUCCESSFUL))) {
                    //Let everyone know we're paired
                    broadcastRemoteDeviceAuthenticated(getLongTermKey(), getEncryptedDiversifier(), getRandomNumber());
                    //Also broadcast connection ready
                    broadcastConnectionReady();
                }
            } else {
                String failureReason = "Session key NOT IDENTICAL";
                Log.w(getTag(), failureReason);

                // A mismatch only sends MISMATCHED_SESSION_KEY; no authentication failure is
                // broadcast here unless the write itself fails.
                sendResponse(new SessionKeyVerificationResponseMessage(SessionKeyVerificationResponseMessage.ResponseType.MISMATCHED_SESSION_KEY));
            }

        } else if (data instanceof PasskeyRedisplayRequestResponseMessage) {
            final PasskeyRedisplayRequestResponseMessage passkeyRedisplayRequestResponseMessage = (PasskeyRedisplayRequestResponseMessage) data;
            final byte response = passkeyRedisplayRequestResponseMessage.getResponse();

            // Success lets listeners know the passkey is showing again. Any other byte is turned
            // into a reason as in the confirm branch.
            if (response == PasskeyRedisplayRequestResponseMessage.ResponseType.SUCCESSFUL.getValue()) {
                broadcastPairingPasskeyRedisplayed();
            } else {
                String failureReason = "Remote device returned unregistered response type: " + response;
                try {
                    PasskeyRedisplayRequestResponseMessage.ResponseType responseType = PasskeyRedisplayRequestResponseMessage.ResponseType.getResponseType(passkeyRedisplayRequestResponseMessage.getResponse());
                    if (responseType != null) {
                        failureReason = responseType.name();
                    }
                } catch (Exception e) {
                }
                broadcastPairingPasskeyRedisplayFailure(failureReason);
            }

        }
    }

    /**
     * Sends the beginning of the authentication handshake
     */
    public void sendAuthNegotiationBegin() {
        // The opening message always advertises no stored key, whatever the container or registry
        // holds. Key availability is reported only in the response path of update().
        AuthNegotiationMessage m = new AuthNegotiationMessage();
        m.setLongTermKeyAvailability(AuthNegotiationMessage.LongTermKeyStatus.NO_LONG_TERM_KEY);
        m.setSupportedEncryptionAlgorithms(Auth.getSupportedEncryptionAlgorithmBitMask());
        authNegotiationInitiator.run(m, mContext);
    }

    /**
     * Sends confirm number, computed with passkey and mac address of the remote device
     *
     * @param passkey A passkey to use for the authentication handshake
     */
    public void sendStkConfirmNumber(String passkey) {
        // A null or empty passkey sends nothing and broadcasts nothing. Each valid call makes a
        // new temporary key and master random number, replacing any earlier ones.
        if (!TextUtils.isEmpty(passkey)) {
            byte[] tempKey = Auth.computeTemporaryKey(passkey);
            setTemporaryKey(tempKey);

            byte[] mRand = Auth.generateRandomNumber();
            setMasterRandomNumber(mRand);

            // The same confirm computation is later used to check the remote value, with the roles
            // of the random numbers reversed.
            byte[] mConfirm = Auth.computeConfirmNumber(tempKey, mRand, getRemoteDeviceMacAddress());

            stkConfirmNumberInitiator.run(new StkConfirmNumberMessage(mConfirm), mContext);
        }
    }

    /**
     * Request the other device redisplay the passkey
     */
    public void sendPasskeyRedisplayRequest() {
        passkeyRedisplayRequestInitiator.run(new PasskeyRedisplayRequestMessage(), mContext);
    }

    /**
     * Sends a response message to the remote device
     *
     * @param response the response to send
     */
    private void sendResponse(ResponseBase response) {
        // Drops the success flag; a failed write is still logged and broadcast by
        // sendResponseChecked.
        sendResponseChecked(response);
    }

    /**
     * Returns true only if writeMessage did not throw IOException. An IOException becomes a logged
     * and broadcast failure with the exception message, and other exceptions propagate to the
     * caller.
     */
    private boolean sendResponseChecked(ResponseBase response) {
        try {
            Log.i(getTag(), "Sending " + response.toString());
            writeMessage(response);
            return true;
        } catch (IOException e) {
            String failureReason = "Failed to send " + response.toString() + ": " + e.getMessage();
            Log.w(getTag(), failureReason);
            broadcastRemoteDeviceAuthenticateFailure(failureReason);
            return false;
        }
    }

    /**
     * The timeout chosen in update() goes into the extras so the listener knows how long the
     * passkey entry is allowed.
     */
    private void broadcastPairingPasskeyRequired(int passkeyTimeout) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.garmin.android.gdi.EXTRA_PAIRING_PASSKEY_TIMEOUT", passkeyTimeout);
        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_PAIRING_PASSKEY_REQUIRED", bundle, mContext);
    }

    /**
     * Broadcast that a remote device has been paired/bonded/authenticated
     */
    private void broadcastRemoteDeviceAuthenticated(byte[] ltk, byte[] ediv, byte[] rand) {
        // Carries the LTK, EDIV and RAND in the extras, presumably so listeners can store them for
        // later reconnects.
        Bundle bundle = new Bundle();
        bundle.putByteArray("com.garmin.android.gdi.EXTRA_LONG_TERM_KEY", ltk);
        bundle.putByteArray("com.garmin.android.gdi.EXTRA_ENCRYPTED_DIVERSIFIER", ediv);
        bundle.putByteArray("com.garmin.android.gdi.EXTRA_RANDOM_NUMBER", rand);
        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_DEVICE_AUTHENTICATED", bundle, mContext);
    }

    /**
     * Broadcast that trying to authenticate a remote device failed
     *
     * @param failureReason A reason the remote device failed to authenticate
     */
    private void broadcastRemoteDeviceAuthenticateFailure(String failureReason) {
        // An empty reason sends the failure action without extras. The reasons built in this class
        // are never empty.
        if (!TextUtils.isEmpty(failureReason)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", failureReason);
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_DEVICE_AUTHENTICATE_FAILURE", bundle, mContext);
        } else {
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_DEVICE_AUTHENTICATE_FAILURE", mContext);
        }
    }

    /**
     * Broadcast that the passkey was successfully redisplayed
     */
    private void broadcastPairingPasskeyRedisplayed() {
        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_PAIRING_PASSKEY_REDISPLAYED", mContext);
    }

    /**
     * Broadcast that an attempt to have the passkey redisplayed resulted in failure
     * @param failureReason A reason why the failure occurred
     */
    private void broadcastPairingPasskeyRedisplayFailure(String failureReason) {
        // Same empty-reason rule as the authentication failure broadcast, but with the redisplay
        // failure action.
        if (!TextUtils.isEmpty(failureReason)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", failureReason);
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_PAIRING_PASSKEY_REDISPLAY_FAILURE", bundle, mContext);
        } else {
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_PAIRING_PASSKEY_REDISPLAY_FAILURE", mContext);
        }
    }

    /**
     * Broadcast that a connection to the remote device is ready.
     */
    private void broadcastConnectionReady() {
        // Unlike the other notices, this one goes out as a local broadcast and carries the remote
        // MAC address.
        Bundle myBundle = new Bundle();
        myBundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", getRemoteDeviceMacAddress());
        sendLocalBroadcast("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY", myBundle, mContext);
    }

    /**
     * This manager reacts to no broadcasts; all its input arrives through update().
     */
    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {
        //Nothing to be done
    }

    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {
        //Nothing to be done
    }

    private byte[] getTemporaryKey() {
        return tempKey;
    }

    private void setTemporaryKey(byte[] tempKey) {
        this.tempKey = tempKey;
    }

    private byte[] getMasterRandomNumber() {
        return masterRandomNumber;
    }

    private void setMasterRandomNumber(byte[] masterRandomNumber) {
        this.masterRandomNumber = masterRandomNumber;
    }

    private byte[] getSlaveRandomNumber() {
        return slaveRandomNumber;
    }

    private void setSlaveRandomNumber(byte[] slaveRandomNumber) {
        this.slaveRandomNumber = slaveRandomNumber;
    }

    private byte[] getSlaveConfirmNumber() {
        return slaveConfirmNumber;
    }

    private void setSlaveConfirmNumber(byte[] slaveConfirmNumber) {
        this.slaveConfirmNumber = slaveConfirmNumber;
    }

    private byte[] getShortTermKey() {
        return shortTermKey;
    }

    private void setShortTermKey(byte[] shortTermKey) {
        this.shortTermKey = shortTermKey;
    }

    /**
     * Uses the cached field first, otherwise the registry entry for the remote MAC address. Once
     * non-null, the value is returned without asking the registry again; a null from the registry
     * leaves the field null, so the next call asks again. EDIV and RAND below follow the same
     * rule.
     */
    private byte[] getLongTermKey() {
        if (ltk == null) {
            ltk = AuthRegistry.getInstance().getLongTermKey(getRemoteDeviceMacAddress());
        }
        return ltk;
    }

    private void setLongTermKey(byte[] ltk) {
        this.ltk = ltk;
    }

    private byte[] getEncryptedDiversifier() {
        if (ediv == null) {
            ediv = AuthRegistry.getInstance().getEncryptedDiversifier(getRemoteDeviceMacAddress());
        }
        return ediv;
    }

    private void setEncryptedDiversifier(byte[] ediv) {
        this.ediv = ediv;
    }

    private byte[] getRandomNumber() {
        if (rand == null) {
            rand = AuthRegistry.getInstance().getRandomNumber(getRemoteDeviceMacAddress());
        }
        return rand;
    }

    private void setRandomNumber(byte[] rand) {
        this.rand = rand;
    }

    /**
     * The session key is kept in the container rather than in a field, so other code using that
     * container sees the key set in the diversifier step.
     */
    private byte[] getSessionKey() {
        return getContainer().getSessionKey();
    }

    private void setSessionKey(byte[] sessionKey) {
        getContainer().setSessionKey(sessionKey);
    }

    @Override
    public List<String> getIntentActions() {
        final List<String> actions = new ArrayList<String>();
        actions.add(Gfdi.Action.OPERATION_GFDI_AUTH.name());
        return actions;
    }

    @Override
    public Responder[] getResponders() {
        // Returns the same array instance on every call rather than a copy.
        return responders;
    }

    @Override
    public Initiator[] getInitiators() {
        return initiators;
    }

}
