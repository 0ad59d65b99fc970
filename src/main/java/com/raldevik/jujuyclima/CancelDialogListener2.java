package com.raldevik.jujuyclima;

import android.content.DialogInterface;

    /**
     * Closes the dialog with cancel(), so any cancel listener on it also fires.
     */
    class CancelDialogListener2
            implements DialogInterface.OnClickListener {
        final MainActivity activity;

    CancelDialogListener2(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }
