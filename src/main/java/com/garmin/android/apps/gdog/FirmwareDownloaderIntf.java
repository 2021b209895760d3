/*
 * Declares queries keyed by a dog's DbIdType: two firmware versions, two part numbers, the unit
 * id, the dog name and the device type. It also declares a download request and a completion
 * callback that takes a GDogFirmwareInfo. FirmwareCheckerIntf.checkForFirmwareUpdate receives an
 * instance of this type. In CppProxy, each override asserts the proxy is still live and passes its
 * handle and arguments to a matching private native method. There is no Java factory, so proxies
 * are built from native code through the private constructor.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class FirmwareDownloaderIntf {
    /**
     * Boxed Integer, unlike the int version fields of GDogFirmwareInfo, so the result can be null
     * and must be checked before unboxing.
     */
    public abstract Integer getFirmwareVersion2(final DbIdType aDogId);

    public abstract void downloadFirmwareIfNecessary(final DbIdType aDogId);

    public abstract String getDeviceType(final DbIdType aDogId);

    public abstract String getDogName(final DbIdType aDogId);

    public abstract String getUnitId(final DbIdType aDogId);

    public abstract Integer getFirmwareVersion(final DbIdType aDogId);

    public abstract String getPartNumber(final DbIdType aDogId);

    public abstract String getPartNumber2(final DbIdType aDogId);

    /**
     * Takes the whole GDogFirmwareInfo, which, being Parcelable, can also be passed on to other
     * Android components.
     */
    public abstract void firmwareUpdateCheckComplete(final GDogFirmwareInfo aFirmwareInfo);

    @Keep
    public static final class CppProxy extends com.garmin.android.apps.gdog.FirmwareDownloaderIntf {
        /**
         * Native handle, nonzero by construction, passed first to every native method below.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only JNI code creates proxies; a zero handle throws RuntimeException.
         */
        private CppProxy(final long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The AtomicBoolean makes release happen once, whichever of destroy or finalize runs
            // first.
            final boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) this.nativeDestroy(this.nativeRef);
        }

        /**
         * Frees the native side during garbage collection when destroy was never called.
         */
        @Override protected void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }

        @Override
        public void downloadFirmwareIfNecessary(final DbIdType aDogId) {
            // Assertions are often disabled at run time, and then this guard does nothing.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            this.native_downloadFirmwareIfNecessary(this.nativeRef, aDogId);
        }
        private native void native_downloadFirmwareIfNecessary(long _nativeRef, final DbIdType aDogId);

        @Override
        public void firmwareUpdateCheckComplete(final GDogFirmwareInfo aFirmwareInfo) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Passes the same GDogFirmwareInfo object to native code; the Java side does not copy
            // it.
            this.native_firmwareUpdateCheckComplete(this.nativeRef, aFirmwareInfo);
        }

        private native void native_firmwareUpdateCheckComplete(long _nativeRef,
                                                               final GDogFirmwareInfo aFirmwareInfo);

        @Override
        public Integer getFirmwareVersion(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The boxed result comes straight from native code, so null passes through to the
            // caller unchanged.
            return this.native_getFirmwareVersion(this.nativeRef, aDogId);
        }

        @Override
        public String getPartNumber(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getPartNumber(this.nativeRef, aDogId);
        }

        @Override
        public Integer getFirmwareVersion2(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getFirmwareVersion2(this.nativeRef, aDogId);
        }

        @Override
        public String getPartNumber2(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The second part number pairs with getFirmwareVersion2, just as getPartNumber pairs
            // with getFirmwareVersion.
            return this.native_getPartNumber2(this.nativeRef, aDogId);
        }

        @Override
        public String getUnitId(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getUnitId(this.nativeRef, aDogId);
        }

        @Override
        public String getDogName(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getDogName(this.nativeRef, aDogId);
        }

        @Override
        public String getDeviceType(final DbIdType aDogId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getDeviceType(this.nativeRef, aDogId);
        }

        /**
         * Native counterparts of the getters above; each receives the handle first and then the
         * dog id.
         */
        private native Integer native_getFirmwareVersion2(long _nativeRef, final DbIdType aDogId);

        private native Integer native_getFirmwareVersion(long _nativeRef, final DbIdType aDogId);

        private native String native_getPartNumber(long _nativeRef, final DbIdType aDogId);

        private native String native_getPartNumber2(long _nativeRef, final DbIdType aDogId);

        private native String native_getUnitId(long _nativeRef, final DbIdType aDogId);

        private native String native_getDogName(long _nativeRef, final DbIdType aDogId);

        private native String native_getDeviceType(long _nativeRef, final DbIdType aDogId);

        /**
         * Reached only from destroy, behind the destroyed flag.
         */
        private native void nativeDestroy(long _nativeRef);
    }
}
