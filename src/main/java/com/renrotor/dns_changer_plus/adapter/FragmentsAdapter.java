/*
 * Supplies a ViewPager2 with fragment instances held in one list, handing back the stored object
 * for each position rather than building a new one. Pages are filled either one at a time through
 * addItem or all at once through addList.
 */
package com.renrotor.dns_changer_plus.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class FragmentsAdapter extends FragmentStateAdapter {
    private static final String TAG = "__fragmentsAdapter";
    private final List<Fragment> fragmentsList = new ArrayList<>();

    public FragmentsAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Skips a fragment that is already in the list or already attached to a host, so the same
     * instance never occupies two pages.
     */
    public void addItem(Fragment fragment) {
        if (!this.fragmentsList.contains(fragment) && !fragment.isAdded()) {
            Logger.d("__fragmentsAdapteraddFragment(): Add fragment to fragmentList - " + fragment.getClass().getName());
            this.fragmentsList.add(fragment);
            return;
        }
        Logger.d("__fragmentsAdapteraddFragment(): Fragment already added - " + fragment.getClass().getName());
    }

    /**
     * Replaces every page. Unlike addItem it does no duplicate or attachment check, and neither
     * method notifies the adapter of the change.
     */
    public void addList(List<Fragment> listFragments) {
        this.fragmentsList.clear();
        this.fragmentsList.addAll(listFragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Logger.d("__fragmentsAdapter createFragment(): create fragment num: " + position);
        return this.fragmentsList.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragmentsList.size();
    }
}
