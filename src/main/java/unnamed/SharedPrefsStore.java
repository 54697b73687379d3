/*
 * Base for named private SharedPreferences files of int values, opened once per instance with the
 * application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlalia.code.app.AppData;

public abstract class SharedPrefsStore {
    private SharedPreferences prefs;

    public SharedPrefsStore() {
        Context applicationContext = AppData.getApplicationContext();
        // getPrefsName runs during superclass construction, before subclass fields are set, so it
        // must return a constant.
        prefs = applicationContext.getSharedPreferences(this.getPrefsName(), Context.MODE_PRIVATE);
    }


    public abstract String getPrefsName();

    public void putInt(String key, int num) {
        prefs.edit().putInt(key, num).commit();
    }

    public void remove(String key) {
        // Writes 0 rather than deleting the key; getInt also defaults to 0, so both read the same.
        prefs.edit().putInt(key, 0).commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

}
