/*
 * Static getters and setters over one private preferences file, "app_prefs", with each key having
 * its own default. Setters use apply, so a new value can be read at once while the disk write
 * finishes later.
 */
package com.mm.android.direct.commonmodule.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: the selected country ("" when none), the flag that forces the country
 * selector once more, and whether the home screen has been entered.
 */
public class AppPrefsHelper
{
    private static SharedPreferences prefs(Context context)
    {
        // Looked up on every call; Android keeps one instance per file name, so all these calls
        // share the same state.
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getSelectedCountry(Context context)
    {
        return prefs(context).getString("selected_country", "");
    }

    public static void setSelectedCountry(Context context, String country)
    {
        prefs(context).edit().putString("selected_country", country).apply();
    }

    public static boolean isCountrySelectPending(Context context)
    {
        // Both flags read false until they are set.
        return prefs(context).getBoolean("country_select_pending", false);
    }

    public static void setCountrySelectPending(Context context, boolean pending)
    {
        prefs(context).edit().putBoolean("country_select_pending", pending).apply();
    }

    public static boolean isEnteredMain(Context context)
    {
        return prefs(context).getBoolean("entered_main", false);
    }

    public static void setEnteredMain(Context context, boolean entered)
    {
        prefs(context).edit().putBoolean("entered_main", entered).apply();
    }
}
