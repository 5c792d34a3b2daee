/*
 * Sends the register screen's sign-up request and passes the server reply back to the attached
 * view. register combines the caller's fields with the OS type, app id, device info and provider,
 * runs the API call through applyTransformer, and adds the subscription to compositeDisposable.
 * The view's onRegisterCallback then receives each AccountDto the call emits.
 */
package com.talvanix.ykit.ui.fragment.register;

import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.util.AppUtil;

import javax.inject.Inject;

@FragmentScope
class RegisterPresenter extends BasePresenter<RegisterMvpView> {

    @Inject
    RegisterPresenter(DataManager mDataManager) {
        super(mDataManager);
    }

    void register(String username, String password, String email, String phone, String address,
                  String birthday, String cmnd, String cmndLocation, String cmndTime, String fullname) {
        // With no view attached, the call is dropped silently and no request is made.
        if (!isViewAttached()) {
            return;
        }

        // The argument order is fixed by the API method: OS type sits between password and email,
        // app id and device info come after phone, and provider comes last.
        compositeDisposable.add(dataManager.getYKitApi()
                .register(username, password, Constants.OS_TYPE, email, phone, getAppId(),
                        AppUtil.getDeviceInfo(getContext()), address, birthday, cmnd, cmndLocation, cmndTime, fullname,
                        AppUtil.getProvider())
                .compose(this.applyTransformer())
                .subscribeWith(new BaseObserver<AccountDto>() {
                    @Override
                    public void onNext(AccountDto accountDto) {
                        // The base observer's onNext runs before the view gets the reply.
                        super.onNext(accountDto);
                        getMvpView().onRegisterCallback(accountDto);
                    }
                }));
    }
}
