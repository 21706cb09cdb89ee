/*
 * Keeps show counts per source per day in the SQLite table ad_show of melteFenSdk.db, one row per
 * (source_id, same_day) pair. updateAdTime overwrites a count rather than adding to it, so raising
 * a count means reading it with getTime first. Each method closes the helper afterwards, so every
 * call reopens the database.
 */
package com.meltefen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * How many times each source was shown on each day.
 */
public class AdShowDao {

	private static final String TABLE = "ad_show";
	private final SQLiteOpenHelper helper;

	public AdShowDao(Context context) {
		helper = new SQLiteOpenHelper(context, "melteFenSdk.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The composite primary key is what lets CONFLICT_REPLACE in updateAdTime
				// overwrite a row instead of adding a second one.
				db.execSQL("CREATE TABLE " + TABLE + " (source_id TEXT NOT NULL, same_day TEXT NOT NULL, time INTEGER NOT NULL, PRIMARY KEY (source_id, same_day))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** The count of sourceId on sameDay; 0 when it has none. */
	public int getTime(String sourceId, String sameDay) {
		// Values are passed as bound arguments; try-with-resources closes the cursor before the
		// finally block closes the helper.
		try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT time FROM " + TABLE + " WHERE source_id = ? AND same_day = ?", new String[] { sourceId, sameDay })) {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			helper.close();
		}
	}

	public void updateAdTime(String sourceId, String sameDay, int time) {
		ContentValues values = new ContentValues();
		values.put("source_id", sourceId);
		values.put("same_day", sameDay);
		values.put("time", time);
		try {
			// For example, writing ("s1", "d1", 2) and then ("s1", "d1", 3) leaves a single row
			// with time 3.
			helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			helper.close();
		}
	}

	/** Drops the counts of every day but sameDay. */
	public void deleteData(String sameDay) {
		try {
			// For example, with rows for days d1 and d2, deleteData("d2") keeps only the d2 rows.
			helper.getWritableDatabase().delete(TABLE, "same_day != ?", new String[] { sameDay });
		} finally {
			helper.close();
		}
	}
}
