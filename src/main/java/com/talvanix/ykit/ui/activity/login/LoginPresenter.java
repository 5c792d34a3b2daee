/*
 * Fetches the app config for the login screen and hands the result back to the attached view.
 * loadConfig sends the app id, version code, access token and server id through the API, applies
 * the shared transformer, and adds the subscription to the presenter's composite disposable.
 * onNext and onError each run the base observer's handling first, then the matching view callback.
 */
package com.talvanix.ykit.ui.activity.login;

import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.injection.scope.ActivityScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

@ActivityScope
class LoginPresenter extends BasePresenter<LoginMvpView> {

    @Inject
    LoginPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void loadConfig() {
        // Returns silently without sending a request when no view is attached.
        if (!isViewAttached()) {
            return;
        }

        compositeDisposable.add(dataManager.getYKitApi().loadConfig(getAppId(), getVersionCode(), getAccessToken(), getServerId())
                .compose(applyTransformer())
                .subscribeWith(new BaseObserver<ConfigDto>() {
                    @Override
                    public void onNext(ConfigDto configDto) {
                        super.onNext(configDto);

                        // getMvpView is read when the response arrives, not when the request
                        // starts.
                        LoginPresenter.this.getMvpView().onLoadConfigSuccessCallback(configDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        LoginPresenter.this.getMvpView().onLoadConfigFailCallback(e);
                    }
                }));
    }
}
