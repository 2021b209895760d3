package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class ActivityStatsUtilitesIntf {

    /**
     * Each query returns the dog's events between start and stop; all three arguments must be
     * non-null.
     */
    public static native ArrayList<TrainingSessionDetails> trainingDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop);

    public static native ArrayList<ContainmentEventDetails> containmentDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop);

    public static native ArrayList<BarkEventDetails> barkDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop);

    public static native ArrayList<KeepAwayTagEventDetails> katDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop);

    /**
     * May return null, so callers must check before use; getDog below behaves the same.
     */
    public static @Nullable Date getLastSuccessfulSyncTime(@NonNull DbIdType dogId) { return CollarRecord.getLastSuccessfulSyncTime(dogId); }

    public static @Nullable DogType getDog(@NonNull DbIdType dogId) { return GdogDatabase.getInstance().getDog(dogId); }

    @Keep
    public static final class CppProxy extends ActivityStatsUtilitesIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
