/*
 * Watches the phone's power state and, while the phone runs on battery and a device is connected,
 * polls the battery once a minute to tell the device when it falls to 15, 10 and 5 percent. A
 * completed device handshake or unplugging the charger starts the timer, and a disconnect or
 * plugging in stops it. Each start builds a fresh BatteryStatusTask, so its once-per-threshold
 * flags begin cleared. The task calls start on the single BatteryStatusInitiator that this manager
 * also lists as its initiator.
 */
package com.garmin.android.gfdi.batterystatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryStatusStateManager extends StateManager {
	
	private static final String sTag = "GFDI#" + BatteryStatusStateManager.class.getSimpleName();
	
	private Timer mTimer;
	private BatteryStatusTask mBatteryStatusTask;
	
	private final BatteryStatusInitiator mBatteryStatusInitiator = new BatteryStatusInitiator();
	/**
	 * Holds the same instance the timer task uses, so framework replies reach the initiator that
	 * sent the message.
	 */
	private final Initiator[] sInitiators = { mBatteryStatusInitiator };
	private final String[] sGlobalBroadcasts = { Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED };

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // Registers for plug and unplug broadcasts so polling follows the charger state.
        registerGlobalIntents(sGlobalBroadcasts);
    }

    @Override
	public Responder[] getResponders() {
		return null;
	}

	@Override
	public Initiator[] getInitiators() {
		return sInitiators;
	}
	
	/**
	 * Stopping first leaves at most one timer running, even when handshake and unplug events both
	 * arrive.
	 */
	private void startTimer() {
        //if already running, just cancel the current timer and restart
        stopTimer();
        if (!isCharging()) {
            mTimer = new Timer(sTag);
            mBatteryStatusTask = new BatteryStatusTask();
            // 1 minute = 1 * 60 * 1000 milliseconds
            long period = 1 * 60 * 1000;
            // A delay of 0 runs the first check at once, then every 60000 ms.
            mTimer.scheduleAtFixedRate(mBatteryStatusTask, 0, period);
        }
	}
	
	private void stopTimer() {
        if (mBatteryStatusTask != null) {
            mBatteryStatusTask.cancel();
            mBatteryStatusTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
	}
	
	/**
	 * Passing a null receiver returns the current sticky battery intent without registering a
	 * listener.
	 */
	public static int getBatteryPercent(Context context) {
	    IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	    Intent batteryStatus = context.registerReceiver(null, iFilter);
	    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	    int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
	    // Uses integer division: level 37 on scale 50 gives 74; a missing level or scale gives -1.
	    int percent = (level != -1 && scale != -1) ? level * 100 / scale : -1;
	    return percent;
	}
	
	private boolean isCharging() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = mContext.registerReceiver(null, iFilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so polling does not start while plugged in at 100
        // percent.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        return isCharging;
	}

    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED".equals(action)) {
            startTimer();
        } else if("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
    		stopTimer();
        }
    }

    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            stopTimer();
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            startTimer();
        }
    }

    /**
     * Each band is reported once per task instance: falling from 16 to 15 percent sends, 12 does
     * not, 10 sends, and 4 sends; dropping straight from 16 to 4 sends only the 5 percent message.
     */
    private class BatteryStatusTask extends TimerTask {
			
		private boolean sent5Pct = false;
		private boolean sent10Pct = false;
		private boolean sent15Pct = false;

		@Override
		public void run() {
			// Charging clears every flag, so the thresholds fire again after the next discharge.
			if (isCharging()) {
				// reset all flags
				sent5Pct = false;
				sent10Pct = false;
				sent15Pct = false;
			} else {
				int batteryPercent = getBatteryPercent(mContext);
				// An unreadable level is skipped rather than sent, unlike start, which sends 0xFF.
				if (batteryPercent == -1) {
				    return;
				}
				
				boolean initiate = false;
				// Bands are tested from lowest up, so each reading matches at most one band and
				// readings above 15 match none.
				if (batteryPercent <= 5) {
					initiate = !sent5Pct;
					sent5Pct = true;       	 
				} else if (batteryPercent <= 10) {
					initiate = !sent10Pct;
					sent10Pct = true;
				} else if (batteryPercent <= 15) {
					initiate = !sent15Pct;
					sent15Pct = true;
				}
				
				if (initiate) {
				    //initiate battery status
				    mBatteryStatusInitiator.start(mContext);
				}
			}
		}
		
	}
}
