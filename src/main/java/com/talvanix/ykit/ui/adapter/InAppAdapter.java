/*
 * Recycler adapter that shows one icon per InAppDto. Each holder inflates item_inapp and hands the
 * base adapter's click listener to the base holder. Binding loads the item's icon through Glide
 * with the stored fragment, caching on disk and cross-fading in. The fragment is injected once and
 * used for every image load.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.data.remote.dto.InAppDto;
import com.talvanix.ykit.ui.base.BaseRecyclerAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;

import javax.inject.Inject;

public class InAppAdapter extends BaseRecyclerAdapter<InAppDto, InAppAdapter.ViewHolder> {

    private Fragment fragment;

    @Inject
    public InAppAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the recycler view attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inapp, parent, false);
        return new ViewHolder(view, onItemRecyclerClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InAppDto item = getItem(position);

        // Loading with the fragment ties the request to that fragment's lifecycle;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        GlideApp.with(fragment)
                .load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivIcon);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        ViewHolder(View view, OnItemRecyclerClick onItemRecyclerClick) {
            super(view, onItemRecyclerClick);
        }
    }
}
