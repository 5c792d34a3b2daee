/*
 * Binds the free-gift fragment's views from its inflated layout into the fragment's fields, on top
 * of the base fragment's bindings, and clears them again on unbind. The constructor must run
 * before the fields are used, and unbind may run only once per binding.
 */
package com.talvanix.ykit.ui.fragment.freegift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class FreegiftFragment_ViewBinding extends YBaseFragment_ViewBinding {
    /**
     * Kept only until unbind, which sets it to null so that a second unbind can be detected.
     */
    private FreegiftFragment target;

    public FreegiftFragment_ViewBinding(FreegiftFragment target, View source) {
        // The base binding runs first, so base-class views are bound before these.
        super(target, source);
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the source
        // view or the view has a different type, so layout mismatches fail here.
        target.TimelineRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_free, "field 'TimelineRecyclerView'", RecyclerView.class);
        target.TimelineRecyclerListTop = Utils.findRequiredViewAsType(source, R.id.recycler_list_top, "field 'TimelineRecyclerListTop'", RecyclerView.class);
        target.TimelineRecyclerListBottom = Utils.findRequiredViewAsType(source, R.id.recycler_list_bottom, "field 'TimelineRecyclerListBottom'", RecyclerView.class);
        target.LayoutXemNgay = Utils.findRequiredViewAsType(source, R.id.layout_button_bottom, "field 'LayoutXemNgay'", LinearLayout.class);
        target.ImageXemNgay = Utils.findRequiredViewAsType(source, R.id.image_xem_ngay, "field 'ImageXemNgay'", ImageView.class);
        target.layoutFGContainer = Utils.findRequiredViewAsType(source, R.id.layout_fg_container, "field 'layoutFGContainer'", LinearLayout.class);
        target.layoutListReward = Utils.findRequiredViewAsType(source, R.id.layout_list_reward, "field 'layoutListReward'", LinearLayout.class);
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        FreegiftFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TimelineRecyclerView = null;
        target.TimelineRecyclerListTop = null;
        target.TimelineRecyclerListBottom = null;
        target.LayoutXemNgay = null;
        target.ImageXemNgay = null;
        target.layoutFGContainer = null;
        target.layoutListReward = null;
        target.textDescription = null;

        // The base class clears its own bindings last, after this subclass's fields.
        super.unbind();
    }
}
