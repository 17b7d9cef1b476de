/*
 * Caches one Fragment per class name along with the argument Bundle it had when first added. get
 * reapplies that Bundle before returning the cached instance. getInstance offers a lazily built
 * shared cache, but the public constructor also allows separate ones, and the HashMaps take no
 * lock.
 */
package com.renrotor.droidhelpers.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentsAdapter {
    /**
     * volatile makes the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile FragmentsAdapter INSTANCE = null;
    Map<String, Fragment> instanceList;
    Map<String, Bundle> fragmentBundles;

    public FragmentsAdapter(){
        instanceList = new HashMap<>();
        fragmentBundles = new HashMap<>();
    }
    public static FragmentsAdapter getInstance(){
        if(INSTANCE == null){
            synchronized (FragmentsAdapter.class){
                if(INSTANCE == null){
                    INSTANCE = new FragmentsAdapter();
                }
            }
        }
        return INSTANCE;
    }
    public void add(Fragment fragment){
        Class<? extends Fragment> fragmentClass = fragment.getClass();
        // The first fragment added for a class wins; later instances of the same class are
        // ignored, along with their arguments.
        if(instanceList.containsKey(fragmentClass.getName())) return;
        // Arguments may be null, in which case get skips setArguments.
        Bundle bundle = fragment.getArguments();
        instanceList.put(fragmentClass.getName() , fragment);
        fragmentBundles.put(fragmentClass.getName() , bundle);
    }
    public Fragment addAndGet(Fragment fragment){
        Class<? extends Fragment> fragmentClass = fragment.getClass();
        if(!instanceList.containsKey(fragmentClass.getName())){
            add(fragment);
        }
        return get(fragmentClass);
    }
    public Fragment get(Class<?> clazz){
        Fragment fragment = instanceList.get(clazz.getName());
        Bundle bundle = fragmentBundles.get(clazz.getName());
        if(fragment != null && bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Only the fragment entry is removed; its Bundle stays until the next add of that class
     * overwrites it.
     */
    public void remove(Class<?> clazz) {
        if(instanceList.containsKey(clazz.getName())){
            instanceList.remove(clazz.getName());
        }
    }

    public void removeAll() {
        instanceList.clear();
    }

    /**
     * Swaps in the new fragment without touching fragmentBundles, so get later applies the Bundle
     * stored by the earlier add, if there is one.
     */
    public Fragment replace(Fragment fragment) {
        Class<? extends Fragment> fragmentClass = fragment.getClass();
        if(instanceList.containsKey(fragmentClass.getName())){
            instanceList.remove(fragmentClass.getName());
        }
        instanceList.put(fragmentClass.getName() , fragment);
        return fragment;
    }
}
