package com.garmin.android.lib.network;

/**
 * HttpFileDownloader delivers these callbacks on the UI thread. Progress is a fraction of the
 * expected size, for example 0.25 for a quarter.
 */
public interface HttpFileDownloaderDelegateIntf {
  public enum ErrorType {
    // The network communication has failed in some way
    eNetworkCommunicationError,
    // The download was manually cancelled
    eCanceled,
    // The download has failed for some unspecified reason.
    eOther
  }
  public void downloadProgressChanged(String aId, double aProgress);
  public void downloadCompleted(String aId, String aPath);
  public void downloadFailed(String aId, ErrorType aErrorType, String aMessage);

}
