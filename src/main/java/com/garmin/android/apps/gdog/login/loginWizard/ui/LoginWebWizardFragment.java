package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmin.android.apps.gdog.databinding.LoginWebPageBinding;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWebPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * Sign-on page fragment for the login wizard. It shows the URL the page holds, loading it again
 * whenever the page's URL changes, and reports every finished load back to the page.
 */
public class LoginWebWizardFragment extends WizardPageFragmentBase {

    private LoginWebPageBinding mBinding;
    private LoginWebPage mPage;

    public LoginWebWizardFragment() {
    }

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        LoginWebWizardFragment theFragment = new LoginWebWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        mBinding = LoginWebPageBinding.inflate(aInflater, aContainer, false);
        mPage = (LoginWebPage)getPage();

        WebView theWebView = mBinding.webView;
        theWebView.getSettings().setJavaScriptEnabled(true);
        theWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView aView, String aUrl) {
                super.onPageFinished(aView, aUrl);
                mPage.urlLoaded(aUrl);
            }
        });

        // The sign-on session may set the URL from any thread, so loading is posted to the view.
        mPage.setListener(new LoginWebPage.Listener() {
            @Override
            public void urlChanged() {
                if (mBinding != null) {
                    mBinding.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadPageUrl();
                        }
                    });
                }
            }
        });
        loadPageUrl();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPage.setListener(null);
        mBinding = null;
    }

    /**
     * An empty or null URL (sign-on dismissed or page hidden) loads nothing.
     */
    private void loadPageUrl() {
        String theUrl = mPage.getUrl();
        if (mBinding != null && !TextUtils.isEmpty(theUrl)) {
            mBinding.webView.loadUrl(theUrl);
        }
    }
}
