/*
 * Holds one process-wide SharedPreferences handle; init must run before any getter, as the field
 * starts null.
 */
package com.cytalin.daeaendolyn;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored preferences. The launcher calls init before anything reads them. */
public class MyPreference {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps the static handle from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("my_preference", Context.MODE_PRIVATE);
    }

    /** The promo image flag; "1", which shows the image, while none is stored. */
    public static String getImageFlag() {
        return preferences.getString("image_flag", "1");
    }
}
