package com.garmin.android.lib.network;

import java.net.InetAddress;

/**
 * A Runnable so the lookup, which can block, runs off the caller's thread. getIsReachable() stays
 * false until run() finishes, and the synchronized accessors make the flag visible across threads.
 */
public class DomainResolver implements Runnable {

    /** boolean used to tell if the host was found or not */
    private boolean mIsReachable = false;

    /** The domain to resolve, e.g., www.google.com */
    private String mDomain;

    /** Constructor that stores the domain to resolve */
    public DomainResolver(String aDomain) {
      mDomain = aDomain;
    }

    /** check to see if mIsReachable is true or not, default it false */
    public synchronized boolean getIsReachable() {
      return mIsReachable;
    }

    /** Set whether the domain could be resolved */
    private synchronized void setIsReachable(boolean isReachable) {
      mIsReachable = isReachable;
    }

    @Override
    public void run() {

      // Any lookup failure, such as an unknown host, leaves the result false.
      try {
        // test to see if a host name can be resolved to an internet address
        if (InetAddress.getByName(mDomain).equals("")) {
          setIsReachable(false);
        } else {
          setIsReachable(true);
        }
      } catch (Exception e) {
        setIsReachable(false);
      }

    }

  }
