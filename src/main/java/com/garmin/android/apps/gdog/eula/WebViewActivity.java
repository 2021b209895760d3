/*
 * Hosts a WebView that loads the URL passed in the "url" extra. A toolbar's Up arrow closes the
 * screen, and a progress bar shows while the page loads. EulaActivity subclasses it and supplies
 * the extra through its createIntent.
 */
package com.garmin.android.apps.gdog.eula;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.databinding.ActivityWebviewBinding;

/**
 * WebView activity to show in-app HTML wizard for Eula and Privacy Policy
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String KEY_EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityWebviewBinding theBinding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        setSupportActionBar(theBinding.toolbar);
        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setDisplayHomeAsUpEnabled(true);
        }

        theBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView aView, int aNewProgress) {
                ProgressBar theProgressBar = theBinding.progressBar;
                // The bar reappears on any progress below 100, so a later page load shows it again
                // after it was hidden. For example, 40 shows it at 40, and 100 sets it full and
                // then hides it.
                if (aNewProgress < 100 && theProgressBar.getVisibility() != View.VISIBLE) {
                    theProgressBar.setVisibility(View.VISIBLE);
                }
                theProgressBar.setProgress(aNewProgress);
                if (aNewProgress == 100) {
                    theProgressBar.setVisibility(View.GONE);
                }
            }
        });

        Bundle theExtras = getIntent().getExtras();
        // Without any extras nothing is loaded and the view stays blank. Extras that lack the URL
        // throw, ending the activity's creation.
        if (theExtras != null) {
            String theUrl = theExtras.getString(KEY_EXTRA_URL);
            if (theUrl == null) {
                throw new IllegalArgumentException("Could not get URL from extras");
            }
            theBinding.webView.loadUrl(theUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        boolean theResult = true;
        switch (aItem.getItemId()) {
            // Up finishes with any shared-element transition instead of navigating to a parent,
            // and the item counts as handled.
            case android.R.id.home:
            {
                supportFinishAfterTransition();
                break;
            }
            default:
                theResult = super.onOptionsItemSelected(aItem);
                break;
        }
        return theResult;
    }
}
