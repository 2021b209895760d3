/*
 * Forwards HTTP outcomes to a native object identified by a handle obtained from create,
 * converting the error enum to its name string on the way. The handle lives until close or
 * finalization destroys it. The constructor is private, so no other Java class can create an
 * instance.
 */
package com.garmin.android.lib.network;

import java.io.Closeable;
import java.io.IOException;

public class NativeAsyncHttpRequestDelegate implements AsyncHttpRequestDelegateIntf, Closeable
{
  private long mNativeHandle;

  private NativeAsyncHttpRequestDelegate(long aNativePtr)
  {
    mNativeHandle = create(aNativePtr);
  }

  @Override
  public void responseReceived(String aRequestId, HttpResponse aResponse)
  {
    responseReceived(mNativeHandle, aRequestId, aResponse);
  }

  @Override
  public void requestFailed(String aRequestId, ErrorType aError, String aErrorDescription)
  {
    requestFailed(mNativeHandle, aRequestId, aError.name(), aErrorDescription);
  }

  @Override
  public void close() throws IOException
  {
    // Zeroing the handle makes close idempotent, so finalize after an explicit close does not
    // destroy the native object a second time.
    if (mNativeHandle != 0)
    {
      destroy(mNativeHandle);
      mNativeHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    close();
    super.finalize();
  }

  private static native long create(long aNativeHandle);

  private static native void destroy(long aNativeHandle);

  private static native void requestFailed(long aNativeHandle,
                                           String aRequestId,
                                           String aError,
                                           String aErrorDescription);

  private static native void responseReceived(long aNativeHandle, String aRequestId, HttpResponse aResponse);

}
