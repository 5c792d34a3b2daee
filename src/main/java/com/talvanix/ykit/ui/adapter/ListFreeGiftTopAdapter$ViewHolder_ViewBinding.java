/*
 * Connects a ListFreeGiftTopAdapter.ViewHolder's icon image and outlined count text to the views
 * in its row, and clears them again on unbind.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.view.OutlineTextView;

public class ListFreeGiftTopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListFreeGiftTopAdapter.ViewHolder target;

  public ListFreeGiftTopAdapter$ViewHolder_ViewBinding(ListFreeGiftTopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, naming the field in the message.
    target.ivIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'ivIconTop'", ImageView.class);
    target.tvIconTop = Utils.findRequiredViewAsType(source, R.id.tv_icon_top, "field 'tvIconTop'", OutlineTextView.class);
  }

  @Override
  public void unbind() {
    ListFreeGiftTopAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconTop = null;
    target.tvIconTop = null;
  }
}
