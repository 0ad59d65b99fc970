/*
 * Turns an index into the fixed place table into a weather query URL plus two altitude strings,
 * building the URL through query() and service().
 */
package com.raldevik.jujuyclima;

/**
 * One row per name of the lugaresdejujuy array, in the same order: {weather query URL, altitude
 * in m, altitude in ft}.
 */
public class CityData {

	// Place ids of the weather service; every one but 332473 (San Salvador de Jujuy) is the id the
	// stand-in weather service in stubs/ knows its place by.
	private static final String[][] PLACES = {
		{"332473", "1259", "4131"},	// San Salvador de Jujuy
		{"900001", "2324", "7625"},	// Purmamarca
		{"900002", "2465", "8087"},	// Tilcara
		{"900003", "2939", "9642"},	// Humahuaca
		{"900004", "3442", "11293"},	// La Quiaca
	};

	/**
	 * The address of the YQL service: the system property yql, read each time a query is built, or
	 * the service's own address.
	 */
	static String service() {
		// The property is read on every call, so a yql property set before a query is built
		// redirects that query, as the tests do.
		return System.getProperty("yql", "https://query.yahooapis.com/v1/public/yql");
	}

	/** The query for the place id w, in Celsius, as JSON; MainActivity's default query too. */
	static String query(String w) {
		return service() + "?q=select%20*%20from%20xml%20where"+
				"%20url%3D%27http%3A%2F%2Fweather.yahooapis.com%2Fforecastrss%3Fw%3D"+ w +"%26u%3Dc%27&format=json";
	}

	public static String[] getCityData(int index) {
		// Valid indexes are 0 to 4, and any other index throws ArrayIndexOutOfBoundsException;
		// index 2 gives {query("900002"), "2465", "8087"}.
		String[] place = PLACES[index];
		return new String[] {query(place[0]), place[1], place[2]};
	}
}
