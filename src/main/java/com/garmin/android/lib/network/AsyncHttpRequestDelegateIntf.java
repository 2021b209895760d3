/*
 * Declares the callbacks for an asynchronous HTTP request, each keyed by the request id:
 * responseReceived delivers the HttpResponse, and requestFailed gives an ErrorType, a
 * communication failure or a cancellation, with a message.
 */
package com.garmin.android.lib.network;

public interface AsyncHttpRequestDelegateIntf {


  //**************************************************************************
  // Constants
  //**************************************************************************
  
  public static enum ErrorType {
    
    // The network communication has failed in some way
    eNetworkCommunicationError,

    // Canceled
    eCanceled;
  }
  
  //**************************************************************************
  // Interface Methods
  //**************************************************************************

  
  public void requestFailed(String aRequestId, ErrorType aErrorType, String aErrorMessage);
  public void responseReceived(String aRequestId, HttpResponse aResponse);
  
  
}
