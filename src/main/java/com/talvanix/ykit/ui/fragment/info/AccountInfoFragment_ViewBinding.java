/*
 * Binds the views of fragment_account_info to the fragment's fields and wires six click handlers
 * to its methods. The constructor first lets the base class bind its own views, then looks each
 * view up by id and fails fast when one is missing. The views that carry listeners are also held
 * here, so unbind can remove their listeners after the fragment's fields are cleared. unbind works
 * only once, because the target is cleared and a second call throws.
 */
package com.talvanix.ykit.ui.fragment.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class AccountInfoFragment_ViewBinding extends YBaseFragment_ViewBinding {
    /**
     * Non-null between construction and unbind; unbind checks it to detect a repeat call.
     */
    private AccountInfoFragment target;

    private View btnActiveEmailClickView;
    private View btnActivePhoneClickView;
    private View updatePhoneClickView;
    private View updateEmailClickView;
    private View btnUpdateClickView;
    private View btnLogoutClickView;

    @UiThread
    public AccountInfoFragment_ViewBinding(AccountInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, with the quoted text naming the field, so
        // a layout change fails at binding time rather than with a later NullPointerException.
        target.layoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
        view = Utils.findRequiredView(source, R.id.btn_active_email, "field 'btnActiveEmail' and method 'onActiveEmailClick'");
        target.btnActiveEmail = view;
        btnActiveEmailClickView = view;
        // The debouncing listener drops further clicks until it is re-enabled on a later
        // main-thread pass, so a rapid double tap triggers the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActiveEmailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_active_phone, "field 'btnActivePhone' and method 'onActivePhoneClick'");
        target.btnActivePhone = view;
        btnActivePhoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivePhoneClick();
            }
        });
        target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
        target.layoutWarning = Utils.findRequiredView(source, R.id.layout_warning, "field 'layoutWarning'");
        view = Utils.findRequiredView(source, R.id.update_phone_view, "field 'updatePhoneView' and method 'onUpdatePhoneClick'");
        target.updatePhoneView = view;
        updatePhoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdatePhoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_email_view, "field 'updateEmailView' and method 'onUpdateEmailClick'");
        target.updateEmailView = view;
        updateEmailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateEmailClick();
            }
        });
        target.ivAccountId = Utils.findRequiredViewAsType(source, R.id.iv_account_id, "field 'ivAccountId'", ImageView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onUpdateClick'");
        // btn_update is found as a plain View for its listener and cast to ImageView for the
        // field; castView throws if the layout holds another type.
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", ImageView.class);
        btnUpdateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
        // The logout button has no field on the fragment, so only its view is kept here, for
        // removing the listener later.
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogoutClick'");
        btnLogoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        AccountInfoFragment target = this.target;
        // A second unbind throws instead of clearing already-cleared bindings.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that a repeat call is caught by the check above.
        this.target = null;

        // The fragment's view fields are nulled so that it no longer holds views after unbinding.
        target.layoutPhone = null;
        target.btnActiveEmail = null;
        target.btnActivePhone = null;
        target.tvAccountId = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.tvWarning = null;
        target.layoutWarning = null;
        target.updatePhoneView = null;
        target.updateEmailView = null;
        target.ivAccountId = null;
        target.ivPhone = null;
        target.ivEmail = null;
        target.btnUpdate = null;

        // The listeners are removed because each one captures the target, and a view that outlived
        // unbinding would otherwise keep the fragment reachable.
        btnActiveEmailClickView.setOnClickListener(null);
        btnActiveEmailClickView = null;
        btnActivePhoneClickView.setOnClickListener(null);
        btnActivePhoneClickView = null;
        updatePhoneClickView.setOnClickListener(null);
        updatePhoneClickView = null;
        updateEmailClickView.setOnClickListener(null);
        updateEmailClickView = null;
        btnUpdateClickView.setOnClickListener(null);
        btnUpdateClickView = null;
        btnLogoutClickView.setOnClickListener(null);
        btnLogoutClickView = null;

        // The base bindings are cleared last, after this class's own bindings.
        super.unbind();
    }
}
