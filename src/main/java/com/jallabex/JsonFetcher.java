package com.jallabex;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {

	/**
	 * Returns the body of a GET as one string, with line breaks removed by readAll. Returns "Did
	 * not work!" when the entity gives no content stream. IOException, and its subclasses such as
	 * UnknownHostException, reach the caller.
	 */
	public static String fetchUrl(String url) throws IOException {
		
		HttpClient httpClient;
		HttpParams httpParameters;
		// Both limits are in milliseconds: 5000 ms is 5 s for connecting and 5 s of silence while
		// reading.
		int timeoutConnection = 5000;
		int timeoutSocket = 5000;
		HttpGet httpGet;
		String toreturn=null;
		HttpResponse response;
		InputStream in;

		httpClient = new DefaultHttpClient();
		httpParameters = httpClient.getParams();

		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		httpGet = new HttpGet(url);
		
		try {
			response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
		
			if (in != null) {
				toreturn = StreamUtils.readAll(in);
			}
			else
				toreturn = "Did not work!";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		return toreturn;
	}

	/**
	 * Every key but the last must name a nested object; the last is read as a value. For example,
	 * {"a","b"} reads src.a.b. A non-string value throws ClassCastException, and an empty path
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String getJsonValue(String src, String[] path) throws JSONException {
		JSONObject obj = new JSONObject(src);
		for (int n=0; n<path.length-1; n++) {
			obj = obj.getJSONObject(path[n]);
		}
		return (String) obj.get(path[path.length-1]);
	}

	/**
	 * Every key, the last included, must name an object; an empty path returns the root. On
	 * JSONException the trace is printed and the exception reaches the caller.
	 */
	public static JSONObject getJsonObject(String src, String[] path) throws JSONException {
		JSONObject obj = null;	//root JSON object

		try {
			obj = new JSONObject(src);
	
			for (int n=0; n<path.length; n++) {

				obj = obj.getJSONObject(path[n]);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
		return obj;
	}
}
