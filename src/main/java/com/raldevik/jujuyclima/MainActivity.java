/*
 * Runs the main weather screen for a fixed list of cities. onCreate reads saved preferences
 * (language, text-size step, last city), applies the language, binds views, sizes text, shows the
 * city's altitude from CityData and, when online, starts a WeatherTask with that city's query;
 * tomarciudad repeats the lookup and fetch for a typed name and saves it. Menu items open the
 * settings, about and help dialogs, the Elmuchacho screen, or close the activity. Every view field
 * must be bound in onCreate before applyTextSizes, showNoData or showPlaceholder run.
 */
package com.raldevik.jujuyclima;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import com.jallabex.NetworkUtils;

public class MainActivity extends Activity {

	/**
	 * Package-visible so ClearCityListener can clear it.
	 */
	AutoCompleteTextView cityInput;
	TextView cityView,
	altitudeView,
	dateView,
	tempView,
	stateView,
	windView,
	humidityView,
	visibilityView,
	todayBox,
	tomorrowBox,
	dayAfterBox;
	ImageView mainIcon,
	icon1,
	icon2,
	icon3;
	/**
	 * Adapter over the city-name array that feeds the autocomplete suggestions.
	 */
	ArrayAdapter cityAdapter;
	/**
	 * Holds the same names in the same order as the string array; a name's index here is used as
	 * its CityData row, both in onCreate and in tomarciudad.
	 */
	final ArrayList cityList = new ArrayList();
	/**
	 * The preferences hold "leng" (en or es), "aumento" (the text-size step) and "ciudad" (the
	 * last city chosen); each write here is committed at once.
	 */
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	View footerView,
	backgroundView;
	/**
	 * Set in onCreate to "ingles", "castellano" or the lenguage string resource; compared against
	 * "ingles" to pick the altitude column and the preselected language radio.
	 */
	static String language ;
	/**
	 * Text-size step added to every computed size: 0 is the small setting, 2 the large, any other
	 * value medium; read from "aumento" in onCreate, and static, so setTextSizeScaled sees it
	 * wherever it is called.
	 */
	static int sizeBoost;
	private Locale locale;

	/**
	 * Resize of texts...
	 */
	public static void setTextSizeScaled (TextView txt, int screendim, float screenscale) {
		int size;
		// When the density is at least the shorter side over 320, the extra is 6/density*0.7,
		// otherwise 6/density times that ratio. Example: side 720, density 2 gives 720/320=2.25,
		// the second branch, round(3*2.25)=7, then plus 11 and sizeBoost 1 makes 19.
		if (screenscale >= (screendim/320F)) {
			size = Math.round(6/screenscale*0.7F);
		}
		else {
			size = Math.round(6/screenscale*(screendim/320F));
		}
		// setTextSize with a bare number takes scaled pixels, so the result is in sp.
		size += 11+sizeBoost;
		txt.setTextSize(size);
	}

	/**
	 * Reloads every fixed label from string resources so they follow the locale last applied by
	 * setLanguage; it only looks views up, so the layout must already be set.
	 */
	private void setLabels () {
		final AutoCompleteTextView cityField = (AutoCompleteTextView)
				findViewById(R.id.autoCompleteTextView1);
		final Button weatherButton = (Button) findViewById(R.id.botondarclima);
		final TextView headerLabel = (TextView) findViewById(R.id.textviewEncabezado);
		final TextView cityNameLabel = (TextView) findViewById(R.id.textVnombrecity);
		final TextView altitudeLabel = (TextView) findViewById(R.id.textValtitud);
		final TextView timeLabel = (TextView) findViewById(R.id.textV_hora);
		final TextView tempLabel = (TextView) findViewById(R.id.textView3);
		final TextView stateLabel = (TextView) findViewById(R.id.textView5);
		final TextView humidityLabel = (TextView) findViewById(R.id.textView7);
		final TextView windLabel = (TextView) findViewById(R.id.textView11);
		final TextView visibilityLabel = (TextView) findViewById(R.id.textView9);
		final TextView forecastLabel = (TextView) findViewById(R.id.textView16);
		final TextView todayLabel = (TextView) findViewById(R.id.textView13);
		final TextView tomorrowLabel = (TextView) findViewById(R.id.textView14);
		final TextView dayAfterLabel = (TextView) findViewById(R.id.textView15);

		cityField.setHint(R.string.buscarcity);
		weatherButton.setText(R.string.climaBoton);
		headerLabel.setText(R.string.hello_world);
		cityNameLabel.setText(R.string.nombreGenerico);
		altitudeLabel.setText(R.string.altitude);
		timeLabel.setText(R.string.itemFecha);
		tempLabel.setText(R.string.itemTemp);
		stateLabel.setText(R.string.itemEstado);
		humidityLabel.setText(R.string.itemHume);
		windLabel.setText(R.string.itemVientos);
		visibilityLabel.setText(R.string.itemVisibilidad);
		forecastLabel.setText(R.string.TituloProno);
		todayLabel.setText(R.string.Prono1);
		tomorrowLabel.setText(R.string.Prono2);
		dayAfterLabel.setText(R.string.Prono3);
	}

	/**
	 * Names the compass point of a bearing in degrees clockwise from north: 45° sectors closed on
	 * the upper bound, [0,22.5], (22.5,67.5] and so on up to (337.5,360]. Negatives and values over
	 * 360 match no branch and return "". Non-numeric text throws NumberFormatException.
	 */
	public String windDirection (String deg) {
		double degrees = Double.parseDouble(deg);
		String direction = "";
		if (0.0 <= degrees && degrees <= 22.5) {
			direction = getString(R.string.norte);
		}
		if (22.5 < degrees && degrees <= 67.5) {

			direction = getString(R.string.noreste);
		}
		if (67.5 < degrees && degrees <= 112.5) {

			direction = getString(R.string.este);
		}
		if (112.5 < degrees && degrees <= 157.5) {

			direction = getString(R.string.sudeste);
		}
		if (157.5 < degrees && degrees <= 202.5) {

			direction = getString(R.string.sud);
		}
		if (202.5 < degrees && degrees <= 247.5) {

			direction = getString(R.string.sudoeste);
		}
		if (247.5 < degrees && degrees <= 292.5) {

			direction = getString(R.string.oeste);
		}
		if (292.5 < degrees && degrees <= 337.5) {

			direction = getString(R.string.noroeste);
		}
		if (337.5 < degrees && degrees <= 360.0) {

			// Exactly 360 is north again, the same as 0.
			direction = getString(R.string.norte);
		}

		return direction;
	}

	/**
	 * Shows the help text in a dialog whose single OK button cancels it through
	 * CancelDialogListener.
	 */
	public void showHelpDialog () {
		String mensaje=(getString(R.string.descripcionContingencias));

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tituloDesContingencias));
		builder.setMessage(mensaje)
		.setNegativeButton("OK", new CancelDialogListener(this));
		AlertDialog dialog=builder.create();
		dialog.show();

	}
	
	/**
	 * Sizes main-screen labels and value views on three tiers, small 9, normal 10 and big 14, each
	 * plus sizeBoost and the same screen-based extra as setTextSizeScaled. Example: side 480 and
	 * density 1.5 give ratio 1.5, the first branch, round(4*0.7)=3, so with sizeBoost 1 the tiers
	 * are 13, 14 and 18.
	 */
	public void applyTextSizes (int screendim, float screenscale) {
		int normal_text = 10+sizeBoost;
		int big_text = 14+sizeBoost;
		int small_text = 9+sizeBoost;
		int extra_size;
		if (screenscale >= (screendim/320F)) {
			extra_size = Math.round(6/screenscale*0.7F);
		}
		else {
			extra_size = Math.round(6/screenscale*(screendim/320F));
		}
		normal_text += extra_size;
		big_text += extra_size;
		small_text += extra_size;

		TextView weatherButton = (TextView) findViewById(R.id.botondarclima);
		TextView headerLabel = (TextView) findViewById(R.id.textviewEncabezado);
		TextView altitudeLabel = (TextView) findViewById(R.id.textValtitud);
		TextView timeLabel = (TextView) findViewById(R.id.textV_hora);
		TextView tempLabel = (TextView) findViewById(R.id.textView3);
		TextView stateLabel = (TextView) findViewById(R.id.textView5);
		TextView humidityLabel = (TextView) findViewById(R.id.textView7);
		TextView windLabel = (TextView) findViewById(R.id.textView11);
		TextView visibilityLabel = (TextView) findViewById(R.id.textView9);
		TextView forecastLabel = (TextView) findViewById(R.id.textView16);
		TextView todayLabel = (TextView) findViewById(R.id.textView13);
		TextView tomorrowLabel = (TextView) findViewById(R.id.textView14);
		TextView dayAfterLabel = (TextView) findViewById(R.id.textView15);

		// cityInput and the value views below are fields, so this must run after onCreate has
		// bound them.
		cityInput.setTextSize(small_text);
		weatherButton.setTextSize(small_text);
		headerLabel.setTextSize(big_text);
		altitudeLabel.setTextSize(small_text);
		timeLabel.setTextSize(normal_text);
		tempLabel.setTextSize(normal_text);
		stateLabel.setTextSize(normal_text);
		humidityLabel.setTextSize(normal_text);
		windLabel.setTextSize(normal_text);
		visibilityLabel.setTextSize(normal_text);
		forecastLabel.setTextSize(big_text);
		todayLabel.setTextSize(normal_text);
		tomorrowLabel.setTextSize(normal_text);
		dayAfterLabel.setTextSize(normal_text);


		cityView.setTextSize(big_text);
		altitudeView.setTextSize(small_text);
		dateView.setTextSize(normal_text);
		tempView.setTextSize(normal_text);
		stateView.setTextSize(normal_text);
		humidityView.setTextSize(normal_text);
		visibilityView.setTextSize(normal_text);
		windView.setTextSize(normal_text);
		todayBox.setTextSize(small_text);
		tomorrowBox.setTextSize(small_text);
		dayAfterBox.setTextSize(small_text);
	}

	/**
	 * Builds the settings dialog from its own layout, sizes its texts, preselects the language and
	 * size radios from stored state, and hands the radios, the stored language code, both restart
	 * notices and the screen metrics to SettingsApplyListener for saving.
	 */
	public void showSettingsDialog () {

		int realscreensize;

		AlertDialog.Builder alertbuilder= new AlertDialog.Builder(this);
		LayoutInflater inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View settingsdialog = inflater.inflate(R.layout.configuracion, null);

		final TextView txt_lenguage = (TextView) settingsdialog.findViewById(R.id.textView1);
		final TextView txt_text = (TextView) settingsdialog.findViewById(R.id.textView2);
		final RadioButton rdb_ingle = (RadioButton) settingsdialog.findViewById(R.id.radioIngle);
		final RadioButton rdb_espan = (RadioButton) settingsdialog.findViewById(R.id.radioEspan);
		final RadioButton rdb_small = (RadioButton) settingsdialog.findViewById(R.id.radio_text_chico);
		final RadioButton rdb_med = (RadioButton) settingsdialog.findViewById(R.id.radio_text_medio);
		final RadioButton rdb_big = (RadioButton) settingsdialog.findViewById(R.id.radio_text_grande);
		float scalefactor;

		// On API 8 and below the dialog texts are set to white, while the main and info screens
		// use black there.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			txt_lenguage.setTextColor(Color.WHITE);
			rdb_ingle.setTextColor(Color.WHITE);
			rdb_espan.setTextColor(Color.WHITE);
			txt_text.setTextColor(Color.WHITE);
			rdb_small.setTextColor(Color.WHITE);
			rdb_med.setTextColor(Color.WHITE);
			rdb_big.setTextColor(Color.WHITE);
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		scalefactor = metrics.scaledDensity;
		realscreensize = Math.min(metrics.heightPixels, metrics.widthPixels);

		setTextSizeScaled(txt_lenguage, realscreensize, scalefactor);
		setTextSizeScaled(txt_text, realscreensize, scalefactor);
		setTextSizeScaled(rdb_ingle, realscreensize, scalefactor);
		setTextSizeScaled(rdb_espan, realscreensize, scalefactor);
		setTextSizeScaled(rdb_small, realscreensize, scalefactor);
		setTextSizeScaled(rdb_med, realscreensize, scalefactor);
		setTextSizeScaled(rdb_big, realscreensize, scalefactor);

		// onCreate always stores en or es, so the last branch runs only when the preference is
		// missing, and then language falls back to the resource string.
		String defaultlenguage=prefs.getString("leng", "");


		if(defaultlenguage.equals("en"))
		{
			rdb_ingle.setChecked(true);
		}
		else if(defaultlenguage.equals("es"))
		{
			rdb_espan.setChecked(true);
		}
		else
		{
			MainActivity.language = getString(R.string.lenguage);
		}

		// This check runs in every case and sets the language radio from the static field, so it
		// decides the final choice when it and the stored code disagree.
		if(MainActivity.language.equals("ingles"))
		{
			rdb_ingle.setChecked(true);
		}
		else
		{
			rdb_espan.setChecked(true);
		}

		// Maps the size step back to a radio: 0 small, 2 large, anything else, including the
		// default 1, medium.
		switch (sizeBoost) {
		case 0:
			rdb_small.setChecked(true);
			break;
		case 2:
			rdb_big.setChecked(true);
			break;
		default:
			rdb_med.setChecked(true);
		break;
		}

		alertbuilder.setTitle(getString(R.string.config));

		// The save action is attached to the negative-button slot and cancel to the positive one.
		alertbuilder.setNegativeButton(getString(R.string.botonSave), 
				new SettingsApplyListener (
						this, rdb_ingle, defaultlenguage, "To see language change, please re-start the App", 
						rdb_espan, "Para ver el cambio de idioma, favor de recomenzar la aplicacion",
						rdb_small, rdb_med, rdb_big, realscreensize, scalefactor)
				);

		alertbuilder.setPositiveButton(getString(R.string.botonCancel), 
				new CancelListener(this));

		alertbuilder.setView(settingsdialog);
		AlertDialog alert =  alertbuilder.create();
		alert.show();  
	}

	/**
	 * An empty code leaves the locale alone. Otherwise it sets the default locale and updates the
	 * base context's resource configuration, and only then reloads labels, since setLabels
	 * resolves strings through that configuration.
	 */
	public void setLanguage (String lang) {

		if (!lang.equalsIgnoreCase(""))
		{
			locale = new Locale(lang);
			Locale.setDefault(locale);

			Configuration config = new Configuration();
			config.locale = locale;

			getBaseContext().getResources().updateConfiguration(
					config,
					getBaseContext().getResources().getDisplayMetrics()
					);
			setLabels();
		}

	}

	/**
	 * Same shape as the help dialog, but its OK button uses AboutCancelListener.
	 */
	public void showAboutDialog () {
		String mensaje=(getString(R.string.descripcionAplic));

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tituloDescApp));
		builder.setMessage(mensaje)
		.setNegativeButton("OK", new AboutCancelListener(this));
		AlertDialog dialog=builder.create();
		dialog.show();

	}

	/**
	 * Fills every weather value with the localized no-data text and passes -1 to setConditionImage
	 * for all four icons; the city name and altitude are left as they were.
	 */
	public void showNoData () {
		String no_data = getString(R.string.nodata);

		dateView.setText(no_data);
		tempView.setText(no_data);
		stateView.setText(no_data);
		WeatherConditions.setConditionImage(-1, mainIcon);
		WeatherConditions.setConditionImage(-1, icon1);
		WeatherConditions.setConditionImage(-1, icon2);
		WeatherConditions.setConditionImage(-1, icon3);
		humidityView.setText(no_data);
		visibilityView.setText(no_data);
		windView.setText(no_data);
		todayBox.setText(no_data);
		tomorrowBox.setText(no_data);
		dayAfterBox.setText(no_data);

	}

	/**
	 * Clears the same fields as showNoData, but with a fixed dash string that needs no resource
	 * lookup.
	 */
	public void showPlaceholder () {

		dateView.setText("-----");
		tempView.setText("-----");
		stateView.setText("-----");
		WeatherConditions.setConditionImage(-1, mainIcon);
		WeatherConditions.setConditionImage(-1, icon1);
		WeatherConditions.setConditionImage(-1, icon2);
		WeatherConditions.setConditionImage(-1, icon3);
		humidityView.setText("-----");
		visibilityView.setText("-----");
		windView.setText("-----");
		todayBox.setText("-----");
		tomorrowBox.setText("-----");
		dayAfterBox.setText("-----");
	}

	/**
	 * nextInt(11) returns 0 to 10; 0 to 9 pick the matching image and 10 falls to the default, so
	 * all eleven images are equally likely.
	 */
	public void setRandomBackground () {
		int random = new Random().nextInt(11);
		switch (random) {
		case 0: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto0);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 1: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto1);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 2: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto2);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 3: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto3);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 4: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto4);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 5: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto5);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 6: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto6);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 7: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto7);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 8: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto8);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		case 9: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto9);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		default: {
			BitmapDrawable bkg = (BitmapDrawable) getResources().getDrawable(R.drawable.foto10);
			backgroundView.setBackgroundDrawable(bkg);				
			break;
		}
		}
	}

	/**
	 * Returns only the online flag; the speed from NetworkUtils just decides whether to warn, and
	 * the toast appears when online with a speed under 80 Mbps. Example: online at 40 warns and
	 * returns true; offline at 40 neither warns nor returns true.
	 */
	public boolean isConnected () {
		int speed = NetworkUtils.getConnectionSpeed(this);
		boolean con = NetworkUtils.isOnline(this);
		if (con && speed < 80) {
			Toast.makeText(getBaseContext(), getString(R.string.conexlenta2)+" "+ speed + " Mbps",
					Toast.LENGTH_LONG).show();
		}
		return con;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Preferences are opened first because the language and size step read here shape the
		// labels and text sizes set below.
		prefs = getSharedPreferences("", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// A missing "aumento" gives 1, the medium size.
		sizeBoost = prefs.getInt("aumento", 1);
		String savedCity = prefs.getString("ciudad", "");

		// The unit label from distancia2; every branch below sets it the same way.
		String distanceUnit ;	//Opcion leida del recurso de strings (metros o pies);
		String defaultlenguage=prefs.getString("leng", "");
		// A stored en or es is applied through setLanguage, which calls setLabels and so relies on
		// setContentView having run; with no stored code the resource language is used and the
		// locale is left unchanged.
		if (defaultlenguage.equals("en")) {
			MainActivity.language = "ingles";
			setLanguage(defaultlenguage);
			distanceUnit = getString(R.string.distancia2);
		}

		else if (defaultlenguage.equals("es")) {
			MainActivity.language = "castellano";
			setLanguage(defaultlenguage);
			distanceUnit = getString(R.string.distancia2);
		}

		else {
			MainActivity.language = getString(R.string.lenguage);
			distanceUnit = getString(R.string.distancia2);
		}

		// Column 0 of a CityData row is the query URL; English uses altitude column 2 and Spanish
		// 1. tomarciudad picks by unit string instead, so language and unit must agree. The "leng"
		// preference is rewritten here, which stores the resource-derived language on first launch.
		int altitudeColumn = 2;
		if(MainActivity.language.equals("ingles")) {
			prefsEditor.putString("leng", "en");
			prefsEditor.commit();
			altitudeColumn=2; 
		}
		else {
			prefsEditor.putString("leng", "es");
			prefsEditor.commit();
			altitudeColumn=1;
		}

		/*
		 * obtengo referencias editables de los elementos de
		 * la vista
		 */

		mainIcon = (ImageView) findViewById(R.id.iconoclimasup);
		icon1 = (ImageView) findViewById(R.id.iconito1);
		icon2 = (ImageView) findViewById(R.id.iconito2);
		icon3 = (ImageView) findViewById(R.id.iconito3);
		footerView = findViewById(R.id.lanada);
		backgroundView = findViewById(R.id.supermarco);

		// A new image is picked on each creation of the activity.
		setRandomBackground();

		cityInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);

		// Show unfocused (no blinking cursor).
		cityInput.setOnClickListener(new ClearCityListener(this));
		cityInput.clearFocus();

		// Fill an Array Adapter with city names, for suggestions.
		String[] names = getResources().getStringArray(R.array.lugaresdejujuy);		
		// Copies the names into cityList for index lookups; the adapter is given the array itself.
		for (int j1 = 0; j1<names.length; j1++) {
			cityList.add(names[j1]);
		}
		cityAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, names);
		cityInput.setAdapter(cityAdapter);
		
		//get view references
		altitudeView = (TextView) findViewById(R.id.textValorAlt);
		dateView = (TextView) findViewById(R.id.tvie_fecha);
		tempView = (TextView) findViewById(R.id.textView4);
		stateView = (TextView) findViewById(R.id.textView6);
		humidityView = (TextView) findViewById(R.id.textView8);
		visibilityView = (TextView) findViewById(R.id.textView10);
		windView = (TextView) findViewById(R.id.textView12);
		cityView = (TextView) findViewById(R.id.textVnombrecity);
		todayBox = (TextView) findViewById(R.id.textVBoxHoy);
		tomorrowBox = (TextView) findViewById(R.id.textVBoxMan);
		dayAfterBox = (TextView) findViewById(R.id.textVBoxPas);

		// The shorter screen side and scaled density drive all text sizing below.
		int apiversion = Build.VERSION.SDK_INT; 
		float scalefactor;
		int minscreendim;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		scalefactor = metrics.scaledDensity;
		minscreendim = Math.min(metrics.widthPixels, metrics.heightPixels);

		if (apiversion <= Build.VERSION_CODES.FROYO) {
			cityInput.setTextColor(Color.BLACK);
		}

		// Sizes cityInput and the value views directly, so all of them must be bound above.
		applyTextSizes (minscreendim, scalefactor);

		String cityname = null;
		String consulta = null;

		// With no saved city the default name is shown and its altitude comes from its row in
		// cityList, but its query is built by CityData.query from a fixed id instead of being read
		// from column 0.
		if (savedCity.equals(""))
		{
			cityname = "San Salvador de Jujuy";
			cityView.setText(cityname);
			altitudeView.setText(CityData.getCityData(cityList.indexOf(cityname))[altitudeColumn]+" "+distanceUnit);
			consulta = CityData.query("332473");
		}
		else
		{
			// A saved name is looked up in cityList, and that row gives both the query (column 0)
			// and the altitude.
			int i = cityList.indexOf(savedCity);
			cityView.setText(savedCity);
			consulta = CityData.getCityData(i)[0];
			altitudeView.setText(CityData.getCityData(i)[altitudeColumn]+" "+distanceUnit);
		}

		// The fetch runs only when isConnected reports online, which may first show the slow-speed
		// toast; otherwise a no-connection toast is shown and no task starts.
		if (this.isConnected()) {
			WeatherTask weatherTask = new WeatherTask(this);
			weatherTask.execute(consulta);						
		}
		else {
			Toast.makeText(getBaseContext(), getString(R.string.noconexion),
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	/**
	 * Each listed item runs its action and returns true to mark the click handled; any other id
	 * goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.

		switch (item.getItemId()) {

		case R.id.selectores :
			showSettingsDialog();
			return true;

		case R.id.about_menu :
			showAboutDialog();			
			return true;
			
		case R.id.help_menu :
			showHelpDialog();			
			return true;
			
		case R.id.autor_menu:
				// Opens the info screen as a new activity on top of this one.
				startActivity(new Intent(MainActivity.this, Elmuchacho.class));
			return true;

		case R.id.cerrar :
			this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/** Looks up the typed city, shows its altitude and fetches its weather. */
	public void tomarciudad(View view) {

		// The altitude column follows the unit string: "m" selects column 1, anything else column
		// 2, matching the split onCreate makes by language only when language and unit agree.
		String distanceUnit = getString(R.string.distancia2);
		int altitudeColumn = 2;
		if (distanceUnit.equals("m")) {
			altitudeColumn = 1;
		}
		String cityname = cityInput.getText().toString();
		// Only an exact, case-sensitive match with a list entry counts; -1 skips the update and
		// fetch but still runs the focus and keyboard steps below.
		int i = cityList.indexOf(cityname);
		
		if (i != -1) {
			cityView.setText(cityname);
			altitudeView.setText(CityData.getCityData(i)[altitudeColumn]+" "+distanceUnit);
			// Saving the name lets onCreate restore this city on the next launch.
			prefsEditor.putString("ciudad", cityname );
			prefsEditor.commit();

			if (this.isConnected()) {
				WeatherTask weatherTask = new WeatherTask(this);
				weatherTask.execute(CityData.getCityData(i)[0]);
			}
			else {
				Toast.makeText(getBaseContext(), getString(R.string.noconexion),
						Toast.LENGTH_LONG).show();
			}
		}	
		
		// Moving focus to the footer takes it off the input before the keyboard is hidden.
		footerView.requestFocus();
		// Logs with the typed name as tag and its index as message, -1 when the name was not
		// found.
		Log.d(cityname, String.valueOf(i));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(cityInput.getWindowToken(), 0); 
	}

}
