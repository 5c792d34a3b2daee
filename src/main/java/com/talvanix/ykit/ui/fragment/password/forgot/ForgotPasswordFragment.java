/*
 * Lets a user start a password reset by email or by phone number. The two radio buttons switch the
 * single input field between email and number entry. The send button either has the presenter
 * request a reset email, whose reply message is shown in a dialog, or opens phone confirmation
 * with the entered number. The confirmation returns through onActivityResult: on success it reads
 * the user's uid and phone, signs out and pushes the reset-password screen, and failures with an
 * error are shown in a dialog. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment_;
import com.talvanix.ykit.util.ActivityUtil;

import javax.inject.Inject;

public class ForgotPasswordFragment extends YBaseFragment implements ForgotPasswordMvpView {
    @Inject ForgotPasswordPresenter presenter;
    @BindView(R.id.rd_phone) RadioButton rdPhone;
    @BindView(R.id.rd_email) RadioButton rdEmail;
    @BindView(R.id.edt_email_and_phone) EditText edtEmailAndPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be injected before attachView, because presenter is null until the component
        // fills it.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The phone option appears only when the session config enables phone; rdEmail keeps
        // whatever visibility the layout gives it.
        rdPhone.setVisibility(YKit.get().getSession().getConfigDto().isEnablePhone() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the phone confirmation request is handled. Any other request code is ignored.
        switch (requestCode) {
            // phone verification result
            case ActivityUtil.REQUEST_CODE_CONFIRM_PHONE:
                // A null intent stops here even when resultCode is RESULT_OK, so then neither the
                // reset screen nor an error dialog appears.
                if (data == null) {
                    return;
                }

                if (resultCode == Activity.RESULT_OK) {
                    // user successfully signed in
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        String uid = user.getUid();
                        String fullPhone = user.getPhoneNumber();

                        // Sign-out comes after uid and phone are read, so no signed-in user is
                        // left behind. The host must be a LoginActivity, or the cast in the next
                        // statement throws a ClassCastException.
                        FirebaseAuth.getInstance().signOut();

                        ((LoginActivity) getActivity()).pushFragment(
                                ResetPasswordFragment_.builder().uid(uid).fullPhone(fullPhone).build(), true, true);
                    } else {
                        // A RESULT_OK with no current user only writes a log entry; the user sees
                        // nothing.
                        Crashlytics.log("user is null");
                    }
                } else {
                    // Sign in failed
                    IdpResponse response = IdpResponse.fromResultIntent(data);

                    // A dialog appears only when both the response and its error are non-null; any
                    // other failed result ends quietly.
                    if (response != null) {
                        FirebaseUiException error = response.getError();

                        if (error != null) {
                            new AlertDialog(getActivity(), error.toString(), false).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rd_phone)
    void onPhoneRadioClick() {
        // Changing mode empties the field, so text typed for the other mode is never sent.
        edtEmailAndPhone.setText("");
        edtEmailAndPhone.setHint(getString(R.string.forgot_password_hint_phone));
        // Plain number input gives digits only, so a leading + cannot be typed through the normal
        // keyboard.
        edtEmailAndPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick(R.id.rd_email)
    void onEmailRadioClick() {
        edtEmailAndPhone.setText("");
        edtEmailAndPhone.setHint(getString(R.string.forgot_password_hint_email));
        edtEmailAndPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @OnClick(R.id.tv_send_code)
    void onSendCodeClick() {
        // Email is checked first; if neither radio button is checked, the click does nothing.
        if (rdEmail.isChecked()) {
            String email = edtEmailAndPhone.getText().toString();

            if (TextUtils.isEmpty(email)) {
                new AlertDialog(getActivity(), getString(R.string.forgot_password_notify_email), false).show();
                return;
            }

            // Only emptiness is checked here, so any non-empty text goes to the presenter as an
            // email.
            presenter.resetPasswordByEmail(email);
        } else if (rdPhone.isChecked()) {
            String phone = edtEmailAndPhone.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                new AlertDialog(getActivity(), getString(R.string.forgot_password_notify_phone), false).show();
                return;
            }

            // The phone branch does not go through the presenter: it calls the phone callback
            // directly, and that callback opens confirmation with the field's current text.
            onResetPasswordByPhoneCallback(null);
        }
    }

    @OnClick(R.id.btn_exit)
    void onExitClick() {
        // Exit uses the activity's own back handling, so it acts like the system back button.
        getActivity().onBackPressed();
    }

    @Override
    public void onResetPasswordByEmailCallback(BaseDto data) {
        // Only a non-empty reply message produces a dialog; an empty or null message gives no
        // feedback.
        String responseMessage = data.getResponseMessage();

        if (!TextUtils.isEmpty(responseMessage)) {
            new AlertDialog(getActivity(), responseMessage, false).show();
        }
    }

    @Override
    public void onResetPasswordByPhoneCallback(BaseDto data) {
        // data is not read, which is why onSendCodeClick can pass null; the number is taken from
        // the field at the moment of the call.
        ActivityUtil.openConfirmPhoneActivity(this, edtEmailAndPhone.getText().toString());
    }

    @Override
    public void showMessage(String message) {
        // The presenter calls this when the phone-reset function check fails, with the server's
        // message as text.
        new AlertDialog(getActivity(), message, false).show();
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }
}
