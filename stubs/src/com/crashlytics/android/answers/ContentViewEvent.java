package com.crashlytics.android.answers;

/**
 * Stand-in: a content view event.
 */
public class ContentViewEvent {

    private String mContentName;

    /**
     * Only the content name is kept, while the real event also takes a content type and id.
     */
    public ContentViewEvent putContentName(String aContentName) {
        mContentName = aContentName;
        return this;
    }

    @Override
    public String toString() {
        return "contentView " + mContentName;
    }
}
