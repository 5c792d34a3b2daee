/*
 * Shows the signed-in account's username, email and phone with their verification state, and lets
 * the user verify email or phone, open the profile or password update screens, or log out. The
 * presenter is injected and attached in onCreate and detached in onDestroy, and its results come
 * back through the callbacks, which show the server message and redraw through setViewContent.
 * Every redraw reads the session's AccountDto and copies email and phone into fields that the
 * click handlers and isLackInfo read later. Phone verification opens a confirm-phone activity, and
 * onActivityResult takes the uid and number from FirebaseAuth, signs out, then hands them to
 * presenter.activePhone.
 */
package com.talvanix.ykit.ui.fragment.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.dialog.CensorshipDialog;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdateFragment_;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment_;
import com.talvanix.ykit.util.ActivityUtil;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import org.androidannotations.annotations.EFragment;

import javax.inject.Inject;

@EFragment(R.layout.fragment_account_info)
public class AccountInfoFragment extends YBaseFragment implements AccountInfoMvpView {

    /**
     * Null until getFragmentComponent().inject runs in onCreate, so no presenter call may happen
     * before that.
     */
    @Inject
    AccountInfoPresenter presenter;

    @BindView(R.id.layout_phone)
    View layoutPhone;
    @BindView(R.id.btn_active_email)
    View btnActiveEmail;
    @BindView(R.id.btn_active_phone)
    View btnActivePhone;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.layout_warning)
    View layoutWarning;
    @BindView(R.id.update_phone_view)
    View updatePhoneView;
    @BindView(R.id.update_email_view)
    View updateEmailView;
    @BindView(R.id.iv_account_id)
    ImageView ivAccountId;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.btn_update)
    ImageView btnUpdate;

    /**
     * Cached copies of the session's email and phone, filled only by setViewContent and left
     * unchanged when the session has no AccountDto; isLackInfo and the verify handlers read these
     * copies rather than the session, so a redraw must run first.
     */
    String phone, email;
    /**
     * When true, setViewContent leaves the verify-phone button hidden for an unverified number.
     */
    boolean isSendActiveCodePhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because the presenter field is still null until
        // inject returns.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, so the presenter does not call back into a destroyed
        // fragment.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing the current typeface keeps its family and only adds bold.
        tvAccountId.setTypeface(tvAccountId.getTypeface(), Typeface.BOLD);
        tvPhone.setTypeface(tvPhone.getTypeface(), Typeface.BOLD);
        tvEmail.setTypeface(tvEmail.getTypeface(), Typeface.BOLD);
        // Must run before isLackInfo, which reads the email and phone fields that this call fills.
        setViewContent();

        // The preference flag is cleared before the dialog shows, so the dialog appears at most
        // once until the flag is set true again; when the dialog finishes, onUpdateClick opens the
        // update flow.
        if (isLackInfo() && SPUtils.getInstance().getBoolean(Constants.SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG)) {
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG, false);
            CensorshipDialog censorshipDialog = new CensorshipDialog(getActivity());
            censorshipDialog.setListenerFinishedDialog(this::onUpdateClick);
            censorshipDialog.show();
        }
        presenter.getUserAdsNotif();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirm-phone results that carry data are handled; any other request code, or a
        // result with null data, is ignored.
        if (requestCode == ActivityUtil.REQUEST_CODE_CONFIRM_PHONE && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // The uid and number are read before signOut, since signOut clears FirebaseAuth's
                // current user and getCurrentUser would then return null.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    String uid = user.getUid();
                    String phone = user.getPhoneNumber();
                    FirebaseAuth.getInstance().signOut();
                    presenter.activePhone(uid, phone);
                } else {
                    // With no Firebase user the result is only logged, and the screen is not
                    // changed.
                    Crashlytics.log("user is null");
                }
            } else {
                // A null response means no FirebaseUI result to report, so the method returns
                // silently; otherwise only an error is shown in a dialog.
                IdpResponse response = IdpResponse.fromResultIntent(data);
                if (response == null) {
                    return;
                }

                if (response.getError() != null) {
                    new AlertDialog(getActivity(), response.getError().toString(), false).show();
                }
            }
        }
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }

    @OnClick(R.id.btn_update)
    void onUpdateClick() {
        // With an empty stored password the user is reminded and sent to the password screen,
        // otherwise to the profile update screen; the cast means the host activity must be an
        // AccountActivity. The email row, the phone row and the censorship dialog all come here
        // too.
        if (TextUtils.isEmpty(YKit.get().getSession().getAccountDto().getPassword())) {
            // The reminder dialog does not block, so the password screen is pushed right after it
            // is shown.
            new AlertDialog(getContext(), getContext().getString(R.string.dialog_remind_update_password), false).show();
            ((AccountActivity) getActivity()).pushFragment(AccountPasswordUpdateFragment_.builder().build(), true, true);
        } else {
            ((AccountActivity) getActivity()).pushFragment(AccountUpdateFragment_.builder().build(), true, true);
        }
    }

    @OnClick(R.id.update_email_view)
    void onUpdateEmailClick() {
        onUpdateClick();
    }

    @OnClick(R.id.update_phone_view)
    void onUpdatePhoneClick() {
        onUpdateClick();
    }

    @OnClick(R.id.btn_logout)
    void onLogoutClick() {
        presenter.logout();
    }

    @OnClick(R.id.btn_active_email)
    void onActiveEmailClick() {
        // Asks the server only when an email is cached and the session says it is not yet
        // verified, so repeated clicks on a verified account do nothing.
        if (!TextUtils.isEmpty(email) && !YKit.get().getSession().getAccountDto().isActiveEmail()) {
            presenter.activeEmail(email);
        }
    }

    @OnClick(R.id.btn_active_phone)
    void onActivePhoneClick() {
        // The button is visible only when a phone number is cached, so a non-empty number is
        // passed; the outcome arrives in onActivityResult under REQUEST_CODE_CONFIRM_PHONE.
        ActivityUtil.openConfirmPhoneActivity(AccountInfoFragment.this, phone);
    }

    // Callback
    @Override
    public void onActiveEmailCallback(BaseDto baseDto) {
        // The redraw uses whatever verification state the session holds after the presenter call.
        showWarning(baseDto);
        setViewContent();
    }

    @Override
    public void onActivePhoneCallback(BaseDto baseDto) {
        // On success the session is marked verified so that the redraw below takes the green
        // branch; the button is hidden directly as well.
        if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            YKit.get().getSession().getAccountDto().setActivePhone(true);
            btnActivePhone.setVisibility(View.GONE);
        }
        showWarning(baseDto);
        setViewContent();
    }

    @Override
    public void onLogoutCallback(BaseDto baseDto) {
        // The server message is toasted whatever the status, but local user data is cleared only
        // on success.
        MessageUtil.showToast(getActivity(), baseDto.getResponseMessage());
        if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            CommonUtil.clearUserData(getActivity());
        }
    }

    // Private
    private void setViewContent() {
        // Redraws every row from the session and returns early, leaving all views as they were,
        // when there is no AccountDto. Email and phone each fall into one of three states: empty,
        // which shows a grey icon and the update row; verified, which shows masked green text; or
        // present but unverified, which shows plain grey text and a verify button.
        Session session = YKit.get().getSession();
        AccountDto accountDto = session.getAccountDto();
        if (accountDto == null) {
            return;
        }

        email = accountDto.getEmail();
        phone = accountDto.getPhone();
        // String.valueOf turns a null username into the text "null" instead of throwing.
        tvAccountId.setText(String.valueOf(accountDto.getUsername()));
        // Green icon and text when CommonUtil reports the profile as updated, grey otherwise.
        if (CommonUtil.isUpdatedInfo()) {
            tvAccountId.setTextColor(ContextCompat.getColor(getActivity(), R.color.green1));
            ivAccountId.setImageResource(R.drawable.ic_account);
            ivAccountId.setBackground(getResources().getDrawable(R.drawable.bg_ic_green));
        } else {
            tvAccountId.setTextColor(ContextCompat.getColor(getActivity(), R.color.black8));
            ivAccountId.setImageResource(R.drawable.ic_account_white);
            ivAccountId.setBackground(getResources().getDrawable(R.drawable.bg_ic_grey));
        }

        if (TextUtils.isEmpty(email)) {
            ivEmail.setImageResource(R.drawable.ic_email_white);
            tvEmail.setVisibility(View.GONE);
            updateEmailView.setVisibility(View.VISIBLE);
            btnActiveEmail.setVisibility(View.GONE);
            ivEmail.setBackground(getResources().getDrawable(R.drawable.bg_ic_grey));
        } else if (accountDto.isActiveEmail()) {
            ivEmail.setImageResource(R.drawable.btn_email_activated);
            tvEmail.setText(MessageUtil.replaceAsteriskEmail(email));
            tvEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.green1));
            tvEmail.setVisibility(View.VISIBLE);
            updateEmailView.setVisibility(View.GONE);
            btnActiveEmail.setVisibility(View.GONE);
            ivEmail.setBackground(getResources().getDrawable(R.drawable.bg_ic_green));
        } else {
            ivEmail.setImageResource(R.drawable.ic_email_white);
            tvEmail.setText(email);
            tvEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.black8));
            tvEmail.setVisibility(View.VISIBLE);
            updateEmailView.setVisibility(View.GONE);
            btnActiveEmail.setVisibility(View.VISIBLE);
            ivEmail.setBackground(getResources().getDrawable(R.drawable.bg_ic_grey));
        }

        // Same three states as email; for example, a non-empty number that isActivePhone reports
        // false for is shown unmasked in grey with the update row hidden.
        if (TextUtils.isEmpty(phone)) {
            ivPhone.setImageResource(R.drawable.ic_phone_white);
            tvPhone.setVisibility(View.GONE);
            updatePhoneView.setVisibility(View.VISIBLE);
            btnActivePhone.setVisibility(View.GONE);
            ivPhone.setBackground(getResources().getDrawable(R.drawable.bg_ic_grey));
        } else if (accountDto.isActivePhone()) {
            ivPhone.setImageResource(R.drawable.btn_phone_activated);
            tvPhone.setText(MessageUtil.replaceAsteriskPhone(phone));
            tvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.green1));
            tvPhone.setVisibility(View.VISIBLE);
            updatePhoneView.setVisibility(View.GONE);
            btnActivePhone.setVisibility(View.GONE);
            ivPhone.setBackground(getResources().getDrawable(R.drawable.bg_ic_green));
        } else {
            ivPhone.setImageResource(R.drawable.ic_phone_white);
            tvPhone.setText(phone);
            tvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.black8));
            tvPhone.setVisibility(View.VISIBLE);
            updatePhoneView.setVisibility(View.GONE);
            ivPhone.setBackground(getResources().getDrawable(R.drawable.bg_ic_grey));
            // This branch only ever makes the button visible, so a button already hidden by
            // onActivePhoneCallback stays hidden once the session marks the phone verified.
            if (!isSendActiveCodePhone) {
                btnActivePhone.setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE keeps the warning's layout space when the profile is complete, so the rows
        // below do not shift.
        if (isLackInfo()) {
            tvWarning.setText(R.string.account_info_notify_update_profile_not_active);
            layoutWarning.setVisibility(View.VISIBLE);
        } else {
            tvWarning.setText(R.string.account_info_notify_update_profile_active);
            layoutWarning.setVisibility(View.INVISIBLE);
        }

        // Hidden only when the profile is both updated and complete; for example, an updated
        // profile with an unverified email still shows the button.
        if (!CommonUtil.isUpdatedInfo() || isLackInfo()) {
            btnUpdate.setVisibility(View.VISIBLE);
        } else {
            btnUpdate.setVisibility(View.GONE);
        }

        // When the config disables phone, the row is made INVISIBLE and isLackInfo ignores the
        // phone as well.
        layoutPhone.setVisibility(session.getConfigDto().isEnablePhone() ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isLackInfo() {
        // True with no AccountDto, with an empty or unverified email, or, only when phone is
        // enabled, with an empty or unverified phone; && binds tighter than ||, so with phone
        // disabled and a verified email the result is false.
        Session session = YKit.get().getSession();
        AccountDto accountDto = session.getAccountDto();
        if (accountDto == null) return true;

        return TextUtils.isEmpty(email) || !accountDto.isActiveEmail() ||
                session.getConfigDto().isEnablePhone() && (TextUtils.isEmpty(phone) || !accountDto.isActivePhone());
    }

    private void showWarning(BaseDto baseDto) {
        // An empty or null message shows no dialog, so a silent success leaves only the redraw.
        String message = baseDto.getResponseMessage();
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog(getActivity(), message, false, true).show();
        }
    }

}
