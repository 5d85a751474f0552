package cn.jj.service.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jj.service.JJService;

/**
 * The service's small persistent values: the last sync time stamps of notes and messages,
 * by slot.
 */
public class LocalStore {
    private static LocalStore instance = new LocalStore();
    private SharedPreferences prefs = null;

    public static LocalStore getInstance() {
        return instance;
    }

    public void load() {
        JJService service = JJService.getInstance();
        if (service != null) {
            prefs = service.getApplicationContext().getSharedPreferences("jj_local_store", Context.MODE_PRIVATE);
        }
    }

    /** The stamp of a slot, or null when none was stored. */
    public String getTimeStamp(int slot) {
        return prefs == null ? null : prefs.getString("stamp" + slot, null);
    }

    public void setTimeStamp(int slot, String stamp) {
        if (prefs != null) {
            prefs.edit().putString("stamp" + slot, stamp).apply();
        }
    }
}
