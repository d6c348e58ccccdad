// Stand-in for the Zapr video SDK's cache index: cached video files and when each was last used, in SQLite.
package com.zalteza.zapr.videosdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class AdCacheHelper extends SQLiteOpenHelper {

    public AdCacheHelper(Context context) {
        super(context, "z_ads_cache_index", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (path TEXT PRIMARY KEY, used INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateCacheEntry(String path, long usedAt) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("used", usedAt);
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteCacheEntry(String path) {
        getWritableDatabase().delete("cache", "path = ?", new String[] {path});
    }

    public void deleteCacheEntries(List<String> paths) {
        for (String path : paths) {
            deleteCacheEntry(path);
        }
    }

    /** Every entry, most recently used first. */
    public LinkedHashMap<String, Long> getAllCacheEntries() {
        LinkedHashMap<String, Long> entries = new LinkedHashMap<>();
        Cursor cursor = getReadableDatabase().query("cache", new String[] {"path", "used"}, null, null, null, null, "used DESC");
        try {
            while (cursor.moveToNext()) {
                entries.put(cursor.getString(0), cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }
}
