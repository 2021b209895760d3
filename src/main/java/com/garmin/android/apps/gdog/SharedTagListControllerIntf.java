/*
 * Declares a controller over one dog's tags, addressed by index. It reports the tag count, the dog
 * record and each tag's details, and it changes a tag's enabled state, correction, name or
 * existence. canAddTag answers whether another tag may be added. A RefreshableIntf listener is
 * attached at create and can be replaced with setListener. create returns the Java implementation;
 * CppProxy instead forwards each call with its native handle to a native method, asserts that
 * destroy has not run, frees the native object once in destroy and falls back to finalize.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedTagListControllerIntf {
    @Keep
    public static final int TAGLIMIT = 30;

    /**
     * Bound to one dog at creation. aListener is attached from the start and can be swapped
     * with setListener.
     */
    public static SharedTagListControllerIntf create(DbIdType aDogId, RefreshableIntf aListener) {
        // The Java side never builds a CppProxy here, because its constructor is private.
        return new SharedTagListController(aDogId, aListener);
    }

    public abstract int numTags();

    public abstract DogType dogInfo();

    public abstract TagInfoType tagInfo(int aTagIndex);

    public abstract void changeEnablement(int aTagIndex, boolean aTagEnabled);

    public abstract CorrectionConfig correction(int aTagIndex);

    public abstract void setCorrection(int aTagIndex, CorrectionConfig aNewCorrection);

    public abstract void deleteTag(int aTagIndex);

    public abstract void renameTag(int aTagIndex, String aNewName);

    public abstract boolean canAddTag();

    public abstract void setListener(RefreshableIntf aListener);

    @Keep
    public static final class CppProxy extends SharedTagListControllerIntf
    {
        /**
         * Nonzero native handle, prepended to every native call below.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero here means every later native call gets a handle that was nonzero at
            // construction.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // Only the call that flips the flag from false to true frees the native object.
            // Repeated or concurrent calls, including the one from finalize, skip nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            // Fallback release when the proxy is collected without destroy having been called.
            destroy();
            super.finalize();
        }

        @Override
        public int numTags()
        {
            // The assertion is skipped unless assertions are enabled, so it catches use after
            // destroy only in such runs.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_numTags(this.nativeRef);
        }
        private native int native_numTags(long _nativeRef);

        @Override
        public DogType dogInfo()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogInfo(this.nativeRef);
        }
        private native DogType native_dogInfo(long _nativeRef);

        @Override
        public TagInfoType tagInfo(int aTagIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_tagInfo(this.nativeRef, aTagIndex);
        }
        private native TagInfoType native_tagInfo(long _nativeRef, int aTagIndex);

        @Override
        public void changeEnablement(int aTagIndex, boolean aTagEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The tag index and flag go straight to native code; this layer does no range check.
            native_changeEnablement(this.nativeRef, aTagIndex, aTagEnabled);
        }
        private native void native_changeEnablement(long _nativeRef, int aTagIndex, boolean aTagEnabled);

        @Override
        public CorrectionConfig correction(int aTagIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_correction(this.nativeRef, aTagIndex);
        }
        private native CorrectionConfig native_correction(long _nativeRef, int aTagIndex);

        @Override
        public void setCorrection(int aTagIndex, CorrectionConfig aNewCorrection)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setCorrection(this.nativeRef, aTagIndex, aNewCorrection);
        }
        private native void native_setCorrection(long _nativeRef, int aTagIndex, CorrectionConfig aNewCorrection);

        @Override
        public void deleteTag(int aTagIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_deleteTag(this.nativeRef, aTagIndex);
        }
        private native void native_deleteTag(long _nativeRef, int aTagIndex);

        @Override
        public void renameTag(int aTagIndex, String aNewName)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_renameTag(this.nativeRef, aTagIndex, aNewName);
        }
        private native void native_renameTag(long _nativeRef, int aTagIndex, String aNewName);

        @Override
        public boolean canAddTag()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_canAddTag(this.nativeRef);
        }
        private native boolean native_canAddTag(long _nativeRef);

        @Override
        public void setListener(RefreshableIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef, RefreshableIntf aListener);
    }
}
