/*
 * Base ViewHolder that binds ButterKnife views on construction and listens for clicks and long
 * clicks on the whole item view. Clicks report the holder's current adapter position to an
 * OnItemRecyclerClick callback, skipping NO_POSITION, as happens while the item is being removed.
 */
package com.talvanix.ykit.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    public interface OnItemRecyclerClick {
        void onItemClick(View view, int position);
    }

    private OnItemRecyclerClick onRecyclerItemClick;

    public BaseViewHolder(View itemView, OnItemRecyclerClick onRecyclerItemClick) {
        super(itemView);
        this.onRecyclerItemClick = onRecyclerItemClick;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerItemClick != null) {
            // The position is read at click time, so it stays right after items are inserted above
            // this one.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onRecyclerItemClick.onItemClick(v, position);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true, consuming the long click so no ordinary click follows, only when a
        // listener exists and the position is valid; the callback itself is not invoked.
        return onRecyclerItemClick != null && getAdapterPosition() != RecyclerView.NO_POSITION;

    }

    public OnItemRecyclerClick getOnRecyclerItemClick() {
        return onRecyclerItemClick;
    }
}
