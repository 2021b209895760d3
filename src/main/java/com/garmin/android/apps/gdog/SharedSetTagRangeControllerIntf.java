/*
 * Describes a tag-range adjustment flow for one dog. It reads the dog name and the maximum and
 * current range values, and it can try a value, save one or cancel, with a listener and a
 * part-number query. create() combines the client, dog id, serial number and collar factory into
 * the Java implementation. CppProxy forwards the same calls to a native object by handle and
 * releases that object once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedSetTagRangeControllerIntf {
    public abstract String dogName();

    public abstract byte maxValue();

    public abstract byte currentValue();

    /**
     * testValue and saveNewValue take the same signed byte type that maxValue and currentValue
     * return, so a value read from currentValue() can be passed back without conversion.
     */
    public abstract void testValue(byte aNewValue);

    public abstract void saveNewValue(byte aNewValue);

    public abstract void cancel();

    public abstract void setListener(
            ClientSetTagRangeControllerIntf aListener);

    public abstract String getPartNumber();

    /**
     * maxValue() returns a signed byte. Only -128..127 can
     * come back; for example, (byte)200 in Java is -56.
     */
    public static SharedSetTagRangeControllerIntf create(
            ClientSetTagRangeControllerIntf aClient, DbIdType aDogId,
            int aSerialNumber, CollarFactoryIntf aCollarFactory) {
        // The serial number is an int while the range values are bytes; all four arguments go to
        // the constructor in the same order.
        return new SharedSetTagRangeController(aClient, aDogId, aSerialNumber, aCollarFactory);
    }

    @Keep
    public static final class CppProxy extends SharedSetTagRangeControllerIntf
    {
        private final long nativeRef;
        /**
         * Set by destroy(); after that, each method's assertion fails when assertions are enabled.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle with a RuntimeException before any field is assigned.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first destroy() reaches nativeDestroy; repeated calls, including the one
            // from finalize(), return without effect.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public String dogName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogName(this.nativeRef);
        }
        private native String native_dogName(long _nativeRef);

        @Override
        public byte maxValue()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_maxValue(this.nativeRef);
        }
        private native byte native_maxValue(long _nativeRef);

        @Override
        public byte currentValue()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_currentValue(this.nativeRef);
        }
        private native byte native_currentValue(long _nativeRef);

        @Override
        public void testValue(byte aNewValue)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Forwards a trial value; nothing in Java stores it, so currentValue() reflects only
            // what native code reports.
            native_testValue(this.nativeRef, aNewValue);
        }
        private native void native_testValue(long _nativeRef, byte aNewValue);

        @Override
        public void saveNewValue(byte aNewValue)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The byte is passed untouched; if a caller's value exceeds the byte range, the wrap
            // happens at the caller's cast, for example (byte)129 is -127.
            native_saveNewValue(this.nativeRef, aNewValue);
        }
        private native void native_saveNewValue(long _nativeRef, byte aNewValue);

        @Override
        public void cancel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_cancel(this.nativeRef);
        }
        private native void native_cancel(long _nativeRef);

        @Override
        public void setListener(
                ClientSetTagRangeControllerIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef,
                ClientSetTagRangeControllerIntf aListener);

        @Override
        public String getPartNumber()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getPartNumber(this.nativeRef);
        }
        private native String native_getPartNumber(long _nativeRef);
    }
}
