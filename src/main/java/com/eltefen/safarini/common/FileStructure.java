package com.eltefen.safarini.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 
 * @description Structure of directories and files in sdcard
 *
 */
public class FileStructure {
	/*
	 * Directories and sub directories in sdcard; each language has its own
	 * audio directory under the media directory
	 */
	private static final String DIR_BASE = "Safarini" + File.separator;
	private static final String DIR_MEDIA = DIR_BASE + "Media" + File.separator;
	private static final String DIR_AUDIO = DIR_MEDIA + "Audio" + File.separator;

	/**
	 * Paths are relative to external storage and end with a separator, so a file name can be
	 * appended directly.
	 */
	public static final String DIR_ENGLISH = DIR_AUDIO + "English" + File.separator;
	public static final String DIR_SWAHILI = DIR_AUDIO + "Swahili" + File.separator;
	public static final String DIR_LANGO = DIR_AUDIO + "Lango" + File.separator;
	public static final String DIR_LUGANDA = DIR_AUDIO + "Luganda" + File.separator;
	public static final String DIR_KIKUYU = DIR_AUDIO + "Kikuyu" + File.separator;

	public static void createAppDirStructureIfNotExist() {
		String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// mkdirs also creates the shared Safarini/Media/Audio parents. Its result is ignored,
		// including when a folder already exists.
		File dir = new File(sdCardPath, DIR_ENGLISH);
		dir.mkdirs();
		dir = new File(sdCardPath, DIR_SWAHILI);
		dir.mkdirs();
		dir = new File(sdCardPath, DIR_LANGO);
		dir.mkdirs();
		dir = new File(sdCardPath, DIR_LUGANDA);
		dir.mkdirs();
		dir = new File(sdCardPath, DIR_KIKUYU);
		dir.mkdirs();
	}

	/**
	 * function to get the absolute path of a directory
	 * 
	 * @param dir
	 * @return absolute path of directory
	 */
	public static String getDirPath(String dir) {
		// For DIR_ENGLISH this gives "<storage>/Safarini/Media/Audio/English/", with the trailing
		// separator kept.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir;
	}

	/**
	 * 
	 * @param language
	 * @param word
	 * @return path of media file
	 */
	public static String getFilePath(String language, String word) {
		// An unknown language gives null, which string concatenation writes into the path as the
		// text "null".
		String dir = getDirectory(language);
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir + word + ".mp3";
		
	}
	
	/**
	 * @return id of the raw resource with the given name, or 0
	 */
	public static int getRawResourceId(String audio_file_name, Context ctx) {
		// Stays 0 for a null or empty name. getIdentifier also returns 0 when no raw resource has
		// that name.
		int res = 0;
		  if (audio_file_name != null && audio_file_name.length() > 0) 
		  { 
			  res = ctx.getResources().getIdentifier(audio_file_name, "raw", ctx.getPackageName());
		  }
		return res;
	}

	/**
	 * function to get directory according to language
	 * 
	 * @param language
	 * @return relative path of the language directory, or null
	 */
	private static String getDirectory(String language) {
		String dir = null;

		// Matching is by suffix and the first match wins, so any text ending in "English" maps to
		// the English folder.
		if (language.endsWith(Constants.Languages.ENGLISH)) {
			dir = DIR_ENGLISH;
		} else if (language.endsWith(Constants.Languages.SWAHILI)) {
			dir = DIR_SWAHILI;
		} else if (language.endsWith(Constants.Languages.LANGO)) {
			dir = DIR_LANGO;
		} else if (language.endsWith(Constants.Languages.LUGANDA)) {
			dir = DIR_LUGANDA;
		} else if (language.endsWith(Constants.Languages.KIKUYU)) {
			dir = DIR_KIKUYU;
		}

		return dir;
	}
}
