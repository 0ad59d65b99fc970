/*
 * Dialog button handler that closes its dialog through cancel(), which also fires any cancel
 * listener set on that dialog.
 */
package com.raldevik.jujuyclima;

import android.content.DialogInterface;

    class CancelListener
            implements DialogInterface.OnClickListener {
        final MainActivity activity;

    CancelListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
