/*
 * Stores any object in a named SharedPreferences file as a Gson JSON string and reads it back into
 * a given class. All writes go through one editor kept for the object's life, so putObject only
 * stages a value; nothing is saved until commit is called.
 */
package in.co.cc.nsdk.fcm.payload;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Preferences that hold objects as Gson JSON.
 */
public class ComplexPreferences {
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    private ComplexPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
        return new ComplexPreferences(context, name, mode);
    }

    public void putObject(String key, Object value) {
        // Storing null removes the key, so getObject then returns null.
        editor.putString(key, value == null ? null : gson.toJson(value));
    }

    /** The object stored under the key, or null. */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void commit() {
        editor.commit();
    }
}
