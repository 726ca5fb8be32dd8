package ixlalia.accelerometer;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's string values in the default shared preferences.
 */
public class SharedPrefsUtils {

    /**
     * Returns the string stored under key, or null when nothing is stored there.
     */
    public static String getStringPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
