/*
 * Static helpers shared by the screens: a connectivity check, typed reads and writes of the app's
 * default SharedPreferences, and one progress dialog. The dialog is held in a static field so that
 * any activity can hide the one shown last. Writes use apply, which updates the in-memory
 * preferences at once and saves to disk in the background, so a read right after a save sees the
 * new value.
 */
package com.ralrivio.ac.makerealmoneyonline.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class CommonMethods
{
    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline just like a network that is
        // present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    //region Preferences

    /**
     * Reads a stored value by its CommonEnviornment.PREFTYPE_*: false, 0 or "" when nothing is
     * stored under the key.
     */
    public static Object getPreferences(Context context, String key, int type)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Any type other than boolean or int, PREFTYPE_STRING included, reads a String. The caller
        // casts the returned Object to match the type it asked for. SharedPreferences throws
        // ClassCastException if the key holds a value of another type.
        if (type == CommonEnviornment.PREFTYPE_BOOLEAN)
            return preferences.getBoolean(key, false);
        else if (type == CommonEnviornment.PREFTYPE_INT)
            return preferences.getInt(key, 0);
        else
            return preferences.getString(key, "");
    }

    public static void saveStringPreferences(Context context, String key, String value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveBooleanPreferences(Context context, String key, boolean value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveIntPreferences(Context context, String key, int value)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    //endregion

    //region Progress dialog

    public static void showProgressDialog(Activity activity, String title, String message)
    {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it; a second
        // show overwrites the field, so only the dialog shown last is kept.
        progressDialog = ProgressDialog.show(activity, title, message, true, false);
    }

    /**
     * The stored dialog is dismissed only while it is still showing, and the field is cleared
     * either way, so a repeated hide does nothing.
     */
    public static void hideProgressDialog(Activity activity)
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    //endregion
}
