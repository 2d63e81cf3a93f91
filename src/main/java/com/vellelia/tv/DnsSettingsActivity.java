/*
 * Shows a SettingsFragment inside the fragment_container of the activity_dns_settings layout.
 */
package com.vellelia.tv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.intra.ui.settings.SettingsFragment;

public final class DnsSettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dns_settings);
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and replacing it again would build a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SettingsFragment())
                    .commit();
        }
    }
}
