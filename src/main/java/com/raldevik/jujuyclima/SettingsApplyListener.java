package com.raldevik.jujuyclima;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Toast;

    /**
     * Applies the settings dialog: stores the chosen language and text-size boost in preferences,
     * recomputes text sizes, then closes the dialog.
     */
    class SettingsApplyListener
            implements DialogInterface.OnClickListener {
        final MainActivity activity;
        private final RadioButton englishButton;
        private final String languageCode;
        private final String englishMessage;
        private final RadioButton spanishButton;
        private final String spanishMessage;
        private final RadioButton firstUnitButton;
        private final RadioButton secondUnitButton;
        private final RadioButton thirdUnitButton;
        private final int refreshId;
        private final float refreshValue;

    SettingsApplyListener(MainActivity activity, RadioButton englishButton, String languageCode, String englishMessage, RadioButton spanishButton, String spanishMessage, RadioButton firstUnitButton, RadioButton secondUnitButton, RadioButton thirdUnitButton, int refreshId, float refreshValue) {
            this.activity = activity;
            this.englishButton = englishButton;
            this.languageCode = languageCode;
            this.englishMessage = englishMessage;
            this.spanishButton = spanishButton;
            this.spanishMessage = spanishMessage;
            this.firstUnitButton = firstUnitButton;
            this.secondUnitButton = secondUnitButton;
            this.thirdUnitButton = thirdUnitButton;
            this.refreshId = refreshId;
            this.refreshValue = refreshValue;
        }

        public void onClick(DialogInterface dialog, int which) {
            // Language is written only when the checked button differs from the current
            // languageCode. Re-choosing the current language, or checking neither button, leaves
            // the preference untouched and shows no toast.
            if ((this.englishButton.isChecked()) && (!this.languageCode.equals("en"))) {
                activity.prefsEditor.putString("leng", "en");
                activity.prefsEditor.commit();
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity, this.englishMessage, 1).show();
            } else if ((this.spanishButton.isChecked()) && (!this.languageCode.equals("es"))) {
                activity.prefsEditor.putString("leng", "es");
                activity.prefsEditor.commit();
                Toast.makeText(this.activity, this.spanishMessage, 1).show();
            }
            // Each branch both persists "aumento" and sets the static MainActivity.sizeBoost to
            // the same value, 0 to 2. If no size button is checked, both keep their old values.
            if (this.firstUnitButton.isChecked()) {
                activity.prefsEditor.putInt("aumento", 0);
                activity.prefsEditor.commit();
                MainActivity.sizeBoost = 0;
            } else if (this.secondUnitButton.isChecked()) {
                activity.prefsEditor.putInt("aumento", 1);
                activity.prefsEditor.commit();
                MainActivity.sizeBoost = 1;
            } else if (this.thirdUnitButton.isChecked()) {
                activity.prefsEditor.putInt("aumento", 2);
                activity.prefsEditor.commit();
                MainActivity.sizeBoost = 2;
            }
            // Runs after sizeBoost is updated, whichever branch ran.
            activity.applyTextSizes(this.refreshId, this.refreshValue);
            dialog.dismiss();
        }
    }
