/*
 * Names the columns of one SQLite table that stores an entry per word or phrase. For each of five
 * languages the table holds the text, an audio URL, an integer download status and a common
 * marker, and it also holds a shared id and type. DBHelper and DBManager implement this interface
 * so they can use the names unqualified. Status columns start at COL_INT_DEFAULT_VALUE, and
 * DBManager sets them to 1 once a file is fetched.
 */
package com.eltefen.safarini.db;

public interface DBConstants {
	public static final String LANGUAGE_ID = "language_id";
	public static final String TYPE = "type";
	public static final String ENGLISH = "english";
	public static final String ENGLISH_URL = "english_url";
	public static final String DOWNLOAD_STATUS_ENGLISH = "download_status_english";
	public static final String COMMON_IN_ENGLISH = "common_english";
	public static final String SWAHILI = "swahili";
	public static final String SWAHILI_URL = "swahili_url";
	public static final String DOWNLOAD_STATUS_SWAHILI = "download_status_swahili";
	public static final String COMMON_IN_SWAHILI = "common_swahili";
	public static final String LANGO = "lango";
	public static final String LANGO_URL = "lango_url";
	public static final String DOWNLOAD_STATUS_LANGO = "download_status_lango";
	public static final String COMMON_IN_LANGO = "common_lango";
	public static final String LUGANDA = "luganda";
	public static final String LUGANDA_URL = "luganda_url";
	public static final String DOWNLOAD_STATUS_LUGANDA = "download_status_luganda";
	public static final String COMMON_IN_LUGANDA = "common_luganda";
	public static final String KIKUYU = "kikuyu";
	public static final String KIKUYU_URL = "kikuyu_url";
	public static final String DOWNLOAD_STATUS_KIKUYU = "download_status_kikuyu";
	public static final String COMMON_IN_KIKUYU = "common_kikuyu";
	public static final String TABLE_LANGUAGES = "table_languages";
	public static final int COL_INT_DEFAULT_VALUE = 0;
}
