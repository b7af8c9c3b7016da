/*
 * Fills its screen from R.xml.settings; the chosen values are saved in the app's default shared
 * preferences.
 */
package com.plugin.apps.makemoneyonline;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Sets the text size, list_preference, with which WebNews shows pages.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
