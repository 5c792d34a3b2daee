/*
 * Sends the account screen's logout, profile-update and ads-notification requests through the APIs
 * held by DataManager and passes the results to the attached view. Each request is chained through
 * applyTransformer, subscribed with a BaseObserver whose onNext runs before the screen callback,
 * and added to compositeDisposable. logout and updateProfile do nothing when no view is attached.
 * getUserAdsNotif does not check this.
 */
package com.talvanix.ykit.ui.fragment.update;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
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
class AccountUpdatePresenter extends BasePresenter<AccountUpdateMvpView> {
    @Inject
    AccountUpdatePresenter(DataManager manager) {
        super(manager);
    }

    /**
     * Sends the access token and app ID. On success it gives the response to the view first, then
     * saves the language the response carries.
     */
    void logout() {
        if (!isViewAttached()) {
            return;
        }

        compositeDisposable.add(
                dataManager.getYKitApi()
                        .logout(getAccessToken(), getAppId())
                        .compose(applyTransformer())
                        .subscribeWith(new BaseObserver<BaseDto>() {
                            @Override
                            public void onNext(BaseDto dto) {
                                super.onNext(dto);
                                getMvpView().onLogoutCallback(dto);
                                YKit.get().saveLanguage(dto.getLanguage());
                            }
                        })
        );
    }

    /**
     * newPassword and isChangeAccount are final because the success callback passes them back to
     * the view unchanged.
     */
    void updateProfile(String username, final String newPassword, String oldPassword,
                               String email, String phone, String address, String birthday,
                               String cmnd, String cmndLocation, String cmndTime, String fullName, final boolean isChangeAccount) {
        if (!isViewAttached()) {
            return;
        }

        try {
            compositeDisposable.add(
                    dataManager.getYKitApi()
                            .updateProfile(URLEncoder.encode(username, "UTF-8"),
                                    CommonUtil.encodeString(newPassword), oldPassword != null ? CommonUtil.encodeString(oldPassword) : null,
                                    getAccessToken(), Constants.OS_TYPE, email, phone, getAppId(), AppUtil.getDeviceInfo(getContext()),
                                    address, birthday, cmnd, cmndLocation, cmndTime, fullName)
                            .compose(applyTransformer())
                            .subscribeWith(new BaseObserver<AccountDto>() {
                                @Override
                                public void onNext(AccountDto dto) {
                                    super.onNext(dto);
                                    getMvpView().onUpdateProfileCallback(dto, isChangeAccount, newPassword);
                                }
                            })
            );
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
        }
    }

    /**
     * Needs a logged-in session, because the user ID is read from the session's account.
     */
    void getUserAdsNotif() {
        // %d turns the numeric user ID into a decimal string, for example 42 becomes "42".
        String userId = String.format("%d", YKit.get().getSession().getAccountDto().getUserId());
        String appId = AppUtil.getAppId();
        String language = YKit.get().getLanguage();
        String deviceId = AppUtil.getDeviceId(getContext());
        compositeDisposable.add(
                dataManager.getYkitApiAds()
                        .getAdsNotification(appId, userId, "INFO_SUCCESS", language, deviceId)
                        .compose(applyTransformer(false))
                        .subscribeWith(new BaseObserver<AlertDto>() {

                            @Override
                            public void onNext(AlertDto dto){
                                super.onNext(dto);
                                // Only a response with code 1 is shown as an alert. Any other code
                                // is handled by the base observer alone.
                                if (dto.getCode() == 1) {
                                    getMvpView().showAlert(dto);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

}
