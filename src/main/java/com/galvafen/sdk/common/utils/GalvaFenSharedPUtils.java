/*
 * Wraps one private SharedPreferences file with static typed getters and setters, key removal,
 * clearing and change listeners. Reads return straight from the preferences object. Every write
 * builds an editor and passes it to commit, which hands editor.commit to
 * ThreadPoolExecutorOwn.executeRunnable instead of running it inline. Most methods open the file
 * through the application context and a few through the given context, but all of them name the
 * same file.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvafen.sdk.common.manager.ThreadPoolExecutorOwn;

/**
 * 本地数据存储的统一入口
 */
public class GalvaFenSharedPUtils {

    /**
     * Every method uses this one file name, so keys from all callers share a single namespace.
     */
    private static final String SP_NAME = "galvafen_sp_storage";

    //SP监听
    public static void addChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // SharedPreferences keeps listeners only weakly, so the caller must hold its own reference
        // or the listener may stop being called.
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        // Drops every key in the file, including keys written by other code through this class.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        commit(editor);
    }

    /**
     * 提交数据
     */
    private static void commit(final SharedPreferences.Editor editor) {
        // The boolean result of editor.commit is not read, so the caller never learns whether the
        // write succeeded.
        ThreadPoolExecutorOwn.executeRunnable(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    //判断是否存在Key
    public static boolean contains(Context context, String key) {
        // Sees only changes already committed, so a key put just before may not be visible until
        // the submitted task has run.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    //boolean
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The default is returned when the key is absent; a value stored under the same key with
        // another type throws ClassCastException.
        return sp.getBoolean(key, defaultValue);
    }

    //float
    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    //int
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    //String
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    //boolean
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        commit(editor);
    }

    //float
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        commit(editor);
    }

    //int
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        commit(editor);
    }

    //String
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        commit(editor);
    }

    //删除
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that does not exist changes nothing, but a commit task is still
        // submitted.
        editor.remove(key);
        commit(editor);
    }

    //SP监听
    public static void removeChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Needs the same listener instance that was registered; any other object removes nothing.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
