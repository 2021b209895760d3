package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.garmin.android.lib.base.system.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The family and dog calls of the core to the dog services (through DogServices.post, so the same
 * URL, token and "status":"OK" rule), and the thread they run on. FamilyConsentTracking sends the
 * invite, leave, disband and remove-member calls itself; these are the others:
 * <pre>
 * CreateFamily    {family_id, name}         → {family}      the caller becomes its admin
 * RenameFamily    {family_id, name}                         admin only
 * SetFamilyAdmin  {family_id, person_id}                    admin only; the person becomes the only admin
 * SaveDog         {id, family_id, name, ...} (DogJson) → {dog}  a member of the family
 * RemoveDog       {family_id, dog_id}                       admin only
 * Invite/Send     {family_id, email, locale}                (sendInvitations)
 * Invite/Accept   {invite_id} → {family_id, family_name}    (an opened invitation link)
 * </pre>
 * Calls run one at a time, in order, on one worker thread. Results reach callbacks on the UI
 * thread.
 */
public class FamilyServices
{
    private static final String TAG = FamilyServices.class.getSimpleName();

    public static final String ACTION_CREATE_FAMILY = "CreateFamily";
    public static final String ACTION_RENAME_FAMILY = "RenameFamily";
    public static final String ACTION_SET_FAMILY_ADMIN = "SetFamilyAdmin";
    public static final String ACTION_SAVE_DOG = "SaveDog";
    public static final String ACTION_REMOVE_DOG = "RemoveDog";
    public static final String ACTION_INVITE_SEND = "Invite/Send";
    public static final String ACTION_INVITE_ACCEPT = "Invite/Accept";

    /**
     * A waiting caller gives up after this; a request itself times out after 10 s.
     */
    private static final long WAIT_MS = 15000;

    /**
     * Gson maps these field names onto JSON keys; null fields are left out.
     */
    public static class FamilyRequest
    {
        public String family_id;
        public String name;

        public FamilyRequest(DbIdType aFamilyId, String aName)
        {
            family_id = GdogDatabase.idToString(aFamilyId);
            name = aName;
        }
    }

    public static class MemberRequest
    {
        public String family_id;
        public String person_id;

        public MemberRequest(DbIdType aFamilyId, DbIdType aPersonId)
        {
            family_id = GdogDatabase.idToString(aFamilyId);
            person_id = GdogDatabase.idToString(aPersonId);
        }
    }

    public static class DogRequest
    {
        public String family_id;
        public String dog_id;

        public DogRequest(DbIdType aFamilyId, DbIdType aDogId)
        {
            family_id = GdogDatabase.idToString(aFamilyId);
            dog_id = GdogDatabase.idToString(aDogId);
        }
    }

    public static class InviteRequest
    {
        public String family_id;
        public String email;
        public String locale;

        public InviteRequest(DbIdType aFamilyId, String aEmail, String aLocale)
        {
            family_id = GdogDatabase.idToString(aFamilyId);
            email = aEmail;
            locale = aLocale;
        }
    }

    public static class InviteIdRequest
    {
        public String invite_id;

        public InviteIdRequest(String aInviteId)
        {
            invite_id = aInviteId;
        }
    }

    public static class AcceptResponse extends DogServices.Response
    {
        public String family_id;
        public String family_name;
    }

    /**
     * Gets the decoded reply, or null when the call failed; on the UI thread.
     */
    public interface Callback<T>
    {
        void done(T aResponse);
    }

    private static Thread sWorkerThread;

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable aRunnable)
        {
            Thread theThread = new Thread(aRunnable, "FamilyServices");
            theThread.setDaemon(true);
            sWorkerThread = theThread;
            return theThread;
        }
    });

    private static Handler sHandler;

    private static final ArrayList<WeakReference<FamilyListener>> sFamilyListeners = new ArrayList<>();

    /**
     * Controllers that show families; they refresh when the families change.
     */
    interface FamilyListener
    {
        void familiesChanged();
    }

    /**
     * Refreshes a controller's listener whenever the families change, while it has one.
     */
    static final class Refresher implements FamilyListener
    {
        private RefreshableIntf mListener;

        void setListener(final RefreshableIntf aListener)
        {
            mListener = aListener;
            if (aListener != null)
            {
                addFamilyListener(this);
            }
            else
            {
                removeFamilyListener(this);
            }
        }

        @Override
        public void familiesChanged()
        {
            RefreshableIntf theListener = mListener;
            if (theListener != null)
            {
                theListener.refresh();
            }
        }
    }

    //**********************************************
    // Threads
    //**********************************************

    private static synchronized Handler getHandler()
    {
        if (sHandler == null)
        {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /**
     * Runs the runnable now on the UI thread, else posts it there.
     */
    public static void runOnUiThread(Runnable aRunnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            aRunnable.run();
        }
        else
        {
            getHandler().post(aRunnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable aRunnable, long aDelayMs)
    {
        getHandler().postDelayed(aRunnable, aDelayMs);
    }

    /**
     * Runs the work on the worker thread, after the calls queued before it.
     */
    public static void runInBackground(Runnable aRunnable)
    {
        sExecutor.execute(aRunnable);
    }

    /**
     * Posts the call and waits for its reply (for callers that must return a result). The call
     * runs on the worker thread, so a caller on the UI thread makes no network access itself.
     * Returns null when the call failed or took too long.
     */
    public static <T extends DogServices.Response> T postAndWait(final String aAction, final Object aBody, final Class<T> aType)
    {
        if (Thread.currentThread() == sWorkerThread)
        {
            return DogServices.post(aAction, aBody, aType);
        }
        Future<T> theFuture = sExecutor.submit(new java.util.concurrent.Callable<T>()
        {
            @Override
            public T call()
            {
                return DogServices.post(aAction, aBody, aType);
            }
        });
        try
        {
            return theFuture.get(WAIT_MS, TimeUnit.MILLISECONDS);
        }
        catch (Exception e)
        {
            Logger.e(TAG, aAction + ": " + e);
            theFuture.cancel(true);
            return null;
        }
    }

    /**
     * Posts the call on the worker thread; aCallback (may be null) gets the reply on the UI thread.
     */
    public static <T extends DogServices.Response> void post(final String aAction, final Object aBody, final Class<T> aType,
                                                             final Callback<T> aCallback)
    {
        sExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final T theResponse = DogServices.post(aAction, aBody, aType);
                if (aCallback != null)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            aCallback.done(theResponse);
                        }
                    });
                }
            }
        });
    }

    //**********************************************
    // Family listeners
    //**********************************************

    static void addFamilyListener(FamilyListener aListener)
    {
        synchronized (sFamilyListeners)
        {
            for (WeakReference<FamilyListener> theReference : sFamilyListeners)
            {
                if (theReference.get() == aListener)
                {
                    return;
                }
            }
            sFamilyListeners.add(new WeakReference<>(aListener));
        }
    }

    static void removeFamilyListener(FamilyListener aListener)
    {
        synchronized (sFamilyListeners)
        {
            for (int i = sFamilyListeners.size() - 1; i >= 0; i--)
            {
                FamilyListener theListener = sFamilyListeners.get(i).get();
                if (theListener == null || theListener == aListener)
                {
                    sFamilyListeners.remove(i);
                }
            }
        }
    }

    /**
     * Tells the controllers showing families (on the UI thread) that families were added, renamed,
     * removed, changed their admin or their dogs.
     */
    static void notifyFamiliesChanged()
    {
        final ArrayList<FamilyListener> theListeners = new ArrayList<>();
        synchronized (sFamilyListeners)
        {
            for (WeakReference<FamilyListener> theReference : sFamilyListeners)
            {
                FamilyListener theListener = theReference.get();
                if (theListener != null)
                {
                    theListeners.add(theListener);
                }
            }
        }
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                for (FamilyListener theListener : theListeners)
                {
                    theListener.familiesChanged();
                }
            }
        });
    }

    //**********************************************
    // Dogs
    //**********************************************

    /**
     * The dog as the dog services take it (SaveDog).
     */
    public static DogServices.DogJson toJson(DogType aDog)
    {
        DogServices.DogJson theJson = new DogServices.DogJson();
        theJson.id = GdogDatabase.idToString(aDog.getId());
        theJson.family_id = GdogDatabase.idToString(aDog.getFamilyId());
        theJson.name = aDog.getName();
        theJson.gender = aDog.getGender() == null ? null : aDog.getGender().name();
        theJson.primary_breed = aDog.getPrimaryBreed();
        theJson.weight = aDog.getWeight();
        theJson.birth_date = aDog.getBirthDate() == null ? null : aDog.getBirthDate().getTime();
        theJson.collar_id = GdogDatabase.collarIdToString(aDog.getCollarId());
        theJson.cover_image = aDog.getCoverImage() == null ? null : Base64.encodeToString(aDog.getCoverImage(), Base64.NO_WRAP);
        theJson.avatar_image = aDog.getAvatarImage() == null ? null : Base64.encodeToString(aDog.getAvatarImage(), Base64.NO_WRAP);
        CorrectionConfig theCorrection = aDog.getCorrectionSettings();
        if (theCorrection != null)
        {
            theJson.stim_enabled = theCorrection.getIsStimEnabled();
            theJson.vibe_enabled = theCorrection.getIsVibeEnabled();
            theJson.tone_enabled = theCorrection.getIsToneEnabled();
            theJson.stim_autorise = theCorrection.getStimAutorise();
            theJson.stim_level = (int) theCorrection.getStimLevel();
        }
        return theJson;
    }

    /**
     * A copy of the dog with another name, images and collar id.
     */
    public static DogType copyDog(DogType aDog, String aName, byte[] aCoverImage, byte[] aAvatarImage, byte[] aCollarId)
    {
        return new DogType(aDog.getId(), aName, aCoverImage, aAvatarImage, aDog.getGender(), aDog.getPrimaryBreed(),
                           aDog.getWeight(), aDog.getBirthDate(), aCollarId, aDog.getFamilyId(),
                           aDog.getCorrectionSettings(), aDog.getBatteryLevel());
    }

    /**
     * Stores the dog and sends it to the dog services (SaveDog) in the background, so the other
     * members get it on their sync. Returns its id.
     */
    public static DbIdType saveDog(DogType aDog)
    {
        DbIdType theId = GdogDatabase.getInstance().saveDog(aDog);
        DogType theDog = aDog.getId() != null ? aDog
            : new DogType(theId, aDog.getName(), aDog.getCoverImage(), aDog.getAvatarImage(), aDog.getGender(),
                          aDog.getPrimaryBreed(), aDog.getWeight(), aDog.getBirthDate(), aDog.getCollarId(),
                          aDog.getFamilyId(), aDog.getCorrectionSettings(), aDog.getBatteryLevel());
        notifyFamiliesChanged();
        final String theName = theDog.getName();
        post(ACTION_SAVE_DOG, toJson(theDog), DogServices.Response.class, new Callback<DogServices.Response>()
        {
            @Override
            public void done(DogServices.Response aResponse)
            {
                if (aResponse == null)
                {
                    Logger.e(TAG, "The dog services did not save the dog " + theName);
                }
            }
        });
        return theId;
    }

    /**
     * Takes the collar off the dog: clears its collar id and forgets the collar's data, and sends
     * the dog to the dog services.
     */
    public static void removeCollar(DogType aDog)
    {
        if (aDog == null || aDog.getCollarId() == null)
        {
            return;
        }
        GdogDatabase.getInstance().removeCollar(aDog.getCollarId());
        saveDog(copyDog(aDog, aDog.getName(), aDog.getCoverImage(), aDog.getAvatarImage(), null));
    }
}
