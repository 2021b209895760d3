package com.garmin.android.apps.gdog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java side of the shared active training settings. CppProxy forwards every call to a native
 * object through its handle.
 */
public abstract class SharedActiveTrainingSettingsIntf
{
	/**
	 * Mark this object as invalid.  The listener will not receive any updates once
	 * this function is called.
	 */
	public abstract void deactivate();

	/** Set the UI client callback object */
	public abstract void setListener(ClientActiveTrainingSettingsIntf aListener);

	/** Retreives the label text for the dog name */
    public abstract String dogNameLabelText();

    /** Retreives the stimulation level */
    public abstract byte stimLevel();

	/**
	 * Sets the stimulation level that is assigned to all dogs in the active group.
	 * @param aStimLevel the stimulation level to store. Valid range is within [0, 10].
	 */
	public abstract void setStimLevel(byte aStimLevel);


    /**
     * Creates a new instance of this class.
     * 
     * @return A new instance of this class.
     */
    public static native SharedActiveTrainingSettingsIntf create(ClientActiveTrainingSettingsIntf aListener, DbIdType aDbId);


	/**
	 * Wraps one native object, identified by a non-zero handle, and passes that handle to each
	 * matching native method.
	 */
	public static final class CppProxy extends SharedActiveTrainingSettingsIntf
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
        private CppProxy(long nativeRef)
        {
        	// A zero handle means there is no native object behind the proxy, so construction is
        	// refused.
        	if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Release the resources held by the object.
         * <p>
         * Other functions MUST NOT be called after destroy
         * is called. destroy can be called multiple times
         * as well.
         */
        public void destroy()
        {
        	// getAndSet releases the native object exactly once, even when destroy is called
        	// repeatedly or races with finalize.
        	boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release for proxies that were never destroyed explicitly. It does nothing if
         * destroy already ran.
         */
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public byte stimLevel()
        {
            // This check runs only when assertions are enabled. The same holds for the other
            // methods.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_stimLevel(this.nativeRef);
        }
        private native byte native_stimLevel(long _nativeRef);

        @Override
        public String dogNameLabelText()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogNameLabelText(this.nativeRef);
        }
        private native String native_dogNameLabelText(long _nativeRef);

        @Override
        public void setStimLevel(byte aStimLevel)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setStimLevel(this.nativeRef, aStimLevel);
        }
        private native void native_setStimLevel(long _nativeRef, byte aStimLevel);

        @Override
        public void setListener(ClientActiveTrainingSettingsIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef, ClientActiveTrainingSettingsIntf aListener);

        @Override
        public void deactivate()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_deactivate(this.nativeRef);
        }
        private native void native_deactivate(long _nativeRef);

        private native void nativeDestroy(long _nativeRef);
    }
}
