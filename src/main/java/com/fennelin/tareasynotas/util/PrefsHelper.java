/*
 * Stores and reads string and boolean values in one private SharedPreferences file through static
 * methods; each call gets the preferences object from the Context it is given.
 */
package com.fennelin.tareasynotas.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static String prefFileName="PrefTareasyNotas";
    private static SharedPreferences getPrefs(Context c)
    {
        return c.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }
    public static void saveString(Context c, String name, String value)
    {
        SharedPreferences prefs = getPrefs(c);
        // commit writes synchronously, and its success result is discarded.
        prefs.edit().putString(name, value).commit();
    }
    public static void saveBoolean(Context c, String name, boolean value)
    {
        SharedPreferences prefs = getPrefs(c);
        prefs.edit().putBoolean(name, value).commit();
    }
    public static String getString(Context c, String name, String defVal)
    {
        SharedPreferences prefs = getPrefs(c);
        // Returns defVal when the key is absent.
        return prefs.getString(name, defVal);
    }
    public static boolean getBoolean(Context c, String name, boolean defVal)
    {
        SharedPreferences prefs = getPrefs(c);
        return prefs.getBoolean(name, defVal);
    }
}
