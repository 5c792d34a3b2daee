/*
 * Base RecyclerView adapter keeping its items in one ArrayList, with add, remove and clear helpers
 * that each call notifyDataSetChanged so the whole list rebinds. Stable ids are on and each id is
 * the item's position, so ids shift when items are inserted or removed. Subclasses create and bind
 * the holders and pass the stored click listener into their BaseViewHolder instances.
 */
package com.talvanix.ykit.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRecyclerAdapter<M, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<M> items = new ArrayList<>();

    protected BaseViewHolder.OnItemRecyclerClick onItemRecyclerClick;

    protected BaseRecyclerAdapter() {
        // RecyclerView rejects this once an observer is registered, so it belongs in the
        // constructor.
        setHasStableIds(true);
    }

    public void setOnItemRecyclerClick(BaseViewHolder.OnItemRecyclerClick onRecyclerItemClick) {
        this.onItemRecyclerClick = onRecyclerItemClick;
    }

    public void add(M item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, M item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<? extends M> collection) {
        addAll(collection, true);
    }

    /**
     * A null collection is ignored: nothing is cleared and nothing is notified. With clear true,
     * [a, b] plus [c] becomes [c]; with false it becomes [a, b, c].
     */
    public void addAll(List<? extends M> collection, boolean clear) {
        if (collection != null) {
            if (clear) {
                items.clear();
            }
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * This goes through addAll(List), which clears first, so it replaces the current items rather
     * than appending.
     */
    public void addAll(M... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal element; when M is Integer, a call like remove(5) binds to the index
     * overload below instead.
     */
    public void remove(M item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        return items.get(position);
    }

    /**
     * The live list is returned, so changes made through it skip notifyDataSetChanged.
     */
    public ArrayList<M> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
