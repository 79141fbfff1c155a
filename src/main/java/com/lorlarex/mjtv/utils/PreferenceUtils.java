/*
 * Reads and clears three entries of the default SharedPreferences; a missing key gives "0" for
 * animationtext, an empty string for animationlink and 0 for showbarcode.
 */
package com.lorlarex.mjtv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String animationtext(Context context) {
        return preferences(context).getString("animationtext", "0");
    }

    public static String animationlink(Context context) {
        return preferences(context).getString("animationlink", "");
    }

    public static int showbarcode(Context context) {
        return preferences(context).getInt("showbarcode", 0);
    }

    /**
     * apply() saves to disk later but updates the in-memory values at once, so a read straight
     * after already gets the defaults.
     */
    public static void clearSubscriptionSavedData(Context context) {
        preferences(context).edit().remove("animationtext").remove("animationlink")
                .remove("showbarcode").apply();
    }
}
