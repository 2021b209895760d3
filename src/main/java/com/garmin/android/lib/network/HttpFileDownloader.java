package com.garmin.android.lib.network;

import com.garmin.android.lib.base.AsyncTaskHelper;
import com.garmin.android.lib.base.FileUtils;
import com.garmin.android.lib.base.system.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;

/**
 * Downloads a URL to mPath through "<path>.temp" and resumes from an existing file at mPath with a
 * Range request. Callbacks run on the UI thread, and the delegate is dropped after the first
 * completion or failure, so each start() reports at most one final result.
 */
public class HttpFileDownloader implements HttpFileDownloaderIntf {

  //***********************************************************************
  // DATA MEMBERS
  //***********************************************************************

  protected static final String                TAG = "HttpFileDownloader";

  // URL and Path to download files to
  private final String  mUrl;
  private final String  mPath;
  private final String  mInProgressPath;
  private double mCurrentProgress;
  private HttpFileDownloaderIntf.DownloaderStatus mStatus;

  // Identifier of this object's request
  private final String                  mId;

  private Call mCall;

  private HttpFileDownloaderDelegateIntf    mCallback;

  //**************************************************************************
  // Constructor
  //**************************************************************************
  public HttpFileDownloader(final String aId, final String aUrl, final String aPath) {

    mUrl = aUrl;
    mPath = aPath;
    mId = aId;
    mStatus = HttpFileDownloaderIntf.DownloaderStatus.eIdle;
    // For example, "/sdcard/a.img" downloads through "/sdcard/a.img.temp". The body is written to
    // this file (a 206 body after a copy of aPath), so any leftover copy is removed first.
    mInProgressPath = aPath+".temp";
    // Remove any previous temp file. It will be recreated as necessary. Check first to avoid the disk thrashing.
    if ( FileUtils.fileExists( new File( mInProgressPath ) ) ) {
      FileUtils.removeFile( new File( mInProgressPath ) );
    }

  }

  //**************************************************************************
  // Execution
  //**************************************************************************

  @Override
  public void start(HttpFileDownloaderDelegateIntf aCallback) {
    try {
      // Only an idle downloader may start, so eComplete also blocks a restart. The throw is caught
      // below and reported as eOther instead of reaching the caller.
      if (mStatus != DownloaderStatus.eIdle) {
        throw new IllegalArgumentException("Cannot call HttpFileDownloader start while a download is in progress");
      }

      mCallback = aCallback;

      // Configure the client.
      OkHttpClient theHttpClient = HttpClient.getDefault().newBuilder()
              .connectTimeout(/* timeout */ 10000, TimeUnit.MILLISECONDS)
              .readTimeout(/* timeout */ 10000, TimeUnit.MILLISECONDS).build();

      // Create a request
      Request.Builder theBuilder = new Request.Builder();
      // The derived client above shares the default pool and dispatcher; only its 10-second
      // connect and read timeouts differ.
      theBuilder.url(mUrl).get();

      File theDirectory = new File(FilenameUtils.getFullPath(mPath));
      theDirectory.mkdirs();

      final File theFile = new File(mPath);
      if (theFile.exists()) {
        // Resume by asking only for bytes after those on disk. For example, a 4096-byte file sends
        // "Range: bytes=4096-".
        theBuilder.addHeader("Range", "bytes=" + theFile.length() + "-");
      }


      mCall = theHttpClient.newCall(theBuilder.build());

      try {
        mCall.enqueue(new Callback() {
          @Override
          public void onResponse(Call aCall, Response aResponse) throws IOException {
            // Covers 200 (the whole body) as well as 206 (the requested range).
            if (aResponse.isSuccessful()) { // Check 200-level status codes. These are all success
                                            // Codes.

              BufferedInputStream theInputStream = null;
              BufferedOutputStream theOutFile = null;
              ResponseBody theResponseBody = null;
              try {
                // Get any content sent with the response
                theResponseBody = aResponse.body();
                long theContentLength = theResponseBody.contentLength();
                // contentLength() returns -1 when the length is unknown.
                if(theContentLength < -1){
                  // contentLength() is never below -1, so this is only a safeguard
                  throw new IOException("Content length < -1 not unsupported");
                }

                File theOutFileWrite = new File(mInProgressPath);
                // On a 206 the temp file is rebuilt as a copy of mPath and the body is appended to
                // it; a 200 body is the whole file. mPath is unchanged until the download finishes.
                if(theFile.exists() && aResponse.code() == 206){
                  // Start the new file with the existing file
                  // If the theOutFile does not exist the new out put string automatically creates it.
                  FileUtils.copyFile(theFile,theOutFileWrite);
                }

                // Open Streams
                theInputStream = new BufferedInputStream(theResponseBody.byteStream());
                theOutFile = new BufferedOutputStream(new FileOutputStream(theOutFileWrite,theFile.exists() && aResponse.code() == 206));

                int theCountRead = 0;
                long theBytesDownloaded = theOutFileWrite.length();
                // Expected final size. For example, 4096 bytes on disk plus a 6000-byte body gives
                // 10096, so progress starts at 4096/10096, about 0.41.
                long theOutputCount = theBytesDownloaded + theContentLength;
                mStatus = HttpFileDownloaderIntf.DownloaderStatus.eDownloading;
                ByteBuffer theBuffer = ByteBuffer.allocate(1024);
                while ((theCountRead = theInputStream.read(theBuffer.array())) != -1) {
                  theBytesDownloaded += theCountRead;
                  theOutFile.write(theBuffer.array(), 0, theCountRead);
                  if (theContentLength >= -1 && (theOutputCount) > 0) {
                    // http connection to file download will use progress bar
                    double theNewProgress = theBytesDownloaded / (double) (theOutputCount);
                    // Report progress in increments of 1% to keep from flooding the message queue
                    // If progress is complete the completion handler will report that progress
                    if (theNewProgress - mCurrentProgress >= .01) {
                      // Reported only after a rise of at least 0.01. For example, 0.412 after
                      // 0.405 is not sent.
                      mCurrentProgress = theNewProgress;
                      notifyProgress(mCurrentProgress);
                    }
                  }
                }
                // Flush before replacing mPath so the moved file holds every byte written. The
                // streams are closed only in finally.
                theOutFile.flush();
                // mPath is deleted and replaced by the temp file. Status becomes eComplete before
                // the UI-thread callback runs.
                FileUtils.removeFile( theFile );
                FileUtils.moveFile( theOutFileWrite, theFile );
                mStatus = HttpFileDownloaderIntf.DownloaderStatus.eComplete;
                notifyComplete();
              } catch (IOException e) {
                // Read, write and file errors all map to eNetworkCommunicationError. The temp file
                // is left in place here, and the downloader is idle again.
                mStatus = HttpFileDownloaderIntf.DownloaderStatus.eIdle;
                notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eNetworkCommunicationError, e);
              } finally {
                if (theInputStream != null) {
                  theInputStream.close();
                }
                if (theOutFile != null) {
                  theOutFile.close();
                }
                // Closing the response body is not expected to throw; only
                // IllegalArgumentException is ignored here.
                if (theResponseBody != null) {
                  try {
                    theResponseBody.close();
                  } catch (IllegalArgumentException ex) {}
                }
              }
            } else {
              // Note that requests that over write the start of the file that already exists will
              // result in 416 error because the request is not satisfiable. This is over writing
              // bytes
              // already downloaded, and cannot occur under normal use of this code.
              if (aResponse.code() == 416) /*
                                            * Request Range Not Satisfiable, e.g. when the full
                                            * file has already been downloaded.
                                            */{
                String theContentRangeHeader = aResponse.header("Content-Range");
                if (theContentRangeHeader != null) /*
                                                    * Parse out everything after the slash in the
                                                    * Content-Range header. This should be a long
                                                    * integer, which is the length of the file, or
                                                    * a "*" indicating that the length
                                                    * is currently unknown.
                                                    */{
                  int theStartOfLength = theContentRangeHeader.lastIndexOf("/");
                  if (theStartOfLength > -1) /*
                                              * Then compare that to the already downloaded file
                                              * length. If equal, then declare download complete.
                                              * Otherwise report an error.
                                              */{
                    String theTotalLengthString = theContentRangeHeader.substring(theStartOfLength + 1);
                    try {
                      // A "*" total does not parse and is reported as eOther.
                      long theTotalLength = Long.parseLong(theTotalLengthString);
                      // Equal sizes count as success even though no new bytes were written.
                      if (theTotalLength == theFile.length()) {
                        // the expect response is that the file is complete
                        notifyComplete();
                      } else {
                        notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther,
                            "Http Code " + aResponse.code() + ": " + aResponse.message() + ", Content Range " + theTotalLength +
                                " differs from file size " + theFile.length() );
                      }
                    } catch (NumberFormatException ex) {
                      // fall through to the generic reporting of this error.
                      notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther,
                          "Http Code " + aResponse.code() + ": " + aResponse.message() + ", could not parse Content Range: " + theContentRangeHeader );
                    }
                  } else/* fall through to the generic reporting of this error. */{
                    notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther,
                        "Http Code " + aResponse.code() + ": " + aResponse.message() + ", could not parse Content Range: " + theContentRangeHeader );
                  }
                } else /*
                        * Content-Range header not found. Fall through to the generic reporting of
                        * this error.
                        */{
                  notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther,
                      "Http Code " + aResponse.code() + ": " + aResponse.message() + " without Content Range" );
                }
              } else { // report the generic error.
                notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther,
                    "Http Code " + aResponse.code() + ": " + aResponse.message() );
              }
            }
          }

          @Override
          public void onFailure(Call aCall, IOException aException) {
            // cancel() makes the call fail here. That failure is not reported, because cancel()
            // has already sent eCanceled.
            if (aCall != null) {
              // A call to cancel() will manifest into appearing to be canceled(). We don't want to
              // report that.
              if (!aCall.isCanceled()) {
                notifyFailed(HttpFileDownloaderDelegateIntf.ErrorType.eNetworkCommunicationError, aException);
              }
            }
          }
        });
      }catch (Exception e){
        // This is fatal since we will not be able to continue
        Logger.e( TAG, "Enqueue failed: " + e );
        notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther, e );
      }
    }catch(Exception e){
      Logger.e( TAG, "start download failed: " + e );
      notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eOther, e );

    }

  }

  /**
   * The message takes the form "ClassName: message", and the message part may be "null".
   */
  private void notifyFailed(final HttpFileDownloaderDelegateIntf.ErrorType aErrorType, final Exception aException) {
    notifyFailed( aErrorType, aException.getClass().getName() + ": " + aException.getMessage() );
  }

  private void notifyFailed(final HttpFileDownloaderDelegateIntf.ErrorType aErrorType, final String aMessage) {

    // Clearing mCallback after the first final callback drops any later failure, progress or
    // completion for this start().
    AsyncTaskHelper.runOnUiThread( new Runnable() {
      @Override
      public void run() {
        if (mCallback != null) {
          mCallback.downloadFailed(mId, aErrorType, aMessage);
          mCallback = null;
        }
      }
    });
  }

  private void notifyProgress(final double aPercentComplete) {
    AsyncTaskHelper.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mCallback != null) {
          mCallback.downloadProgressChanged(mId, aPercentComplete);
        }
      }
    });
  }

  private void notifyComplete() {
    AsyncTaskHelper.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mCallback != null) {
          mCallback.downloadCompleted(mId, mPath);
          mCallback = null;
        }
      }
    });
  }

  @Override
  public void pause() {
    // Pause differs from cancel only in keeping the temp file. Both report eCanceled through
    // downloadFailed and return to eIdle.
    cancel(true);
  }

  @Override
  public void cancel() {
    cancel(false);
  }
  private void cancel(boolean pause) {
    if (mCall != null) {
      mCall.cancel();
      mCall = null;
    }
    // This is sent even if nothing was started. If mCallback is already null, nothing is
    // delivered.
    notifyFailed( HttpFileDownloaderDelegateIntf.ErrorType.eCanceled, "Cancelled" );
    // remove the in progress file unless the download is only paused
    if(!pause){
      File theInProgressFile = new File( mInProgressPath );
      if ( theInProgressFile.exists() ) {
        theInProgressFile.delete();
      }
    }
    mStatus = HttpFileDownloaderIntf.DownloaderStatus.eIdle;
  }

  @Override
  public DownloaderStatus getStatus(){
    return mStatus;
  }

}
