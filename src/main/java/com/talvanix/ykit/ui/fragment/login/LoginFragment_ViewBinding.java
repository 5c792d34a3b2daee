/*
 * Binds the login layout's views to a LoginFragment and routes clicks to the fragment's handler
 * methods. The constructor looks up each required view in source and stores the ones the fragment
 * keeps as fields. It attaches a click listener to seven views and keeps each of those views in a
 * field of this binding. unbind reverses this and can run only once: it clears the fragment's view
 * fields, detaches every listener, and then lets the superclass unbind.
 */
package com.talvanix.ykit.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends YBaseFragment_ViewBinding {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private LoginFragment target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener later.
   */
  private View view7f0b00d6;

  private View view7f0b01cb;

  private View view7f0b01d1;

  private View view7f0b00e9;

  private View view7f0b00e7;

  private View view7f0b00e6;

  private View view7f0b00e5;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    // The superclass binds its own views from the same source before this class binds any of its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the quoted text names the field or
    // method in that message.
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    // iv_arrow is both a fragment field and a click target, so it is found once as a plain View
    // and then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onArrowButtonClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view7f0b00d6 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onArrowButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowButtonClick();
      }
    });
    target.loginButtonFacebook = Utils.findRequiredViewAsType(source, R.id.btn_login_facebook_sdk, "field 'loginButtonFacebook'", LoginButton.class);
    // The views from here on are click targets only; the fragment has no field for them, so only
    // this binding holds them.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPasswordClick'");
    view7f0b01cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_account, "method 'onLoginAccountClick'");
    view7f0b01d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register, "method 'onRegisterClick'");
    view7f0b00e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_quick, "method 'onLoginQuickClick'");
    view7f0b00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginQuickClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_google, "method 'onLoginGoogleClick'");
    view7f0b00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_facebook, "method 'onLoginFacebookClick'");
    view7f0b00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFacebookClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws here instead of dereferencing views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsername = null;
    target.edtPassword = null;
    target.ivArrow = null;
    target.loginButtonFacebook = null;

    // Removing the listeners stops the anonymous classes, which refer to target, from keeping the
    // fragment reachable through its views.
    view7f0b00d6.setOnClickListener(null);
    view7f0b00d6 = null;
    view7f0b01cb.setOnClickListener(null);
    view7f0b01cb = null;
    view7f0b01d1.setOnClickListener(null);
    view7f0b01d1 = null;
    view7f0b00e9.setOnClickListener(null);
    view7f0b00e9 = null;
    view7f0b00e7.setOnClickListener(null);
    view7f0b00e7 = null;
    view7f0b00e6.setOnClickListener(null);
    view7f0b00e6 = null;
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;

    // The superclass is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
