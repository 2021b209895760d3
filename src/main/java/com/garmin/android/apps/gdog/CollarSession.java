/*
 * Every public call and every collar callback goes through post. On the main looper post runs the
 * step at once; otherwise it queues the step on one handler shared by all sessions. So the mutable
 * fields are read and written only on the main thread. Timeouts are kept as parallel lists of
 * runnables and message ids: schedule adds one, the matching response or failedToConnect cancels
 * by id, and release cancels them all. Collar callbacks are wrapped in Delivery runnables that
 * check mReleased when they run, which is what stops delivery after release.
 */
package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * One use of a collar by a controller: allocates the collar from the factory, connects it on the
 * main thread, registers the controller's message observers after each connected (a collar
 * forgets them when its link drops), times out what the collar never answers, and releases it.
 * Every callback reaches the client on the main thread.
 */
public class CollarSession
{
    /**
     * How long the collar may take to connect.
     */
    public static final int CONNECT_TIMEOUT_MS = 30 * 1000;
    /**
     * How long a request may wait for its ack when the caller gives no timeout.
     */
    public static final int REQUEST_TIMEOUT_MS = 15 * 1000;

    /**
     * What the controller hears. Each method does nothing unless overridden.
     */
    public static abstract class Client extends CollarObserverIntf
    {
        /**
         * Connecting (aMessageId CONNECT) or a request's ack (its message id) took too long.
         */
        public void timedOut(CollarSession aSession, int aMessageId)
        {
        }

        public void connected(CollarIntf aCollar)
        {
        }

        public void disconnected(CollarIntf aCollar)
        {
        }

        public void failedToConnect(CollarIntf aCollar)
        {
        }

        public void errorOccurred(CollarIntf aCollar)
        {
        }

        public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
        {
        }

        public void receivedRequestFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
        {
        }

        public void receivedBLEResponseFrom(CollarIntf aCollar, int aMessageId)
        {
        }

        public void batteryStatusChanged(CollarIntf aCollar, byte aBatteryStatus)
        {
        }

        public void capabilitiesReceived(CollarIntf aCollar, CollarCapabilities aCapabilities)
        {
        }

        public void timeReceived(CollarIntf aCollar)
        {
        }

        public void pendingFilesListed(ArrayList<Integer> aFileIndexes, CollarIntf aCollar)
        {
        }

        public void pendingFilesListingFailed(String aReason, CollarIntf aCollar)
        {
        }

        public void receivingFile(int aFileIndex, String aFilePath, CollarIntf aCollar, long aBytesTransferred)
        {
        }

        public void receivedFile(int aFileIndex, String aFilePath, CollarIntf aCollar, int aPhoneTime, int aCollarTime)
        {
        }

        public void receiveFileFailed(int aFileIndex, String aFilePath, CollarIntf aCollar)
        {
        }

        public void archivedFile(int aFileIndex, CollarIntf aCollar)
        {
        }

        public void archiveFileFailed(int aFileIndex, CollarIntf aCollar)
        {
        }

        public void onSendingUpdateProgress(long aBytesTransferred)
        {
        }

        public void onSendingUpdateFailed(String aReason)
        {
        }

        public void onUpdateCompleted()
        {
        }
    }

    /**
     * Connecting, or a request's ack, took too long: the message id, or CONNECT for the link.
     */
    public static final int CONNECT = 0;

    /**
     * One main-looper handler shared by every session and created on first use; handler() is
     * synchronized so two threads cannot each create one.
     */
    private static Handler sHandler;

    private final CollarFactoryIntf mFactory;
    private final byte[] mBluetoothId;
    private final CollarUsage mUsage;
    private final String mDogName;
    /**
     * Never null: the constructor turns a null argument into an empty array, so the register and
     * unregister loops then run zero times.
     */
    private final int[] mMessageIds;
    private final Client mClient;
    /**
     * Null until the factory's collarAllocated; neither disconnect nor release clears it.
     */
    private CollarIntf mCollar;
    /**
     * True once connectFor was called, so release calls disconnectFor only for a connect this
     * session asked for.
     */
    private boolean mConnectAsked;
    /**
     * Set by connected and cleared by disconnected; while it is false, send, requestMessage and
     * withCollar drop their work.
     */
    private boolean mConnected;
    /**
     * Set once by release; after that, no Delivery and no timeout reaches the client.
     */
    private boolean mReleased;
    /**
     * Parallel lists: index i holds a pending timeout runnable and the message id it reports.
     * Every add and remove touches both lists, so they always have the same size.
     */
    private final ArrayList<Runnable> mTimeouts = new ArrayList<>();
    private final ArrayList<Integer> mTimeoutIds = new ArrayList<>();

    /**
     * @param aMessageIds the collar requests (message ids) the client wants to hear
     */
    public CollarSession(CollarFactoryIntf aFactory, byte[] aBluetoothId, CollarUsage aUsage, String aDogName,
                         int[] aMessageIds, Client aClient)
    {
        mFactory = aFactory;
        mBluetoothId = aBluetoothId;
        mUsage = aUsage;
        mDogName = aDogName;
        mMessageIds = aMessageIds != null ? aMessageIds : new int[0];
        mClient = aClient;
    }

    /**
     * Allocates and connects the collar; the client hears connected, or timedOut(CONNECT).
     */
    public void start()
    {
        // The allocation is posted, so a start from a background thread runs on the main thread
        // like every other step.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The timeout is armed before allocating, so it also covers a factory that never
                // calls collarAllocated: after 30000 ms the client hears timedOut(this, CONNECT),
                // that is id 0.
                schedule(CONNECT, CONNECT_TIMEOUT_MS);
                mFactory.allocateCollar(mBluetoothId, mUsage, mFactoryObserver, mDogName);
            }
        });
    }

    /**
     * Null until allocated; not cleared by disconnect or release.
     */
    public CollarIntf getCollar()
    {
        return mCollar;
    }

    public boolean isConnected()
    {
        // False after release even if no disconnected came, so work that runs after release is
        // dropped.
        return mConnected && !mReleased;
    }

    /**
     * Sends a request once connected; its ack reaches receivedResponseFrom, or timedOut(id) after
     * aTimeoutMs.
     */
    public void send(final int aMessageId, final byte[] aPayload, final int aTimeoutMs)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // Before the collar connects, or after it disconnects, the request is dropped
                // without a timeout, so the client hears nothing about it.
                if (isConnected())
                {
                    // A timeout of zero or less falls back to 15000 ms; for example, send(id,
                    // payload, 0) times out after 15 s unless a response with that id arrives.
                    schedule(aMessageId, aTimeoutMs > 0 ? aTimeoutMs : REQUEST_TIMEOUT_MS);
                    // Uses sendRequest rather than sendRequestWithTimeout because this session's
                    // handler keeps the timeout.
                    mCollar.sendRequest(aMessageId, aPayload, mObserver);
                }
            }
        });
    }

    /**
     * Asks the collar to send its request aMessageId (observed with the constructor's ids).
     */
    public void requestMessage(final int aMessageId)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike send, this arms no timeout, so a request the collar never sends is not
                // reported.
                if (isConnected())
                {
                    mCollar.requestMessage(aMessageId, mObserver);
                }
            }
        });
    }

    /**
     * Runs aWork with the connected collar and this session's observer on the main thread (for the
     * collar's file calls).
     */
    public void withCollar(final CollarWork aWork)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isConnected())
                {
                    // The work gets the session's observer, so the collar's answers pass through
                    // Delivery and stop once the session is released.
                    aWork.run(mCollar, mObserver);
                }
            }
        });
    }

    public interface CollarWork
    {
        void run(CollarIntf aCollar, CollarObserverIntf aObserver);
    }

    /**
     * Disconnects this use of the collar and gives it back to the factory. Nothing reaches the
     * client afterwards.
     */
    public void release()
    {
        // Posted like every other step, so a release called off the main thread runs after work
        // already queued before it.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // release may be called more than once; only the first call does the teardown.
                if (mReleased)
                {
                    return;
                }
                mReleased = true;
                // Null cancels every pending timeout, CONNECT included.
                cancelTimeouts(null);
                // With no collar allocated yet there is nothing to give back here; collarAllocated
                // later sees mReleased and deallocates the collar it receives.
                if (mCollar != null)
                {
                    for (int theId : mMessageIds)
                    {
                        mCollar.removeObserverForMessage(mObserver, theId);
                    }
                    if (mConnectAsked)
                    {
                        mCollar.disconnectFor(mObserver);
                    }
                    // The collar goes back to the factory with the same factory observer that
                    // allocated it.
                    mFactory.deallocateCollar(mCollar, mFactoryObserver);
                }
            }
        });
    }

    private static synchronized Handler handler()
    {
        if (sHandler == null)
        {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    private static void post(Runnable aRunnable)
    {
        // On the main thread the runnable runs at once, so calls made there take effect before
        // post returns and keep their call order.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            aRunnable.run();
        }
        else
        {
            handler().post(aRunnable);
        }
    }

    /**
     * Each call adds its own entry, even for an id that already has one pending.
     */
    private void schedule(final int aMessageId, int aTimeoutMs)
    {
        Runnable theTimeout = new Runnable()
        {
            @Override
            public void run()
            {
                // The anonymous class inherits Object.equals, so indexOf finds this exact
                // runnable. An index below 0 means it was already cancelled.
                int theIndex = mTimeouts.indexOf(this);
                if (theIndex >= 0 && !mReleased)
                {
                    mTimeouts.remove(theIndex);
                    mTimeoutIds.remove(theIndex);
                    mClient.timedOut(CollarSession.this, aMessageId);
                }
            }
        };
        mTimeouts.add(theTimeout);
        mTimeoutIds.add(aMessageId);
        handler().postDelayed(theTimeout, aTimeoutMs);
    }

    /**
     * Cancels the timeouts of aMessageId (all of them for null).
     */
    private void cancelTimeouts(Integer aMessageId)
    {
        // Walking from the end keeps the indices of unvisited entries valid while entries are
        // removed. Every timeout of the id is removed: two sends of id 5023 leave two entries, and
        // one response cancels both.
        for (int i = mTimeouts.size() - 1; i >= 0; i--)
        {
            if (aMessageId == null || mTimeoutIds.get(i).equals(aMessageId))
            {
                // removeCallbacks stops the runnable from firing, and removing from both lists
                // keeps them aligned.
                handler().removeCallbacks(mTimeouts.remove(i));
                mTimeoutIds.remove(i);
            }
        }
    }

    /**
     * Delivers a callback on the main thread unless the session was released.
     */
    private abstract class Delivery implements Runnable
    {
        @Override
        public void run()
        {
            // The check happens when the runnable runs, not when it is posted, so an event queued
            // just before release is still dropped.
            if (!mReleased)
            {
                deliver();
            }
        }

        abstract void deliver();
    }

    /**
     * Only allocation matters to a session; discovery and deallocation requests are ignored.
     */
    private final CollarFactoryObserverIntf mFactoryObserver = new CollarFactoryObserverIntf()
    {
        @Override
        public void discoveredCollar(byte[] aBluetoothId, String aName, int aProductId)
        {
        }

        @Override
        public void collarAllocated(final CollarIntf aCollar)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    // An allocation that arrives after release goes straight back, because release
                    // ran without a collar to deallocate. Only the first allocation is stored.
                    if (mReleased)
                    {
                        mFactory.deallocateCollar(aCollar, mFactoryObserver);
                    }
                    else if (mCollar == null)
                    {
                        mCollar = aCollar;
                        // Set before connectFor, so a release that follows will call
                        // disconnectFor.
                        mConnectAsked = true;
                        aCollar.connectFor(mObserver);
                    }
                }
            });
        }

        @Override
        public void collarDeallocationRequested(byte[] aBluetoothId)
        {
        }
    };

    /**
     * Collar-facing observer passed to every collar call. Each callback is re-posted as a
     * Delivery, so the client hears it on the main thread and never after release.
     */
    private final CollarObserverIntf mObserver = new CollarObserverIntf()
    {
        @Override
        public void connected(final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    // If the connect timeout already fired, the client has heard timedOut and now
                    // hears connected as well.
                    cancelTimeouts(CONNECT);
                    mConnected = true;
                    for (int theId : mMessageIds)
                    {
                        // Removing before adding keeps a repeated connected from adding the
                        // observer for an id on top of an earlier registration.
                        aCollar.removeObserverForMessage(mObserver, theId);
                        aCollar.addObserverForMessage(mObserver, theId);
                    }
                    mClient.connected(aCollar);
                }
            });
        }

        @Override
        public void disconnected(final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    // Pending request timeouts stay armed, so a request sent before the link
                    // dropped can still end in timedOut.
                    mConnected = false;
                    mClient.disconnected(aCollar);
                }
            });
        }

        @Override
        public void failedToConnect(final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    // Cancelling CONNECT here means the client hears failedToConnect but not also
                    // timedOut(CONNECT).
                    cancelTimeouts(CONNECT);
                    mClient.failedToConnect(aCollar);
                }
            });
        }

        @Override
        public void errorOccurred(final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.errorOccurred(aCollar);
                }
            });
        }

        @Override
        public void receivedResponseFrom(final CollarIntf aCollar, final int aMessageId, final byte[] aPayload)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    // A response cancels every pending timeout of its id before the client sees
                    // it.
                    cancelTimeouts(aMessageId);
                    mClient.receivedResponseFrom(aCollar, aMessageId, aPayload);
                }
            });
        }

        @Override
        public void receivedRequestFrom(final CollarIntf aCollar, final int aMessageId, final byte[] aPayload)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    // Requests from the collar reach this observer for the ids registered in
                    // connected.
                    mClient.receivedRequestFrom(aCollar, aMessageId, aPayload);
                }
            });
        }

        @Override
        public void receivedBLEResponseFrom(final CollarIntf aCollar, final int aMessageId)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.receivedBLEResponseFrom(aCollar, aMessageId);
                }
            });
        }

        @Override
        public void batteryStatusChanged(final CollarIntf aCollar, final byte aBatteryStatus)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.batteryStatusChanged(aCollar, aBatteryStatus);
                }
            });
        }

        @Override
        public void capabilitiesReceived(final CollarIntf aCollar, final CollarCapabilities aCapabilities)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.capabilitiesReceived(aCollar, aCapabilities);
                }
            });
        }

        @Override
        public void timeReceived(final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.timeReceived(aCollar);
                }
            });
        }

        @Override
        public void pendingFilesListed(final ArrayList<Integer> aFileIndexes, final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.pendingFilesListed(aFileIndexes, aCollar);
                }
            });
        }

        @Override
        public void pendingFilesListingFailed(final String aReason, final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.pendingFilesListingFailed(aReason, aCollar);
                }
            });
        }

        @Override
        public void receivingFile(final int aFileIndex, final String aFilePath, final CollarIntf aCollar, final long aBytesTransferred)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.receivingFile(aFileIndex, aFilePath, aCollar, aBytesTransferred);
                }
            });
        }

        @Override
        public void receivedFile(final int aFileIndex, final String aFilePath, final CollarIntf aCollar, final int aPhoneTime, final int aCollarTime)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.receivedFile(aFileIndex, aFilePath, aCollar, aPhoneTime, aCollarTime);
                }
            });
        }

        @Override
        public void receiveFileFailed(final int aFileIndex, final String aFilePath, final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.receiveFileFailed(aFileIndex, aFilePath, aCollar);
                }
            });
        }

        @Override
        public void archivedFile(final int aFileIndex, final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.archivedFile(aFileIndex, aCollar);
                }
            });
        }

        @Override
        public void archiveFileFailed(final int aFileIndex, final CollarIntf aCollar)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.archiveFileFailed(aFileIndex, aCollar);
                }
            });
        }

        @Override
        public void onSendingUpdateProgress(final long aBytesTransferred)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.onSendingUpdateProgress(aBytesTransferred);
                }
            });
        }

        @Override
        public void onSendingUpdateFailed(final String aReason)
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.onSendingUpdateFailed(aReason);
                }
            });
        }

        @Override
        public void onUpdateCompleted()
        {
            post(new Delivery()
            {
                @Override
                void deliver()
                {
                    mClient.onUpdateCompleted();
                }
            });
        }
    };
}
