/*
 * Builds the password change request for the account update fragment: updatePassword reads the
 * session account, sends its stored profile fields with the hashed passwords through the YKit API,
 * and hands the server's reply to the attached view. The request is tracked in BasePresenter's
 * compositeDisposable and runs through applyTransformer. Nothing is sent while no view is
 * attached.
 */
package com.talvanix.ykit.ui.fragment.password.update;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.util.AppUtil;
import com.talvanix.ykit.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import timber.log.Timber;

@FragmentScope
class AccountPasswordUpdatePresenter extends BasePresenter<AccountPasswordUpdateMvpView> {
    @Inject
    AccountPasswordUpdatePresenter(DataManager manager) {
        super(manager);
    }

    /**
     * Sends update_info with the signed-in account's own profile and the new password, so only
     * the password changes. Both passwords go through CommonUtil.encodeString; oldPassword is null
     * for an account that has no password yet and is then not sent. The callback receives the
     * plain newPassword.
     */
    void updatePassword(final String newPassword, String oldPassword) {
        // Without an attached view there is nowhere to deliver the callback, so the request is not
        // made at all.
        if (!isViewAttached()) {
            return;
        }

        // Every profile field below is copied from this session account, so a signed-in account is
        // required; with a null account the getUsername call would throw.
        AccountDto account = YKit.get().getSession().getAccountDto();
        try {
            // Only the username is URL-encoded, and that call is the one that declares
            // UnsupportedEncodingException.
            compositeDisposable.add(
                    dataManager.getYKitApi()
                            .updateProfile(URLEncoder.encode(account.getUsername(), "UTF-8"),
                                    CommonUtil.encodeString(newPassword), oldPassword != null ? CommonUtil.encodeString(oldPassword) : null,
                                    getAccessToken(), Constants.OS_TYPE, account.getEmail(), account.getPhone(), getAppId(), AppUtil.getDeviceInfo(getContext()),
                                    account.getAddress(), account.getBirthday(), account.getCmnd(), account.getCmndLocation(),
                                    account.getCmndTime(), account.getFullName())
                            .compose(applyTransformer())
                            .subscribeWith(new BaseObserver<AccountDto>() {
                                @Override
                                public void onNext(AccountDto dto) {
                                    super.onNext(dto);
                                    // Runs after BaseObserver's onNext and passes the captured
                                    // plain newPassword, not the hash that was sent.
                                    getMvpView().onUpdatePasswordCallback(dto, newPassword);
                                }
                            })
            );
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the error is only logged: no request is made and the view
            // gets no callback.
            Timber.e(e);
        }
    }
}
