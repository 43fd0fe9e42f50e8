/*
 * Tests the start screen's navigation, its incremental update and the audio download against the
 * local test server. Each test launches the app fresh, and the After step copies the original
 * phrase table back over the server's copy, so edits one test makes to server data never reach the
 * next. translate is a direct database lookup that StorageTest uses too.
 */
package com.eltefen.safarini;

import static com.eltefen.safarini.Launcher.launch;
import static com.eltefen.safarini.Launcher.screen;
import static com.eltefen.safarini.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eltefen.safarini.bean.TranslatedLanguage;
import com.eltefen.safarini.common.FileStructure;
import com.eltefen.safarini.db.DBManager;
import com.eltefen.safarini.ui.CommonPhrasesActivity;
import com.eltefen.safarini.ui.FeedbackActivity;
import com.eltefen.safarini.ui.HomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private final Path mServerPhrases = Paths.get(System.getProperty("safarini.server_folder"), "phrases.tsv");

	@After
	public void restoreServerData() throws Exception {
		// REPLACE_EXISTING is needed because the file always exists in the server folder.
		Files.copy(Paths.get("stubs/server/phrases.tsv"), mServerPhrases, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void homeButtonsOpenBothScreensAndTheirHomeComesBack() {
		Activity home = launch();
		assertTrue(home instanceof HomeActivity);

		Activity phrases = tap(home, R.id.CommonPhrasesButton);
		assertTrue(phrases instanceof CommonPhrasesActivity);
		tap(phrases, R.id.HomeButton);
		assertTrue(phrases.isFinishing());

		Activity feedback = tap(home, R.id.FeedbackButton);
		assertTrue(feedback instanceof FeedbackActivity);
		tap(feedback, R.id.HomeButton);
		assertTrue(feedback.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
	}

	@Test
	public void updateFillsTheTableThenChangesAndDeletesSinceTheKeptDate() throws Exception {
		Activity home = launch();
		// The first launch gets every entry, because no server date has been stored yet.
		assertTrue(screen(tap(home, R.id.CommonPhrasesButton)).contains("Goodbye\nHow are you?\nThank you\n"));

		// The server changes entry 1 and deletes entry 3 today, after the kept server date.
		String today = LocalDate.now().toString();
		// If an old row does not match exactly, replace leaves the data unchanged and only the
		// last assertion fails.
		String data = new String(Files.readAllBytes(mServerPhrases), StandardCharsets.UTF_8)
				.replace("1\tphrase\t2026-01-05\t\tThank you\t", "1\tphrase\t" + today + "\t\tThank you very much\t")
				.replace("3\tphrase\t2026-02-10\t\t", "3\tphrase\t2026-02-10\t" + today + "\t");
		Files.write(mServerPhrases, data.getBytes(StandardCharsets.UTF_8));

		// The second launch sends the date kept from the first, so only rows changed after it come
		// back.
		home = launch();
		String phrases = screen(tap(home, R.id.CommonPhrasesButton));
		// Goodbye is gone and entry 1 shows its new text.
		assertTrue(phrases, phrases.contains("Common phrases in English\nHow are you?\nThank you very much\nTranslation"));
	}

	@Test
	public void downloadSavesEachAudioAsItsWordAndSkipsNull() {
		launch();
		assertTrue(new File(FileStructure.getFilePath("English", "Thank you")).isFile());
		assertTrue(new File(FileStructure.getFilePath("Swahili", "Habari yako?")).isFile());
		assertTrue(new File(FileStructure.getFilePath("Luganda", "Webale")).isFile());
		// The Lango folder stays empty, since entries with no Lango audio link are skipped.
		assertEquals(0, new File(FileStructure.getDirPath(FileStructure.DIR_LANGO)).list().length);

		// The database flag follows the download: set for Swahili, left unset for Lango.
		assertTrue(translate("English", "Thank you", "Swahili").isAudioAvailable());
		assertFalse(translate("English", "Thank you", "Lango").isAudioAvailable());
	}

	static TranslatedLanguage translate(String from, String value, String to) {
		TranslatedLanguage translation = new TranslatedLanguage();
		translation.setConvertFrom(from);
		translation.setFromValue(value);
		translation.setConvertTo(to);
		// Queries the DBManager singleton directly, bypassing the screens.
		return DBManager.getInstance(RuntimeEnvironment.getApplication()).getTranslatedLanguage(translation);
	}
}
