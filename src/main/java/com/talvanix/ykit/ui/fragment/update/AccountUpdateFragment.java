/*
 * Shows and edits the signed-in user's profile from the session's AccountDto, and passes profile
 * updates and logout to an injected presenter. onCreate injects and attaches the presenter.
 * onViewCreated bolds the labels and calls setViewContent, which fills paired read-only text views
 * and editors and picks which of each pair is visible from verification and config flags. Pressing
 * update checks the username, asks for the current password in OldPasswordDialog, and then sends
 * every field to presenter.updateProfile. Results come back through the AccountUpdateMvpView
 * callbacks, which update the stored account, session and preferences or show the server's
 * message, and showAlert turns server alerts into dialogs.
 */
package com.talvanix.ykit.ui.fragment.update;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.crashlytics.android.Crashlytics;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.YBaseActivity;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.ui.dialog.OldPasswordDialog;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.DialogUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.ValidateUtil;

import javax.inject.Inject;

public class AccountUpdateFragment extends YBaseFragment implements AccountUpdateMvpView {

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @Inject
    AccountUpdatePresenter presenter;

    /**
     * Each profile field has a TextView that shows the value read-only and an EditText for
     * editing; setViewContent fills both and decides which one is visible.
     */
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.edt_username)
    EditText edtUsername;

    @BindView(R.id.edt_email)
    EditText edtEmail;

    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.edt_address)
    EditText edtAddress;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    @BindView(R.id.edt_birthday)
    EditText edtBirthday;

    @BindView(R.id.tv_cmnd)
    TextView tvCmnd;

    @BindView(R.id.edt_cmnd)
    EditText edtCmnd;

    @BindView(R.id.tv_cmnd_location)
    TextView tvCmndLocation;

    @BindView(R.id.edt_cmnd_location)
    EditText edtCmndLocation;

    @BindView(R.id.tv_cmnd_time)
    TextView tvCmndTime;

    @BindView(R.id.edt_cmnd_time)
    EditText edtCmndTime;

    @BindView(R.id.tv_full_name)
    TextView tvFullName;

    @BindView(R.id.edt_full_name)
    EditText edtFullName;

    /**
     * Shown only when the config's isEnableAllContent flag is set.
     */
    @BindView(R.id.layout_additional)
    View layoutAdditional;

    /**
     * Shown only when the config's isEnablePhone flag is set.
     */
    @BindView(R.id.layout_phone)
    View layoutPhone;

    /**
     * Visible while the username is editable and 1 to 14 characters long; see setListener.
     */
    @BindView(R.id.tv_change_only_once)
    TextView tvChangeOnlyOnce;

    @BindView(R.id.iv_account_id)
    ImageView ivAccountId;

    @BindView(R.id.iv_email)
    ImageView ivEmail;

    @BindView(R.id.iv_phone)
    ImageView ivPhone;

    @BindView(R.id.btn_update)
    View btnUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because presenter is null until the fragment component fills
        // it and attachView would otherwise throw.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attachView call made in onCreate.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing the current typeface keeps each label's font family and only adds bold.
        tvUsername.setTypeface(tvUsername.getTypeface(), Typeface.BOLD);
        tvEmail.setTypeface(tvEmail.getTypeface(), Typeface.BOLD);
        tvPhone.setTypeface(tvPhone.getTypeface(), Typeface.BOLD);
        tvAddress.setTypeface(tvAddress.getTypeface(), Typeface.BOLD);
        tvBirthday.setTypeface(tvBirthday.getTypeface(), Typeface.BOLD);
        tvCmnd.setTypeface(tvCmnd.getTypeface(), Typeface.BOLD);
        tvCmndLocation.setTypeface(tvCmndLocation.getTypeface(), Typeface.BOLD);
        tvCmndTime.setTypeface(tvCmndTime.getTypeface(), Typeface.BOLD);
        tvFullName.setTypeface(tvFullName.getTypeface(), Typeface.BOLD);

        // Runs only after the views exist, because it writes to every bound view.
        setViewContent();
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }

    @OnClick(R.id.btn_update)
    void onUpdateProfileClick() {
        // Without a logged-in account that has a username there is nothing to compare against, so
        // the click is ignored.
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        if (accountDto == null || accountDto.getUsername() == null) {
            return;
        }

        // The values are read once here and captured as finals by the dialog listener, so edits
        // made while the dialog is open are not sent.
        final String username = edtUsername.getText().toString();
        final String email = edtEmail.getText().toString();
        final String phone = edtPhone.getText().toString();
        final String address = edtAddress.getText().toString();
        final String birthday = edtBirthday.getText().toString();
        final String cmnd = edtCmnd.getText().toString();
        final String cmndLocation = edtCmndLocation.getText().toString();
        final String cmndTime = edtCmndTime.getText().toString();
        final String fullName = edtFullName.getText().toString();

        // True when the edited username differs from the session's, e.g. "alice" edited to
        // "alice2"; this flag goes to the presenter with the update.
        final boolean isChangeAccount = !accountDto.getUsername().equals(username);

        // validateUsername passes only for a non-empty username on an account that already has a
        // password; otherwise an alert is shown and nothing is sent.
        if (!validateUsername(getActivity(), username)) {
            new AlertDialog(getContext(), getContext().getString(R.string.general_notify_username_empty), false).show();
        } else {
            OldPasswordDialog oldPasswordDialog = new OldPasswordDialog(getActivity());
            oldPasswordDialog.setListenerFinishedDialog(new OldPasswordDialog.OnButtonClickListener() {
                @Override
                public void onConfirmClick(String oldPassword) {
                    // The update is sent only after the user confirms with their current password
                    // in the dialog.
                    presenter.updateProfile(username, oldPassword, oldPassword,
                            email, phone, address, birthday, cmnd, cmndLocation, cmndTime, fullName, isChangeAccount);
                }

                @Override
                public void onCancelClick() {
                    // Cancelling sends nothing and only hides the keyboard.
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            });
            oldPasswordDialog.show();
        }
    }

    @OnClick(R.id.edt_birthday)
    void onBirthdayClick() {
        DialogUtil.showDialogPicker(getActivity(), (view, year, month, dayOfMonth) -> {
            // The picker's month value is shifted by one before formatting, so picking 5 March
            // 2000 gives month 2 and is written as day 5, month 3, year 2000 through
            // general_format_date.
            edtBirthday.setText(getString(R.string.general_format_date, dayOfMonth, month + 1, year));
        }, 1, 1, 1990);
    }

    @OnClick(R.id.edt_cmnd_time)
    void onCmndTimeClick() {
        DialogUtil.showDialogPicker(getActivity(), (view, year, month, dayOfMonth) -> {
            // Same date formatting as the birthday field, including the month shift by one.
            edtCmndTime.setText(getString(R.string.general_format_date, dayOfMonth, month + 1, year));
        }, 1, 1, 2000);
    }

    @OnClick(R.id.btn_logout)
    void onLogoutClick() {
        // The outcome arrives later in onLogoutCallback.
        presenter.logout();
    }

    @Override
    public void onLogoutCallback(BaseDto result) {
        // The server message is toasted in every case, but local user data is cleared only on
        // success.
        MessageUtil.showToast(getActivity(), result.getResponseMessage());
        if (result.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            CommonUtil.clearUserData(getActivity());
        }
    }

    @Override
    public void onUpdateProfileCallback(AccountDto result, boolean isRegister, String password) {
        if (result.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            // Saves the returned username with the password handed to this callback, stamped with
            // the current time as the last login.
            Account account = new Account(result.getUsername(), password);
            account.setLastLoginTime(System.currentTimeMillis());
            account.save();

            // The session must hold the new dto before the message is built, because the register
            // message reads the username back from the session.
            YKit.get().getSession().setAccountDto(result);

            // Saves the new access token and marks the login type as account in shared
            // preferences.
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_ACCESS_TOKEN, result.getAccessToken());
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_LOGIN_TYPE, Constants.LOGIN_TYPE_ACCOUNT);

            // When isRegister is true the message includes the new username, e.g. "alice2";
            // otherwise the plain update-success text is used.
            String message = isRegister
                    ? getString(R.string.account_update_notify_register, YKit.get().getSession().getAccountDto().getUsername())
                    : getString(R.string.account_update_notify_update_success);

            // The casts require the host to be an AccountActivity; the header is refreshed before
            // popFragment(false) leaves this screen.
            new AlertDialog(getActivity(), message, false).show();
            ((AccountActivity) getActivity()).setUsernameInHeader();
            ((AccountActivity) getActivity()).getUserAdsNotif("INFO_SUCCESS");
            ((YBaseActivity) getActivity()).popFragment(false);
        } else {
            // Failed
            String message = result.getResponseMessage();
            // A failure with an empty message shows nothing.
            if (!TextUtils.isEmpty(message)) {
                new AlertDialog(getActivity(), message, false).show();
            }
        }
    }

    /**
     * Returns early when there is no account, leaving every view at its layout default with no
     * username watcher attached.
     */
    private void setViewContent() {
        Session session = YKit.get().getSession();
        AccountDto accountDto = session.getAccountDto();
        if (accountDto == null) {
            return;
        }

        final String username = accountDto.getUsername();
        final String email = accountDto.getEmail();
        final String phone = accountDto.getPhone();

        // The read-only views show email and phone masked by MessageUtil, while the editors get
        // the raw values.
        tvUsername.setText(username);
        edtUsername.setText(username);
        tvEmail.setText(MessageUtil.replaceAsteriskEmail(email));
        edtEmail.setText(email);
        tvPhone.setText(MessageUtil.replaceAsteriskPhone(phone));
        edtPhone.setText(phone);

        // Once isUpdatedInfo is true the username becomes read-only and the change-only-once hint
        // is hidden.
        if (CommonUtil.isUpdatedInfo()) {
            edtUsername.setVisibility(View.GONE);
            tvChangeOnlyOnce.setVisibility(View.GONE);
            tvUsername.setVisibility(View.VISIBLE);
            ivAccountId.setImageResource(R.drawable.ic_account);
            ivAccountId.setBackgroundResource(R.drawable.bg_ic_green);
        } else {
            edtUsername.setVisibility(View.VISIBLE);
            tvChangeOnlyOnce.setVisibility(View.VISIBLE);
            tvUsername.setVisibility(View.GONE);
            ivAccountId.setImageResource(R.drawable.ic_account_white);
        }

        // Email stays editable when it is missing or not yet verified; a verified email is shown
        // masked and read-only with the green activated icon.
        if (TextUtils.isEmpty(email) || !accountDto.isActiveEmail()) {
            edtEmail.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(email)) {
                edtEmail.setText(email);
            }
            ivEmail.setImageResource(R.drawable.ic_email_white);
        } else {
            edtEmail.setVisibility(View.GONE);
            tvEmail.setVisibility(View.VISIBLE);
            ivEmail.setImageResource(R.drawable.btn_email_activated);
            ivEmail.setBackgroundResource(R.drawable.bg_ic_green);
        }

        // A verified phone switches to masked read-only text; otherwise only the icon changes and
        // the editor keeps the visibility set in the layout.
        if (TextUtils.isEmpty(phone) || !accountDto.isActivePhone()) {
            ivPhone.setImageResource(R.drawable.ic_phone_white);
        } else {
            edtPhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phone)) {
                edtPhone.setText(phone);
            }
            ivPhone.setImageResource(R.drawable.btn_phone_activated);
            ivPhone.setBackgroundResource(R.drawable.bg_ic_green);
        }

        // The remaining fields go unmasked into both views of each pair.
        final String fullName = accountDto.getFullName();
        edtFullName.setText(fullName);
        tvFullName.setText(fullName);

        final String address = accountDto.getAddress();
        edtAddress.setText(address);
        tvAddress.setText(address);

        final String birthday = accountDto.getBirthday();
        edtBirthday.setText(birthday);
        tvBirthday.setText(birthday);

        final String cmnd = accountDto.getCmnd();
        edtCmnd.setText(cmnd);
        tvCmnd.setText(cmnd);

        final String cmndLocation = accountDto.getCmndLocation();
        edtCmndLocation.setText(cmndLocation);
        tvCmndLocation.setText(cmndLocation);

        final String cmndTime = accountDto.getCmndTime();
        edtCmndTime.setText(cmndTime);
        tvCmndTime.setText(cmndTime);

        // The phone row is hidden entirely unless the config enables phone.
        layoutPhone.setVisibility(session.getConfigDto().isEnablePhone() ? View.VISIBLE : View.GONE);

        // In both branches the scroll view gets the fixed height from
        // scroll_view_height_in_update_3_form; only the additional section and the scrollbar
        // depend on the flag.
        if (session.getConfigDto().isEnableAllContent()) {
            layoutAdditional.setVisibility(View.VISIBLE);
            int height = getResources().getDimensionPixelSize(R.dimen.scroll_view_height_in_update_3_form);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            scrollView.setVerticalScrollBarEnabled(true);
        } else {
            layoutAdditional.setVisibility(View.GONE);
            int height = getResources().getDimensionPixelSize(R.dimen.scroll_view_height_in_update_3_form);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            scrollView.setVerticalScrollBarEnabled(false);
        }

        // The watcher is attached after the text is set, so filling the username above does not
        // trigger it.
        setListener();
        ((AccountActivity) getActivity()).setUsernameInHeader();
    }

    /**
     * Adds a new watcher on every call; setViewContent is the only caller.
     */
    private void setListener() {
        edtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the hint but keeps its space, 1 to 14 characters such as
                // "alice" show it, and 15 or more hide it again.
                String username = edtUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    tvChangeOnlyOnce.setVisibility(View.INVISIBLE);
                } else if (username.length() > 0 && username.length() < 15) {
                    tvChangeOnlyOnce.setVisibility(View.VISIBLE);
                } else {
                    tvChangeOnlyOnce.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private boolean validateUsernameAndPassword(Context context, String username, String email, String phone) {
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        if (!TextUtils.isEmpty(accountDto.getPassword()) && !TextUtils.isEmpty(username)
                && TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            return true;
        }
        return ValidateUtil.validateAccountInfo(context, username, email, phone, false);
    }

    /**
     * Reads the password from the session's account; the only caller has already checked that this
     * account is non-null.
     */
    private boolean validateUsername(Context context, String username) {
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        if (!TextUtils.isEmpty(accountDto.getPassword()) && !TextUtils.isEmpty(username)) {
            return true;
        }
        return false;
    }

    /**
     * Picks a dialog from the alert's type string, and any other type shows nothing; each dialog
     * gets the alert's time as its timeout.
     */
    @Override
    public void showAlert(AlertDto result) {
        switch (result.getData().getType()) {
            case "text":
                AlertTextLinkDialog textLinkDialog = new AlertTextLinkDialog(getActivity(), result.getData().getData(), false);
                textLinkDialog.setTimeout(result.getData().getTime());
                textLinkDialog.show();
                break;
            case "image":
                AlertImageDialog imageDialog = new AlertImageDialog(getActivity(), result.getData().getImageUrl(), result.getData().getImageLink());
                imageDialog.setTimeout(result.getData().getTime());
                imageDialog.show();
                break;
            case "text_custom":
                AlertConfirmDialog confirmDialog = new AlertConfirmDialog(getActivity(), result.getData().getMessage(), result.getData().getButtonText());
                confirmDialog.setListenerFinishedDialog(new AlertConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        try {
                            // Opening the button URL can throw, for example when no app handles it
                            // or the URL is null; the error is logged to Crashlytics instead of
                            // crashing.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getButtonUrl()));
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                });
                confirmDialog.setTimeout(result.getData().getTime());
                confirmDialog.show();
                break;
            default:
        }
    }
}
