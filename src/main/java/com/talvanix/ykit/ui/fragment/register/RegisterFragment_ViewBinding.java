/*
 * Binds RegisterFragment's view fields and click handlers from a source view, and undoes both in
 * unbind. The constructor looks up each required view and fails with a message naming the field or
 * method when a view is missing. It wires five views to handlers through debouncing listeners and
 * keeps those views in the view2131427482-style fields. unbind clears the target's view fields,
 * removes the five listeners, and only then lets the base class clear its own bindings.
 */
package com.talvanix.ykit.ui.fragment.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class RegisterFragment_ViewBinding extends YBaseFragment_ViewBinding {
  private RegisterFragment target;

  private View view2131427482;

  private View view2131427485;

  private View view2131427797;

  private View view2131427799;

  private View view2131427416;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    // The base class binds its own fields first, so they are in place before this fragment's
    // fields are bound.
    super(target, source);

    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.layoutAdditional = Utils.findRequiredView(source, R.id.layout_additional, "field 'layoutAdditional'");
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.edt_password_confirmation, "field 'edtPasswordConfirmation'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    // The birthday field is both a bound field and a click target, so one lookup is cast for the
    // field and also gets a listener.
    view = Utils.findRequiredView(source, R.id.edt_birthday, "field 'edtBirthday' and method 'onBirthdayClick'");
    target.edtBirthday = Utils.castView(view, R.id.edt_birthday, "field 'edtBirthday'", EditText.class);
    view2131427482 = view;
    // The debouncing listener filters repeated taps in quick succession before they reach
    // onBirthdayClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
    target.edtCmnd = Utils.findRequiredViewAsType(source, R.id.edt_cmnd, "field 'edtCmnd'", EditText.class);
    target.edtCmndLocation = Utils.findRequiredViewAsType(source, R.id.edt_cmnd_location, "field 'edtCmndLocation'", EditText.class);
    // Same pattern as the birthday field: the cmnd time field is both bound and clickable.
    view = Utils.findRequiredView(source, R.id.edt_cmnd_time, "field 'edtCmndTime' and method 'onCmndTimeClick'");
    target.edtCmndTime = Utils.castView(view, R.id.edt_cmnd_time, "field 'edtCmndTime'", EditText.class);
    view2131427485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCmndTimeClick();
      }
    });
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edt_full_name, "field 'edtFullName'", EditText.class);
    target.cbTerm = Utils.findRequiredViewAsType(source, R.id.cb_term, "field 'cbTerm'", CheckBox.class);
    // The register, terms and exit views get handlers only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    view2131427797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onTermsOfUseClick'");
    view2131427799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfUseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
    view2131427416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later call fails the check above.
    this.target = null;

    target.scrollView = null;
    target.layoutAdditional = null;
    target.edtUsername = null;
    target.edtPassword = null;
    target.edtPasswordConfirmation = null;
    target.edtEmail = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.edtBirthday = null;
    target.edtCmnd = null;
    target.edtCmndLocation = null;
    target.edtCmndTime = null;
    target.edtFullName = null;
    target.cbTerm = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable.
    view2131427482.setOnClickListener(null);
    view2131427482 = null;
    view2131427485.setOnClickListener(null);
    view2131427485 = null;
    view2131427797.setOnClickListener(null);
    view2131427797 = null;
    view2131427799.setOnClickListener(null);
    view2131427799 = null;
    view2131427416.setOnClickListener(null);
    view2131427416 = null;

    // The base class is unbound last, after this class's own fields and listeners have been
    // cleared.
    super.unbind();
  }
}
