/*
 * Connects the forgot-password layout to ForgotPasswordFragment. It fills rdPhone, rdEmail and
 * edtEmailAndPhone and routes clicks on the two radio buttons, tv_send_code and btn_exit to the
 * matching fragment methods. The clicked views are kept in the view-prefixed fields so unbind can
 * remove their listeners before it clears the fragment fields. The parent binding runs first in
 * the constructor and last in unbind.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.fragment.YBaseFragment_ViewBinding;

public class ForgotPasswordFragment_ViewBinding extends YBaseFragment_ViewBinding {
  private ForgotPasswordFragment target;

  /**
   * This field and the three below keep each clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131427664;

  private View view2131427668;

  private View view2131427798;

  private View view2131427416;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming both the field and the method in its
    // message; castView then checks that the view is a RadioButton.
    view = Utils.findRequiredView(source, R.id.rd_phone, "field 'rdPhone' and method 'onPhoneRadioClick'");
    target.rdPhone = Utils.castView(view, R.id.rd_phone, "field 'rdPhone'", RadioButton.class);
    view2131427668 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneRadioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_email, "field 'rdEmail' and method 'onEmailRadioClick'");
    target.rdEmail = Utils.castView(view, R.id.rd_email, "field 'rdEmail'", RadioButton.class);
    view2131427664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailRadioClick();
      }
    });
    // The edit text has no click handler, so it is bound to the fragment but not kept for listener
    // removal.
    target.edtEmailAndPhone = Utils.findRequiredViewAsType(source, R.id.edt_email_and_phone, "field 'edtEmailAndPhone'", EditText.class);
    // tv_send_code and btn_exit only have click methods; the fragment has no field for either
    // view.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "method 'onSendCodeClick'");
    view2131427798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCodeClick();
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
    ForgotPasswordFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdPhone = null;
    target.rdEmail = null;
    target.edtEmailAndPhone = null;

    // Removing the listeners stops the views from keeping the handlers, which hold the fragment
    // through target.
    view2131427668.setOnClickListener(null);
    view2131427668 = null;
    view2131427664.setOnClickListener(null);
    view2131427664 = null;
    view2131427798.setOnClickListener(null);
    view2131427798 = null;
    view2131427416.setOnClickListener(null);
    view2131427416 = null;

    super.unbind();
  }
}
