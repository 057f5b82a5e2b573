/*
 * Keeps one container showing a single fragment from a list: the constructor adds every fragment
 * hidden, then setFragments shows the chosen index, hides the rest and records it for
 * getCurrentFragment.
 */
package com.dratevex.ielts.weight;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManagerV1 {
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int containerId;
    private int currentIndex;

    public FragmentChangeManagerV1(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            // Each fragment is added already hidden in its own transaction; setFragments(0) then
            // reveals index 0.
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        setFragments(0);
    }

    public void setFragments(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        // A position outside 0..size-1 hides every fragment yet is still stored, so
        // getCurrentFragment then throws IndexOutOfBoundsException; an empty list gives the same
        // result straight after construction.
        currentIndex = position;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }
}
