/*
 * Translates the numeric weather condition codes of the downloaded forecast into Spanish titles
 * and matching icons. Both lookups are static switches over the same range, 0 through 47, and any
 * other value, negative ones included, falls to a default: "No Especificado" for the title and the
 * noinfo drawable for the icon. WeatherTask parses each code string with Integer.parseInt and
 * passes it here, using getConditionName only when the interface language is not English and
 * setConditionImage for the main icon and the three forecast icons. Although the class extends
 * Activity, neither method uses an instance or a Context, so both are called on the class
 * directly.
 */
package com.raldevik.jujuyclima;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Maps weather condition codes to strings and image resources
 */
public class WeatherConditions extends Activity {

    /**
     * Get the string title for given condition code
     *
     * @param conditionCode weather condition code
     * @return The condition title
     */
    public static String getConditionName(int conditionCode) {
        // Assigned exactly once by the switch below: every case ends in break and the default
        // covers all other values, so the variable is definitely assigned at the return.
        String conditionTitle;

        // Codes are looked up case by case rather than through an array, so adding a code means
        // adding a case here and a matching case in setConditionImage; for example code 32 yields
        // "Soleado" here and drawable y32 there.
        switch (conditionCode) {
            case 0:
                conditionTitle = "Tornado";
                break;
            case 1:
                conditionTitle = "Tormenta Tropical";
                break;
            case 2:
                conditionTitle = "Huracan";
                break;
            case 3:
                conditionTitle = "Tormenta Electrica Severa";
                break;
            case 4:
                conditionTitle = "Tormenta Electrica";
                break;
            case 5:
                conditionTitle = "Lluvia-Nieve";
                break;
            case 6:
                conditionTitle = "Lluvia-Aguanieve";
                break;
            case 7:
                conditionTitle = "Nieve-Aguanieve";
                break;
            case 8:
                conditionTitle = "Llovizna helada";
                break;
            case 9:
                conditionTitle = "Llovizna";
                break;
            case 10:
                conditionTitle = "Lluvia helada";
                break;
            case 11:
                conditionTitle = "Chaparrones";
                break;
            // Codes 11 and 12 share one title, so the text alone cannot tell them apart, while
            // their icons still differ, y11 and y12.
            case 12:
                conditionTitle = "Chaparrones";
                break;
            case 13:
                conditionTitle = "Neviscas";
                break;
            case 14:
                conditionTitle = "Neviscas breves";
                break;
            case 15:
                conditionTitle = "Nieve y viento";
                break;
            case 16:
                conditionTitle = "Nieve";
                break;
            case 17:
                conditionTitle = "Granizo";
                break;
            case 18:
                conditionTitle = "Aguanieve";
                break;
            case 19:
                conditionTitle = "Polvo en suspension";
                break;
            case 20:
                conditionTitle = "Neblina Tenue";
                break;
            case 21:
                conditionTitle = "Neblinas";
                break;
            case 22:
                conditionTitle = "Brumoso";
                break;
            case 23:
                conditionTitle = "Tempestuoso";
                break;
            case 24:
                conditionTitle = "Ventoso";
                break;
            case 25:
                conditionTitle = "Frio";
                break;
            case 26:
                conditionTitle = "Nublado";
                break;
            // Neighbouring codes here differ only by night or day, 27 and 28 as well as 29 and 30,
            // and the titles keep that difference in words.
            case 27:
                conditionTitle = "Muy Nublado Nocturno";
                break;
            case 28:
                conditionTitle = "Muy Nublado Diurno";
                break;
            case 29:
                conditionTitle = "Nublado Parcial Nocturno";
                break;
            case 30:
                conditionTitle = "Nublado Parcial Diurno";
                break;
            case 31:
                conditionTitle = "Noche Clara";
                break;
            // 32 and 34 are the daytime clear titles, 31 and 33 the night ones.
            case 32:
                conditionTitle = "Soleado";
                break;
            case 33:
                conditionTitle = "Noche Despejada";
                break;
            case 34:
                conditionTitle = "Dia Despejado";
                break;
            case 35:
                conditionTitle = "Lluvia-Granizo";
                break;
            case 36:
                conditionTitle = "Caluroso";
                break;
            case 37:
                conditionTitle = "Tormentas Electricas Aisladas";
                break;
            case 38:
                conditionTitle = "Tormentas Electricas Dispersas";
                break;
            // Like 38, code 39 gives "Tormentas Electricas Dispersas", so two codes read the same
            // in Spanish while setConditionImage still picks y38 or y39.
            case 39:
                conditionTitle = "Tormentas Electricas Dispersas";
                break;
            case 40:
                conditionTitle = "Chaparrones Dispersos";
                break;
            case 41:
                conditionTitle = "Nevada Densa";
                break;
            case 42:
                conditionTitle = "Chaparrones de Nieve Dispersos";
                break;
            // Code 43 repeats the title of 41, "Nevada Densa".
            case 43:
                conditionTitle = "Nevada Densa";
                break;
            // 44 is the one cloudy title with no day or night qualifier.
            case 44:
                conditionTitle = "Parcialmente Nublado";
                break;
            case 45:
                conditionTitle = "Chaparron con Relampagos";
                break;
            case 46:
                conditionTitle = "Chaparrones de Nieve";
                break;
            case 47:
                conditionTitle = "Chaparron con Relampagos dispersos";
                break;
            // Reached for any code below 0 or above 47; for example 48 or -1 gives "No
            // Especificado".
            default:
                conditionTitle = "No Especificado";

        }

        // Never null, since each path stores a literal.
        return conditionTitle;
    }


    /**
     * Sets the icon for a condition code on the given view, loading drawable yNN where NN is the
     * code padded to two digits, so 5 selects y05 and 47 selects y47. The view must not be null;
     * it is changed in place and nothing is returned. Because it alters a view, it has to be
     * called on the UI thread, as WeatherTask does from onPostExecute.
     */
    public static void setConditionImage(int conditionCode, ImageView view) {

        // The mapping is kept by hand: each case number and its drawable suffix must match, since
        // no resource name is built from the code at run time.
        switch (conditionCode) {
            case 0:
                view.setImageResource(R.drawable.y00);
                break;
            case 1:
                view.setImageResource(R.drawable.y01);
                break;
            case 2:
                view.setImageResource(R.drawable.y02);
                break;
            case 3:
                view.setImageResource(R.drawable.y03);
                break;
            case 4:
                view.setImageResource(R.drawable.y04);
                break;
            case 5:
                view.setImageResource(R.drawable.y05);
                break;
            case 6:
                view.setImageResource(R.drawable.y06);
                break;
            case 7:
                view.setImageResource(R.drawable.y07);
                break;
            case 8:
                view.setImageResource(R.drawable.y08);
                break;
            case 9:
                view.setImageResource(R.drawable.y09);
                break;
            case 10:
                view.setImageResource(R.drawable.y10);
                break;
            case 11:
                view.setImageResource(R.drawable.y11);
                break;
            case 12:
                view.setImageResource(R.drawable.y12);
                break;
            case 13:
                view.setImageResource(R.drawable.y13);
                break;
            case 14:
                view.setImageResource(R.drawable.y14);
                break;
            case 15:
                view.setImageResource(R.drawable.y15);
                break;
            case 16:
                view.setImageResource(R.drawable.y16);
                break;
            case 17:
                view.setImageResource(R.drawable.y17);
                break;
            case 18:
                view.setImageResource(R.drawable.y18);
                break;
            case 19:
                view.setImageResource(R.drawable.y19);
                break;
            case 20:
                view.setImageResource(R.drawable.y20);
                break;
            case 21:
                view.setImageResource(R.drawable.y21);
                break;
            case 22:
                view.setImageResource(R.drawable.y22);
                break;
            case 23:
                view.setImageResource(R.drawable.y23);
                break;
            case 24:
                view.setImageResource(R.drawable.y24);
                break;
            case 25:
                view.setImageResource(R.drawable.y25);
                break;
            case 26:
                view.setImageResource(R.drawable.y26);
                break;
            case 27:
                view.setImageResource(R.drawable.y27);
                break;
            case 28:
                view.setImageResource(R.drawable.y28);
                break;
            case 29:
                view.setImageResource(R.drawable.y29);
                break;
            case 30:
                view.setImageResource(R.drawable.y30);
                break;
            case 31:
                view.setImageResource(R.drawable.y31);
                break;
            case 32:
                view.setImageResource(R.drawable.y32);
                break;
            case 33:
                view.setImageResource(R.drawable.y33);
                break;
            case 34:
                view.setImageResource(R.drawable.y34);
                break;
            case 35:
                view.setImageResource(R.drawable.y35);
                break;
            case 36:
                view.setImageResource(R.drawable.y36);
                break;
            case 37:
                view.setImageResource(R.drawable.y37);
                break;
            case 38:
                view.setImageResource(R.drawable.y38);
                break;
            case 39:
                view.setImageResource(R.drawable.y39);
                break;
            case 40:
                view.setImageResource(R.drawable.y40);
                break;
            case 41:
                view.setImageResource(R.drawable.y41);
                break;
            case 42:
                view.setImageResource(R.drawable.y42);
                break;
            case 43:
                view.setImageResource(R.drawable.y43);
                break;
            case 44:
                view.setImageResource(R.drawable.y44);
                break;
            case 45:
                view.setImageResource(R.drawable.y45);
                break;
            case 46:
                view.setImageResource(R.drawable.y46);
                break;
            case 47:
                view.setImageResource(R.drawable.y47);
                break;
            // Any unmapped code shows noinfo, matching the "No Especificado" fallback of
            // getConditionName, so icon and title agree on unknown codes.
            default:
                view.setImageResource(R.drawable.noinfo);
        }
    }
}
