/*
 * Relays file download completion, failure and progress to a native object whose handle comes from
 * create, turning the error enum into its name string. A broadcast flag lets the caller silence
 * all three event kinds without releasing the handle. close and finalize release the handle. The
 * constructor is private, so no other Java class can create an instance.
 */
package com.garmin.android.lib.network;

import java.io.Closeable;
import java.io.IOException;

public class NativeHttpFileDownloaderDelegate implements HttpFileDownloaderDelegateIntf, Closeable
{
  private long mNativeHandle;
  /**
   * Starts true, and only mute changes it. Once muted, every later event is dropped for the rest
   * of this object's life.
   */
  private boolean mBroadcast = true;

  private NativeHttpFileDownloaderDelegate(long aNativePtr)
  {
    mNativeHandle = create(aNativePtr);
  }

  public void mute()
  {
    mBroadcast = false;
  }

  @Override
  public void downloadCompleted(String aDownloaderId, String aPath)
  {
    if (mBroadcast)
    {
      downloadCompleted(mNativeHandle, aDownloaderId, aPath);
    }
  }

  @Override
  public void downloadFailed(String aDownloaderId, ErrorType aError, String aErrorDescription)
  {
    if (mBroadcast)
    {
      downloadFailed(mNativeHandle, aDownloaderId, aError.name(), aErrorDescription);
    }
  }

  @Override
  public void downloadProgressChanged(String aDownloaderId, double aProgress)
  {
    if (mBroadcast)
    {
      downloadProgressChanged(mNativeHandle, aDownloaderId, aProgress);
    }
  }

  @Override
  public void close() throws IOException
  {
    // Zeroing the handle keeps a later finalize from destroying the native object twice.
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

  private static native void downloadCompleted(long aNativeHandle, String aDownloadedId, String aPath);

  private static native void downloadFailed(long aNativeHandle,
                                            String aDownloadedId,
                                            String aError,
                                            String aErrorDescription);

  private static native void downloadProgressChanged(long aNativeHandle, String aDownloadedId, double aProgress);

}
