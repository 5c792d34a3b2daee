/*
 * Base pager adapter for tabbed screens: the constructor asks the subclass for its fragments,
 * passing on the extra constructor arguments, and for its titles, then serves both arrays by
 * position. The page count comes from the fragment array alone, so the titles array needs at least
 * as many entries.
 */
package com.talvanix.ykit.ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseTabsAdapter extends FragmentStatePagerAdapter {

    private BaseFragment[] fragments;
    private String[] titles;
    protected Context context;

    protected BaseTabsAdapter(
        Context context, FragmentManager fragmentManager, Object... objects) {
        super(fragmentManager);
        this.context = context;
        // These abstract calls run inside this constructor, before the subclass's field
        // initializers, so implementations can use context but not their own fields.
        fragments = getFragments(objects);
        titles = getTitles();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    protected abstract BaseFragment[] getFragments(Object... objects);

    protected abstract String[] getTitles();
}
