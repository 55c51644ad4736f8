/*
 * Shows the options from R.xml.settings and saves every change into the wallpaper_settings
 * preference file.
 */
package com.obtevex;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The wallpaper's settings screen; it stores the options in the preferences WallpaperActivity reads. */
public class MainActivity extends PreferenceActivity {

	public static final String PREFERENCES_NAME = "wallpaper_settings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before addPreferencesFromResource, because the preferences read and
		// persist their values through whichever file is named when they are added.
		getPreferenceManager().setSharedPreferencesName(PREFERENCES_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
