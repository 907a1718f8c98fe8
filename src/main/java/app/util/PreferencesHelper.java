/*
 * Wraps one private SharedPreferences file chosen by name. The getters fall back to "", 0 or
 * false, so a missing key looks the same as a stored default, and each put commits a single value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取，对应一个SharedPreferences文件
 */
public class PreferencesHelper {

    public SharedPreferences sp;

    public PreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 未保存时返回空字符串
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread and its success flag is discarded;
        // each put opens its own editor.
        sp.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
