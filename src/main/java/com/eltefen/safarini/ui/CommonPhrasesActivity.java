/*
 * Shows stored common phrases in a chosen source language and, when one is tapped, looks up its
 * translation into the chosen target language and shows it, with a sound button that works only
 * when the lookup reports audio. Both spinners share one adapter built from mLanguages, and their
 * selection listeners turn a position back into a language name through that same array. A
 * source-language change reloads the phrase list from DBManager, while a target-language change
 * clears the translation and disables sound. onCreate sets the database manager before
 * initControls because the source spinner's first selection queries it. A banner ad and an
 * interstitial ad are also loaded, and the banner is hidden when the stored "removead" flag is
 * true.
 */
package com.eltefen.safarini.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltefen.safarini.R;
import com.eltefen.safarini.bean.TranslatedLanguage;
import com.eltefen.safarini.common.Constants;
import com.eltefen.safarini.common.LanguageArrayAdapter;
import com.eltefen.safarini.db.AppPreference;
import com.eltefen.safarini.db.DBManager;
import com.eltefen.safarini.widget.CustomButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CommonPhrasesActivity extends BaseActivity {

	/**
	 * Request code that onActivityResult checks; only a RESULT_OK return for this code closes the
	 * screen.
	 */
	private static final int EDIT_PHRASE_ACTIVITY_REQUEST = 100;

	private DBManager mDbManager;
	private TextView mPhraseListTitleTextView;
	private TextView mTranslatedTitleTextView;
	private TextView mTranslatedTextView;

	private Spinner mFromSpinner;
	private Spinner mToSpinner;
	private CustomButton mSoundButton;

	private ListView mPhrasesListView;

	/**
	 * Position-to-language table for both spinners, valid only because initControls builds the
	 * spinner adapter from this same array.
	 */
	private String[] mLanguages = Constants.Languages.ALL_LANGUAGES;
	private ArrayAdapter<String> mPhrasesArrayAdapter;

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// SoundButton only reaches this handler while setSoundButtonEnable(true) has attached
			// it.
			int viewId = view.getId();
			if (viewId == R.id.HomeButton) {
				// Audio is stopped before leaving or swapping so the previous translation does not
				// keep playing.
				stopAudio();
				finish();
			} else if (viewId == R.id.SwitchButton) {
				stopAudio();
				switchTheLanguage();
			} else if (viewId == R.id.SoundButton) {
				// Text is empty after any language change, since both spinner listeners clear it,
				// so a toast replaces playback in that case.
				String text = mTranslatedTextView.getText().toString();
				if (text != null && text.length() > 0) {
					// The target spinner's language is passed because the shown text came from a
					// lookup into that language.
					String language = mToSpinner.getSelectedItem().toString();
					playAudio(language, text);
				} else {
					Toast.makeText(CommonPhrasesActivity.this, "Translation not found", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	private AdapterView.OnItemSelectedListener mFromSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			stopAudio();
			// The spinner position indexes mLanguages directly, e.g. position 1 gives
			// mLanguages[1].
			String language = mLanguages[position];

			mPhraseListTitleTextView.setText(String.format(getString(R.string.title_list_of_common_phrases), language));

			// The old translation belonged to a phrase of the previous source language, so it is
			// cleared.
			mTranslatedTextView.setText("");

			// An empty result sets a null adapter so the previous language's phrases are not left
			// on screen.
			ArrayList<String> phraseArrayList = mDbManager.getPhrasesList(language);
			if (phraseArrayList.size() > 0) {
				mPhrasesArrayAdapter = new ArrayAdapter<String>(CommonPhrasesActivity.this,
						android.R.layout.simple_list_item_1, phraseArrayList);
				mPhrasesListView.setAdapter(mPhrasesArrayAdapter);
			} else {
				mPhrasesListView.setAdapter(null);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private AdapterView.OnItemSelectedListener mToSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			stopAudio();
			String language = mLanguages[position];

			mTranslatedTitleTextView.setText(String.format(getString(R.string.title_translation), language));

			// The shown translation and its audio belonged to the previous target language, so
			// both are reset.
			mTranslatedTextView.setText("");
			setSoundButtonEnable(false);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			stopAudio();

			// The tapped phrase text becomes the lookup key together with both spinners' current
			// languages.
			String fromValue = adapterView.getItemAtPosition(position).toString();

			TranslatedLanguage translatedLanguage = new TranslatedLanguage();
			translatedLanguage.setConvertFrom(mFromSpinner.getSelectedItem().toString());
			translatedLanguage.setFromValue(fromValue);
			translatedLanguage.setConvertTo(mToSpinner.getSelectedItem().toString());

			translatedLanguage = mDbManager.getTranslatedLanguage(translatedLanguage);

			// When no translation text is found, the source phrase is shown instead, so the panel
			// is never blank after a tap; e.g. a null or empty toValue falls back to fromValue.
			if (translatedLanguage.getToValue() != null && translatedLanguage.getToValue().length() > 0) {
				mTranslatedTextView.setText(translatedLanguage.getToValue());
			} else {
				mTranslatedTextView.setText(translatedLanguage.getFromValue());
			}
			// Sound follows the lookup's audio flag, independent of whether a translation text was
			// found.
			setSoundButtonEnable(translatedLanguage.isAudioAvailable());
		}
	};
	private LinearLayout mAdParentLinear;
	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_phrase);
		// Must precede initControls, because attaching the source spinner's adapter leads to its
		// listener calling mDbManager.
		mDbManager = DBManager.getInstance(getApplicationContext());
		initControls();
		mInterstitial = new InterstitialAd(CommonPhrasesActivity.this);
		mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mAdParentLinear = (LinearLayout) findViewById(R.id.ad_parent_linear);

		AdView ad = (AdView) findViewById(R.id.adView);
		// A true "removead" flag hides the banner and its container, but the request below is
		// still built and loaded.
		if (loadData()) {
			mAdParentLinear.setVisibility(View.GONE);
			ad.setVisibility(View.GONE);
		}

		// One request object serves both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);

		// Begin loading your interstitial.
		mInterstitial.loadAd(adRequest);

		// The banner listener only logs; a failure logs its numeric error code.
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("ads", "");

			}

			@Override
			public void onAdFailedToLoad(int error) {
				Log.d("ads", Integer.toString(error));
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLeftApplication() {

			}
		});

	}

	/**
	 * Nothing is shown and no reload is requested when the interstitial has not finished loading.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	boolean loadData() {
		AppPreference pref = AppPreference.getInstance(getApplicationContext());
		// The flag defaults to false, so ads stay visible unless the preference has been set.
		boolean status = pref.getBoolean("removead", false);
		return status;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == EDIT_PHRASE_ACTIVITY_REQUEST && resultCode == RESULT_OK) {
			finish();
		}
	}

	private void initControls() {
		// One adapter shared by both spinners keeps a given position meaning the same language in
		// each.
		ArrayAdapter<String> languageArrayAdapter = new LanguageArrayAdapter(this, mLanguages);

		mPhraseListTitleTextView = (TextView) findViewById(R.id.PhraseListTitleTextView);
		mTranslatedTitleTextView = (TextView) findViewById(R.id.TranslatedTitleTextView);
		mTranslatedTextView = (TextView) findViewById(R.id.TranslatedTextView);

		mPhrasesListView = (ListView) findViewById(R.id.PhrasesListView);
		mPhrasesListView.setOnItemClickListener(mListItemClickListener);

		findViewById(R.id.HomeButton).setOnClickListener(mClickListener);
		findViewById(R.id.SwitchButton).setOnClickListener(mClickListener);

		mSoundButton = (CustomButton) findViewById(R.id.SoundButton);

		mFromSpinner = (Spinner) findViewById(R.id.FromSpinner);
		// The listener is set before the adapter so the spinner's initial selection reaches it and
		// fills the phrase list. The spinners come last, as their listeners use the views above.
		mFromSpinner.setOnItemSelectedListener(mFromSpinnerItemSelectedListener);
		mFromSpinner.setAdapter(languageArrayAdapter);
		mToSpinner = (Spinner) findViewById(R.id.ToSpinner);
		mToSpinner.setOnItemSelectedListener(mToSpinnerItemSelectedListener);
		mToSpinner.setAdapter(languageArrayAdapter);
		// The source spinner starts at position 0, so selecting 1 here makes the two languages
		// differ at start; this needs at least two entries in mLanguages.
		mToSpinner.setSelection(1);
	}

	/**
	 * Enabling attaches the click listener and normal icon; disabling removes the listener and
	 * clickability so taps on the grey icon do nothing.
	 */
	private void setSoundButtonEnable(boolean isEnable) {
		if (isEnable) {
			mSoundButton.setOnClickListener(mClickListener);
			mSoundButton.setBackgroundResource(R.drawable.ic_sound);
		} else {
			mSoundButton.setOnClickListener(null);
			mSoundButton.setBackgroundResource(R.drawable.ic_sound_disabled);
		}
		mSoundButton.setClickable(isEnable);
	}

	private void switchTheLanguage() {
		// Both positions are read before either is set, since changing one first would lose its
		// old value; the new selections then go through the spinner listeners.
		int fromSelectedPosition = mFromSpinner.getSelectedItemPosition();
		int toSelectedPosition = mToSpinner.getSelectedItemPosition();
		mFromSpinner.setSelection(toSelectedPosition);
		mToSpinner.setSelection(fromSelectedPosition);
	}
}
