/*
 * Empties the main activity's city input each time that field is clicked, ready for a new name.
 */
package com.raldevik.jujuyclima;

import android.view.View;

class ClearCityListener implements View.OnClickListener {
	final MainActivity activity;
	ClearCityListener (MainActivity act) {
		activity = act;
	}
	
	public void onClick(View v) {
		activity.cityInput.setText("");
	}

}
