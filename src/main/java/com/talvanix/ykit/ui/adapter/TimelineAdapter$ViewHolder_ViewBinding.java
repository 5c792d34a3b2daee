/*
 * Connects a TimelineAdapter.ViewHolder's TimelineView to its row and clears it again on unbind.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;
import com.talvanix.ykit.R;

public class TimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimelineAdapter.ViewHolder target;

  public TimelineAdapter$ViewHolder_ViewBinding(TimelineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no timeline_view or that view is not a TimelineView.
    target.timelineView = Utils.findRequiredViewAsType(source, R.id.timeline_view, "field 'timelineView'", TimelineView.class);
  }

  @Override
  public void unbind() {
    TimelineAdapter.ViewHolder target = this.target;
    // A second unbind fails here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timelineView = null;
  }
}
