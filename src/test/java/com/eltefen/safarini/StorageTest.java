/*
 * Tests DBManager and FileStructure directly, with no screens or server. Each test resets the
 * singleton and inserts four entries: three common in English, one of them a word rather than a
 * phrase, and one not common; only the first has its Swahili audio marked as downloaded.
 */
package com.eltefen.safarini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.eltefen.safarini.bean.GetData;
import com.eltefen.safarini.bean.TranslatedLanguage;
import com.eltefen.safarini.common.FileStructure;
import com.eltefen.safarini.db.DBManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	private DBManager mDbManager;

	@Before
	public void fill() {
		// Clearing the static instance makes getInstance open the database of this test's
		// application.
		ReflectionHelpers.setStaticField(DBManager.class, "mDBManager", null);
		mDbManager = DBManager.getInstance(RuntimeEnvironment.getApplication());
		mDbManager.insertOrUpdateEntries(new ArrayList<>(Arrays.asList(
				entry("1", "phrase", "thank you", "Asante", "y"),
				entry("2", "phrase", "Good night", "Lala salama", "y"),
				entry("3", "word", "Water", "Maji", "y"),
				entry("4", "phrase", "Hello", "Jambo", "n"))));
		mDbManager.updateAudioFileDownloadStatus("1", "download_status_swahili");
	}

	private static GetData entry(String id, String type, String english, String swahili, String commonInEnglish) {
		GetData data = new GetData();
		data.setId(id);
		data.setType(type);
		data.setEnglish(english);
		data.setSwahili(swahili);
		data.setCommonInEnglish(commonInEnglish);
		data.setAudioSwahiliFilePath("http://127.0.0.1/audio/" + id + ".mp3");
		return data;
	}

	@Test
	public void phrasesListHoldsCommonPhrasesOnlySortedIgnoringCase() {
		// Water is left out as a word and Hello as not common; lower-case thank you still sorts
		// after Good night, so ordering ignores case.
		assertEquals(Arrays.asList("Good night", "thank you"), mDbManager.getPhrasesList("English"));
		// An unknown language gives an empty list, not null.
		assertEquals(Arrays.asList(), mDbManager.getPhrasesList("Kikuyu"));
	}

	@Test
	public void translationCarriesTheAudioFlagOrNothingWhenNoRowMatches() {
		// THANK YOU finds the stored thank you, so the From value is matched without regard to
		// case.
		TranslatedLanguage downloaded = HomeActivityTest.translate("English", "THANK YOU", "Swahili");
		assertEquals("Asante", downloaded.getToValue());
		assertTrue(downloaded.isAudioAvailable());
		assertEquals("swahili_1", downloaded.getaudioFileName());

		TranslatedLanguage notDownloaded = HomeActivityTest.translate("English", "Good night", "Swahili");
		assertFalse(notDownloaded.isAudioAvailable());
		// Without a download, the result carries the row's remote audio link instead.
		assertEquals("http://127.0.0.1/audio/2.mp3", notDownloaded.getAudio_url());

		TranslatedLanguage missing = HomeActivityTest.translate("English", "Good morning", "Swahili");
		// When no row matches, the fields stay at their defaults rather than the result being
		// null.
		assertNull(missing.getToValue());
		assertFalse(missing.isAudioAvailable());
	}

	@Test
	public void filePathIsTheWordInItsLanguageFolder() {
		String audio = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Safarini/Media/Audio/";
		for (String language : new String[] { "English", "Swahili", "Lango", "Luganda", "Kikuyu" }) {
			assertEquals(audio + language + "/Asante.mp3", FileStructure.getFilePath(language, "Asante"));
		}
		// A language outside these five has no folder of its own; this line pins the path
		// getFilePath then builds.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/nullAsante.mp3", FileStructure.getFilePath("French", "Asante"));
	}
}
