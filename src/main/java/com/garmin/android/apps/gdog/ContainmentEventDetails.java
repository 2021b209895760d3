/*
 * The constructor stores four values in final fields, and each getter returns its field as it is.
 * The Date is neither copied nor checked for null, so the caller and every reader share the same
 * Date object.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;

/**
 * One containment (fence) event, as returned in lists by containmentDetailsForDog.
 */
@Keep
public final class ContainmentEventDetails {

    final Date mTime;

    final ContainmentEventType mEvent;

    final String mCorrection;

    final String mEventDescription;

    public ContainmentEventDetails(Date time, ContainmentEventType event, String correction, String eventDescription) {
        this.mTime = time;
        this.mEvent = event;
        this.mCorrection = correction;
        this.mEventDescription = eventDescription;
    }

    public Date getTime() {
        return mTime;
    }

    public ContainmentEventType getEvent() {
        return mEvent;
    }

    public String getCorrection() {
        return mCorrection;
    }

    public String getEventDescription() {
        return mEventDescription;
    }

}
