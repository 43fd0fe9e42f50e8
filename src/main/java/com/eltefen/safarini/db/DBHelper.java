/*
 * Opens the dictionary database, which the asset helper library supplies as a prebuilt file named
 * DB_NAME instead of creating it in code. The constructor registers DB_VERSION as a forced
 * upgrade, so an installed copy older than that version is overwritten by the bundled file. The
 * table-building methods below describe the same languages schema that DBManager reads.
 */
package com.eltefen.safarini.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper implements DBConstants {

	private static final int DB_VERSION = 2;
	private static final String DB_NAME = "DictionaryManager.sqlite";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		setForcedUpgrade(DB_VERSION);
	}

	@SuppressWarnings("unused")
	private void createTables(SQLiteDatabase db) {
		createLanguagesTable(db);
	}

	@SuppressWarnings("unused")
	private void dropTables(SQLiteDatabase db) {
		String query = "DROP TABLE " + TABLE_LANGUAGES;
		db.execSQL(query);
	}

	private void createLanguagesTable(SQLiteDatabase db) {
		// Every download status column gets the default COL_INT_DEFAULT_VALUE, so a row inserted
		// without those columns starts as not downloaded, which is what the audio download query
		// looks for.
		String query = "CREATE TABLE " + TABLE_LANGUAGES + "(" + LANGUAGE_ID
				+ " TEXT, " + TYPE + " TEXT, " + ENGLISH + " TEXT, "
				+ ENGLISH_URL + " TEXT, " + DOWNLOAD_STATUS_ENGLISH
				+ " integer default "+COL_INT_DEFAULT_VALUE+", " + COMMON_IN_ENGLISH + " TEXT, " + SWAHILI
				+ " TEXT, " + SWAHILI_URL + " TEXT, "
				+ DOWNLOAD_STATUS_SWAHILI + " integer default "+COL_INT_DEFAULT_VALUE+", "
				+ COMMON_IN_SWAHILI + " TEXT, " + LANGO + " TEXT, "
				+ LANGO_URL + " TEXT, " + DOWNLOAD_STATUS_LANGO
				+ " integer default "+COL_INT_DEFAULT_VALUE+", " + COMMON_IN_LANGO + " TEXT, " + LUGANDA
				+ " TEXT, " + LUGANDA_URL + " TEXT, "
				+ DOWNLOAD_STATUS_LUGANDA + " integer default "+COL_INT_DEFAULT_VALUE+", "
				+ COMMON_IN_LUGANDA + " TEXT, " + KIKUYU + " TEXT, "
				+ KIKUYU_URL + " TEXT, " + DOWNLOAD_STATUS_KIKUYU
				+ " integer default "+COL_INT_DEFAULT_VALUE+", " + COMMON_IN_KIKUYU
				+ " TEXT)";
		Log.d("create table sql statement", query);
		db.execSQL(query);
	}
}
