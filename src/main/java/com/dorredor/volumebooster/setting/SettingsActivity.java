package com.dorredor.volumebooster.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.dorredor.volumebooster.R;

/**
 * The settings screen over the default SharedPreferences: the notification switch and the entry
 * that opens the language screen, both declared in res/xml/settings.xml.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
