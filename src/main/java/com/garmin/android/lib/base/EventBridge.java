package com.garmin.android.lib.base;

import de.greenrobot.event.EventBus;

public class EventBridge {

	/**
	 * Posts anEvent to the default EventBus if it has a subscriber for the event's class.
	 */
	public static void fireEvent(Object anEvent) {
		// A null event throws NullPointerException at getClass.
		if (EventBus.getDefault().hasSubscriberForEvent(anEvent.getClass())) {
            EventBus.getDefault().post(anEvent);
        }
	}
}
