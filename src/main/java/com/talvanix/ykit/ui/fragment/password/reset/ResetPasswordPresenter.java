/*
 * Sends the reset-password request for the attached view. changePasswordByPhone parses the full
 * phone number, then calls the YKit API with the literal "reset_pass", the uid, the number with a
 * leading "0", the country code and the encoded password. Each emitted BaseDto is forwarded to the
 * view, and the subscription is added to the compositeDisposable held by BasePresenter.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import com.firebase.ui.auth.data.model.PhoneNumber;
import com.firebase.ui.auth.util.data.PhoneNumberUtils;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

@FragmentScope
class ResetPasswordPresenter extends BasePresenter<ResetPasswordMvpView> {

    @Inject
    ResetPasswordPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void changePasswordByPhone(String uid, String phone, String password) {
        // With no attached view nothing is sent, since no view would receive the result.
        if (!isViewAttached())
            return;
        // For example, "+84912345678" parses to country code "84" and number "912345678", which is
        // sent as "0912345678".
        PhoneNumber phoneNumber = PhoneNumberUtils.getPhoneNumber(phone);
        compositeDisposable.add(dataManager.getYKitApi()
                .changePasswordByPhone(
                        "reset_pass",
                        uid,
                        "0" + phoneNumber.getPhoneNumber(),
                        phoneNumber.getCountryCode(),
                        password
                )
                .compose(applyTransformer())
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto baseDto) {
                        // BaseObserver's own handling runs first, then the view callback.
                        super.onNext(baseDto);
                        getMvpView().onChangePasswordByPhoneCallback(baseDto);
                    }
                }));
    }

}
