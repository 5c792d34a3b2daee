/*
 * Lets the user set a new password for the account identified by uid and fullPhone, which arrive
 * as fragment arguments. onCreate injects the presenter and attaches this fragment as its view,
 * and onDestroy detaches it. The update button validates both fields locally, encodes the password
 * and hands it to the presenter. The server's answer comes back through
 * onChangePasswordByPhoneCallback.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvanix.ykit.R;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.login.LoginFragment_;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.ValidateUtil;

import javax.inject.Inject;

public class ResetPasswordFragment extends YBaseFragment implements ResetPasswordMvpView {

    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_confirmation)
    EditText edtPasswordConfirmation;

    // Filled from the fragment arguments by ResetPasswordFragment_
    String fullPhone;
    String uid;

    @Inject
    ResetPasswordPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, since presenter stays null until the component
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
    public boolean isShowVersion() {
        return false;
    }

    @OnClick(R.id.btn_update)
    void onUpdateClick() {
        // The three checks short-circuit left to right, so the confirmation match is tested only
        // after each field passes validatePassword on its own. Nothing is sent when any check
        // fails.
        if (ValidateUtil.validatePassword(getActivity(), edtPassword.getText().toString(), true)
                && ValidateUtil.validatePassword(getActivity(), edtPasswordConfirmation.getText().toString(), true)
                && ValidateUtil.validatePasswordConfirmation(getActivity(), edtPassword.getText().toString(),
                        edtPasswordConfirmation.getText().toString(), true)) {
            // Only the encoded password reaches the presenter; the confirmation field serves just
            // for validation.
            String password = CommonUtil.encodeString(edtPassword.getText().toString());
            presenter.changePasswordByPhone(uid, fullPhone, password);
        }
    }

    @OnClick(R.id.btn_exit)
    void onExitClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onChangePasswordByPhoneCallback(BaseDto baseDto) {
        // Shows the server's response message and then pushes the login fragment, with no check of
        // whether the response reports success. The host activity must be a LoginActivity, or the
        // cast throws ClassCastException.
        new AlertDialog(getActivity(), baseDto.getResponseMessage(), false).show();
        ((LoginActivity) getActivity()).pushFragment(LoginFragment_.builder().build(), true, false);
    }

}
