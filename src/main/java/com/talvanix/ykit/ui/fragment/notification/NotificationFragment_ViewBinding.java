/*
 * Binds recycler_view from the given root to NotificationFragment.recyclerView after the parent
 * binding has bound its own fields; unbind clears the field and then lets the parent clear its
 * own.
 */
package com.talvanix.ykit.ui.fragment.notification;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class NotificationFragment_ViewBinding extends YBaseFragment_ViewBinding {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the root has no view with this id or the view is not a RecyclerView, with the
    // field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // unbind may run once only: target is set to null before clearing, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
