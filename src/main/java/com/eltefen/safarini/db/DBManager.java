/*
 * Gives one shared path to the languages table: a lazily created instance wraps one DBHelper, and
 * every public method is synchronized on that instance. Server sync feeds insertOrUpdateEntries
 * and deleteEntries. Audio downloads walk the cursor from getEntriesToDownloadAudioFiles and mark
 * each file with updateAudioFileDownloadStatus, and readers ask for phrase lists and translations.
 * Language names such as "Swahili" are mapped to column names case-insensitively by two lookup
 * helpers.
 */
package com.eltefen.safarini.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltefen.safarini.bean.GetData;
import com.eltefen.safarini.bean.TranslatedLanguage;

import java.util.ArrayList;

public class DBManager implements DBConstants {

	private static DBManager mDBManager;
	private DBHelper mDbHelper;

	private DBManager(Context context) {
		mDbHelper = new DBHelper(context);
	}

	/**
	 * Builds the instance with the first caller's context; later calls get the same object and
	 * their context is ignored.
	 */
	public static DBManager getInstance(Context context) {
		if (mDBManager == null) {
			mDBManager = new DBManager(context);
		}
		return mDBManager;
	}

	/**
	 * Upserts by id: each entry is looked up, then updated in place or inserted, so a repeated id
	 * in the list or across syncs never adds a second row. Each step opens and closes its own
	 * handle, so rows are written one by one with no shared transaction.
	 */
	public synchronized void insertOrUpdateEntries(ArrayList<GetData> list) {

		for (GetData getData : list) {
			if (isEntryAvailable(getData.getId())) {
				updateEntry(getData);
			} else {
				insertEntry(getData);
			}
		}
	}

	private synchronized boolean isEntryAvailable(String id) {

		boolean isEntryAvailable = false;

		String selectQuery = "SELECT * FROM " + DBConstants.TABLE_LANGUAGES
				+ " WHERE " + LANGUAGE_ID + " = ?";

		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { id });

		if (cursor.getCount() > 0) {
			isEntryAvailable = true;
		}

		cursor.close();
		db.close();

		return isEntryAvailable;
	}

	/**
	 * Download status columns are left out, so they take their default of 0 and mark the audio as
	 * not yet fetched.
	 */
	private synchronized void insertEntry(GetData data) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();

		contentValues.put(LANGUAGE_ID, data.getId());
		contentValues.put(TYPE, data.getType());
		contentValues.put(ENGLISH, data.getEnglish());
		contentValues.put(SWAHILI, data.getSwahili());
		contentValues.put(LANGO, data.getLango());
		contentValues.put(LUGANDA, data.getLuganda());
		contentValues.put(KIKUYU, data.getKikuyu());
		contentValues.put(COMMON_IN_ENGLISH, data.getCommonInEnglish());
		contentValues.put(COMMON_IN_SWAHILI, data.getCommonInSwahili());
		contentValues.put(COMMON_IN_LANGO, data.getCommonInLango());
		contentValues.put(COMMON_IN_LUGANDA, data.getCommonInLuganda());
		contentValues.put(COMMON_IN_KIKUYU, data.getCommonInKikuyu());
		contentValues.put(ENGLISH_URL, data.getAudioEnglishFilePath());
		contentValues.put(SWAHILI_URL, data.getAudioSwahiliFilePath());
		contentValues.put(LANGO_URL, data.getAudioLangoFilePath());
		contentValues.put(LUGANDA_URL, data.getAudioLugandaFilePath());
		contentValues.put(KIKUYU_URL, data.getAudioKikuyuFilePath());

		db.insert(TABLE_LANGUAGES, null, contentValues);

		db.close();
	}

	/**
	 * Overwrites every field except the id and the download status columns, so download marks set
	 * earlier survive a sync.
	 */
	private synchronized void updateEntry(GetData data) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();

		contentValues.put(TYPE, data.getType());
		contentValues.put(ENGLISH, data.getEnglish());
		contentValues.put(SWAHILI, data.getSwahili());
		contentValues.put(LANGO, data.getLango());
		contentValues.put(LUGANDA, data.getLuganda());
		contentValues.put(KIKUYU, data.getKikuyu());
		contentValues.put(COMMON_IN_ENGLISH, data.getCommonInEnglish());
		contentValues.put(COMMON_IN_SWAHILI, data.getCommonInSwahili());
		contentValues.put(COMMON_IN_LANGO, data.getCommonInLango());
		contentValues.put(COMMON_IN_LUGANDA, data.getCommonInLuganda());
		contentValues.put(COMMON_IN_KIKUYU, data.getCommonInKikuyu());
		contentValues.put(ENGLISH_URL, data.getAudioEnglishFilePath());
		contentValues.put(SWAHILI_URL, data.getAudioSwahiliFilePath());
		contentValues.put(LANGO_URL, data.getAudioLangoFilePath());
		contentValues.put(LUGANDA_URL, data.getAudioLugandaFilePath());
		contentValues.put(KIKUYU_URL, data.getAudioKikuyuFilePath());

		db.update(TABLE_LANGUAGES, contentValues, LANGUAGE_ID + "=?",
				new String[] { data.getId() });

		db.close();
	}

	/**
	 * Deletes all listed ids with one IN query; for an empty array the helper returns null and
	 * nothing runs.
	 */
	public synchronized void deleteEntries(String[] array) {

		String idList = getStringFromArray(array);

		if (idList != null) {

			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			String query = String
					.format("delete from %s where %s in (%s)",
                            DBConstants.TABLE_LANGUAGES, LANGUAGE_ID,
							idList);

			db.execSQL(query);

			db.close();
		}
	}

	// Builds a comma separated list of quoted SQL string literals
	private String getStringFromArray(String[] array) {

		if (array.length > 0) {

			StringBuilder builder = new StringBuilder();

			for (String string : array) {
				// Quotes are doubled so each id stays one SQL literal, and a null element becomes
				// the text null; {"a", "b'c"} gives 'a','b''c', once the trailing comma is removed
				// below.
				builder.append("'").append(String.valueOf(string).replace("'", "''")).append("',");
			}

			builder.deleteCharAt(builder.length() - 1);

			return builder.toString();
		}

		return null;
	}

	/**
	 * Returns the text of every entry of type phrase whose common column for the language is "y".
	 * The language must be one of the five names, because the column lookup gives null for any
	 * other.
	 */
	public synchronized ArrayList<String> getPhrasesList(String language) {

		ArrayList<String> phrasesList = new ArrayList<String>();

		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		String columns[] = getAllColumnsOfLanguage(language);

		// The sort is appended to the selection because orderBy is passed as null; for English
		// this reads: common_english = ? and type =? ORDER BY english COLLATE NOCASE ASC.
		String selection = columns[1] + " = ? and " + TYPE
				+ " =? ORDER BY " + columns[0] + " COLLATE NOCASE ASC";

		String selectionArgs[] = { "y", "phrase" };

		Cursor cursor = db.query(TABLE_LANGUAGES, new String[] { columns[0] },
				selection, selectionArgs, null, null, null);

		if (cursor.moveToFirst()) {
			do {
				int index = cursor.getColumnIndex(columns[0]);

				String phrase = cursor.getString(index);

				phrasesList.add(phrase);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return phrasesList;
	}

	/**
	 * Selects rows where some language has a URL other than the text 'null' and a status of 0. AND
	 * binds tighter than OR, so each URL test pairs with its own status test, and a URL that is
	 * SQL NULL fails its test. The returned cursor stays open and must be closed by the caller.
	 */
	public synchronized Cursor getEntriesToDownloadAudioFiles() {

		String selectQuery = "SELECT * FROM " + DBConstants.TABLE_LANGUAGES
				+ " where " + ENGLISH_URL + " <> 'null' and "
				+ DOWNLOAD_STATUS_ENGLISH + " = 0" + " or " + SWAHILI_URL
				+ " <> 'null' and " + DOWNLOAD_STATUS_SWAHILI + " = 0"
				+ " or " + LANGO_URL + " <> 'null' and "
				+ DOWNLOAD_STATUS_LANGO + " = 0" + " or " + LUGANDA_URL
				+ " <> 'null' and " + DOWNLOAD_STATUS_LUGANDA + " = 0"
				+ " or " + KIKUYU_URL + " <> 'null' and "
				+ DOWNLOAD_STATUS_KIKUYU + " = 0";

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		return db.rawQuery(selectQuery, null);

	}

	/**
	 * Sets the named status column to 1 for one id; the column name is used as given, so it must
	 * be one of the DOWNLOAD_STATUS_ constants.
	 */
	public synchronized void updateAudioFileDownloadStatus(String language_id,
			String downloadStatusColumnName) {

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		ContentValues data = new ContentValues();
		data.put(downloadStatusColumnName, "1");

		String strFilter = LANGUAGE_ID + "=?";
		String[] selectionArgs = new String[] { language_id };

		db.update(DBConstants.TABLE_LANGUAGES, data, strFilter, selectionArgs);

		db.close();

	}

	/**
	 * Finds the row whose from-language text matches getFromValue ignoring case, and fills the
	 * to-language result into the same bean. Only the first matching row is read, and with no
	 * match the bean comes back unchanged.
	 */
	public synchronized TranslatedLanguage getTranslatedLanguage(
			TranslatedLanguage data) {

		String convert_from_column_name = getLanguageColumnName(data
                .getConvertFrom());

		String convert_to_column_name = getLanguageColumnName(data
                .getConvertTo());

		String[] columns = getAllColumnsOfLanguage(data.getConvertTo());

		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		String[] projection = { convert_to_column_name, columns[2], columns[3],
                columns[4], };
		String selection = convert_from_column_name + " = ? COLLATE NOCASE";
		String[] selectionArgs = { data.getFromValue() };

		Cursor cursor = db.query(TABLE_LANGUAGES, projection, selection,
				selectionArgs, null, null, null);

		if (cursor.moveToFirst()) {

			int index = cursor.getColumnIndex(convert_to_column_name);
            String translated_text = cursor.getString(index);

			index = cursor.getColumnIndex(columns[4]);
			String language_id = cursor.getString(index);

			data.setToValue(translated_text);
			index = cursor.getColumnIndex(columns[3]);
			String download_status = cursor.getString(index);

			index = cursor.getColumnIndex(columns[2]);
			String audio_url = cursor.getString(index);

			boolean audio_available = false;
			// Status 1 means the file was marked as fetched; anything else, including the default
			// 0, counts as not available.
			if (Integer.parseInt(download_status) == 1) {

				audio_available = true;

			}

			if (audio_available) {
				// The local name is the column name plus the id, so Swahili for id 42 gives
				// swahili_42; without the audio only the remote URL is set.
				String audioFileName = convert_to_column_name + "_"
						+ language_id;
				data.setaudioFileName(audioFileName);
			} else {
				data.setAudio_url(audio_url);
			}

			data.setAudioAvailable(audio_available);
		}
		cursor.close();

		db.close();
		return data;
	}

	/**
	 * Returns an empty string for a name that is none of the five.
	 */
	private String getLanguageColumnName(
            String language) {

		String column_name = "";

		if (language.equalsIgnoreCase("English")) {
			column_name = ENGLISH;
		} else if (language.equalsIgnoreCase("Swahili")) {
			column_name = SWAHILI;
		} else if (language.equalsIgnoreCase("Lango")) {
			column_name = LANGO;
		} else if (language.equalsIgnoreCase("Luganda")) {
			column_name = LUGANDA;
		} else if (language.equalsIgnoreCase("Kikuyu")) {
			column_name = KIKUYU;
		}

		return column_name;
	}

	/**
	 * Fills fixed slots: 0 text, 1 common marker, 2 audio URL, 3 status, 4 id. Callers index by
	 * slot, so the order must not change, and an unknown name gives null.
	 */
	private String[] getAllColumnsOfLanguage(String language) {

		String columns[] = { "", "", "", "", "" };

		if (language.equalsIgnoreCase("English")) {
			columns[0] = ENGLISH;
			columns[1] = COMMON_IN_ENGLISH;
			columns[2] = ENGLISH_URL;
			columns[3] = DOWNLOAD_STATUS_ENGLISH;
			columns[4] = LANGUAGE_ID;
		} else if (language.equalsIgnoreCase("Swahili")) {
			columns[0] = SWAHILI;
			columns[1] = COMMON_IN_SWAHILI;
			columns[2] = SWAHILI_URL;
			columns[3] = DOWNLOAD_STATUS_SWAHILI;
			columns[4] = LANGUAGE_ID;
		} else if (language.equalsIgnoreCase("Lango")) {
			columns[0] = LANGO;
			columns[1] = COMMON_IN_LANGO;
			columns[2] = LANGO_URL;
			columns[3] = DOWNLOAD_STATUS_LANGO;
			columns[4] = LANGUAGE_ID;
		} else if (language.equalsIgnoreCase("Luganda")) {
			columns[0] = LUGANDA;
			columns[1] = COMMON_IN_LUGANDA;
			columns[2] = LUGANDA_URL;
			columns[3] = DOWNLOAD_STATUS_LUGANDA;
			columns[4] = LANGUAGE_ID;
		} else if (language.equalsIgnoreCase("Kikuyu")) {
			columns[0] = KIKUYU;
			columns[1] = COMMON_IN_KIKUYU;
			columns[2] = KIKUYU_URL;
			columns[3] = DOWNLOAD_STATUS_KIKUYU;
			columns[4] = LANGUAGE_ID;
		} else {
			return null;
		}

		return columns;
	}

}
