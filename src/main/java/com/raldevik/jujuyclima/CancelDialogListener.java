/*
 * Closes a dialog by cancelling it when the button it is attached to is clicked.
 */
package com.raldevik.jujuyclima;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	MainActivity activity;

	CancelDialogListener (MainActivity act) {
		activity = act;
	}
	
	public void onClick(DialogInterface rn, int which) {
		rn.cancel();
	}

}
