/*
 * Connects the fields of AccountUpdateFragment to the views in its layout and sends four clicks to
 * its handler methods, then undoes both in unbind. The constructor calls the base binding first.
 * It then looks up each view by ID under source with ButterKnife's Utils, which throws when a
 * required view is missing or has the wrong type, and stores the result on target. The views that
 * get listeners are also kept in this class, so unbind can detach them after the target fields are
 * cleared.
 */
package com.talvanix.ykit.ui.fragment.update;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class AccountUpdateFragment_ViewBinding extends YBaseFragment_ViewBinding {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private AccountUpdateFragment target;
    /**
     * birthdayView, cmndTimeView, btnUpdateView and logoutView hold the clickable views so unbind
     * can remove their listeners.
     */
    private View birthdayView;
    private View cmndTimeView;
    private View btnUpdateView;
    /**
     * logoutView is the only clickable view with no matching field on the fragment.
     */
    private View logoutView;

    public AccountUpdateFragment_ViewBinding(final AccountUpdateFragment target, View source) {
        super(target, source);

        this.target = target;
        // Each description string is used only in the exception message that names what could not
        // be bound, for example field 'scrollView'.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field \'scrollView\'", NestedScrollView.class);
        target.layoutAdditional = Utils.findRequiredView(source, R.id.layout_additional, "field \'layoutAdditional\'");
        target.layoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field \'layoutPhone\'");
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field \'edtUsername\'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field \'edtEmail\'", EditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field \'edtPhone\'", EditText.class);
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field \'edtAddress\'", EditText.class);
        // The view is looked up once and cast separately because one lookup serves both the
        // edtBirthday field and the onBirthdayClick listener, as the description string says.
        target.edtBirthday = Utils.castView(Utils.findRequiredView(source, R.id.edt_birthday, "field \'edtBirthday\' and method \'onBirthdayClick\'"), R.id.edt_birthday, "field \'edtBirthday\'", EditText.class);
        birthdayView = target.edtBirthday;
        // DebouncingOnClickListener drops a click that follows another before the main thread has
        // run again, so a quick double tap calls onBirthdayClick only once.
        birthdayView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onBirthdayClick();
                    }
                });
        target.edtCmnd = Utils.findRequiredViewAsType(source, R.id.edt_cmnd, "field \'edtCmnd\'", EditText.class);
        target.edtCmndLocation = Utils.findRequiredViewAsType(source, R.id.edt_cmnd_location, "field \'edtCmndLocation\'", EditText.class);
        // Bound the same way as edtBirthday: one lookup feeds both the field and the
        // onCmndTimeClick listener.
        target.edtCmndTime = Utils.castView(Utils.findRequiredView(source, R.id.edt_cmnd_time, "field \'edtCmndTime\' and method \'onCmndTimeClick\'"), R.id.edt_cmnd_time, "field \'edtCmndTime\'", EditText.class);
        cmndTimeView = target.edtCmndTime;
        cmndTimeView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onCmndTimeClick();
                    }
                });
        target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edt_full_name, "field \'edtFullName\'", EditText.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field \'tvUsername\'", TextView.class);
        target.tvChangeOnlyOnce = Utils.findRequiredViewAsType(source, R.id.tv_change_only_once, "field \'tvChangeOnlyOnce\'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field \'tvEmail\'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field \'tvPhone\'", TextView.class);
        // btnUpdate is bound as a plain View with no cast, so any view type under this ID
        // satisfies the lookup.
        target.btnUpdate = Utils.findRequiredView(source, R.id.btn_update, "field \'btnUpdate\' and method \'onUpdateProfileClick\'");
        btnUpdateView = target.btnUpdate;
        btnUpdateView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onUpdateProfileClick();
                    }
                });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field \'tvAddress\'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field \'tvBirthday\'", TextView.class);
        target.tvCmnd = Utils.findRequiredViewAsType(source, R.id.tv_cmnd, "field \'tvCmnd\'", TextView.class);
        target.tvCmndLocation = Utils.findRequiredViewAsType(source, R.id.tv_cmnd_location, "field \'tvCmndLocation\'", TextView.class);
        target.tvCmndTime = Utils.findRequiredViewAsType(source, R.id.tv_cmnd_time, "field \'tvCmndTime\'", TextView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field \'tvFullName\'", TextView.class);
        target.ivAccountId = Utils.findRequiredViewAsType(source, R.id.iv_account_id, "field \'ivAccountId\'", ImageView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field \'ivPhone\'", ImageView.class);
        target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field \'ivEmail\'", ImageView.class);
        // source now points at the logout button, so this lookup must stay last. Any lookup placed
        // after it would search inside the button instead of the fragment's root view.
        source = Utils.findRequiredView(source, R.id.btn_logout, "method \'onLogoutClick\'");
        logoutView = source;
        logoutView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onLogoutClick();
                    }
                });
    }

    /**
     * Valid once per binding. It nulls every view field the constructor set, detaches the four
     * click listeners and calls the base unbind last.
     */
    @Override
    public void unbind() {
        AccountUpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before anything else makes a repeated call fail at the check above
        // instead of nulling fields twice.
        this.target = null;
        target.scrollView = null;
        target.layoutAdditional = null;
        target.layoutPhone = null;
        target.edtUsername = null;
        target.edtEmail = null;
        target.edtPhone = null;
        target.edtAddress = null;
        target.edtBirthday = null;
        target.edtCmnd = null;
        target.edtCmndLocation = null;
        target.edtCmndTime = null;
        target.edtFullName = null;
        target.tvUsername = null;
        target.tvChangeOnlyOnce = null;
        target.tvEmail = null;
        target.tvPhone = null;
        target.btnUpdate = null;
        target.tvAddress = null;
        target.tvBirthday = null;
        target.tvCmnd = null;
        target.tvCmndLocation = null;
        target.tvCmndTime = null;
        target.tvFullName = null;
        target.ivAccountId = null;
        target.ivPhone = null;
        target.ivEmail = null;

        // The anonymous listeners capture target, so removing them means the views no longer
        // reference the fragment.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        cmndTimeView.setOnClickListener(null);
        cmndTimeView = null;
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        super.unbind();

    }
}
