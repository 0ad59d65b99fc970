/*
 * Fetches the weather JSON off the main thread and then shows it in the activity. AsyncTask calls
 * onPreExecute first to show placeholders and a waiting toast, then doInBackground, which runs
 * fetchWeather on the URL given to execute(), and finally onPostExecute, which hands the text to
 * displayWeather on the UI thread. fetchWeather records a failure in failed and errorCode instead
 * of throwing, and displayWeather reads them to choose between filling the views and showing the
 * no-data state with an error toast.
 */
package com.raldevik.jujuyclima;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jallabex.JsonFetcher;

/**
 * Downloads the weather JSON in the background, then fills MainActivity's views on the UI thread.
 * execute() receives the query URL.
 */
class WeatherTask extends AsyncTask<String, Void, String> {
    final MainActivity activity;
    /**
     * Written only by fetchWeather on the worker thread and read later in onPostExecute; AsyncTask
     * orders those callbacks so the value written there is seen.
     */
    boolean failed = false;
    /**
     * 0 means no error; 1 timeout, 2 HTTP protocol error, 3 unknown host, 4 any other I/O error,
     * each choosing a toast in displayWeather.
     */
    int errorCode = 0;

    WeatherTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String fetchWeather(String... urls) {
        // Returned unchanged when the fetch throws; it is never parsed, because failed is true on
        // every such path.
        String jsonString = "nada";
        try {
            jsonString = JsonFetcher.fetchUrl(urls[0]);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            this.failed = true;
            this.errorCode = 1;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.failed = true;
            this.errorCode = 2;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            this.failed = true;
            this.errorCode = 3;
        } catch (IOException e) {
            e.printStackTrace();
            this.failed = true;
            this.errorCode = 4;
        }

        return jsonString;
    }


    protected void displayWeather(String jsonString) {

        String distUnit = activity.getString(R.string.distancia);
        String tempUnit = activity.getString(R.string.temperatura);
        String velUnit = activity.getString(R.string.velocidad);

        // Each array is the chain of keys from the root object down to one value, walked by
        // JsonFetcher.getJsonValue: the current condition sits under item.condition, humidity and
        // visibility under atmosphere, wind under wind.
        String[] dateOb = {"query", "results", "rss", "channel", "item", "condition", "date"};
        String[] tempOb = {"query", "results", "rss", "channel", "item", "condition", "temp"};
        String[] codeOb = {"query", "results", "rss", "channel", "item", "condition", "code"};
        String[] stateOb = {"query", "results", "rss", "channel", "item", "condition", "text"};
        String[] humedadOb = {"query", "results", "rss", "channel", "atmosphere", "humidity"};
        String[] vientoVelOb = {"query", "results", "rss", "channel", "wind", "speed"};
        String[] vientoDirOb = {"query", "results", "rss", "channel", "wind", "direction"};
        String[] visibilidadOb = {"query", "results", "rss", "channel", "atmosphere", "visibility"};
        String[] forecastOb = {"query", "results", "rss", "channel", "item"};

        if (!failed) {
            try {
                String date = JsonFetcher.getJsonValue(jsonString, dateOb);
                // The date is cut to its fifth and sixth space-separated words, so a value shaped
                // like "Day, D Mon YYYY h:mm pm ZONE" becomes "h:mm pm"; it needs at least six
                // words.
                String[] tokens = date.split(" ");
                date = tokens[4] + " " + tokens[5];
                String temp = JsonFetcher.getJsonValue(jsonString, tempOb);
                String code = JsonFetcher.getJsonValue(jsonString, codeOb);
                String state = JsonFetcher.getJsonValue(jsonString, stateOb);
                String humedad = JsonFetcher.getJsonValue(jsonString, humedadOb);
                String vientoVel = JsonFetcher.getJsonValue(jsonString, vientoVelOb);
                String vientoDir = JsonFetcher.getJsonValue(jsonString, vientoDirOb);
                String visibilidad = JsonFetcher.getJsonValue(jsonString, visibilidadOb);

                // Forecast entries are read by position: 0 fills the today box and icon1, 1
                // tomorrow and icon2, 2 the day after and icon3; fewer than three entries raise
                // JSONException in getJSONObject and end in the catch below.
                JSONObject forecastObj = JsonFetcher.getJsonObject(jsonString, forecastOb);
                JSONArray forecast = forecastObj.getJSONArray("forecast");

                activity.dateView.setText(date);

                activity.tempView.setText(temp + " " + tempUnit);

                WeatherConditions.setConditionImage(Integer.parseInt(code), activity.mainIcon);

                activity.humidityView.setText(humedad + " %");

                activity.windView.setText(vientoVel + " " + velUnit + " " + activity.windDirection(vientoDir));

                activity.visibilityView.setText(visibilidad + " " + distUnit);

                String todayCode = forecast.getJSONObject(0).getString("code");
                String todaymax = forecast.getJSONObject(0).getString("high");
                String todaymin = forecast.getJSONObject(0).getString("low");

                WeatherConditions.setConditionImage(Integer.parseInt(todayCode), activity.icon1);
                String tomorrowCode = forecast.getJSONObject(1).getString("code");
                String tomorrowmax = forecast.getJSONObject(1).getString("high");

                String tomorrowmin = forecast.getJSONObject(1).getString("low");

                WeatherConditions.setConditionImage(Integer.parseInt(tomorrowCode), activity.icon2);
                String nextCode = forecast.getJSONObject(2).getString("code");

                String nextmax = forecast.getJSONObject(2).getString("high");

                String nextmin = forecast.getJSONObject(2).getString("low");
                WeatherConditions.setConditionImage(Integer.parseInt(nextCode), activity.icon3);

                String todayState, tomorrowState, dayAfterState;
                // With English selected the API's own text is shown; otherwise the Spanish titles
                // come from the numeric codes, so one code drives both the icon and the words.
                if (MainActivity.language.equals("ingles")) {
                    activity.stateView.setText(state);

                    todayState = forecast.getJSONObject(0).getString("text");
                    tomorrowState = forecast.getJSONObject(1).getString("text");
                    dayAfterState = forecast.getJSONObject(2).getString("text");
                } else {
                    activity.stateView.setText(WeatherConditions.getConditionName(Integer.parseInt(code)));

                    todayState = WeatherConditions.getConditionName(Integer.parseInt(todayCode));
                    tomorrowState = WeatherConditions.getConditionName(Integer.parseInt(tomorrowCode));
                    dayAfterState = WeatherConditions.getConditionName(Integer.parseInt(nextCode));
                }

                activity.todayBox.setText(todayState +
                        "\n" + "Max: " + todaymax + " " + tempUnit +
                        "\n" + "Min: " + todaymin + " " + tempUnit);
                activity.tomorrowBox.setText(tomorrowState +
                        "\n" + "Max: " + tomorrowmax + " " + tempUnit +
                        "\n" + "Min: " + tomorrowmin + " " + tempUnit);

                activity.dayAfterBox.setText(dayAfterState +
                        "\n" + "Max: " + nextmax + " " + tempUnit +
                        "\n" + "Min: " + nextmin + " " + tempUnit);

                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.avisorecibido), Toast.LENGTH_LONG).show();

            } catch (JSONException e) {
                e.printStackTrace();

                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.sindatos), Toast.LENGTH_LONG).show();
                activity.showNoData();
            }
        } else {
            activity.showNoData();
            // A code from 1 to 4 is always set alongside failed, so one of these toasts follows
            // every failed fetch.
            switch (this.errorCode) {
                case 1:
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.errorconexlenta), Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.errorhttp), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.hostinalcanzable), Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.errorio), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Runs on a worker thread, so it must not touch views; only the first URL is used.
     */
    protected String doInBackground(String... params) {
        return fetchWeather(params);
    }


    protected void onPostExecute(String param) {
        displayWeather(param);
    }


    /**
     * Runs on the UI thread before doInBackground, so placeholders appear before any network wait.
     */
    protected void onPreExecute() {
        activity.showPlaceholder();
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.esperandodatos), Toast.LENGTH_LONG).show();
    }
}
