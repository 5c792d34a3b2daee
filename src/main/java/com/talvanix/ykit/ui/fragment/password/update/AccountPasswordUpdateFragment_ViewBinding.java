/*
 * Wires an AccountPasswordUpdateFragment to its inflated layout: the constructor looks up the
 * three password fields and the update button in the source view and routes button clicks to
 * onUpdateClick, and unbind clears all of it before handing off to the base binding. The
 * constructor needs the layout to be inflated already, and unbind may run only once.
 */
package com.talvanix.ykit.ui.fragment.password.update;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class AccountPasswordUpdateFragment_ViewBinding extends YBaseFragment_ViewBinding {
    private AccountPasswordUpdateFragment target;
    private View btnUpdateView;

    public AccountPasswordUpdateFragment_ViewBinding(final AccountPasswordUpdateFragment target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the
        // quoted name only labels that error.
        target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field \'edtOldPassword\'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field \'edtPassword\'", EditText.class);
        target.edtPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.edt_password_confirmation, "field \'edtPasswordConfirmation\'", EditText.class);
        btnUpdateView = Utils.findRequiredView(source, R.id.btn_update, "method \'onUpdateClick\'");
        btnUpdateView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onUpdateClick();
                    }
                });
    }

    @Override
    public void unbind() {
        AccountPasswordUpdateFragment target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edtOldPassword = null;
        target.edtPassword = null;
        target.edtPasswordConfirmation = null;

        // Removing the listener drops the click handler's hold on the fragment once bindings are
        // cleared.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
        super.unbind();
    }
}
