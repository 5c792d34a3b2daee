/*
 * Binds the recycler_view view to InAppFragment.recyclerView after the base bindings, and clears
 * it on unbind.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class InAppFragment_ViewBinding extends YBaseFragment_ViewBinding {
  private InAppFragment target;

  public InAppFragment_ViewBinding(InAppFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no recycler_view of the right type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InAppFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // This class's field is cleared before the base class unbinds.
    super.unbind();
  }
}
