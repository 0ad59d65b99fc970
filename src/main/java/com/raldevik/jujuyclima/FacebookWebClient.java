/*
 * Keeps navigation inside the WebView: each link is loaded into the same view, and returning true
 * stops the system from handling it.
 */
package com.raldevik.jujuyclima;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FacebookWebClient extends WebViewClient {

	final Elmuchacho activity;
	
	FacebookWebClient (Elmuchacho act) {
		super();
		activity = act;
	}
	
	   @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	    
}
