/*
 * Sends the account screen's requests through the data manager's API clients and forwards results
 * to the attached view. Each subscription is added to compositeDisposable, so clearing that
 * container stops pending callbacks. getUserInfo and loadConfig return early when no view is
 * attached. updateLanguage and getUserAdsNotif do not check. Account and config results reach the
 * view through success and fail callbacks. Language updates only log failures. Ad alerts reach the
 * view only on a success code.
 */
package com.talvanix.ykit.ui.activity.account;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.injection.scope.ActivityScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.util.AppUtil;

import javax.inject.Inject;

import timber.log.Timber;

@ActivityScope
class AccountPresenter extends BasePresenter<AccountMvpView> {
    @Inject
    AccountPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void getUserInfo() {
        // Without an attached view, no request is made and no callback fires.
        if (!isViewAttached()) return;

        compositeDisposable.add(dataManager.getYKitApi()
                .getUserInfo(getAccessToken(), getAppId())
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<AccountDto>() {
                    @Override
                    public void onNext(AccountDto accountDto) {
                        // The base observer's handling runs before the view is told, in this
                        // method and in each override below.
                        super.onNext(accountDto);
                        getMvpView().onLoadAccountSuccessCallback(accountDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getMvpView().onLoadAccountFailCallback(e);
                    }
                }));
    }

    /**
     * The config request sends the app id, version code, access token and server id, all taken
     * from the base presenter.
     */
    void loadConfig() {
        if (!isViewAttached()) return;

        compositeDisposable.add(dataManager.getYKitApi().loadConfig(
                getAppId(), getVersionCode(), getAccessToken(), getServerId())
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<ConfigDto>() {
                    @Override
                    public void onNext(ConfigDto configDto) {
                        super.onNext(configDto);
                        getMvpView().onLoadConfigSuccessCallback(configDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getMvpView().onLoadConfigFailCallback(e);
                    }
                }));
    }

    void updateLanguage(String language) {
        // The token falls back to empty when the session has no account or the account has no
        // token, so the request is still sent.
        String token = "";
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        if (accountDto != null && accountDto.getAccessToken() != null) {
            token = accountDto.getAccessToken();
        }
        String appid = AppUtil.getAppId();
        // applyScheduler is used here instead of applyTransformer(false). The response body is not
        // passed to any view callback.
        compositeDisposable.add(applyScheduler(dataManager.getYKitApi()
                .updateLanguage(appid, token, language))
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto dto) {
                        super.onNext(dto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                    }
                }));
    }


    void getUserAdsNotif(String space) {
        // A session account must exist, since getAccountDto() is dereferenced without a check. Its
        // user id is formatted with %d, so it must be an integral value.
        String userId = String.format("%d", YKit.get().getSession().getAccountDto().getUserId());
        compositeDisposable.add(dataManager.getYkitApiAds().getAdsNotification(
                AppUtil.getAppId(),
                userId,
                space,
                YKit.get().getLanguage(),
                AppUtil.getDeviceId(getContext()))
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<AlertDto>() {
                    @Override
                    public void onNext(AlertDto alertDto) {
                        super.onNext(alertDto);

                        // Only an alert whose code is 1 is shown, and any other code is dropped
                        // silently. Errors go only to BaseObserver, since onError is not
                        // overridden.
                        if (alertDto.getCode() == 1) {
                            getMvpView().showAlert(alertDto);
                        }
                    }
                }));
    }
}
