/*
 * Reads and writes single string values in named SharedPreferences files through one shared
 * instance, opening the file by name on each call.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in one SharedPreferences file per name. */
public final class PreferenceStore {
    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    /** The stored value, or "" when the key has none. */
    public String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** commit writes at once and waits; otherwise the write is applied in the background. */
    public void putString(Context context, String file, String key, String value, boolean commit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value);
        // Either way, later reads in this process see the new value as soon as this returns.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
