/*
 * Wraps an OkHttp request builder so a caller can set a URL, a method, an optional text or byte
 * body and headers, then send the request either blocking or with a callback. Each send runs
 * buildRequest to apply the method and body to the shared builder, builds the Request, and runs it
 * on a client derived from HttpClient.getDefault() with the given timeouts. The asynchronous path
 * keeps the callback and the pending Call in fields. responseReceived, requestFailed, cancel and
 * terminate clear those fields, so at most one outcome reaches the callback per send.
 */
package com.garmin.android.lib.network;

import com.garmin.android.lib.base.AsyncTaskHelper;
import com.garmin.android.lib.base.system.Logger;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest
{
  private final String TAG = "HttpRequest";
  private static final String CONTENT_TYPE_HEADER = "Content-Type";
  private final Request.Builder mBuilder;
  /**
   * Holds the value of the last header set under the exact name Content-Type. buildRequest uses it
   * as the body media type instead of the text/plain UTF-8 default.
   */
  private String mContentType;
  private byte[] mData;
  private String mStringData;
  private final HttpMethod mMethod;
  private final String mId;
  /**
   * Set only when sendAsynchronously has built its request, and cleared after the first delivered
   * outcome or by terminate.
   */
  private AsyncHttpRequestDelegateIntf mCallback;
  private Call mCall;

  /**
   * buildRequest throws IllegalArgumentException for eTrace and eConnect, and neither send method
   * catches it, so only the other five values can actually be sent.
   */
  public enum HttpMethod
  {
    eGet,
    eHead,
    ePost,
    ePut,
    eDelete,
    eTrace,
    eConnect // not supported
  }

  /**
   * aId is not checked and is passed back unchanged in every callback. A URL that OkHttp cannot
   * parse makes url throw IllegalArgumentException here.
   */
  public HttpRequest(String aId, String aUrlString, HttpMethod aMethod, String aData) throws IllegalArgumentException
  {
    if ((aUrlString == null) || (aMethod == null))
    {
      throw new IllegalArgumentException("URL and http method cannot be null");
    }
    mBuilder = new Request.Builder();
    mBuilder.url(aUrlString);
    mMethod = aMethod;
    mStringData = aData;
    mId = aId;
  }

  public HttpRequest(String aId, String aUrlString, HttpMethod aMethod, byte[] aData) throws IllegalArgumentException
  {
    if ((aUrlString == null) || (aMethod == null))
    {
      throw new IllegalArgumentException("URL and http method cannot be null");
    }
    mBuilder = new Request.Builder();
    mBuilder.url(aUrlString);
    mMethod = aMethod;
    mData = aData;
    mId = aId;
  }

  /**
   * Null names or values are dropped silently. addHeader appends rather than replaces, so setting
   * a name twice sends both values. The Content-Type match is case-sensitive: content-type is sent
   * as a header but leaves the body media type unchanged.
   */
  public void setHeaderField(String aFieldName, String aFieldValue)
  {
    if ((aFieldName != null) && (aFieldValue != null))
    {
      if (aFieldName.equals(CONTENT_TYPE_HEADER))
      {
        mContentType = aFieldValue;
      }
      mBuilder.addHeader(aFieldName, aFieldValue);
    }
  }

  /**
   * Blocks until a response arrives or the timeout passes. A connect failure or a body that fails
   * to read yields a made-up response with status 404, no headers and an empty body, so a 404
   * status alone does not prove the server sent one.
   */
  public HttpResponse sendSynchronously(int aTimeoutMs)
  {
    try
    {
      // A non-null byte body wins over the text body.
      if (mData != null)
      {
        buildRequest(mMethod, mData);
      }
      else
      {
        buildRequest(mMethod, mStringData);
      }
      Request theRequest = createHttpRequest();
      if (theRequest != null)
      {
        // aTimeoutMs is used for both the connect timeout and the read timeout; in OkHttp a value
        // of 0 means no timeout.
        OkHttpClient theHttpClient = HttpClient.getDefault().newBuilder().connectTimeout(aTimeoutMs,
                                                                                         TimeUnit.MILLISECONDS)
            .readTimeout(aTimeoutMs, TimeUnit.MILLISECONDS).build();
        Response theResponse = theHttpClient.newCall(theRequest).execute();
        Map<String, List<String>> theHeaders = theResponse.headers().toMultimap();
        int theStatus = theResponse.code();
        byte[] theData = null;
        ResponseBody theResponseBody = theResponse.body();
        try
        {
          byte[] aResponse = theResponseBody.bytes();
          if (aResponse != null)
          {
            theData = aResponse;
          }
        }
        catch (IOException e)
        {
          Logger.e(TAG, "Http request failed: " + e);
        }
        catch (IllegalCharsetNameException e)
        {
          Logger.e(TAG, "Illegal charset: ", e);
        }
        finally
        {
          theResponseBody.close();
        }
        // A failed body read leaves theData null, so the real status and headers are discarded in
        // favour of the 404 fallback below.
        if (theData != null)
        {
          return new HttpResponse(theStatus, theHeaders, theData);
        }
      }
    }
    catch (IOException e)
    {
      Logger.e(TAG, "Http request failed: " + e);
    }
    return new HttpResponse(404, new HashMap<>(), new byte[0]);
  }

  /**
   * Send the request asynchronously
   * @param aCallback callback immediately called with error if the request is not created
   */
  public void sendAsynchronously(AsyncHttpRequestDelegateIntf aCallback, int aTimeoutMs)
  {
    if (mData != null)
    {
      buildRequest(mMethod, mData);
    }
    else
    {
      buildRequest(mMethod, mStringData);
    }
    Request theRequest = createHttpRequest();
    if (theRequest != null)
    {
      // The callback is stored only when a request exists; otherwise the else branch reports to
      // aCallback directly.
      mCallback = aCallback;

      OkHttpClient theHttpClient = HttpClient.getDefault().newBuilder().connectTimeout(aTimeoutMs,
                                                                                       TimeUnit.MILLISECONDS)
          .readTimeout(aTimeoutMs, TimeUnit.MILLISECONDS).build();
      try
      {
        mCall = theHttpClient.newCall(theRequest);
        mCall.enqueue(new Callback()
        {
          // Runs on an OkHttp worker thread. The finally block runs on every exit, including both
          // early returns, and posts one runnable to the UI thread. That runnable calls
          // requestFailed when bytes() threw IOException. Otherwise it calls responseReceived with
          // the data read, which stays the empty array after an IllegalCharsetNameException.
          @Override
          public void onResponse(Call aCall, Response aResponse) throws IOException
          {
            final int theStatus = aResponse.code();
            final Map<String, List<String>> theHeaders = aResponse.headers().toMultimap();
            final ResponseBody theResponseBody = aResponse.body();
            byte data[] = new byte[0];
            IOException theReadError = null;
            try
            {
              byte[] aData = theResponseBody.bytes();
              if (aData != null)
              {
                data = aData;
              }
            }
            catch (IOException e)
            {
              theReadError = e;
              return;
            }
            catch (IllegalCharsetNameException e)
            {
              Logger.e(TAG, "Illegal charset: ", e);
              return;
            }
            finally
            {
              final HttpResponse theResponse = new HttpResponse(theStatus, theHeaders, data);
              final IOException theError = theReadError;
              AsyncTaskHelper.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  if (theError != null)
                  {
                    requestFailed(theError);
                    return;
                  }
                  responseReceived(theResponse);
                }
              });
              theResponseBody.close();
            }
          }

          @Override
          public void onFailure(Call aCall, final IOException aException)
          {
            // Failures of a canceled Call are not forwarded, so a cancel that stops the call
            // before a response arrives produces no callback at all.
            if (aCall == null || !aCall.isCanceled())
            {
              AsyncTaskHelper.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  requestFailed(aException);
                }
              });
            }
          }
        });
      }
      catch (final Exception e)
      {
        Logger.e(TAG, "Enqueue failed: " + e);
        AsyncTaskHelper.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            requestFailed(e);
          }
        });
      }
    }
    else
    {
      // Returning the error without using UI thread
      aCallback.requestFailed(mId, AsyncHttpRequestDelegateIntf.ErrorType.eNetworkCommunicationError,
                              "Failed to create the request");
    }
  }

  /**
   * Clearing mCallback after the first delivery turns any later result for the same send into a
   * no-op.
   */
  private void responseReceived(HttpResponse aResponse)
  {
    if (mCallback != null)
    {
      mCallback.responseReceived(mId, aResponse);
      mCallback = null;
    }
    mCall = null;
  }

  /**
   * Every exception maps to eNetworkCommunicationError with a description made of the class name,
   * a colon and the message. For example, a SocketTimeoutException with message timeout gives
   * java.net.SocketTimeoutException: timeout.
   */
  private void requestFailed(Exception aException)
  {
    if (mCallback != null)
    {
      mCallback.requestFailed(mId, AsyncHttpRequestDelegateIntf.ErrorType.eNetworkCommunicationError,
                              aException.getClass().getName() + ": " + aException.getMessage());
      mCallback = null;
    }
    mCall = null;
  }

  /**
   * Leaves mCallback set. Because onFailure skips canceled calls, nothing is reported unless
   * onResponse had already started.
   */
  public void cancel()
  {
    if (mCall != null)
    {
      mCall.cancel();
      mCall = null;
    }
  }

  /**
   * Drops the callback before canceling, so even an outcome already queued on the UI thread is
   * ignored when it runs.
   */
  public void terminate()
  {
    mCallback = null;
    if (mCall != null)
    {
      mCall.cancel();
      mCall = null;
    }
  }

  private Request createHttpRequest()
  {
    Request theRequest = null;
    if (mBuilder != null)
    {
      theRequest = mBuilder.build();
    }
    return theRequest;
  }

  /**
   * GET, HEAD and DELETE take no body, so any supplied data is ignored for them. MediaType.parse
   * returns null for a malformed Content-Type, and OkHttp then sends the body without a media
   * type. For text bodies, OkHttp encodes with the media type's charset and adds charset=utf-8
   * when none is named.
   */
  private void buildRequest(HttpMethod aMethod, String aData)
  {
    String theContentType = "text/plain;charset=utf-8";
    if (mContentType != null)
    {
      theContentType = mContentType;
    }
    switch (aMethod)
    {
      case eGet:
        mBuilder.get();
        break;
      case eHead:
        mBuilder.head();
        break;
      case ePost:
        mBuilder.post(RequestBody.create(MediaType.parse(theContentType), aData));
        break;
      case ePut:
        mBuilder.put(RequestBody.create(MediaType.parse(theContentType), aData));
        break;
      case eDelete:
        mBuilder.delete();
        break;
      case eTrace:
        throw new IllegalArgumentException("Http trace not supported");
      case eConnect:
        throw new IllegalArgumentException("Http Connect not supported");
      default:
        throw new IllegalArgumentException("Unknown Http method: " + aMethod);
    }
  }

  private void buildRequest(HttpMethod aMethod, byte[] aData)
  {
    String theContentType = "text/plain;charset=utf-8";
    if (mContentType != null)
    {
      theContentType = mContentType;
    }
    switch (aMethod)
    {
      case eGet:
        mBuilder.get();
        break;
      case eHead:
        mBuilder.head();
        break;
      case ePost:
        mBuilder.post(RequestBody.create(MediaType.parse(theContentType), aData));
        break;
      case ePut:
        mBuilder.put(RequestBody.create(MediaType.parse(theContentType), aData));
        break;
      case eDelete:
        mBuilder.delete();
        break;
      case eTrace:
        throw new IllegalArgumentException("Http trace not supported");
      case eConnect:
        throw new IllegalArgumentException("Http Connect not supported");
      default:
        throw new IllegalArgumentException("Unknown Http method: " + aMethod);
    }
  }
}
