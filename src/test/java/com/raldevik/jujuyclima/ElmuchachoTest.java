/*
 * One Robolectric test walks the author screen Elmuchacho through its buttons in order (web, mail,
 * then close), checking visibility, WebView loading, the started mail chooser and finishing.
 */
package com.raldevik.jujuyclima;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElmuchachoTest {

	@Test
	public void authorScreenShowsThePageMailsTheAuthorAndCloses() {
		Elmuchacho activity = Robolectric.buildActivity(Elmuchacho.class).setup().get();
		WebView web = activity.findViewById(R.id.wview_fb);
		// The WebView starts hidden; the web button swaps it in for the description text.
		assertEquals(View.GONE, web.getVisibility());

		activity.findViewById(R.id.botonWeb).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.textView_descAut).getVisibility());
		String link = "https://m.facebook.com/example";
		// True means the screen's WebViewClient takes the link itself, and the next assertion
		// shows it loads the link in the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.botonMail).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual mail intent in EXTRA_INTENT, which is where the address
		// list is read from.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		activity.findViewById(R.id.botonCerrar).performClick();
		assertTrue(activity.isFinishing());
	}
}
