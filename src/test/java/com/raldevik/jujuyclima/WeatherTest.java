/*
 * Runs MainActivity against YqlStandIn and checks the weather screen. startOn starts the service
 * on a reports folder, points yql at it and starts the app, and the @After method stops the
 * service and clears yql so no test inherits the address. stubs/yql holds reports for the default
 * place and La Quiaca, an empty temporary folder gives places without a report, and the default or
 * a stopped address gives an unreachable service. Tests without a qualifier run in Robolectric's
 * default English locale.
 */
package com.raldevik.jujuyclima;

import static com.raldevik.jujuyclima.Launcher.finishWeather;
import static com.raldevik.jujuyclima.Launcher.icon;
import static com.raldevik.jujuyclima.MainActivityTest.start;
import static com.raldevik.jujuyclima.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import yql.YqlStandIn;

/** The weather from the stand-in service of stubs/, as the app fetches and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	YqlStandIn service;

	/** Starts the service on the given reports, points yql at it and starts the app. */
	MainActivity startOn(String reports) throws Exception {
		service = new YqlStandIn(Paths.get(reports));
		// The property is set before start() because the query URL reads it each time the URL is
		// built.
		System.setProperty("yql", service.address());
		return start();
	}

	@After
	public void stopService() {
		if (service != null) {
			service.stop();
		}
		System.clearProperty("yql");
	}

	@Test
	@Config(qualifiers = "es")
	public void startShowsTheDefaultPlacesWeatherInSpanish() throws Exception {
		MainActivity activity = startOn("stubs/yql");

		assertEquals("10:00 am", text(activity, R.id.tvie_fecha));
		assertEquals("24 °C", text(activity, R.id.textView4));
		assertEquals("Nublado Parcial Diurno", text(activity, R.id.textView6));
		assertEquals("62 %", text(activity, R.id.textView8));
		assertEquals("10 km", text(activity, R.id.textView10));
		assertEquals("11 km/h Sudeste", text(activity, R.id.textView12));
		// Degrees map to Spanish compass names: 0 and 360 both give Norte, and 90 gives Este.
		assertEquals("Norte Este Norte", activity.windDirection("0") + " " + activity.windDirection("90")
				+ " " + activity.windDirection("360"));
		assertEquals("y30", icon(activity, R.id.iconoclimasup));
		// Each forecast box joins the condition and the max and min temperatures with newlines.
		assertEquals("Nublado Parcial Diurno\nMax: 29 °C\nMin: 17 °C", text(activity, R.id.textVBoxHoy));
		assertEquals("Tormenta Electrica\nMax: 27 °C\nMin: 18 °C", text(activity, R.id.textVBoxMan));
		assertEquals("Chaparrones\nMax: 25 °C\nMin: 17 °C", text(activity, R.id.textVBoxPas));
		assertEquals("y04", icon(activity, R.id.iconito2));
		assertEquals("Datos del clima recibidos", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void englishShowsTheServicesOwnTexts() throws Exception {
		MainActivity activity = startOn("stubs/yql");

		// In English the service's condition texts are shown as they come, not translated.
		assertEquals("Partly Cloudy", text(activity, R.id.textView6));
		assertEquals("Thunderstorms\nMax: 27 °C\nMin: 18 °C", text(activity, R.id.textVBoxMan));
	}

	@Test
	@Config(qualifiers = "es")
	public void lookingUpAPlaceShowsItsWeather() throws Exception {
		MainActivity activity = startOn("stubs/yql");
		activity.cityInput.setText("La Quiaca");
		activity.findViewById(R.id.botondarclima).performClick();
		finishWeather();

		// La Quiaca is row 4 of CityData, id 900004, so its own report replaces the default
		// place's.
		assertEquals("8:00 am", text(activity, R.id.tvie_fecha));
		assertEquals("12 °C", text(activity, R.id.textView4));
		assertEquals("35 km/h Noroeste", text(activity, R.id.textView12));
		assertEquals("y24", icon(activity, R.id.iconoclimasup));
	}

	@Test
	public void placeWithoutReportShowsNoData() throws Exception {
		// The empty folder makes the service answer with a count of 0 and null results.
		MainActivity activity = startOn(folder.getRoot().getPath());

		assertEquals("No data", text(activity, R.id.textView4));
		assertEquals("No data", text(activity, R.id.textVBoxHoy));
		assertEquals("noinfo", icon(activity, R.id.iconoclimasup));
		assertEquals("The service returned no weather data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableServiceShowsNoData() throws Exception {
		// The default address, the retired service's, resolves to no host here.
		MainActivity activity = start();
		// A failed fetch still fills the value views, with No data.
		assertEquals("No data", text(activity, R.id.textView4));
		assertTrue(ShadowToast.showedToast("The weather service can't be reached"));

		// A service that has stopped refuses the connection.
		YqlStandIn stopped = new YqlStandIn(folder.getRoot().toPath());
		System.setProperty("yql", stopped.address());
		// Stopping the service frees the port, so the app's request to that address is refused and
		// reported as a read error.
		stopped.stop();
		// A second activity in the same test starts with the new yql address.
		activity = start();
		assertEquals("No data", text(activity, R.id.textView12));
		assertEquals("Read error while asking for the weather", ShadowToast.getTextOfLatestToast());
	}
}
