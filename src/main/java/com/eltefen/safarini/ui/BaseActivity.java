/*
 * Base screen that shows OK-only alerts and owns at most one MediaPlayer at a time. playAudio
 * always releases any earlier player first, and stopAudio is the one place that releases the
 * player and clears the field.
 */
package com.eltefen.safarini.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.eltefen.safarini.common.FileStructure;

import java.io.IOException;

/**
 * 
 * @description Base of the app's screens: alert dialog and audio playback.
 *
 */
public class BaseActivity extends Activity {

	private static final String TAG = "BaseActivity";

	private MediaPlayer mMediaPlayer;

	/**
	 * shows a dialog with an OK button
	 * @param context
	 * @param title no title when null
	 * @param message
	 */
	public void showAlertDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	/**
	 * plays the downloaded audio file of the text in the language
	 * @param language
	 * @param text
	 */
	protected void playAudio(String language, String text) {
		// Releasing first keeps two clips from overlapping and frees the old player's native
		// resources.
		stopAudio();
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(FileStructure.getFilePath(language, text));
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			// A missing or unreadable file releases the half-built player, leaving mMediaPlayer
			// null.
			stopAudio();
		}
	}

	/**
	 * stops and releases the player, does nothing when none plays
	 */
	protected void stopAudio() {
		if (mMediaPlayer != null) {
			// stop() is called only while playing; release() runs whatever the state.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
