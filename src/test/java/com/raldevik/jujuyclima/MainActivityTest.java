/*
 * Exercises MainActivity under Robolectric with Spanish resources unless a test presets another
 * language. Each test starts it through start(), then checks texts, the leng, ciudad and aumento
 * preferences, toasts, dialogs and the menu.
 */
package com.raldevik.jujuyclima;

import static com.raldevik.jujuyclima.Launcher.finishWeather;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs on a Spanish device: start, look-up, settings, dialogs and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class MainActivityTest {

	/** Starts the app and lets its weather task finish, so that none outlives the test. */
	static MainActivity start() throws InterruptedException {
		// setup() runs the activity through create, start and resume, so the weather task started
		// during setup is queued before finishWeather drains it.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		finishWeather();
		return activity;
	}

	static SharedPreferences prefs() {
		// This is the preferences file the app reads and writes; Robolectric gives each test a
		// fresh application, so the file starts empty.
		return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsSpanishLabelsAndTheDefaultCity() throws InterruptedException {
		MainActivity activity = start();

		assertEquals("Temperatura:", text(activity, R.id.textView3));
		assertEquals("San Salvador de Jujuy", activity.cityView.getText().toString());
		// This is row 0 of CityData in metres, the unit shown in Spanish.
		assertEquals("1259 m", activity.altitudeView.getText().toString());
		// The device language is stored as leng on the first start.
		assertEquals("es", prefs().getString("leng", ""));
		// Robolectric's Wi-Fi reports an unknown link speed (-1), under 80 Mbps.
		assertTrue(ShadowToast.showedToast("Conexión lenta: -1 Mbps"));
		assertTrue(ShadowToast.showedToast("Esperando datos del clima…"));
	}

	@Test
	public void restartRestoresSavedLanguageCityAndSize() throws InterruptedException {
		// commit() writes synchronously, so the values are in place before start() reads them.
		prefs().edit().putString("leng", "en").putString("ciudad", "Tilcara").putInt("aumento", 2).commit();
		WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
		// A link speed of 100 Mbps is not under the 80 Mbps threshold, so no slow-connection toast
		// is expected.
		shadowOf(wifi.getConnectionInfo()).setLinkSpeed(100);
		MainActivity activity = start();

		assertEquals("Temperature:", text(activity, R.id.textView3));
		assertEquals("Tilcara", activity.cityView.getText().toString());
		// English shows the feet column: Tilcara is row 2, so the altitude is 8087 ft.
		assertEquals("8087 ft", activity.altitudeView.getText().toString());
		// The saved aumento value is restored into the static sizeBoost.
		assertEquals(2, MainActivity.sizeBoost);
		assertTrue(ShadowToast.showedToast("Waiting for the weather…"));
		assertFalse(ShadowToast.showedToast("Slow connection: 100 Mbps"));
	}

	@Test
	public void offlineStartSkipsTheWeather() throws InterruptedException {
		ConnectivityManager connectivity =
				RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network, NetworkUtils.isOnline is false, so no weather task runs and the
		// temperature view stays empty.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start();

		assertEquals("Sin conexión a Internet", ShadowToast.getTextOfLatestToast());
		assertEquals("", activity.tempView.getText().toString());
	}

	@Test
	public void lookUpAPlace() throws InterruptedException {
		MainActivity activity = start();
		// A name from the place list moves the screen to that place and stores it as ciudad.
		activity.cityInput.setText("Humahuaca");
		activity.findViewById(R.id.botondarclima).performClick();
		finishWeather();

		assertEquals("Humahuaca", activity.cityView.getText().toString());
		assertEquals("2939 m", activity.altitudeView.getText().toString());
		assertEquals("Humahuaca", prefs().getString("ciudad", ""));

		// A name not in the list leaves the shown place, the altitude and the stored ciudad
		// unchanged.
		activity.cityInput.setText("Rosario");
		activity.findViewById(R.id.botondarclima).performClick();
		finishWeather();

		assertEquals("Humahuaca", activity.cityView.getText().toString());
		assertEquals("2939 m", activity.altitudeView.getText().toString());
		assertEquals("Humahuaca", prefs().getString("ciudad", ""));
	}

	@Test
	public void cityFieldSuggestsPlacesAndATapEmptiesIt() throws InterruptedException {
		MainActivity activity = start();
		// The suggestion adapter lists places in the same order as the CityData rows, with Tilcara
		// at index 2.
		assertEquals("Tilcara", activity.cityInput.getAdapter().getItem(2));

		activity.cityInput.setText("Tilc");
		// A tap on the field empties it, whatever was typed.
		activity.cityInput.performClick();
		finishWeather();

		assertEquals("", activity.cityInput.getText().toString());
	}

	@Test
	public void settingsSaveStoresLanguageAndSizeAndResizesTexts() throws InterruptedException {
		MainActivity activity = start();
		float before = activity.cityView.getTextSize();
		shadowOf(activity).clickMenuItem(R.id.selectores);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		RadioButton english = dialog.findViewById(R.id.radioIngle);
		RadioButton big = dialog.findViewById(R.id.radio_text_grande);

		// The dialog opens with the current choices checked: Spanish and medium size.
		assertTrue(((RadioButton) dialog.findViewById(R.id.radioEspan)).isChecked());
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_text_medio)).isChecked());

		english.setChecked(true);
		big.setChecked(true);
		// In this dialog the negative button saves; the positive one discards, as the cancel test
		// shows.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		finishWeather();

		assertEquals("en", prefs().getString("leng", ""));
		// The big size is stored as aumento 2; 1 is the default the test reads when nothing was
		// stored.
		assertEquals(2, prefs().getInt("aumento", 1));
		assertTrue(activity.cityView.getTextSize() > before);
		// The labels already shown are not re-translated; the toast asks the user to restart
		// instead.
		assertEquals("To see language change, please re-start the App", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsCancelChangesNothing() throws InterruptedException {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.selectores);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(R.id.radio_text_chico)).setChecked(true);
		// The positive button closes the dialog without storing the small size.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		finishWeather();

		assertFalse(dialog.isShowing());
		assertEquals(1, prefs().getInt("aumento", 1));
		assertEquals(1, MainActivity.sizeBoost);
	}

	@Test
	public void aboutAndHelpDialogsShowTheirTexts() throws InterruptedException {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.about_menu);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals(activity.getString(R.string.descripcionAplic),
				shadowOf(about).getMessage().toString());
		about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		finishWeather();
		assertFalse(about.isShowing());

		shadowOf(activity).clickMenuItem(R.id.help_menu);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.descripcionContingencias),
				shadowOf(help).getMessage().toString());
	}

	@Test
	public void menuOpensTheAuthorScreenAndExitFinishes() throws InterruptedException {
		MainActivity activity = start();
		RoboMenu menu = new RoboMenu(activity);
		// Inflating into a RoboMenu directly lets the test count the five items and read the exit
		// item's Spanish title.
		activity.onCreateOptionsMenu(menu);
		assertEquals(5, menu.size());
		assertEquals("Salir", menu.findItem(R.id.cerrar).getTitle().toString());

		shadowOf(activity).clickMenuItem(R.id.autor_menu);
		// The author item starts Elmuchacho through an explicit intent.
		assertEquals(Elmuchacho.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.cerrar);
		assertTrue(activity.isFinishing());
	}
}
