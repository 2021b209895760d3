package com.garmin.android.lib.network;

/**
 * In HttpFileDownloader, start() only works from eIdle, and both cancel() and pause() return the
 * downloader to eIdle.
 */
public interface HttpFileDownloaderIntf {
	
	public enum DownloaderStatus {
		eIdle,		// No download in progress, including after the download has been cancelled or paused
		eDownloading,	// A file is currently being downloaded
		eComplete	// Nothing is being downloaded, but a previous download did complete successfully
	};


  public void start(HttpFileDownloaderDelegateIntf aCallback);
	public void cancel();
	public void pause();
	public DownloaderStatus getStatus();
}
