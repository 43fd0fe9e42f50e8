/*
 * Builds a spinner adapter over a fixed array of language names, using the platform's stock
 * layouts for the closed spinner and for its drop-down rows.
 */
package com.eltefen.safarini.common;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 
 * @description Adapter of language names for the From and To spinners.
 *
 */
public class LanguageArrayAdapter extends ArrayAdapter<String> {

	public LanguageArrayAdapter(Context context, String[] languages) {
		super(context, android.R.layout.simple_spinner_item, languages);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
