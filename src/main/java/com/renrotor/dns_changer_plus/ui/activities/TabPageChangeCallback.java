/*
 * Keeps the tab strip in step with swipes by selecting the tab at the ViewPager2 page just shown.
 */
package com.renrotor.dns_changer_plus.ui.activities;

import androidx.viewpager2.widget.ViewPager2;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public TabPageChangeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // A position with no tab is ignored, which avoids a null dereference.
        if (this.activity.binding.tabLayout.getTabAt(position) != null) {
            this.activity.binding.tabLayout.getTabAt(position).select();
        }
    }
}
