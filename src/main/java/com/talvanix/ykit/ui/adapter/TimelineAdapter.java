/*
 * Draws a line of reward steps for the session account. getItemViewType asks TimelineView for a
 * type from each position and the item count; the holder passes that type to initLine once, at
 * creation. Each bind then marks the row activated when its position is at or below
 * adsRewardIndex.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.github.vipulasri.timelineview.TimelineView;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.Ads.TimelineDto;
import com.talvanix.ykit.ui.base.BaseRecyclerAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;

import javax.inject.Inject;

/**
 * The free-gift timeline: one TimelineView per reward step, activated once the user has reached
 * the step.
 */
public class TimelineAdapter extends BaseRecyclerAdapter<TimelineDto, TimelineAdapter.ViewHolder> {

    /**
     * Takes the screen like the other free-gift adapters; the steps load no images.
     */
    @Inject
    public TimelineAdapter(Fragment fragment) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        // The view type goes into the holder because the line shape is set only once. RecyclerView
        // reuses holders only within the same type, so that shape stays right when the holder is
        // bound again.
        return new ViewHolder(view, onItemRecyclerClick, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int adsRewardIndex = YKit.get().getSession().getAccountDto().getAdsRewardIndex();
        // With adsRewardIndex 2, positions 0, 1 and 2 are activated and positions from 3 onward
        // are not; here each position is one step.
        holder.itemView.setActivated(position <= adsRewardIndex);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on getItemCount, so a change in list size can change the type expected
        // for existing rows.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.timeline_view)
        TimelineView timelineView;

        ViewHolder(View view, OnItemRecyclerClick onItemRecyclerClick, int viewType) {
            super(view, onItemRecyclerClick);
            timelineView.initLine(viewType);
        }
    }
}
