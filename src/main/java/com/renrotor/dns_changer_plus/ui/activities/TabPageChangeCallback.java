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
    public final void onPageSelected(int i) {
        // getTabAt returns null for an index with no tab, so such pages leave the tabs unchanged.
        if (this.activity.binding.tabLayout.getTabAt(i) != null) {
            TabLayout.Tab tabAt = this.activity.binding.tabLayout.getTabAt(i);
            Objects.requireNonNull(tabAt);
            tabAt.select();
        }
    }
}
