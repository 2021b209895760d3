package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.gdog.RefreshableIntf;

/**
 * Wrapper for {@link android.support.v4.content.AsyncTaskLoader AsyncTaskLoader} that reloads
 * its data when refreshed through the listener set in {@link #setListener(RefreshableIntf)}.
 */
public abstract class RefreshableAsyncTaskLoader<T> extends AsyncTaskLoader<T> {

    private T mData;
    private ContentChangedOnRefresh<T> mObserver;

    protected RefreshableAsyncTaskLoader(Context context) {
        super(context);
    }

    /**
     * Stores the data and delivers it to the registered listener if the loader is started.
     */
    @Override
    public final void deliverResult(T data) {
        // Data is cached even while stopped, so the next start can redeliver it.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected final void onStartLoading() {
        if (mData != null) {
            // Cached data is delivered at once. A reload still follows if content changed.
            deliverResult(mData);
        }
        if (mObserver == null) {
            // The refresh listener is registered once per start and reset cycle, and reset
            // unregisters it.
            mObserver = new ContentChangedOnRefresh<>(this);
            setListener(mObserver);
        }
        // Loads when nothing is cached, or when a refresh arrived while the loader was stopped.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected final void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to cancel a load.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public final void onCanceled(T data) {
        super.onCanceled(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected final void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Clearing the cache and listener makes the next start load fresh data and register a new
        // listener.
        mData = null;
        if (mObserver != null) {
            setListener(null);
            mObserver = null;
        }
    }

    /**
     * Sets a listener that refresh is called on. This is set to null during reset.
     */
    protected abstract void setListener(RefreshableIntf listener);

    private static final class ContentChangedOnRefresh<T> extends RefreshableIntf {

        private final AsyncTaskLoader<T> mLoader;

        private ContentChangedOnRefresh(AsyncTaskLoader<T> loader) {
            mLoader = loader;
        }

        @Override
        public void refresh() {
            // onContentChanged forces a load when started. Otherwise it sets the flag that
            // takeContentChanged reads on the next start.
            mLoader.onContentChanged();
        }
    }
}
