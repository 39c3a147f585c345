/*
 * Keeps every link inside the password-recovery WebView and shows load errors as a long toast on
 * the owning activity.
 */
package com.netease.cc.record.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.netease.cc.record.util.UIHelper;

class FindPasswordWebViewClient extends WebViewClient{
    
    final FindPasswordActivity activity;
    
    FindPasswordWebViewClient(FindPasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        UIHelper.makeToast(activity, description, Toast.LENGTH_LONG);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl marks the navigation as handled here, so no outside browser
        // opens.
        view.loadUrl(url);
        return true;
    }
    
}
