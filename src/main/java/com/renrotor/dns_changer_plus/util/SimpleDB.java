/*
 * Stores objects and lists as JSON strings in one private preferences file, converting them with
 * Gson on each read and write. Every get and save goes straight to the preferences, so the
 * separate instances that getInstance returns see the same data.
 */
package com.renrotor.dns_changer_plus.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Small key-value store of objects and lists as JSON, kept in private preferences so it survives
 * restarts. Objects and lists live apart, so one key may hold one of each.
 */
public class SimpleDB {
    private static final String DB_NAME = "simple_db";
    private static final String OBJECT_PREFIX = "object_";
    private static final String LIST_PREFIX = "list_";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SimpleDB(Context context) {
        this.preferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    public static SimpleDB getInstance(Context context) {
        return new SimpleDB(context);
    }

    @Nullable
    public <T> T getObject(Class<T> type, String key) {
        String json = preferences.getString(OBJECT_PREFIX + key, null);
        // An absent key gives null, not an empty object.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void saveObject(Object object, String key) {
        // apply writes to disk in the background, so a read right after saving sees the new value
        // from memory even if the file is not yet updated.
        preferences.edit().putString(OBJECT_PREFIX + key, gson.toJson(object)).apply();
    }

    @Nullable
    public <T> List<T> getListObject(Class<T> type, String key) {
        String json = preferences.getString(LIST_PREFIX + key, null);
        // The element type is passed at run time because List<T> loses T to erasure; without it,
        // Gson would produce maps instead of T.
        return json == null ? null : gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public void saveListObject(List<?> list, String key) {
        preferences.edit().putString(LIST_PREFIX + key, gson.toJson(list)).apply();
    }
}
