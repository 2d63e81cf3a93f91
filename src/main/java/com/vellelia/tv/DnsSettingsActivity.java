package com.vellelia.tv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.intra.ui.settings.SettingsFragment;

public final class DnsSettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dns_settings);
        // The fragment is added only on first creation. On recreation the FragmentManager restores
        // the existing SettingsFragment, and adding another would duplicate it.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.getClass();
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            int fragmentContainer = R$id.fragment_container;
            backStackRecord.replace(new SettingsFragment(), fragmentContainer);
            backStackRecord.commit();
        }
    }
}
