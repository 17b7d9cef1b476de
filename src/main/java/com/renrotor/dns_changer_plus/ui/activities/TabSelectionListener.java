/*
 * Moves the ViewPager2 to the page of whichever tab the user selects, the other half of the
 * tab-to-pager link.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Reselect and unselect do nothing, so tapping the current tab again leaves the page as it
        // is.
        this.activity.binding.viewPager.setCurrentItem(tab.getPosition());
    }
}
