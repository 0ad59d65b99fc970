/*
 * Two stateless static checks that read connection state from Android system services: whether an
 * active network is connected, and the current Wi-Fi link speed. Callers may pass any Context.
 */
package com.jallabex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, and the check below turns that into false rather
		// than a crash.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The link speed of the current Wi-Fi connection in Mbps (WifiInfo.LINK_SPEED_UNITS); -1 when
	 * it is unknown.
	 */
	public static int getConnectionSpeed(Context context) {
		WifiManager manager = (WifiManager)
				context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return manager.getConnectionInfo().getLinkSpeed();
	}
}
