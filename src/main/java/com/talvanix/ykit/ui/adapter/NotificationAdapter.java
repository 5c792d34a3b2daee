/*
 * Shows a list of NotificationDto items as rows of text. Rows are inflated from item_notification
 * and given the base class's click listener. Each bind copies the item's title, content and
 * creation time into the holder's three views, which the matching binding class fills.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talvanix.ykit.R;
import com.talvanix.ykit.data.remote.dto.NotificationDto;
import com.talvanix.ykit.ui.base.BaseRecyclerAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;

/**
 * The inbox: title, content and date of each message.
 */
public class NotificationAdapter extends BaseRecyclerAdapter<NotificationDto, NotificationAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout parameters, while RecyclerView itself adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view, onItemRecyclerClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationDto item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        // The creation time is shown as given, with no date formatting here.
        holder.tvCreatedAt.setText(item.getCreatedAt());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_created_at)
        TextView tvCreatedAt;

        ViewHolder(View view, OnItemRecyclerClick onItemRecyclerClick) {
            super(view, onItemRecyclerClick);
        }
    }
}
