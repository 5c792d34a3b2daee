/*
 * Binds and clears the icon view of an InAppAdapter view holder. The constructor looks up iv_icon
 * in the item view and fails if it is missing or not an ImageView; unbind nulls the field and
 * throws on a second call.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;

public class InAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InAppAdapter.ViewHolder target;

  public InAppAdapter$ViewHolder_ViewBinding(InAppAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    InAppAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, a repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
