package com.lorrivex.repubtv.fragments;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.instance.Kanals;

/**
 * First page of the pager: the grid of every channel in Kanals.
 */
public class AllFragment extends NotesListFragment {
    public static AllFragment newInstance() {
        return new AllFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all;
    }

    @Override
    protected int getNumColumns() {
        return 2;
    }

    @Override
    protected int getNumItems() {
        return Kanals.getInstance().getCountChannelsBeans();
    }
}
