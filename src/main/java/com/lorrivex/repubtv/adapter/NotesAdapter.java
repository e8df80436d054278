/*
 * Fills a grid with channel names taken from the Kanals singleton by adapter position. A tap
 * starts Player with that position as an int extra, keyed by the string resource R.string.intent,
 * so the player can look up the same channel.
 */
package com.lorrivex.repubtv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.activity.Player;
import com.lorrivex.repubtv.instance.Kanals;

/**
 * Grid items for the first numItems channels of Kanals; a tap opens the player on that channel.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {
    private Context context;
    /**
     * Fixed at construction, so getItemCount keeps reporting it even if Kanals later holds more or
     * fewer channels.
     */
    private int numItems;

    public NotesAdapter(Context context, int numItems) {
        this.context = context;
        this.numItems = numItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; RecyclerView attaches the view itself,
        // hence false.
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(Kanals.getInstance().getChannelBean(position).getName());
        // Holders are reused for other positions, so the listener is set again on every bind;
        // position is final so the click captures the bound one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Номер канала передаётся плееру через Intent
                Intent intent = new Intent(context, Player.class);
                intent.putExtra(context.getString(R.string.intent), position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return numItems;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.channel_name);
        }
    }
}
