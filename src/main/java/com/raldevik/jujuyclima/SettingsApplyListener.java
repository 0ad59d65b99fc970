/*
 * Applies a settings dialog's choices when its confirming button is pressed. The constructor
 * captures the dialog's radio buttons, the current language code, two confirmation messages and
 * the screen metrics. onClick reads which buttons are checked at click time and saves the language
 * under "leng" and the text size level under "aumento" through the activity's preferences editor.
 * It then updates the static MainActivity.sizeBoost, asks the activity to re-apply text sizes and
 * dismisses the dialog.
 */
package com.raldevik.jujuyclima;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Toast;

    class SettingsApplyListener
            implements DialogInterface.OnClickListener {
        final MainActivity activity;
        private final RadioButton englishButton;
        private final String languageCode;
        private final String englishMessage;
        private final RadioButton spanishButton;
        private final String spanishMessage;
        private final RadioButton smallTextButton;
        private final RadioButton mediumTextButton;
        private final RadioButton bigTextButton;
        private final int screenDim;
        private final float screenScale;

    SettingsApplyListener(MainActivity activity, RadioButton englishButton, String languageCode, String englishMessage, RadioButton spanishButton, String spanishMessage, RadioButton smallTextButton, RadioButton mediumTextButton, RadioButton bigTextButton, int screenDim, float screenScale) {
            this.activity = activity;
            this.englishButton = englishButton;
            this.languageCode = languageCode;
            this.englishMessage = englishMessage;
            this.spanishButton = spanishButton;
            this.spanishMessage = spanishMessage;
            this.smallTextButton = smallTextButton;
            this.mediumTextButton = mediumTextButton;
            this.bigTextButton = bigTextButton;
            this.screenDim = screenDim;
            this.screenScale = screenScale;
        }

        public void onClick(DialogInterface dialog, int which) {
            // A language is saved only when the checked button differs from the current code, so
            // confirming English while languageCode is already "en" writes nothing and shows no
            // message; English is tested first.
            if ((this.englishButton.isChecked()) && (!this.languageCode.equals("en"))) {
                activity.prefsEditor.putString("leng", "en");
                activity.prefsEditor.commit();
                Toast.makeText(this.activity, this.englishMessage, Toast.LENGTH_LONG).show();
            } else if ((this.spanishButton.isChecked()) && (!this.languageCode.equals("es"))) {
                activity.prefsEditor.putString("leng", "es");
                activity.prefsEditor.commit();
                Toast.makeText(this.activity, this.spanishMessage, Toast.LENGTH_LONG).show();
            }
            // Levels 0, 1 and 2 are both persisted and copied into sizeBoost so they take effect
            // at once; if none of the three is checked, the earlier level stays.
            if (this.smallTextButton.isChecked()) {
                activity.prefsEditor.putInt("aumento", 0);
                activity.prefsEditor.commit();
                MainActivity.sizeBoost = 0;
            } else if (this.mediumTextButton.isChecked()) {
                activity.prefsEditor.putInt("aumento", 1);
                activity.prefsEditor.commit();
                MainActivity.sizeBoost = 1;
            } else if (this.bigTextButton.isChecked()) {
                activity.prefsEditor.putInt("aumento", 2);
                activity.prefsEditor.commit();
                MainActivity.sizeBoost = 2;
            }
            // Runs on every confirmation, even when nothing changed, with the metrics captured
            // when the dialog was built.
            activity.applyTextSizes(this.screenDim, this.screenScale);
            dialog.dismiss();
        }
    }
