package com.prilelix.opendata;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.prilelix.opendata.common.SimpleEula;
import com.prilelix.opendata.common.Utility;

/**
 * The options screen: the language (kept in the default SharedPreferences under "language"), the
 * licence and updates text again, and feedback by e-mail.
 */
public class OptionsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if ("about".equals(preference.getKey())) {
            new SimpleEula(this).view();
            return true;
        }
        if ("feedback".equals(preference.getKey())) {
            Utility.sendEmail(this);
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
