/*
 * Picks one of two fragments from the starting intent's action and places it in the fragment
 * container once, with the action bar's up arrow closing the screen.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renrotor.dns_changer_plus.AppResources;
import com.renrotor.dns_changer_plus.ui.fragments.AboutUsFragment;
import com.renrotor.dns_changer_plus.ui.fragments.SettingsFragment;

/**
 * Hosts the settings screen, or the about screen when started with _ACTION_FRAGMENT_ABOUT_US.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final String ACTION_FRAGMENT_ABOUT_US = "_ACTION_FRAGMENT_ABOUT_US";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_settings);
        // The action bar can be absent, for example under a theme without one, so the up arrow is
        // enabled only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the existing fragment itself; replacing
        // it again here would discard its restored state.
        if (savedInstanceState == null) {
            Fragment fragment = ACTION_FRAGMENT_ABOUT_US.equals(getIntent().getAction())
                    ? new AboutUsFragment() : new SettingsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResources.id.fragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
