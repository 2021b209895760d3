/*
 * Immutable entry of a title, a product name and a URL, the element type of the video lists
 * TrainingVideosIntf returns; all three are stored as given.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public final class UrlSettingsItem {
    final String mTitle;
    final String mProductName;
    final String mUrl;

    public UrlSettingsItem(String title,
                           String productName,
                           String url) {
        this.mTitle = title;
        this.mProductName = productName;
        this.mUrl = url;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getProductName() {
        return this.mProductName;
    }

    public String getUrl() {
        return this.mUrl;
    }
}
