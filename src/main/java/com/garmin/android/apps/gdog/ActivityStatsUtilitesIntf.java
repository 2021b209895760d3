/*
 * Static helpers fetch one dog's activity records for a time window from the GdogDatabase
 * singleton, converting each Date bound to epoch milliseconds first, and look up the dog and its
 * last successful sync. Words the queries need come from resources through BaseContext. CppProxy
 * only owns a native handle and releases it once.
 */
package com.garmin.android.apps.gdog;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmin.android.lib.base.BaseContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class ActivityStatsUtilitesIntf {

    public static ArrayList<TrainingSessionDetails> trainingDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop)
    {
        // Date.getTime gives milliseconds since the epoch, the unit every query here is handed,
        // and it throws if either Date is null.
        return GdogDatabase.getInstance().getTrainingDetails(dogId, start.getTime(), stop.getTime(),
                                                             BaseContext.getContext().getString(R.string.remote));
    }

    /**
     * The correction in the words the page looks for (R.string.tone, vibe, stim), e.g. "Tone, Stim 5".
     */
    public static ArrayList<ContainmentEventDetails> containmentDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop)
    {
        // One Context lookup serves all three getString calls below.
        Context theContext = BaseContext.getContext();
        // The tone, vibe and stim words follow the device language, while "Warning" and "Breach"
        // are passed as fixed English literals whatever the locale.
        return GdogDatabase.getInstance().getContainmentDetails(dogId, start.getTime(), stop.getTime(), theContext.getString(R.string.tone),
                                                                theContext.getString(R.string.vibe), theContext.getString(R.string.stim),
                                                                "Warning", "Breach");
    }

    public static ArrayList<BarkEventDetails> barkDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop)
    {
        return GdogDatabase.getInstance().getBarkDetails(dogId, start.getTime(), stop.getTime());
    }

    public static ArrayList<KeepAwayTagEventDetails> katDetailsForDog(@NonNull DbIdType dogId, @NonNull Date start, @NonNull Date stop)
    {
        return GdogDatabase.getInstance().getKatDetails(dogId, start.getTime(), stop.getTime());
    }

    /**
     * Reads from CollarRecord rather than the database singleton, and the result is nullable, so
     * callers must handle getting no date.
     */
    public static @Nullable Date getLastSuccessfulSyncTime(@NonNull DbIdType dogId) { return CollarRecord.getLastSuccessfulSyncTime(dogId); }

    /**
     * Also nullable, so a caller must check the returned DogType before using it.
     */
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
            // The atomic swap lets only the first caller of destroy or finalize reach
            // nativeDestroy, so the handle is never freed twice.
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
