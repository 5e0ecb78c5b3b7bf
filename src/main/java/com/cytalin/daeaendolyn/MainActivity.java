/*
 * One static helper that sends a view intent for the promo link string, letting the system pick a
 * browser.
 */
package com.cytalin.daeaendolyn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** The promo: a tap on its image opens the promo link, a setting in R.string.promo_link, in a browser. */
public class MainActivity {

    public static void onImageClicked(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.promo_link))));
    }
}
