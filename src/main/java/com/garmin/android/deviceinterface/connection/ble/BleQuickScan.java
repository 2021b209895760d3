package com.garmin.android.deviceinterface.connection.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.garmin.android.deviceinterface.connection.ConnStrategy;
import com.garmin.android.deviceinterface.utils.BluetoothUtils;

/**
 * BleQuickScan runs a short LE scan after a delay, then stops it and starts the
 * strategy's automatic connections. It does not connect to any device it sees.
 */
@TargetApi(18)
public class BleQuickScan implements BluetoothAdapter.LeScanCallback {
	
	/**
	 * Both delays run from the call to start, so the scan lasts about 2.5 seconds (3500 - 1000
	 * ms).
	 */
	private static final int START_DELAY = 1 * 1000;
	private static final int STOP_DELAY = 3500;
	/**
	 * Posts to the looper of the thread that constructs this object, so that thread must have one.
	 */
	private final Handler mHandler = new Handler();
	private Context mAppContext;
	private boolean mScanning;
	
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// BleQuickScan does not automatically establish a connection with a remote device
		// once it sees the advertisement
	}
	
	public void start(Context context, final ConnStrategy strategy) {
		
		// The application context is captured so the posted runnables do not hold the caller's
		// context.
		final Context appContext = context.getApplicationContext();
		mAppContext = appContext;
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BluetoothAdapter btAdapter = BluetoothUtils.getBluetoothAdapter(appContext);
				btAdapter.startLeScan(BleQuickScan.this /*BluetoothAdapter.LeScanCallback*/);
				mScanning = true;
			}
		}, START_DELAY);
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BluetoothAdapter btAdapter = BluetoothUtils.getBluetoothAdapter(appContext);
				btAdapter.stopLeScan(BleQuickScan.this /*BluetoothAdapter.LeScanCallback*/);
				mScanning = false;
				strategy.startAutomaticConnections();
			}
		}, STOP_DELAY);
	}
	
	/**
	 * Drops every pending runnable of this handler. If the stop runnable has not run yet,
	 * startAutomaticConnections is not called.
	 */
	public void stop() {
		mHandler.removeCallbacksAndMessages(null);
		if (mScanning) {
			BluetoothAdapter btAdapter = BluetoothUtils.getBluetoothAdapter(mAppContext);
			btAdapter.stopLeScan(BleQuickScan.this /*BluetoothAdapter.LeScanCallback*/);
			mScanning = false;
		}
	}
}
