/*
 * Drives a sign-up screen: the user fills in account fields and taps register, the input is
 * checked, and the presenter then sends it to the server and calls onRegisterCallback with the
 * reply. The presenter is injected and attached in onCreate and detached in onDestroy, and it
 * drops register calls when no view is attached. The session's config decides whether the extra
 * fields and the terms checkbox take part. On a success status the account is saved locally, the
 * token is stored in shared preferences, a LoginEvent is posted on the bus, and the hosting
 * activity closes.
 */
package com.talvanix.ykit.ui.fragment.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.event.LoginEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.DialogUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import timber.log.Timber;

public class RegisterFragment extends YBaseFragment implements RegisterMvpView {


    @Inject
    RegisterPresenter presenter;

    /**
     * Rebuilt from the username and password fields on each validation; onRegisterCallback later
     * stamps and saves this same object, so it always reflects the input from the latest register
     * tap.
     */
    Account account;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.layout_additional)
    View layoutAdditional;

    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_confirmation)
    EditText edtPasswordConfirmation;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_birthday)
    EditText edtBirthday;
    @BindView(R.id.edt_cmnd)
    EditText edtCmnd;
    @BindView(R.id.edt_cmnd_location)
    EditText edtCmndLocation;
    @BindView(R.id.edt_cmnd_time)
    EditText edtCmndTime;
    @BindView(R.id.edt_full_name)
    EditText edtFullName;
    @BindView(R.id.cb_term)
    CheckBox cbTerm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because presenter stays null until the component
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With all content enabled, the extra fields are shown and the scroll bar is on; otherwise
        // the fields are GONE, so they take no space, and the bar is off. Both branches give the
        // scroll view the same height, taken from the dimension resource.
        if (YKit.get().getSession().getConfigDto().isEnableAllContent()) {
            layoutAdditional.setVisibility(View.VISIBLE);

            int height = getResources().getDimensionPixelSize(R.dimen.scroll_view_height_in_register_3_form);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            scrollView.setLayoutParams(params);
            scrollView.setVerticalScrollBarEnabled(true);
        } else {
            layoutAdditional.setVisibility(View.GONE);

            int height = getResources().getDimensionPixelSize(R.dimen.scroll_view_height_in_register_3_form);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            scrollView.setLayoutParams(params);
            scrollView.setVerticalScrollBarEnabled(false);
        }
    }


    @OnClick(R.id.tv_register)
    void onRegisterClick() {
        // Nothing is sent unless validation passes; with all content enabled, the terms checkbox
        // must also be ticked, or only an alert is shown.
        if (validateRegisterInfo()) {
            if (YKit.get().getSession().getConfigDto().isEnableAllContent() && !cbTerm.isChecked()) {
                new AlertDialog(getActivity(), getString(R.string.register_notify_require_agree_term), false).show();
            } else {
                try {
                    // The username is URL-encoded as UTF-8 and the password goes through
                    // CommonUtil.encodeString, while every other field is sent as raw text,
                    // including extra fields whose layout may be hidden.
                    presenter.register(URLEncoder.encode(account.getUsername(), "UTF-8"), CommonUtil.encodeString(account.getPassword()), edtEmail.getText().toString(),
                            edtPhone.getText().toString(), edtAddress.getText().toString(), edtBirthday.getText().toString(), edtCmnd.getText().toString(),
                            edtCmndLocation.getText().toString(), edtCmndTime.getText().toString(), edtFullName.getText().toString());
                } catch (UnsupportedEncodingException e) {
                    // Only logs; no request is sent and the user sees no message on this path.
                    Timber.e(e);
                }
            }
        }
    }

    @OnClick(R.id.tv_terms_of_use)
    void onTermsOfUseClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link comes from the session config, and the intent is handled by whichever app
        // resolves ACTION_VIEW for that URI.
        intent.setData(Uri.parse(YKit.get().getSession().getConfigDto().getTermsOfUseLink()));
        startActivity(intent);
    }

    @OnClick(R.id.edt_birthday)
    void onBirthdayClick() {
        // The listener's month is zero-based, hence month + 1: picking 5 March 1995 gives
        // dayOfMonth 5, month 2, year 1995, which is formatted with 5, 3, 1995.
        DialogUtil.showDialogPicker(getActivity(), (view, year, month, dayOfMonth) -> edtBirthday.setText(getString(R.string.general_format_date, dayOfMonth, (month + 1), year)),
                1, 1, 1990);
    }

    @OnClick(R.id.edt_cmnd_time)
    void onCmndTimeClick() {
        // Same zero-based month conversion as the birthday picker, but it writes into the cmnd
        // time field.
        DialogUtil.showDialogPicker(getActivity(), (view, year, month, dayOfMonth) -> edtCmndTime.setText(getString(R.string.general_format_date, dayOfMonth, (month + 1), year)),
                1, 1, 2000);
    }

    @OnClick(R.id.btn_exit)
    void onExitClick() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }

    @Override
    public void onRegisterCallback(AccountDto accountDto) {
        // The server message is toasted whatever the status, and only RESPONSE_STATUS_SUCCESS goes
        // on to save and close.
        MessageUtil.showToast(getActivity(), accountDto.getResponseMessage());
        if (accountDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) { // Register success
            // Save account
            account.setLastLoginTime(System.currentTimeMillis());
            // The account saved here is the one built by validateRegisterInfo, now stamped with
            // the current time as its last login.
            account.save();

            // Save to shared preference
            YKit.get().getSession().setAccountDto(accountDto);
            // The token and show-info flag are persisted so they outlive the session object set
            // just above.
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_ACCESS_TOKEN, accountDto.getAccessToken());
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_SHOW_INFO, accountDto.getShowInfo());

            // Notify login event
            nyBus.post(new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));

            // The LoginEvent is posted before this, so the activity closes only after the new user
            // has been announced.
            getActivity().finish();
        }
    }

    /**
     * Account is replaced with the current field values even when the check then fails.
     */
    private boolean validateRegisterInfo() {
        // Get user account
        account = new Account(edtUsername.getText().toString(), edtPassword.getText().toString());
        String confirmPassword = edtPasswordConfirmation.getText().toString();

        // Validate user account
        return ValidateUtil.validateAccountInfo(getActivity(), account.getUsername(), account.getPassword(), confirmPassword, true);
    }
}
