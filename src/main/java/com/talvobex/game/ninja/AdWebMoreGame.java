package com.talvobex.game.ninja;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The more-games page, opened in the app at the URL passed as "gamead.webview.url".
 */
public class AdWebMoreGame extends Activity {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Built in code with no layout, so the page fills the whole content view.
		WebView webView = new WebView(this);
		// Links open inside this view, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("gamead.webview.url"));
	}
}
