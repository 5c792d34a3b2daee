/*
 * Connects a NotificationAdapter.ViewHolder's title, content and date text views to its row, and
 * clears them again on unbind.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is not a TextView, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // Unbinding twice fails here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCreatedAt = null;
  }
}
