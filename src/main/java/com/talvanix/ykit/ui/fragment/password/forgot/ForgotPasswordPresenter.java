/*
 * Sends forgot-password requests for the attached view. Each method returns early when no view is
 * attached; otherwise it sends its API call, keeps the subscription in compositeDisposable and
 * passes the result to the view. resetPasswordByEmail and resetPasswordByPhone send the input with
 * the app id, device info and OS type. checkResetPasswordByPhone first asks whether the
 * phone-reset function is enabled and only then calls resetPasswordByPhone with the same number.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.util.AppUtil;

import javax.inject.Inject;

@FragmentScope
class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordMvpView> {
    @Inject
    ForgotPasswordPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void resetPasswordByEmail(String email) {
        if (!isViewAttached()) {
            return;
        }

        // Device info and the app id are read when this method runs, because the arguments are
        // evaluated while the request is being built.
        compositeDisposable.add(dataManager.getYKitApi()
                .resetPasswordByEmail(email, getAppId(), AppUtil.getDeviceInfo(getContext()), Constants.OS_TYPE)
                .compose(applyTransformer())
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto data) {
                        super.onNext(data);
                        // The view is looked up when the reply arrives, not when the request was
                        // made.
                        getMvpView().onResetPasswordByEmailCallback(data);
                    }
                }));
    }

    void resetPasswordByPhone(String phone) {
        if (!isViewAttached()) {
            return;
        }

        compositeDisposable.add(dataManager.getYKitApi()
                .resetPasswordByPhone(phone, getAppId(), AppUtil.getDeviceInfo(getContext()), Constants.OS_TYPE)
                .compose(applyTransformer())
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto data) {
                        super.onNext(data);
                        // Only onNext reaches the view here; whatever the base observer does with
                        // errors is the only error handling for this call.
                        getMvpView().onResetPasswordByPhoneCallback(data);
                    }
                }));
    }

    /**
     * phone is final because the observer below reads it after this method has returned.
     */
    void checkResetPasswordByPhone(final String phone) {
        if (!isViewAttached()) {
            return;
        }

        compositeDisposable.add(dataManager.getYKitApi()
                .checkFunction(getAppId(), Constants.FUNCTION_FORGOT_PASS_PHONE)
                .compose(applyTransformer())
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto data) {
                        super.onNext(data);

                        // valid
                        if (data.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                            // resetPasswordByPhone checks for an attached view again, so a view
                            // detached while the check was running gets no second request.
                            resetPasswordByPhone(phone);
                        }
                        // invalid
                        else if (data.getResponseStatus() == Constants.RESPONSE_STATUS_FAIL) {
                            getMvpView().showMessage(data.getResponseMessage());
                        }
                    }
                }));
    }
}
