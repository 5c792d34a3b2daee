/*
 * Binds the icon image and outlined counter text of a ListFreeGiftBottomAdapter view holder.
 * Lookup of iv_icon_top and tv_icon_top fails if either view is missing or of the wrong type;
 * unbind clears both fields and throws if called twice.
 */
package com.talvanix.ykit.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.view.OutlineTextView;

public class ListFreeGiftBottomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListFreeGiftBottomAdapter.ViewHolder target;

  public ListFreeGiftBottomAdapter$ViewHolder_ViewBinding(ListFreeGiftBottomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'ivIconTop'", ImageView.class);
    target.tvIconTop = Utils.findRequiredViewAsType(source, R.id.tv_icon_top, "field 'tvIconTop'", OutlineTextView.class);
  }

  @Override
  public void unbind() {
    ListFreeGiftBottomAdapter.ViewHolder target = this.target;
    // Nulling this.target next is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconTop = null;
    target.tvIconTop = null;
  }
}
