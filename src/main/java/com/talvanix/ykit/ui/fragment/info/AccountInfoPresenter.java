/*
 * Sends the account screen's requests (logout, email activation, phone activation) and fetches an
 * ad notification, each as an RxJava call through the API clients of the injected DataManager.
 * Every request is added to compositeDisposable so it shares the presenter's lifetime, is composed
 * with applyTransformer, and is subscribed with a BaseObserver whose onNext hands the response to
 * the attached AccountInfoMvpView. The three account requests return at once when no view is
 * attached, so no call is made whose callback has no view to reach. getUserAdsNotif does not
 * report to the view: it picks one of three dialog kinds from the response type and shows it
 * against getContext().
 */
package com.talvanix.ykit.ui.fragment.info;

import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.data.model.PhoneNumber;
import com.firebase.ui.auth.util.data.PhoneNumberUtils;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.util.AppUtil;

import javax.inject.Inject;

@FragmentScope
class AccountInfoPresenter extends BasePresenter<AccountInfoMvpView> {
    @Inject
    AccountInfoPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /*
    Logout
     */
    void logout() {
        // Nothing is sent without an attached view, because onNext calls getMvpView()
        // unconditionally.
        if (!isViewAttached()) {
            return;
        }

        compositeDisposable.add(dataManager.getYKitApi().logout(getAccessToken(), getAppId())
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<BaseDto>() {
                @Override
                public void onNext(BaseDto logoutDto) {
                    super.onNext(logoutDto);

                    // The view is told about the logout first, and only then is the language
                    // carried in the response stored through YKit.
                    getMvpView().onLogoutCallback(logoutDto);
                    YKit.get().saveLanguage(logoutDto.getLanguage());
                }
            }));
    }

    /*
    Active Email
     */
    void activeEmail(String email) {
        if (!isViewAttached()) {
            return;
        }

        // Like logout, the request carries the access token and app id, here with the email to
        // activate.
        compositeDisposable.add(dataManager.getYKitApi().activeEmail(getAccessToken(), email, getAppId())
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<BaseDto>() {
                @Override
                public void onNext(BaseDto activeEmailDto) {
                    super.onNext(activeEmailDto);

                    getMvpView().onActiveEmailCallback(activeEmailDto);
                }
            }));
    }

    /*
    Active Phone
     */
    void activePhone(final String uid, final String phone) {
        if (!isViewAttached()) {
            return;
        }

        // Only the country code of the parsed number is sent, together with the literal action
        // "active" and the uid; the raw phone string is not passed on.
        final PhoneNumber phoneNumber = PhoneNumberUtils.getPhoneNumber(phone);
        compositeDisposable.add(dataManager.getYKitApi().activePhone(getAccessToken(), "active", uid,
            phoneNumber.getCountryCode())
            .compose(applyTransformer())
            .subscribeWith(new BaseObserver<BaseDto>() {
                @Override
                public void onNext(BaseDto activePhoneDto) {
                    super.onNext(activePhoneDto);

                    getMvpView().onActivePhoneCallback(activePhoneDto);
                }
            }));
    }

    /**
     * Builds the request values from global state: the session account's numeric user id is
     * formatted as a decimal string (user id 42 gives "42"), and the app id, language and device
     * id come from AppUtil and YKit. Unlike the account requests, this method has no
     * isViewAttached check.
     */
    void getUserAdsNotif() {
        String userId = String.format("%d", YKit.get().getSession()
            .getAccountDto().getUserId());
        String appId = AppUtil.getAppId();
        String lang = YKit.get().getLanguage();
        String deviceId = AppUtil.getDeviceId(getContext());
        // Uses the separate ads client with the fixed placement "ACCOUNT", and passes false to
        // applyTransformer, unlike the other three requests.
        compositeDisposable.add(dataManager.getYkitApiAds().getAdsNotification(appId, userId,
            "ACCOUNT", lang,
            deviceId)
            .compose(applyTransformer(false))
            .subscribeWith(new BaseObserver<AlertDto>() {
                @Override
                public void onNext(final AlertDto result) {
                    super.onNext(result);
                    // Any response whose code is not 1 is dropped without showing anything.
                    if (result.getCode() != 1) {
                        return;
                    }

                    // The type string selects the dialog; a type other than "text", "image" or
                    // "text_custom" matches no case and nothing is shown.
                    switch (result.getData().getType()) {
                    case "text":
                        // A text dialog is shown only when the item list is non-null and
                        // non-empty; the image and custom cases have no such check.
                        if (result.getData().getData() != null && result.getData().getData()
                            .size() != 0) {
                            AlertTextLinkDialog alertTextLinkDialog = new AlertTextLinkDialog(
                                getContext(),
                                result.getData()
                                    .getData(), false);
                            alertTextLinkDialog.setTimeout(result.getData().getTime());
                            alertTextLinkDialog.show();
                        }
                        break;
                    case "image":
                        AlertImageDialog alertImageDialog = new AlertImageDialog(getContext(),
                            result.getData()
                                .getImageUrl(), result.getData().getImageLink());
                        alertImageDialog.setTimeout(result.getData().getTime());
                        alertImageDialog.show();
                        break;
                    case "text_custom":
                        AlertConfirmDialog alertConfirmDialog =
                            new AlertConfirmDialog(getContext(),
                                result.getData().getMessage(), result.getData().getButtonText());

                        // The confirm button opens the button URL with ACTION_VIEW; any exception
                        // from parsing or starting the activity is logged to Crashlytics instead
                        // of propagating from the click.
                        alertConfirmDialog.setListenerFinishedDialog(
                            new AlertConfirmDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick() {

                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(result
                                                .getData()
                                                .getButtonUrl()));
                                        getContext().startActivity(i);
                                    } catch (Exception e) {
                                        Crashlytics.logException(e);
                                    }
                                }
                            });

                        // Each dialog gets the response's time as its timeout before it is shown.
                        alertConfirmDialog.setTimeout(result.getData().getTime());
                        alertConfirmDialog.show();
                        break;
                    }
                }

                // The override only delegates to BaseObserver, so errors are handled exactly as in
                // the base class.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            }));
    }
}
