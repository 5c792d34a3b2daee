/*
 * Backs the in-app screen with four server calls, each added to compositeDisposable. loadConfig
 * refreshes the session config and the list, checkTokenAndBuyInApp re-runs loginAuto before
 * letting the view buy, sendPaymentGooglePlay reports a consumed purchase, and getUserAdsNotif
 * shows an ad notice dialog. A copy of each payment request is saved to shared preferences before
 * sending and cleared only once the answer reaches an attached view, so an unreported payment
 * leaves a record behind. loadConfig and checkTokenAndBuyInApp return early when no view is
 * attached.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.PaymentRequestInfo;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.util.AppUtil;

import javax.inject.Inject;

import timber.log.Timber;

@FragmentScope
class InAppPresenter extends BasePresenter<InAppMvpView> {

    @Inject
    InAppPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void loadConfig() {
        if (!isViewAttached()) {
            return;
        }

        // On a success status, the new config replaces the session's and the view reloads its
        // list; other statuses keep the old config, and errors are only logged.
        compositeDisposable.add(dataManager.getYKitApi().loadConfig(getAppId(), getVersionCode(), getAccessToken(), getServerId())
                .compose(applyTransformer(false)).subscribeWith(new BaseObserver<ConfigDto>() {
            @Override
            public void onNext(ConfigDto configDto) {
                super.onNext(configDto);
                if (configDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                    YKit.get().getSession().setConfigDto(configDto);
                    getMvpView().loadListInAppToRecyclerView();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Timber.e(t);
            }
        }));
    }

    void checkTokenAndBuyInApp(int position) {
        if (!isViewAttached()) {
            return;
        }

        // Only a successful loginAuto reaches buyInApp; a failed login ends in BaseObserver's
        // handling, and no purchase starts.
        compositeDisposable.add(dataManager.getYKitApi().loginAuto(getAccessToken(), AppUtil.getAppId(), AppUtil.getProvider()).compose(applyTransformer()).subscribeWith(new BaseObserver<AccountDto>() {
            @Override
            public void onNext(AccountDto accountDto) {
                super.onNext(accountDto);
                getMvpView().buyInApp(position);
            }
        }));
    }

    void sendPaymentGooglePlay(final Purchase purchase, final String paymentId) {
        if (!isViewAttached()) {
            // A missing view is only logged; the report is still built and sent, because by this
            // point the fragment has already consumed the purchase.
            Crashlytics.logException(new Exception("View is not attached"));
        }

        final String orderId = purchase.getOrderId();
        final String token = purchase.getPurchaseToken();
        final String productId = purchase.getSku();
        final String packageName = purchase.getPackageName();
        final String serverId = YKit.get().getPaymentInfo().getServerId();
        final String charId = YKit.get().getPaymentInfo().getCharId();


        // Save cache payment request information
        try {
            // The request is serialized with Gson under SHARED_PREFERENCES_PAYMENT_REQUEST_INFO
            // before the network call, so the data outlives a send that never completes; any
            // failure while building it, such as a missing account, is only logged.
            PaymentRequestInfo paymentRequestInfo = new PaymentRequestInfo(Session.getInstance().getAccountDto().getUserId(),
                    getAccessToken(), orderId, packageName, token, productId, null,
                    getAppId(), serverId, charId,
                    paymentId, String.valueOf(AppUtils.getAppVersionCode()));
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO, new Gson().toJson(paymentRequestInfo));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        compositeDisposable.add(dataManager.getYKitApi().sendPaymentGooglePlay(getAccessToken(),
                orderId, packageName, token, productId, null,
                getAppId(), serverId, charId, paymentId,
                String.valueOf(AppUtils.getAppVersionCode()), AppUtil.getDeviceInfo(getContext()))
                .retry(Constants.PAYMENT_SEND_RETRIES).cache()
                .compose(applyTransformer()).subscribeWith(new BaseObserver<BillDto>() {
                    @Override
                    public void onNext(BillDto billDto) {
                        super.onNext(billDto);
                        // A detached view skips the callback and also leaves the saved request in
                        // place.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onSendPaymentGooglePlayCallback(billDto, purchase);
                        // The saved request is cleared after any server answer, success or not,
                        // and then the INAPP_SUCCESS notice is requested.
                        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO, "");

                        getUserAdsNotif("INAPP_SUCCESS");
                    }
                }));
    }

    void getUserAdsNotif(String notifType) {
        // %d needs an integral user id; it is sent as a decimal string.
        String userId = String.format("%d", YKit.get().getSession().getAccountDto().getUserId());
        String appId = AppUtil.getAppId();
        String language = YKit.get().getLanguage();
        String deviceId = AppUtil.getDeviceId(getContext());
        compositeDisposable.add(dataManager.getYkitApiAds().getAdsNotification(appId, userId, notifType, language, deviceId)
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<AlertDto>() {
                    @Override
                    public void onNext(AlertDto result) {
                        super.onNext(result);
                        // Only code 1 shows a dialog; any other code is ignored.
                        if (result.getCode() != 1) {
                            return;
                        }
                        // The type picks the dialog: text gives a text-with-links dialog, image an
                        // image dialog, and text_custom a confirm dialog whose button opens
                        // getButtonUrl. Any other type shows nothing, and each dialog gets the
                        // notice's time as its timeout.
                        switch (result.getData().getType()) {
                            case "text":
                                AlertTextLinkDialog alertTextLinkDialog = new AlertTextLinkDialog(getContext(), result.getData().getData(), false);
                                alertTextLinkDialog.setTimeout(result.getData().getTime());
                                alertTextLinkDialog.show();
                                break;
                            case "image":
                                AlertImageDialog alertImageDialog = new AlertImageDialog(getContext(), result.getData().getImageUrl(), result.getData().getImageLink());
                                alertImageDialog.setTimeout(result.getData().getTime());
                                alertImageDialog.show();
                                break;
                            case "text_custom":
                                AlertConfirmDialog alertConfirmDialog = new AlertConfirmDialog(getContext(), result.getData().getMessage(), result.getData().getButtonText());
                                alertConfirmDialog.setListenerFinishedDialog(new AlertConfirmDialog.OnButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        try {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getButtonUrl()));
                                            // Launch failures, such as no app to handle the URL,
                                            // are logged to Crashlytics.
                                            getContext().startActivity(browserIntent);
                                        }catch (Exception ex){
                                            Crashlytics.logException(ex);
                                        }

                                    }
                                });
                                alertConfirmDialog.setTimeout(result.getData().getTime());
                                alertConfirmDialog.show();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
