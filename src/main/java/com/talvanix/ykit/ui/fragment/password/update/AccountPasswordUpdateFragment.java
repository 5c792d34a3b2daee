/*
 * The update click reads the session account, validates the typed passwords and sends the request
 * through the injected presenter. The answer returns through onUpdatePasswordCallback. On success
 * it saves the credentials locally, replaces the session account and stored token, and leaves the
 * screen; otherwise it shows the returned message. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.talvanix.ykit.ui.fragment.password.update;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.ValidateUtil;

import javax.inject.Inject;

/**
 * Change-password screen of the account tab. An account that has no password yet (quick login)
 * sets one without giving an old one.
 */
public class AccountPasswordUpdateFragment extends YBaseFragment implements AccountPasswordUpdateMvpView {

    @Inject
    AccountPasswordUpdatePresenter presenter;

    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;

    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.edt_password_confirmation)
    EditText edtPasswordConfirmation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, since presenter stays null until inject fills it.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the attachment made in onCreate, so presenter and fragment share one lifetime.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden for accounts without a password, matching the check in onUpdateClick.
        edtOldPassword.setVisibility(hasPassword() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }

    @OnClick(R.id.btn_update)
    void onUpdateClick() {
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        // With no account in the session, the click does nothing.
        if (accountDto == null) {
            return;
        }

        // Stays null for an account without a password, and is passed to the presenter that way.
        String oldPassword = null;
        if (hasPassword()) {
            oldPassword = edtOldPassword.getText().toString();
            if (!ValidateUtil.validatePassword(getActivity(), oldPassword, true)) {
                return;
            }
        }
        // Checks the new password and that the confirmation equals it.
        String newPassword = edtPassword.getText().toString();
        if (ValidateUtil.validateAccountInfo(getActivity(), accountDto.getUsername(), newPassword,
                edtPasswordConfirmation.getText().toString(), true)) {
            presenter.updatePassword(newPassword, oldPassword);
        }
    }

    @Override
    public void onUpdatePasswordCallback(AccountDto result, String newPassword) {
        if (result.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            // The local record pairs the returned username with the typed newPassword and is
            // stamped with the current time as its last login.
            Account account = new Account(result.getUsername(), newPassword);
            account.setLastLoginTime(System.currentTimeMillis());
            account.save();

            // From here the session holds the returned account; the stored access token and login
            // type below come from the same result.
            YKit.get().getSession().setAccountDto(result);

            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_ACCESS_TOKEN, result.getAccessToken());
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_LOGIN_TYPE, Constants.LOGIN_TYPE_ACCOUNT);

            new AlertDialog(getActivity(), getString(R.string.account_password_update_notify_success), false).show();

            // Back to where the screen was opened from: the account info it was pushed over, or
            // (opened from the header) the account tab.
            AccountActivity activity = (AccountActivity) getActivity();
            // The cast above requires the host to be an AccountActivity and throws
            // ClassCastException otherwise.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                activity.popFragment(false);
            } else {
                activity.onAccountClick();
            }
        } else {
            String message = result.getResponseMessage();
            // A null or empty message shows no dialog and leaves the screen as it is.
            if (!TextUtils.isEmpty(message)) {
                new AlertDialog(getActivity(), message, false).show();
            }
        }
    }

    /**
     * True only when the session has an account with a non-empty password. onViewCreated and
     * onUpdateClick both use it, so they agree on whether the old password is asked for.
     */
    private boolean hasPassword() {
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        return accountDto != null && !TextUtils.isEmpty(accountDto.getPassword());
    }
}
