/*
 * Robolectric tests of the common phrases screen, each opened from a fresh home launch, so the
 * update has filled the database from the local test server beforehand. Helpers read the
 * translation text, whether the sound button is clickable, and the screen's private player by
 * reflection. select idles the main looper after a spinner change, so the work that follows a
 * selection is done before asserting.
 */
package com.eltefen.safarini;

import static com.eltefen.safarini.Launcher.launch;
import static com.eltefen.safarini.Launcher.press;
import static com.eltefen.safarini.Launcher.screen;
import static com.eltefen.safarini.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltefen.safarini.common.FileStructure;
import com.eltefen.safarini.db.DBConstants;
import com.eltefen.safarini.ui.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommonPhrasesActivityTest {

	private Activity mHome;
	private Activity mPhrases;

	@Before
	public void openFromHome() {
		mHome = launch();
		mPhrases = tap(mHome, R.id.CommonPhrasesButton);
	}

	private void select(int spinnerId, int position) {
		((Spinner) mPhrases.findViewById(spinnerId)).setSelection(position);
		Launcher.idle();
	}

	private String translation() {
		return ((TextView) mPhrases.findViewById(R.id.TranslatedTextView)).getText().toString();
	}

	private boolean soundEnabled() {
		return mPhrases.findViewById(R.id.SoundButton).isClickable();
	}

	private MediaPlayer player() {
		// Reads the field by name, so renaming mMediaPlayer in BaseActivity breaks this helper
		// with no compile error.
		return ReflectionHelpers.getField(mPhrases, "mMediaPlayer");
	}

	@Test
	public void phraseListShowsTheCommonPhrasesOfFromSorted() {
		// Phrases appear in alphabetical order under the From label, and the To language starts as
		// Swahili.
		assertTrue(screen(mPhrases).contains("Common phrases in English\nGoodbye\nHow are you?\nThank you\nTranslation in Swahili\n"));
		// Position 3 of the From spinner is Lango, as the heading then shows.
		select(R.id.FromSpinner, 3);
		assertTrue(screen(mPhrases).contains("Common phrases in Lango\nApwoyo\nItye nining?\nTranslation"));

		// A language with no phrases shows an empty list.
		RuntimeEnvironment.getApplication().openOrCreateDatabase("DictionaryManager.sqlite", 0, null)
				.delete(DBConstants.TABLE_LANGUAGES, null, null);
		// Clearing the languages table leaves no phrases for any language, and the list ends up
		// with no adapter rather than an empty one.
		select(R.id.FromSpinner, 2);
		assertNull(((ListView) mPhrases.findViewById(R.id.PhrasesListView)).getAdapter());
	}

	@Test
	public void tapShowsTranslationAndSoundFollowsItsAudio() {
		press(mPhrases, "Thank you");
		assertEquals("Asante", translation());
		assertTrue(soundEnabled());

		// Changing To clears the shown translation and disables sound until a phrase is tapped
		// again.
		select(R.id.ToSpinner, 3);
		assertEquals("", translation());
		assertFalse(soundEnabled());
		press(mPhrases, "Thank you");
		assertEquals("Apwoyo", translation());
		// No Lango audio exists for this phrase, so sound stays off even though a translation
		// shows.
		assertFalse(soundEnabled());

		// No Lango translation: the phrase itself shows.
		press(mPhrases, "Goodbye");
		assertEquals("Goodbye", translation());
	}

	@Test
	public void listAndTranslationCloseTheirCursors() {
		press(mPhrases, "Thank you");
		press(mPhrases, "Goodbye");
		// ShadowCloseGuard collects reports of resources dropped without being closed; a cursor
		// window among them means a query cursor was left open.
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			assertFalse(open.getMessage(), open.getMessage().contains("CursorWindow"));
		}
	}

	@Test
	public void switchSwapsFromAndTo() {
		tap(mPhrases, R.id.SwitchButton);
		assertTrue(screen(mPhrases).contains("Swahili\nEnglish\nCommon phrases in Swahili\nAsante\nHabari yako?\nKwaheri\nTranslation in English\n"));
	}

	@Test
	public void soundPlaysTheDownloadedTranslationAndStops() {
		// Registers a one-second clip with no preparation delay for the Swahili file path, so the
		// shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileStructure.getFilePath("Swahili", "Asante")),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		press(mPhrases, "Thank you");
		tap(mPhrases, R.id.SoundButton);
		MediaPlayer player = player();
		assertTrue(player.isPlaying());

		press(mPhrases, "How are you?");
		// Tapping another phrase stops playback: the field is cleared and the old player is in
		// END, meaning it was released.
		assertNull(player());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		// From changes clear the translation but leave the sound button on.
		press(mPhrases, "Thank you");
		select(R.id.FromSpinner, 4);
		tap(mPhrases, R.id.SoundButton);
		// With the translation cleared there is nothing to play, so a toast shows and no player is
		// created.
		assertEquals("Translation not found", ShadowToast.getTextOfLatestToast());
		assertNull(player());
	}

	@Test
	public void bannerShowsUnlessRemoveAdIsSet() {
		assertEquals(View.VISIBLE, mPhrases.findViewById(R.id.ad_parent_linear).getVisibility());

		// Only a purchase sets this flag; here the test's own call does.
		mPhrases.getSharedPreferences("safarini_pref", 0).edit().putBoolean("removead", true).commit();
		// The flag is read when the screen is created, so a new one is opened from home.
		Activity phrases = tap(mHome, R.id.CommonPhrasesButton);
		assertEquals(View.GONE, phrases.findViewById(R.id.ad_parent_linear).getVisibility());
		assertEquals(View.GONE, phrases.findViewById(R.id.adView).getVisibility());
	}
}
