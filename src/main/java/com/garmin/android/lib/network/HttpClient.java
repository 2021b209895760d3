package com.garmin.android.lib.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * Provides a default OkHttpClient.  Sharing a HttpClient
 * shares a {@code ConnectionPool} and {@code Dispatcher}, which is more efficient than creating one for
 * every HTTP request. 
 */
public class HttpClient {


  //**************************************************************************
  // Member Variables
  //**************************************************************************

  private static OkHttpClient sHttpClient;


  //**************************************************************************
  // Implementation
  //**************************************************************************

  /**
   * By default a singleton HttpClient is returned with a {@code ThreadPoolExecutor} using a
   * queue and at most 20 threads.
   * @see #setDefault
   * @return an OkHttpClient with a {@code ConnectionPool} and {@code ThreadPoolExecutor} suitable for HTTP.
   */
  public static OkHttpClient getDefault() {

    // Built on first use. After setDefault(null), the next call builds a fresh client.
    if (sHttpClient == null) {

      sHttpClient = new OkHttpClient();

      // Each AsyncRequest gets a thread.
      ThreadPoolExecutor theExecutor = new ThreadPoolExecutor(
          20, /* coreThreadCount */
          20, /* max threadCount */
          5L, TimeUnit.SECONDS, /* Time to live */
          new LinkedBlockingQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
      theExecutor.allowCoreThreadTimeOut(true);

      // Dispatcher executing the http requests on the executor above.
      Dispatcher theDispatcher = new Dispatcher(theExecutor);
      
      // Keep connections alive for 30 seconds.
      ConnectionPool theConnectionPool = new ConnectionPool(0, 30000L, TimeUnit.MILLISECONDS);

      // At most 20 threads; further requests wait in the queue, and idle threads end after 5
      // seconds. The pool keeps at most 0 idle connections.
      sHttpClient = new OkHttpClient.Builder()
              .dispatcher(theDispatcher).connectionPool(theConnectionPool).build();
    }
    return sHttpClient;
  }

  /**
   * Sets the default HttpClient returned by {@link #getDefault}.
   * @param aClient the client to share
   */
  public static void setDefault(OkHttpClient aClient) {
    // Affects only later getDefault() calls. Clients obtained earlier keep their own settings.
    sHttpClient = aClient;
  }


}
