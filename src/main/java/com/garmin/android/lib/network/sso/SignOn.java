/*
 * Runs a sign-on as a small state machine whose state field guards every step. start sets STARTED
 * and shows the converter's URL; urlLoaded moves to CONVERTING once a non-empty ticket appears and
 * converts it on a daemon thread. ticketConverted then runs on the main looper and either goes
 * back to STARTED on failure or stores the credentials and moves to COMPLETE. webViewDismissed
 * moves any unfinished state to CANCELED, and the same guard drops a conversion result that
 * arrives late.
 */
package com.garmin.android.lib.network.sso;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garmin.android.lib.network.OAuthCredentials;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One sign-on session. start() shows the ticket converter's sign-in page through the client; each
 * loaded URL is checked for a "ticket" parameter, which is exchanged for credentials on a worker
 * thread. Observers hear signOnComplete (also when added after the sign-on finished),
 * signOnErrored when the ticket is refused, and signOnCanceled when the page is dismissed.
 * All calls and callbacks are on the UI thread.
 */
public class SignOn extends SharedSignOnIntf
{
    private static final String TICKET_PARAMETER = "ticket";

    /**
     * start sets STARTED from any state, so calling it again after an outcome begins a new
     * attempt.
     */
    private enum State { CREATED, STARTED, CONVERTING, COMPLETE, CANCELED }

    /**
     * Bound to the main looper, so conversion results and replays to late observers run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<SignOnObserverIntf> mObservers = new ArrayList<>();
    private final String mClientId;
    private final TicketConverterIntf mTicketConverter;
    private ClientSignOnIntf mClientSignOn;
    private boolean mReAuth = false;
    private boolean mRegister = false;
    private String mCustomCssUrl;
    private State mState = State.CREATED;
    /**
     * Set only when moving to COMPLETE; addObserver replays it to observers added afterwards.
     */
    private OAuthCredentials mCredentials;

    public SignOn(ClientSignOnIntf aClientSignOn, String aClientId, TicketConverterIntf aTicketConverter)
    {
        mClientSignOn = aClientSignOn;
        mClientId = aClientId;
        mTicketConverter = aTicketConverter;
    }

    @Override
    public void start()
    {
        mState = State.STARTED;
        // Locale.toString gives a form such as "en_US". The re-auth and register flags are read
        // here, so they must be set before start.
        String theUrl = mTicketConverter.TicketUrl(mClientId, Locale.getDefault().toString(), mReAuth, mRegister);
        if (mCustomCssUrl != null)
        {
            // appendQueryParameter percent-encodes the value, so a CSS URL that has its own ? or &
            // stays one parameter.
            theUrl = Uri.parse(theUrl).buildUpon().appendQueryParameter("cssUrl", mCustomCssUrl).build().toString();
        }
        if (mClientSignOn != null)
        {
            mClientSignOn.displayWebView(theUrl);
        }
    }

    @Override
    public void urlLoaded(String aUrl)
    {
        // Only STARTED accepts a ticket, so pages loaded during a conversion or after an outcome
        // are ignored. The contains test is a quick filter; the parsed parameter below decides.
        if (mState != State.STARTED || aUrl == null || !aUrl.contains(TICKET_PARAMETER + "="))
        {
            return;
        }
        Uri theUri = Uri.parse(aUrl);
        // getQueryParameter throws on an opaque URI such as a mailto: link, hence the
        // isHierarchical check.
        final String theTicket = theUri.isHierarchical() ? theUri.getQueryParameter(TICKET_PARAMETER) : null;
        if (theTicket == null || theTicket.isEmpty())
        {
            return;
        }

        // Set before the thread starts, so a second ticket URL loaded meanwhile fails the STARTED
        // check.
        mState = State.CONVERTING;
        Thread theThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The result may be null. It is posted back, so every state change and callback
                // happens on the main looper.
                final OAuthCredentials theCredentials = mTicketConverter.convert(theTicket);
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ticketConverted(theCredentials);
                    }
                });
            }
        }, "SignOnTicket");
        // A daemon thread does not keep the JVM alive while a conversion is pending.
        theThread.setDaemon(true);
        theThread.start();
    }

    private void ticketConverted(OAuthCredentials aCredentials)
    {
        // Drops a result that arrives after a dismissal (CANCELED) or after a new start (STARTED).
        if (mState != State.CONVERTING)
        {
            return;
        }
        // Null credentials, or credentials without the OAuth2 part, count as a refused ticket.
        if (aCredentials == null || aCredentials.getMOAuth2Credentials() == null)
        {
            // The page stays up, so the user can sign in again.
            mState = State.STARTED;
            // Iterating over a copy lets an observer add or remove observers from its callback
            // without a ConcurrentModificationException.
            for (SignOnObserverIntf theObserver : new ArrayList<>(mObservers))
            {
                theObserver.signOnErrored();
            }
            return;
        }

        // COMPLETE is set before the web view is dismissed. If the client then reports the
        // dismissal, webViewDismissed returns early instead of reporting a cancel.
        mState = State.COMPLETE;
        mCredentials = aCredentials;
        if (mClientSignOn != null)
        {
            mClientSignOn.dismissWebView();
        }
        for (SignOnObserverIntf theObserver : new ArrayList<>(mObservers))
        {
            theObserver.signOnComplete(aCredentials);
        }
    }

    @Override
    public void webViewDismissed()
    {
        // A dismissal while in CONVERTING also cancels, and the result that comes later is then
        // dropped by ticketConverted.
        if (mState == State.COMPLETE || mState == State.CANCELED)
        {
            return;
        }
        mState = State.CANCELED;
        for (SignOnObserverIntf theObserver : new ArrayList<>(mObservers))
        {
            theObserver.signOnCanceled();
        }
    }

    @Override
    public void setReAuth(boolean aReAuth)
    {
        mReAuth = aReAuth;
    }

    @Override
    public void setRegister(boolean aRegister)
    {
        mRegister = aRegister;
    }

    @Override
    public void setCustomCssUrl(String aCustomCssUrl)
    {
        mCustomCssUrl = aCustomCssUrl;
    }

    /**
     * An observer added after the sign-on completed or was cancelled hears that outcome too
     * (posted, so it arrives after the caller's own setup).
     */
    @Override
    public void addObserver(final SignOnObserverIntf aObserverIntf)
    {
        // Ignoring null and duplicate observers means each observer hears each outcome at most
        // once.
        if (aObserverIntf == null || mObservers.contains(aObserverIntf))
        {
            return;
        }
        mObservers.add(aObserverIntf);
        if (mState == State.COMPLETE || mState == State.CANCELED)
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The observer may have been removed before this posted replay runs; in that
                    // case it hears nothing.
                    if (!mObservers.contains(aObserverIntf))
                    {
                        return;
                    }
                    if (mState == State.COMPLETE)
                    {
                        aObserverIntf.signOnComplete(mCredentials);
                    }
                    else
                    {
                        aObserverIntf.signOnCanceled();
                    }
                }
            });
        }
    }

    @Override
    public void removeObserver(SignOnObserverIntf aObserverIntf)
    {
        mObservers.remove(aObserverIntf);
    }

    @Override
    public void setClientSignOn(ClientSignOnIntf aClientIntf)
    {
        // Affects later display and dismiss calls only; with null, start and completion skip them.
        mClientSignOn = aClientIntf;
    }
}
