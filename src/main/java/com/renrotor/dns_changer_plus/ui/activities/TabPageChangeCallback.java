package com.renrotor.dns_changer_plus.ui.activities;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Keeps the selected tab in step with the pager.
 */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public TabPageChangeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // getTabAt returns null for an index with no tab, so such pages leave the tabs unchanged.
        if (this.activity.binding.tabLayout.getTabAt(position) != null) {
            TabLayout.Tab tabAt = this.activity.binding.tabLayout.getTabAt(position);
            Objects.requireNonNull(tabAt);
            tabAt.select();
        }
    }
}
