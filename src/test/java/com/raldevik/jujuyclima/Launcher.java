/*
 * Builds the app against YqlStandIn and prints the main screen as text: header, place with its
 * icon resource name, label-value pairs, forecast icons and every toast shown. Its finishWeather
 * is shared with the other tests.
 */
package com.raldevik.jujuyclima;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import yql.YqlStandIn;

/**
 * Starts the stand-in weather service of stubs/, points the yql setting at it, starts the app as
 * a user in Jujuy does, on a Spanish device, and prints what the screen shows. Run it with
 * mvn -q test -Dtest=Launcher; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rAR")
public class Launcher {

	/** Lets the weather task finish: drains AsyncTask's serial executor, then the main looper. */
	static void finishWeather() throws InterruptedException {
		CountDownLatch drained = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this one counts down only after any weather
		// task queued during start-up has done its background work.
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		drained.await();
		// Idling the main looper then delivers the task's result to the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(MainActivity activity, int id) {
		// Multi-line values print on one line: a three-line forecast box prints as its lines
		// joined by " | ".
		return ((TextView) activity.findViewById(id)).getText().toString().replace("\n", " | ");
	}

	static String icon(MainActivity activity, int id) {
		ImageView view = activity.findViewById(id);
		// Names the drawable resource the ImageView was loaded from, such as y30, rather than the
		// image itself.
		return activity.getResources().getResourceEntryName(
				shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void start() throws Exception {
		YqlStandIn service = new YqlStandIn(Paths.get("stubs/yql"));
		System.setProperty("yql", service.address());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		finishWeather();
		// The service is stopped only after finishWeather, once the reply has been read.
		service.stop();
		// Label ids and value ids alternate, so the loop below takes them two at a time.
		int[] rows = {R.id.textValtitud, R.id.textValorAlt, R.id.textV_hora, R.id.tvie_fecha,
				R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
				R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12,
				R.id.textView13, R.id.textVBoxHoy, R.id.textView14, R.id.textVBoxMan,
				R.id.textView15, R.id.textVBoxPas};
		System.out.println(text(activity, R.id.textviewEncabezado));
		System.out.println(text(activity, R.id.textVnombrecity) + " ["
				+ icon(activity, R.id.iconoclimasup) + "]");
		for (int n = 0; n < rows.length; n += 2) {
			System.out.println("  " + text(activity, rows[n]) + " " + text(activity, rows[n + 1]));
			// textView16 has no value partner, so it prints on its own line after the textView11
			// pair.
			if (rows[n] == R.id.textView11) {
				System.out.println(text(activity, R.id.textView16));
			}
		}
		System.out.println("  icons: " + icon(activity, R.id.iconito1) + " "
				+ icon(activity, R.id.iconito2) + " " + icon(activity, R.id.iconito3));
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
	}
}
