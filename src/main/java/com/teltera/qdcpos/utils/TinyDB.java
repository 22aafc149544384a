/*
 * Stores strings, booleans and string lists in the app's default SharedPreferences, keeping a list
 * as one string joined with LIST_SEPARATOR and split again on read.
 */
package com.teltera.qdcpos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Small SharedPreferences wrapper. Missing strings read as "", missing booleans as false and
 * missing lists as an empty list.
 */
public class TinyDB {
    /**
     * Joins list items in putListString and splits them in getListString, so an item must not
     * contain it to come back unchanged.
     */
    private static final String LIST_SEPARATOR = "‚‗‚";
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply makes the value readable at once and writes it to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        // An empty list is stored as "", so it reads back as a new empty list, just as a key never
        // written does.
        if (TextUtils.isEmpty(joined))
            return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(TextUtils.split(joined, LIST_SEPARATOR)));
    }

    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, TextUtils.join(LIST_SEPARATOR, list)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
