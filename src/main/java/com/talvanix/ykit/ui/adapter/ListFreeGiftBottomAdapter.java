/*
 * Shows a row of reward steps, one per TimelineDto, each with an image and a counter. Binding
 * compares each item's step, its position times two, with the account's current ads reward index
 * from the session, marks it blocked, in progress or done, loads the image for that state and sets
 * the counter text. View types come from the timeline library by position and count, and a click
 * reports the step index rather than the list position.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.vipulasri.timelineview.TimelineView;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Ads.TimelineDto;
import com.talvanix.ykit.ui.base.BaseRecyclerAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;
import com.talvanix.ykit.ui.view.OutlineTextView;

import javax.inject.Inject;

public class ListFreeGiftBottomAdapter extends BaseRecyclerAdapter<TimelineDto, ListFreeGiftBottomAdapter.ViewHolder> {

    private Fragment fragment;

    @Inject
    public ListFreeGiftBottomAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freegift, parent, false);
        return new ViewHolder(view, onItemRecyclerClick, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimelineDto item = getItem(position);
        AccountDto accountDto = YKit.get().getSession().getAccountDto();

        // Read from the session on every bind, so rebinding after the account changes shows the
        // new states.
        int adsRewardIndex = accountDto.getAdsRewardIndex();
        int receivedIdx = accountDto.getReceivedIdx();

        // each shown item stands for every second reward step
        TimelineDto.stateImage state;
        String text;
        // With adsRewardIndex 4: position 3 gives index 6, blocked, showing the full unit;
        // position 2 gives 4, in progress, showing unit minus receivedIdx, e.g. 5 - 2 = 3;
        // position 1 gives 2, completed, showing "0".
        int index = position * 2;
        // An odd adsRewardIndex never equals an even index, so no item is in progress then; for
        // example, 3 makes index 2 completed and index 4 blocked.
        if (index > adsRewardIndex) {
            state = TimelineDto.stateImage.BLOCKED;
            text = String.format("%d", item.getUnit());
        } else if (index == adsRewardIndex) {
            state = TimelineDto.stateImage.PROCESSING;
            text = String.format("%d", item.getUnit() - receivedIdx);
        } else {
            state = TimelineDto.stateImage.COMPLETED;
            text = "0";
        }

        // The image is chosen by state, so the same item shows a different picture as the reward
        // index moves past it.
        GlideApp.with(fragment)
                .load(item.getImage(state))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivIconTop);

        holder.tvIconTop.setText(text);
    }

    @Override
    public int getItemViewType(int position) {
        // The timeline library derives the type from the item's place in the list, such as first,
        // middle, last or only, using the position and the item count.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_icon_top)
        ImageView ivIconTop;
        @BindView(R.id.tv_icon_top)
        OutlineTextView tvIconTop;

        ViewHolder(View view, OnItemRecyclerClick onItemRecyclerClick, int viewType) {
            super(view, onItemRecyclerClick);
        }

        @Override
        public void onClick(View view) {
            if (getOnRecyclerItemClick() != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    getOnRecyclerItemClick().onItemClick(view, position * 2);
                }
            }
        }
    }
}
