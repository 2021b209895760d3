/*
 * Tag search callbacks: a new tag with its id and address, a known tag that also has its name, or
 * failure to find it or connect.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientLookingForTagControllerIntf {

    public abstract void foundTag(int tagId, String tagMacAddr);

    public abstract void foundKnownTag(int tagId, String tagName, String tagMacAddr);

    public abstract void failedToFindTag();

    public abstract void lostConnection();

    public abstract void unableToConnect();
}
