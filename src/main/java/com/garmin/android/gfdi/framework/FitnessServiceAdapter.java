package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.GdiRegistry;
import com.garmin.android.deviceinterface.HandshakeBroadcaster;
import com.garmin.android.deviceinterface.RemoteDeviceInfo;
import com.garmin.android.deviceinterface.RemoteDeviceProxy;
import com.garmin.android.deviceinterface.RemoteDeviceProxyFactory;
import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription;
import com.garmin.android.deviceinterface.connection.ble.BleUuidDefinition;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Adapter object between the BleConnection Manager and the FitnessService. This object is responsible
 * for relaying the data between the GFDI framework and the BLE connection.
 */
public class FitnessServiceAdapter implements com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription.Callback, com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription.FactoryInstantiable {

    // This is the maximum time we are letting observer registration take before we abandon the operation.
    private static final int NOTIFICATION_TIMEOUT_MILLISECONDS = 15000;

    // This is the maximum number of enabling notification attempts before abandonment of operation.
    private static final int MAX_NUMBER_OF_NOTIFICATIONS = 3;

    // This is the time to wait before attempting enabling notification again
    private static final int TIME_BETWEEN_SUCCESSIVE_NOTIFICATIONS = 5000;

    private Context appContext = null;               // Application context

    private final DataReading in = new DataReading();
    private final DataWriting out = new DataWriting();

    private BleServiceSubscription.Commands bleConn = null;

    private Timer mNotificationTimer = null;
    private int mNotificationCount = -1;

    private final byte[] lock = new byte[0];

    public FitnessServiceAdapter(Context ctx) {
        this.appContext = ctx;
    }

    @Override
    public BleServiceSubscription.Callback create(Context ctx) {
        return new FitnessServiceAdapter(ctx);
    }

    @Override
    public void init(UUID serviceUUID, BleServiceSubscription.Commands conn, Object template) {
        Log.d(getTag(), "init");
        bleConn = conn;
    }

    @Override
    public void onBleServicesDiscovered(RemoteDeviceInfo aRemoteDeviceInfo, UUID[] serviceUuids) {
        Log.d(getTag(), "onBleServicesDiscovered: " + aRemoteDeviceInfo + "|" + Arrays.toString(serviceUuids));

        String macAddress = aRemoteDeviceInfo.getMacAddress();
        // The service has been discovered. We can now create the remote device proxy.
        RemoteDeviceProxy proxy = GdiRegistry.getInstance().getRemoteDeviceProxy(macAddress);
        if (proxy == null) {
            // If the proxy is null create a new one and register it.
            Log.v(getTag(), "Creating a remote device proxy for " + macAddress);
            proxy = RemoteDeviceProxyFactory.getInstance().getRemoteDeviceProxy(BleUuidDefinition.FITNESS_SERVICE_UUID, aRemoteDeviceInfo, getAppContext());

            Log.v(getTag(), "Registering the remote device proxy for " + macAddress);
            GdiRegistry.getInstance().registerRemoteDeviceProxy(macAddress, proxy);
        }

        // Connect up the in and the out, custom BLE stuff here
        if (proxy != null && (proxy instanceof DeviceManager)) {

            // Shared buffer for dispatcher to packetizer communication
            ArrayList<Byte[]> theSharedBuffer = new ArrayList<Byte[]>(1);
            out.setSharedBuffer(theSharedBuffer);

            Dispatcher dispatcher = new Dispatcher(in.getInputStream(), out.getOutputStream(), getAppContext(), theSharedBuffer);
            MessageHandlerContainer container = new MessageHandlerContainer(dispatcher, proxy, getAppContext());
            dispatcher.setContainer(container);
            ((DeviceManager)proxy).setMessageHandlerContainer(container);

            in.setTarget(dispatcher);
            out.setTarget(bleConn);

            // Open threads
            in.start(macAddress);
            out.start(macAddress);

            enableReadCharacteristicNotification(macAddress, BleUuidDefinition.FITNESS_SERVICE_UUID, BleUuidDefinition.FITNESS_READ_CHARACTERISTIC_UUID);
        }
    }

    @Override
    public void onBleCharacteristicNotificationSet(final String remoteDeviceMacAddress, final UUID serviceUuid, final UUID readCharacteristicUuid, final boolean success) {

        Log.d(getTag(), "onBleCharacteristicNotificationSet: " + remoteDeviceMacAddress + "|" + serviceUuid + "|" + readCharacteristicUuid +  "|success=" + success);
        if(success){
            // notification is enabled, so it is time to get out of the timer loop
            stopNotificationTimer();
        }
    }

    @Override
    public void onBleCharacteristicRead(String remoteDeviceMacAddress, UUID serviceUuid, UUID readCharacteristicUuid, byte[] data, boolean success) {
        // Not used in Fitness.
    }

    @Override
    public void onBleCharacteristicWritten(String remoteDeviceMacAddress, UUID serviceUuid, UUID writeCharacteristicUuid, boolean success) {

        if (!success) {
            Log.w(getTag(), "onBleCharacteristicWritten: WARNING - unsuccessful writing to " + remoteDeviceMacAddress + " > " + serviceUuid + " > " + writeCharacteristicUuid);
        }
    }

    @Override
    public void onBlePacketReceived(String remoteDeviceMacAddress, UUID serviceUuid, UUID readCharacteristicUuid, byte[] packet) {
        if (packet != null && in != null) {
            // data is coming, so let's get out of the timer loop
            stopNotificationTimer();

            // this the way we pass data destined to DataReading object
            in.onPacketReceived(remoteDeviceMacAddress, packet);
        }
    }

    @Override
    public void onRemoteDeviceDisconnected(String remoteDeviceMacAddress) {
        Log.d(getTag(), "onRemoteDeviceDisconnected begin: " + remoteDeviceMacAddress);
        // Only perform the cleanup when a MAC address is given.
        if(!TextUtils.isEmpty(remoteDeviceMacAddress)){
            stopNotificationTimer();

            if (in != null){
                in.stop();
            }
            if (out != null){
                out.stop();
            }
            
            RemoteDeviceProxy proxy = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);            
            if (proxy != null && (proxy instanceof DeviceManager)) {
                DeviceManager dm = (DeviceManager)proxy;
                
                // Terminate outstanding message handlers
                MessageHandlerContainer container = dm.getMessageHandlerContainer();
                if (container != null) {
                    container.terminate();
                }
                
                // Unregister (Terminate) this particular device proxy as we are no longer connected to it
                dm.terminate();
                
                GdiRegistry.getInstance().unregisterRemoteDeviceProxy(remoteDeviceMacAddress);                
            }
        }

        Log.d(getTag(), "onRemoteDeviceDisconnected: end");
    }

    // ************************************************************************************************
    // Internal functions
    
    /**
     * Registers for notification on the given service UUID and Characteristic UUID.
     * 
     * @param remoteDeviceMacAddress MAC address for the device we are trying to register notification
     * @param serviceUuid Service UUID that hosts a particular characteristic UUID we are trying to register notification
     * @param readCharacteristicUuid Characteristic UUID that is used for read responses from the remote device. 
     */
    private void enableReadCharacteristicNotification(final String remoteDeviceMacAddress, final UUID serviceUuid, final UUID readCharacteristicUuid) {
        if (serviceUuid != null && readCharacteristicUuid != null && bleConn != null) {
            // we want to make sure there is no twin timers or task objects floating around
            synchronized (lock) {
                stopNotificationTimer();
                
                mNotificationCount = 0;
                mNotificationTimer = new Timer("GFDI_BleNotificationTimer_" + remoteDeviceMacAddress);
                
                Log.d(getTag(), "Scheduling NotificationEnabling task");
                mNotificationTimer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        if (mNotificationCount < MAX_NUMBER_OF_NOTIFICATIONS) {
                            mNotificationCount++;
                            Log.d(getTag(), "enableReadCharacteristicNotification.run: Go ahead Mr. Remote Device, you can talk now... attempt#" + mNotificationCount);
                            bleConn.setBleCharacteristicNotification(serviceUuid, readCharacteristicUuid, true);
                        } else {
                            // we couldn't make the remote device talk, so this must be considered as an error 
                            Log.w(getTag(), "enableReadCharacteristicNotification.run: Read characteristic " + readCharacteristicUuid + " does not seem to be willing to talk...");
                            cancel();
                        }
                    }
                }, 0, TIME_BETWEEN_SUCCESSIVE_NOTIFICATIONS);

                Log.d(getTag(), "Scheduling NotificationWatching task");
                mNotificationTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        Log.w(getTag(), "Time's up!!! BLE notification enabling took too long!");
                            
                        stopNotificationTimer();
                        
                        // don't want to keep this stuff around for too long 
                        String failureReason = "REMOTE_DEVICE_NOT_TALKING (Service UUID=" + serviceUuid + ", Characteristic UUID=" + readCharacteristicUuid + ")";
                        HandshakeBroadcaster.broadcastHandshakeFailure(remoteDeviceMacAddress, failureReason, getTag(), appContext);
                    }
                }, NOTIFICATION_TIMEOUT_MILLISECONDS);
            }
        }
    }

    /**
     * Stops current mNotificationTimer if one exists.
     */
    private void stopNotificationTimer() {
        // locking this up is probably an overkill
        synchronized (lock) {
            try {
                if (mNotificationTimer != null) {
                    mNotificationTimer.cancel();
                    mNotificationTimer.purge();
                    Log.d(getTag(), "BleNotificationTimer stopped");
                }
            } catch (Exception e) {} finally {
                mNotificationTimer = null;                
            }
        }
    }

    private Context getAppContext() {
        return this.appContext;
    }

    private String getTag() {
        return Tag.create(Gfdi.TAG_PREFIX, this);
    }

}
