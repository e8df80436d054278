/*
 * Notes-list variant that shows ten items in a two-column staggered grid, with its layout id given
 * as a literal.
 */
package com.lorrivex.repubtv.fragments;

public class SharedFragment extends NotesListFragment {
    public static SharedFragment newInstance() {
        return new SharedFragment();
    }

    @Override
    protected int getLayoutResId() {
        return 1;
    }

    @Override
    protected int getNumColumns() {
        return 2;
    }

    @Override
    protected int getNumItems() {
        return 10;
    }
}
