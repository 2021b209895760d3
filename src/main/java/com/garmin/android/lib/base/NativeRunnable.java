package com.garmin.android.lib.base;

import java.io.Closeable;
import java.io.IOException;

/**
 * NativeRunnable invokes a NativeFunc at some point.
 * This can be done as a part of de-coupling by submitting this runnable to a Handler/Executor.
 */
public class NativeRunnable implements Closeable, Runnable {
    /**
     * 0 means no native object, either because it was never created or because it was already
     * destroyed.
     */
    private long mNativeHandle;

    public NativeRunnable(final long aNativeFunc) {
        mNativeHandle = create(aNativeFunc);
    }

//**********************************************
// Overridden Methods and Event Handlers
//**********************************************

    @Override
    public void run() {
        run(mNativeHandle);
    }

    @Override
    public void close() throws IOException {
        // The zero check makes close() idempotent, so the finalizer does nothing after an explicit
        // close.
        if(mNativeHandle != 0) {
            destroy(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // This releases the native object if close() was never called.
        close();
        super.finalize();
    }

//**********************************************
// Private Native Methods
//**********************************************

    private native long create(final long aNativeFunc);

    private native void destroy(final long aHandle);

    private native void run(final long aHandle);
}
