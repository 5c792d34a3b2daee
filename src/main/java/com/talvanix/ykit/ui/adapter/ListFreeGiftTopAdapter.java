/*
 * Binds one free-gift icon per timeline item, choosing its image and number from the session
 * account's reward progress. Each position maps to a reward step, which is compared with
 * adsRewardIndex to pick BLOCKED, PROCESSING or COMPLETED. The matching image is loaded through
 * Glide and the count is set on the row. The view holder turns clicks into the same step number
 * before passing them to the shared listener.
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
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Ads.TimelineDto;
import com.talvanix.ykit.ui.base.BaseRecyclerAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;
import com.talvanix.ykit.ui.view.OutlineTextView;

import javax.inject.Inject;

/**
 * The free-gift row above the timeline: the odd reward steps (1, 3, 5, ...), as
 * ListFreeGiftBottomAdapter shows the even ones.
 */
public class ListFreeGiftTopAdapter extends BaseRecyclerAdapter<TimelineDto, ListFreeGiftTopAdapter.ViewHolder> {

    /**
     * Glide requests made with this fragment follow its lifecycle.
     */
    private Fragment fragment;

    @Inject
    public ListFreeGiftTopAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freegift, parent, false);
        return new ViewHolder(view, onItemRecyclerClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimelineDto item = getItem(position);
        // Read from the session on every bind, so the icons reflect new progress only when the
        // rows are bound again.
        AccountDto accountDto = YKit.get().getSession().getAccountDto();

        int adsRewardIndex = accountDto.getAdsRewardIndex();
        int receivedIdx = accountDto.getReceivedIdx();

        // each shown item stands for every second reward step, starting at step 1
        TimelineDto.stateImage state;
        String text;
        // Example with adsRewardIndex 5: positions 0 and 1 give steps 1 and 3, which are COMPLETED
        // and show 0. Position 2 gives step 5, which is PROCESSING and shows unit minus
        // receivedIdx (unit 10, receivedIdx 4 shows 6). Position 3 gives step 7, which is BLOCKED
        // and shows the full unit.
        int index = position * 2 + 1;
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

        // DiskCacheStrategy.ALL keeps the fetched images on disk, so switching between state
        // images avoids refetching once seen; the cross-fade softens a state change.
        GlideApp.with(fragment)
                .load(item.getImage(state))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivIconTop);

        holder.tvIconTop.setText(text);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_icon_top)
        ImageView ivIconTop;
        @BindView(R.id.tv_icon_top)
        OutlineTextView tvIconTop;

        ViewHolder(View view, OnItemRecyclerClick onItemRecyclerClick) {
            super(view, onItemRecyclerClick);
        }

        /**
         * The click reports the reward step (position × 2 + 1), the index used when binding.
         */
        @Override
        public void onClick(View view) {
            if (getOnRecyclerItemClick() != null) {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the item is being removed or before layout; such clicks
                // are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    getOnRecyclerItemClick().onItemClick(view, position * 2 + 1);
                }
            }
        }
    }
}
