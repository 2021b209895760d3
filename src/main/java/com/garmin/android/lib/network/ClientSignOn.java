/*
 * Shows a sign-on page in a dialog and reports each finished page load to the shared sign-on
 * object. displayWebView builds a Dialog around a WebView with JavaScript enabled, loads the URL
 * and forwards each onPageFinished URL to urlLoaded. dismissWebView closes that dialog. The
 * activity and the shared object are weak references: if either has been collected, the display or
 * the report is skipped. No load is reported until setSharedSignOn has been called.
 */
package com.garmin.android.lib.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmin.android.lib.network.sso.ClientSignOnIntf;
import com.garmin.android.lib.network.sso.SharedSignOnIntf;

import java.lang.ref.WeakReference;

public class ClientSignOn extends ClientSignOnIntf {

  //**************************************************************************
  // Member Variables
  //**************************************************************************

  private WeakReference<Activity> mActivity;
  private Dialog mDialog = null;
  private WebView mWebView = null;
  private WeakReference<SharedSignOnIntf> mSharedSignOn;


  //**************************************************************************
  // Constructor
  //**************************************************************************

  public ClientSignOn(final Activity aActivity) {
    mActivity = new WeakReference<Activity>(aActivity);
  }


  //**************************************************************************
  // Configuration
  //**************************************************************************

  public void setSharedSignOn(final SharedSignOnIntf aSharedSignOn) {
    mSharedSignOn = new WeakReference<SharedSignOnIntf>(aSharedSignOn);
  }


  //**************************************************************************
  // Implement lib_network.sso.ClientSignOnIntf
  //**************************************************************************

  @Override
  public void displayWebView(final String aUrl) {

    // Create the web view in a dialog
    final Activity theActivity = mActivity.get();
    // If the activity is gone, no dialog is built and mDialog and mWebView keep their earlier
    // values.
    if (theActivity != null) {
      mDialog = new Dialog(theActivity);
      mDialog.setContentView(R.layout.single_sign_on_dialog);
      mDialog.setCancelable(false);
      mDialog.setCanceledOnTouchOutside(false);
      mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface aDialog) {
          // Cancelling the dialog finishes the whole activity, not just the dialog.
          theActivity.finish();
        }
      });

      mWebView = (WebView) mDialog.findViewById(R.id.single_sign_on_webview);
      mWebView.getSettings().setJavaScriptEnabled(true);
      mWebView.loadUrl(aUrl);
      mWebView.setWebViewClient(new WebViewClient() {

        @Override
        public void onPageFinished(WebView aView, String aUrl) {
          super.onPageFinished(aView, aUrl);

          if (mSharedSignOn != null) {
            SharedSignOnIntf theSharedSignOn = mSharedSignOn.get();
            if (theSharedSignOn != null) {
              theSharedSignOn.urlLoaded(aUrl);
            }
          }
        }

      });
      // The dialog becomes cancelable only here, just before show. Back-press cancel, and so
      // finishing the activity, then works, while touches outside still do not cancel it.
      mDialog.setCancelable(true);

      mDialog.show();
    }

  }

  @Override
  public void dismissWebView() {

    // Both references have to be set, as after a displayWebView that found its activity; otherwise
    // the call does nothing.
    if (mWebView != null && mDialog != null) {
      mWebView = null;
      mDialog.dismiss();
      mDialog = null;
    }

  }

}
