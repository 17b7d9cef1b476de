/*
 * Routes a view click to an activity handler chosen by an integer fixed at construction. Kind 0
 * opens profile creation on MainActivity, and every other kind calls the save handler on
 * ProfileActivity.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.activity).openCreateProfile(view);
                return;
            // The stored activity must be a ProfileActivity here, or the cast throws
            // ClassCastException when the click arrives.
            default:
                ((ProfileActivity) this.activity).onSaveClicked(view);
                return;
        }
    }
}
