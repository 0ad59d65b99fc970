/*
 * A dialog-button listener built with the MainActivity that owns the dialog; a click on any
 * button, whatever its id, cancels the dialog.
 */
package com.raldevik.jujuyclima;

import android.content.DialogInterface;

    /**
     * Closes the dialog with cancel(), so any cancel listener on it also fires.
     */
    class AboutCancelListener
            implements DialogInterface.OnClickListener {
        final MainActivity activity;

    AboutCancelListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }
