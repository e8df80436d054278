/*
 * Base fragment that inflates a layout chosen by the subclass and fills its notes_list
 * RecyclerView with a NotesAdapter. Subclasses set the layout, column count and item count through
 * three abstract hooks, which are read each time the view is created.
 */
package com.lorrivex.repubtv.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.adapter.NotesAdapter;

/**
 * Note: a StaggeredGridLayout will be used even if there is only one column.
 */
public abstract class NotesListFragment extends Fragment {
    @LayoutRes
    protected abstract int getLayoutResId();
    protected abstract int getNumColumns();
    protected abstract int getNumItems();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The subclass layout must contain a RecyclerView with this id, or the cast or the
        // setLayoutManager call fails.
        RecyclerView notesList = (RecyclerView) view.findViewById(R.id.notes_list);
        notesList.setLayoutManager(
                new StaggeredGridLayoutManager(getNumColumns(),
                        StaggeredGridLayoutManager.VERTICAL));
        // getActivity supplies the adapter's context, and the item count is fixed when the adapter
        // is created.
        NotesAdapter adapter = new NotesAdapter(getActivity(), getNumItems());
        notesList.setAdapter(adapter);

        return view;
    }
}
