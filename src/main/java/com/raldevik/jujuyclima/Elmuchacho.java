/*
 * Shows an info screen whose text, a layout and a web view are looked up in onCreate, where the
 * web view starts loading a fixed page at once through FacebookWebClient. cargarfeis switches the
 * screen to that web view by hiding the text and layout, cerrarview finishes the activity, and sM
 * opens a mail chooser with a preset recipient and subject. Text sizing reuses
 * MainActivity.setTextSizeScaled, so it depends on MainActivity's static sizeBoost as last set in
 * this process.
 */
package com.raldevik.jujuyclima;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Elmuchacho extends Activity {

	WebView wview;
	RelativeLayout layout;
	TextView text;

	/**
	 * The page has been loading since onCreate, so this only changes which views are visible.
	 */
	public void cargarfeis(View v)
	{
		wview.setVisibility(View.VISIBLE);
		text.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
	}

	public void cerrarview(View v)
	{
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yoyoyo);
	    text = (TextView) findViewById (R.id.textView_descAut);

	    wview = (WebView) findViewById(R.id.wview_fb);
	    layout = (RelativeLayout) findViewById (R.id.RelativeLayout1);
	    wview.loadUrl("https://m.facebook.com/pages/ExamplePage/1000000000000000");
	    wview.setWebViewClient(new FacebookWebClient(this));

		float scalefactor;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		scalefactor = metrics.scaledDensity;
		int minscreendim = Math.min(metrics.heightPixels, metrics.widthPixels);
		// The shorter screen side and scaled density feed the same formula MainActivity uses for
		// its dialogs.
		MainActivity.setTextSizeScaled (text, minscreendim, scalefactor);

		// On API 8 (Froyo) and below the text colour is set to black explicitly; MainActivity uses
		// the same check.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
		{
			text.setTextColor(Color.BLACK);
		}

	}

	public void sM(View v) {
		String subject = getString(R.string.encabezado);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:nadie@nadie.com"));
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		try
		{
			startActivity(Intent.createChooser(emailIntent, getString(R.string.sincuenta)));
		}
		catch (ActivityNotFoundException ex) {
			// When no app can handle the mail intent, a long toast is shown instead of the
			// chooser.
			Toast.makeText(this, getString(R.string.errorlayout), Toast.LENGTH_LONG).show();
		}
	}
}
