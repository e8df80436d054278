/*
 * Gives the main screen's pager its note-list fragments and tab titles. The same position
 * constants map each page to a fragment and to a string resource. getCount reports a single page,
 * so the pager normally asks only for position 0.
 */
package com.lorrivex.repubtv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.fragments.AllFragment;
import com.lorrivex.repubtv.fragments.NotesListFragment;
import com.lorrivex.repubtv.fragments.SharedFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    public static final int NUM_ITEMS = 1;

    public static final int ALL_POS = 0;
    public static final int SHARED_POS = 1;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Positions other than the two constants leave this null. Each call builds a new fragment
        // instance, and nothing is cached in this class.
        NotesListFragment fragment = null;
        switch (position) {
            case ALL_POS:
                fragment = AllFragment.newInstance();
                break;
            case SHARED_POS:
                fragment = SharedFragment.newInstance();
                break;
        }
        return fragment;
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // Unknown positions fall through to the empty title. The context given to the constructor
        // turns the resource ids into localized strings.
        String title = "";
        switch (position) {
            case ALL_POS:
                title = context.getString(R.string.all);
                break;
            case SHARED_POS:
                title = context.getString(R.string.shared);
                break;
        }
        return title;
    }
}
