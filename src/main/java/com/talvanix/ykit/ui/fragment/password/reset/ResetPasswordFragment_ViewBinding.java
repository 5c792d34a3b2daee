/*
 * Connects a ResetPasswordFragment to its inflated view through ButterKnife. The constructor looks
 * up both password fields and the two buttons, routing the buttons' clicks to onUpdateClick and
 * onExitClick. unbind reverses each of those assignments, and the base binding handles the views
 * the parent fragment declares.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class ResetPasswordFragment_ViewBinding extends YBaseFragment_ViewBinding {
    private ResetPasswordFragment target;

    private View btnUpdateView;
    private View btnExitView;

    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The findRequired calls throw if the id is absent from source or the view has the wrong
        // type. The description string names the field or method in that error.
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.edtPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.edt_password_confirmation, "field 'edtPasswordConfirmation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdateClick'");
        btnUpdateView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap runs
        // onUpdateClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
        btnExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitClick();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPassword = null;
        target.edtPasswordConfirmation = null;

        // Removing the listeners drops the anonymous classes' references to the fragment along
        // with the button references.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
        btnExitView.setOnClickListener(null);
        btnExitView = null;

        super.unbind();
    }
}
