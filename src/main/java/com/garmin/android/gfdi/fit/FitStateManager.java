/*
 * Parses FIT messages that arrive from a remote device, hands them to registered FIT listeners,
 * and sends this side's connectivity state back. Incoming definition, data and record-response
 * messages enter through the add...Message methods. Each of these stores the context, notifies
 * observers with the raw message, then feeds the payload through one shared MesgBroadcaster built
 * on a decoder that expects no file header. When a capabilities message decodes, the inner
 * Listener stores a copy and replies first with a definition message and then with a connectivity
 * message, both through initiateRequest. The stored capabilities back the capability queries,
 * which answer false or 0 until one arrives, while the live-track, weather and auto-upload flags
 * fill each outgoing connectivity message.
 */
package com.garmin.android.gfdi.fit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.ActivityMesgListener;
import com.garmin.fit.Bool;
import com.garmin.fit.CapabilitiesMesg;
import com.garmin.fit.CapabilitiesMesgListener;
import com.garmin.fit.ConnectivityMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Decode;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventMesgListener;
import com.garmin.fit.EventType;
import com.garmin.fit.FileIdMesgListener;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapMesgListener;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.MesgDefinition;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionMesgListener;
import com.garmin.fit.Sport;
import com.garmin.fit.SportMesg;
import com.garmin.fit.SportMesgListener;
import com.garmin.fit.WeatherAlertMesg;
import com.garmin.fit.WeatherAlertMesgListener;
import com.garmin.fit.WeatherConditionsMesg;
import com.garmin.fit.WeatherConditionsMesgListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is a special implementation of the state manager. It allows
 * the different Fit initiators to communicate with each other.
 * The main purpose is the parsing of the incoming Fit messages. When an initiator
 * send a FitMessage to the remote device it passes it on to this class.
 * This class is then responsible for parsing the FitMessage accordingly
 * and broadcast them to every registered Listener
 */
public class FitStateManager extends StateManager {

    /**
     * Set up in the constructor to start at record data with no FIT file header and to accept
     * input that ends without a complete file, so a payload holding only records can be parsed on
     * its own.
     */
    private Decode mDecoder = null;
    /**
     * The one broadcaster shared by all three add...Message methods and every add...Listener
     * method; a listener added here receives matching messages decoded from any later payload.
     */
    private MesgBroadcaster mMesgBroadcaster = null;

    /**
     * Created once per manager, each with a reference back to it, and returned unchanged by
     * getInitiators.
     */
    private final Initiator []sInitiators = {
            new FitDataInitiator(this),
            new FitDefinitionInitiator(this),
            new FitRecordRequestInitiator(this),
    };
    /**
     * Empty, so initialize registers no local intents and onReceiveLocalBroadcast has nothing to
     * receive from this list.
     */
    private final String[] sLocalBroadcasts = {
    };

    /**
     * Copy of the latest capabilities message from the remote device; null until one is decoded,
     * and while null every capability query answers false or 0.
     */
    private CapabilitiesMesg mRemoteDeviceCapabilitiesMesg = null;

    /**
     * Connectivity flags reported to the remote device; each holds only Bool.TRUE or Bool.FALSE,
     * set from a boolean by the change...State methods and read back by comparing with Bool.TRUE.
     */
    private Bool mLiveTrackState;
    private Bool mWeatherState;
    private Bool mAutoUploadState;

    public FitStateManager() {
        mDecoder = new Decode();
        // Start decoding at record data without a file header, and do not require the stream to
        // finish as a complete file, so each payload can be run separately.
        mDecoder.skipHeader();
        mDecoder.incompleteStream();

        // The broadcaster drives the decoder and dispatches each decoded message to the listeners
        // registered for its type.
        mMesgBroadcaster = new MesgBroadcaster(mDecoder);

        // The internal capabilities listener is added in the constructor, so it is in place before
        // any payload can be parsed.
        Listener listener = new Listener();
        mMesgBroadcaster.addListener(listener);

        // All three flags start off, so a connectivity message sent before any change reports live
        // tracking, weather and auto upload as disabled.
        mLiveTrackState = Bool.FALSE;
        mWeatherState = Bool.FALSE;
        mAutoUploadState = Bool.FALSE;
    }

    /**
     * Reacts to a decoded capabilities message by storing it and answering the remote device with
     * this side's message definitions and current connectivity state.
     */
    private class Listener implements CapabilitiesMesgListener {

        @Override
        public void onMesg(CapabilitiesMesg mesg) {
            Log.v(getTag(), "Got FIT Capabilities message");
            synchronized (this) {
                // The copy replaces any earlier capabilities, so the queries below reflect the
                // most recent message.
                mRemoteDeviceCapabilitiesMesg = new CapabilitiesMesg(mesg);
            }
            // The definition goes first because the connectivity message uses local number 0, and
            // in FIT a data message can only be read after a definition for its local number. This
            // runs inside the add...Message call that parsed the payload, so mContext is the
            // context just passed in.
            sendConnectivityDefinitionMessage(mContext);
            sendConnectivityMessage(mContext);
        }
    }

    /*
     * Packages the supported FIT Messages into the
     * FitDefinitionMessage and calls the FitDefinitionInitiator to
     * send the Fit definition message to the sink.
     */
    private void sendConnectivityDefinitionMessage(Context context){

        Log.v(getTag(), "Send Fit connectivity definition message...");

        // Holds definitions for all nine message types built from the templates below.
        FitDefinitionMessage defMsg = getSupportedMessageDefinition();
        Bundle bundle = new Bundle();
        // The extra key and the request string are literal strings; changing either means changing
        // the code that reads them too.
        bundle.putParcelable("com.garmin.android.gfdi.fit.fitdefinitioninitiator.extra.EXTRA_NAME_FIT_DEFINITION_MESSAGE", defMsg);
        initiateRequest("com.garmin.android.gfdi.fit.fitdefinitioninitiator.extra.EXTRA_VALUE_SEND_FIT_DEFINITION_MESSAGE", bundle, getTag(), context);
    }

    /*
     * Sends a connectivity message according to the current
     * LiveTrackState, WeatherState, AutoUploadState to the sink.
     */
    protected void sendConnectivityMessage(Context context) {

        Log.v(getTag(), "Sending Fit connectivity message...");

        // Starts from the template so the fixed capabilities set there stay as they are, then
        // overwrites the four state fields.
        ConnectivityMesg cMsg = getNewConnectivityMesg();
        cMsg.setLiveTrackingEnabled(mLiveTrackState);
        // The single weather flag drives both weather alerts and weather conditions; they cannot
        // be enabled separately.
        cMsg.setWeatherAlertsEnabled(mWeatherState);
        cMsg.setWeatherConditionsEnabled(mWeatherState);
        cMsg.setAutoActivityUploadEnabled(mAutoUploadState);

        // Only the data message is sent here, with no definition; the remote device reads it with
        // the connectivity definition sent after the capabilities message.
        FitDataMessage dataMsg = new FitDataMessage(cMsg);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.garmin.android.gfdi.fit.fitdatainitiator.extra.EXTRA_NAME_FIT_DATA_MESSAGE", dataMsg);
        initiateRequest("com.garmin.android.gfdi.fit.fitdatainitiator.extra.EXTRA_VALUE_SEND_FIT_DATA_MESSAGE", bundle, getTag(), context);
    }

    /*
     * Maps the local FIT Message Definitions of this class with the
     * FitMessage type id and structure.
     */
    public FitDefinitionMessage getSupportedMessageDefinition() {

        // The definition message starts with the connectivity definition, and each later call
        // appends one more, nine in all. In the FIT SDK a definition built from a message covers
        // the fields set on it, so each template's set fields decide what the remote device is
        // told to expect. For example, the record template sets latitude, longitude, timestamp and
        // timer time, giving a four-field record definition under local number 1.
        FitDefinitionMessage defMsg = new FitDefinitionMessage(new MesgDefinition(getNewConnectivityMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewRecordMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewEventMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewLapMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewActivityMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewWeatherAlertMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewWeatherConditionsMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewSessionMesg()));
        defMsg.addMessageDefinition(new MesgDefinition(getNewSportMesg()));

        return defMsg;
    }

    /**
     * Provides local and global number definitions for the Fit messages
     * support by this class.
     */
    public class FitLocalNumbers {
        /**
         * Local numbers must stay distinct: each template stamps its message with one, and FIT
         * matches each data message to a definition by that number. Numbers 0 to 8 each key one
         * definition built by getSupportedMessageDefinition.
         */
        public static final int CONNECTIVITY = 0;
        public static final int RECORD = 1;
        public static final int EVENT = 2;
        public static final int LAP = 3;
        public static final int ACTIVITY = 4;
        public static final int WEATHER_ALERT = 5;
        public static final int WEATHER_CONDITIONS = 6;
        public static final int SESSION = 7;
        public static final int SPORT = 8;
        public static final int WEATHER_HOURLY = 9;
        public static final int WEATHER_DAILY = 10;
    }

    /*
     * ConnectivityMesg definition
     */
    public ConnectivityMesg getNewConnectivityMesg() {

        // This template builds outgoing connectivity messages and also supplies the connectivity
        // definition, so every field set here is part of what the remote device is told to expect.
        ConnectivityMesg cMsg = new ConnectivityMesg();
        cMsg.setLocalNum(FitLocalNumbers.CONNECTIVITY);
        // Fixed capabilities of this side: Bluetooth and Bluetooth LE on, ANT left INVALID, and
        // GPS ephemeris, workout and course download on. Only the four state fields below are
        // changed later, by sendConnectivityMessage.
        cMsg.setBluetoothEnabled(Bool.TRUE);
        cMsg.setBluetoothLeEnabled(Bool.TRUE);
        cMsg.setAntEnabled(Bool.INVALID);
        cMsg.setLiveTrackingEnabled(Bool.FALSE);
        cMsg.setWeatherAlertsEnabled(Bool.FALSE);
        cMsg.setWeatherConditionsEnabled(Bool.FALSE);
        cMsg.setAutoActivityUploadEnabled(Bool.FALSE);
        cMsg.setGpsEphemerisDownloadEnabled(Bool.TRUE);
        cMsg.setWorkoutDownloadEnabled(Bool.TRUE);
        cMsg.setCourseDownloadEnabled(Bool.TRUE);

        return cMsg;
    }

    /**
     * WeatherAlertMsg message definition
     */
    public WeatherAlertMesg getNewWeatherAlertMesg() {

        WeatherAlertMesg waMsg = new WeatherAlertMesg();
        waMsg.setLocalNum(FitLocalNumbers.WEATHER_ALERT);
        // In getSupportedMessageDefinition only the presence of the timestamp field matters, not
        // the current time it holds.
        waMsg.setTimestamp(new DateTime(new Date()));

        return waMsg;
    }

    /**
     * WeatherConditionsMesg message definition
     */
    public WeatherConditionsMesg getNewWeatherConditionsMesg() {

        WeatherConditionsMesg wcMsg = new WeatherConditionsMesg();
        wcMsg.setLocalNum(FitLocalNumbers.WEATHER_CONDITIONS);
        // As with the weather alert, the timestamp puts the field in the definition.
        wcMsg.setTimestamp(new DateTime(new Date()));

        return wcMsg;
    }

    /**
     * RecordMesg definition
     */
    public RecordMesg getNewRecordMesg() {

        RecordMesg rMsg = new RecordMesg();
        // Setting these four fields, even to zero, is what puts them in the record definition;
        // DateTime(0) is the FIT epoch, not a real time.
        rMsg.setPositionLat(0);
        rMsg.setPositionLong(0);
        rMsg.setTimestamp(new DateTime(0));
        rMsg.setTimerTime(0F);
        rMsg.setLocalNum(FitLocalNumbers.RECORD);

        return rMsg;
    }

    /*
     * EventMessage definition
     */
    public EventMesg getNewEventMesg() {

        EventMesg eMsg = new EventMesg();
        // Timer and start are set so the event definition includes the event and event type
        // fields.
        eMsg.setEvent(Event.TIMER);
        eMsg.setEventType(EventType.START);
        eMsg.setLocalNum(FitLocalNumbers.EVENT);

        return eMsg;
    }

    /**
     * LapMesg message definition
     */
    public LapMesg getNewLapMesg() {

        LapMesg lMsg = new LapMesg();
        // Only the local number is set, so the lap definition carries no fields from this
        // template; the activity, session and sport templates are built the same way.
        lMsg.setLocalNum(FitLocalNumbers.LAP);

        return lMsg;
    }

    /**
     * ActivityMesg message definition
     */
    public ActivityMesg getNewActivityMesg() {

        ActivityMesg aMsg = new ActivityMesg();
        aMsg.setLocalNum(FitLocalNumbers.ACTIVITY);

        return aMsg;
    }

    /**
     * SessionMesg message definition
     */
    public SessionMesg getNewSessionMesg() {

        SessionMesg sMsg = new SessionMesg();
        sMsg.setLocalNum(FitLocalNumbers.SESSION);

        return sMsg;
    }

    /**
     * SportMesg message definition
     */
    public SportMesg getNewSportMesg() {

        SportMesg sMsg = new SportMesg();
        sMsg.setLocalNum(FitLocalNumbers.SPORT);

        return sMsg;
    }

    /**
     * Called by the state manager if a received definition message needs
     * to be added to the phone's storage.
     */
    public synchronized int addDefinitionMessage(final FitDefinitionMessage msg, final Context context) {

        // The context is stored for later sends: the capabilities listener and later calls to
        // changeWeatherState or changeAutoUploadState use mContext rather than a parameter.
        mContext = context;

        // Get the message from the twoways data message payload.
        byte []data = msg.getPayload();

        // broadcast to listeners
        setChanged();
        // Observers get the raw message before parsing, so they see it even when parsing fails
        // below.
        notifyObservers(msg);

        // Convert message into Fit Message and broadcast it to the Listener
        // 0 = success, 3 = parsing error
        int returnValue = 0;
        try {
            // Decoding runs on the calling thread while the lock is held; each decoded message
            // goes to the registered listeners, and a capabilities message triggers the replies
            // sent by Listener.
            mMesgBroadcaster.run(new ByteArrayInputStream(data));
        } catch(FitRuntimeException exp) {
            // Only a FitRuntimeException becomes 3; listeners that already received messages from
            // earlier in this payload are not rolled back.
            returnValue = 3;
            Log.e(getTag(), "Fit Runtime Exception: " + exp);
        }
        return returnValue;
    }

    /**
     * Called by the state manager if a received data message needs
     * to be added to the phone's storage.
     */
    public synchronized int addDataMessage(final FitDataMessage msg, final Context context) {

        // Follows the same steps as addDefinitionMessage, with the same 0 or 3 result; only the
        // accepted message type differs.
        mContext = context;

        // Get the message from the twoways data message payload.
        byte []data = msg.getPayload();

        // broadcast to listeners
        setChanged();
        notifyObservers(msg);

        // 0 = success, 3 = parsing error
        int returnValue = 0;
        try {
            mMesgBroadcaster.run(new ByteArrayInputStream(data));
        } catch(FitRuntimeException exp) {
            returnValue = 3;
            Log.e(getTag(), "Fit Runtime Exception: " + exp);
        }
        return returnValue;
    }

    /*
     * Called by the state manager if a request response needs
     * to be added to the phone's storage.
     */
    public synchronized boolean addRecordResponseMessage(FitRecordRequestResponseMessage msg, Context context) {

        mContext = context;
        // Unlike the other two add methods, this one reports success as a boolean rather than 0 or
        // 3.
        boolean returnValue = true;

        try {
            // broadcast the response message as well
            setChanged();
            // Notification sits inside the try, so a FitRuntimeException from an observer or from
            // decoding turns the result false.
            notifyObservers(msg);

            // The bytes come from getResponsePayload, not getPayload as in the other add methods.
            mMesgBroadcaster.run(new ByteArrayInputStream(msg.getResponsePayload()));
        } catch(FitRuntimeException exp) {
            returnValue = false;
            Log.e(getTag(), "Fit Runtime Exception: " + exp);
        }
        return returnValue;
    }

    /**
     * Assigns all the listeners to the MesgBroadcaster to listen on all
     * registered FIT messages of interest to the SDK clients
     */
    public void addFileIdMessageListener(FileIdMesgListener listener) {
        // Each add...Listener method registers with the shared broadcaster, so the listener
        // receives its message type from all later definition, data and response payloads.
        mMesgBroadcaster.addListener(listener);
    }

    public void addRecordMessageListener(RecordMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addEventMessageListener(EventMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addLapMessageListener(LapMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addActivityMessageListener(ActivityMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addWeatherConditionsListener(WeatherConditionsMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addWeatherAlertListener(WeatherAlertMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addSessionMessageListener(SessionMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public void addSportMessageListener(SportMesgListener listener) {
        mMesgBroadcaster.addListener(listener);
    }

    public synchronized long getRemoteDeviceCapabilities() {
        // Returns the connectivity-supported bit field of the stored capabilities, or 0 when no
        // capabilities message has arrived or the field is absent.
        long capabilities = 0;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            Long val = mRemoteDeviceCapabilitiesMesg.getConnectivitySupported();
            if (null != val) {
                capabilities = val;
            }
        }

        return capabilities;
    }

    public synchronized long getRemoteDeviceSports() {
        long result = 0;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            // Only index 0 contributes: later entries are read but skipped, so the result equals
            // the first sports value. For example, sports of {0x26, 0x01} give 0x26, which is 38.
            int sportsCount = mRemoteDeviceCapabilitiesMesg.getNumSports();

            for (int i = 0; i < sportsCount; i++) {
                Short value = mRemoteDeviceCapabilitiesMesg.getSports(i);
                if (null != value) {
                    if (0 == i) {
                        result |= value;
                    }
                }
            }
        }
        return result;
    }

    public synchronized boolean isCourseDownloadSupported() {
        boolean result;

        // Each capability query below passes the stored connectivity bit field to
        // FitCapabilitiesHelper and answers false before any capabilities message; the helper
        // decides which bit is tested.
        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isCourseDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isWorkoutDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isWorkoutDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }
        return result;
    }

    public synchronized boolean isLiveTrackSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isLiveTrackSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }
        return result;
    }

    public synchronized boolean isWeatherConditionsSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isWeatherConditionsSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isWeatherAlertsSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isWeatherAlertsSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isGpsEphemerisDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isGpsEphemerisDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isExplicitArchiveSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isExplicitArchiveSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isRemoteDeviceSetupIncomplete() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isRemoteDeviceSetupIncomplete(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean shouldContinueSyncAfterSoftwareUpdate() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.shouldContinueSyncAfterSoftwareUpdate(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Still available but marked deprecated; the separate download queries for watch apps,
     * widgets, watch faces and data fields follow below.
     */
    @Deprecated
    public synchronized boolean isConnectIQAppDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isConnectIQAppDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isGolfCourseDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isGolfCourseDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isRemoteDeviceInitiatingSync() {
        boolean result;

        // Reports false before capabilities arrive, so callers cannot tell "not initiating" from
        // "not yet known".
        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isRemoteDeviceInitiatingSync(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isConnectIQWatchAppDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isConnectIQWatchAppDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isConnectIQWidgetDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isConnectIQWidgetDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isConnectIQWatchFaceDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isConnectIQWatchFaceDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isConnectIQDataFieldDownloadSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isConnectIQDataFieldDownloadSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isConnectIQAppManagementSupported() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isConnectIQAppManagementSupported(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    public synchronized boolean isGolfSwingSensorCapable() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isGolfSwingSensorCapable(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * A new capability query should keep the same null check, so it answers false before
     * capabilities arrive.
     */
    public synchronized boolean isGolfSwingSensorRemoteCapable() {
        boolean result;

        if (null != mRemoteDeviceCapabilitiesMesg) {
            result = FitCapabilitiesHelper.isGolfSwingSensorRemoteCapable(mRemoteDeviceCapabilitiesMesg.getConnectivitySupported());
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing, and sLocalBroadcasts registers no local intents for it.
     */
    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {

    }

    /**
     * Does nothing with any global broadcast it receives.
     */
    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {

    }

    @Override
    public List<String> getIntentActions() {
        // Names the three state-change operations; a new list is built on each call.
        List<String> actions = new ArrayList<String>();
        actions.add(Gfdi.Action.OPERATION_CHANGE_AUTO_UPLOAD_STATE.name());
        actions.add(Gfdi.Action.OPERATION_CHANGE_LIVETRACK_STATE.name());
        actions.add(Gfdi.Action.OPERATION_CHANGE_WEATHER_STATE.name());
        return actions;
    }

    @Override
    public void initialize(Context context) {
        // Base initialization runs before local intent registration.
        super.initialize(context);
        registerLocalIntents(sLocalBroadcasts);
    }

    /**
     * Handles returning the Responders for the state manager.
     * @return The responders that can be utilized by the state manager to handle specific transfers.
     */
    @Override
    public Responder []getResponders() {
        // Returns null rather than an empty array, so callers of getResponders must handle null.
        return null;
    }

    /**
     * Handles returning the Initiators for the state manager.
     * @return The initiators that can be utilized by the state manager to handle specific transfers.
     */
    @Override
    public Initiator []getInitiators() {
        // Returns the same array on every call, so all callers share the initiator instances.
        return sInitiators;
    }

    public synchronized void changeLiveTrackState(boolean state) {
        // Unlike weather and auto upload, a live-track change sends nothing now; the new flag goes
        // out with the next connectivity message.
        mLiveTrackState = state ? Bool.TRUE : Bool.FALSE;
    }

    public synchronized boolean getLiveTrackState() {
        return (mLiveTrackState == Bool.TRUE);
    }

    public synchronized void changeWeatherState(boolean state) {
        Bool newState = state ? Bool.TRUE : Bool.FALSE;
        // Sends only on a real change, so setting the same value twice sends one message; the send
        // uses mContext from the last add...Message call.
        if(newState != mWeatherState) {
            mWeatherState = newState;
            Log.d(getTag(), "WeatherState changed. Send connectivity message with state change information to remote device...");
            sendConnectivityMessage(mContext);
        }
    }

    public synchronized boolean getWeatherState() {
        return (mWeatherState == Bool.TRUE);
    }

    public synchronized void changeAutoUploadState(boolean state) {
        Bool newState = state ? Bool.TRUE : Bool.FALSE;
        // Same rule as changeWeatherState: only a change of value triggers a connectivity message.
        if(newState != mAutoUploadState) {
            mAutoUploadState = newState;
            Log.d(getTag(), "AutoUploadState changed. Send connectivity message with state change information to remote device...");
            sendConnectivityMessage(mContext);
        }
    }

    public synchronized boolean getAutoUploadState() {
        return (mAutoUploadState == Bool.TRUE);
    }

    /**
     * Queries if a sport is supported by a remote device
     * @param sport - in: Sport object; Sport(s) information received by remote device
     * @return True if the remote device supports the queried sport; false otherwise
     */
    public synchronized boolean isSportSupported(final Sport sport) {
        // Answers false for a null sport or before any capabilities message.
        if ((null == sport) || (null == mRemoteDeviceCapabilitiesMesg)) {
            return false;
        }

        int length = mRemoteDeviceCapabilitiesMesg.getNumSports();
        Short value;

        for (int i = 0; i < length; i++) {
            value = mRemoteDeviceCapabilitiesMesg.getSports(i);

            if (null != value) {
                if (0 == i) {
                    // Only the first sports value is tested: bit 0x02 for running, 0x04 for
                    // cycling and 0x20 for swimming, and any other sport answers false. For
                    // example, a first value of 0x06 supports cycling and running but not
                    // swimming.
                    if (((Sport.CYCLING == sport) && ((value & 0x04) == 0x04))
                            || ((Sport.RUNNING == sport) && ((value & 0x02) == 0x02))
                            || ((Sport.SWIMMING == sport) && ((value & 0x20) == 0x20))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
