/*
 * Fetches the ad-reward timeline and the user's reward progress from the ads API, posts a signed
 * claim for the next reward, sends Google Play purchases to the payment server, and shows
 * server-sent notification dialogs. Results are written into the shared YKit session and passed to
 * the attached view through its callbacks. loadListTimeline chains into getUserAdsInfo, so
 * progress is fetched only after the list has loaded and been stored. Every request is added to
 * compositeDisposable, and three of the five entry points return early when no view is attached.
 */
package com.talvanix.ykit.ui.fragment.freegift;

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
import com.talvanix.ykit.data.remote.dto.Ads.AdsInfoDto;
import com.talvanix.ykit.data.remote.dto.Ads.AdsListDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.util.AppUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * One instance is shared within a fragment-scoped component.
 */
@FragmentScope
class FreegiftPresenter extends BasePresenter<FreegiftMvpView> {

    @Inject
    FreegiftPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Loads the reward timeline for this app; on success it stores the list in the session and
     * then requests the user's progress.
     */
    void loadListTimeline() {
        if (!isViewAttached()) {
            return;
        }
        final String appId = AppUtil.getAppId();
        //YAdsApi
        compositeDisposable.add(dataManager.getYkitApiAds()
                .getAdsList(appId)
                .compose(applyTransformer(false) )
                .subscribeWith(new BaseObserver<AdsListDto>() {
                    @Override
                    public void onNext(AdsListDto adsListDto) {
                        super.onNext(adsListDto);
                        // Any code other than 1 counts as failure and is dropped without touching
                        // the session or the view.
                        if(adsListDto.getCode()!=1){
                            return;
                        }
                        // Stored in the session before the view callback and before the progress
                        // request are made.
                        YKit.get().getSession().setTimelineList(adsListDto);
                        getMvpView().loadListTimelineToRecyclerView();

                        // The progress request is sent only after a successful list load, so a
                        // failed list load leaves progress unrequested.
                        getUserAdsInfo();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only logged, and the view is left as it was.
                        Timber.e(e);
                    }
                }));
    }

    /**
     * Reads the user's reward progress for this app and language, copies the reward index and
     * received index into the session account, and refreshes the view.
     */
    void getUserAdsInfo() {
        if (!isViewAttached())
            return;
        Session session = YKit.get().getSession();
        AccountDto accountDto = session.getAccountDto();

        // %d needs an integral user id; a non-integral value throws an
        // IllegalFormatConversionException here.
        final String userId = String.format("%d", accountDto.getUserId());
        final String appId = AppUtil.getAppId();
        final String accessToken = getAccessToken();
        final String nationaltype = YKit.get().getLanguage();

        System.out.printf(String.format("getUserAdsInfo userId %s ,appId %s ", userId, appId));

        compositeDisposable.add(dataManager.getYkitApiAds()
                .getAdsUserInfo(accessToken,appId, userId, nationaltype)
                .compose(applyTransformer(false) )
                .subscribeWith(new BaseObserver<AdsInfoDto>() {
                    @Override
                    public void onNext(AdsInfoDto adsInfoDto) {
                        super.onNext(adsInfoDto);
                        System.out.println(String.format("getUserAdsInfo onNext %d %s", adsInfoDto.getCode(),adsInfoDto.getMessage()));
                        if(adsInfoDto.getCode()!=1){
                            return;
                        }

                        // Both branches store the same progress fields and refresh the selection,
                        // button and list. ACTIVE also shows the gift area, while any other status
                        // hides it and shows the server's message.
                        if(adsInfoDto.getData().getStatus().equals("ACTIVE")){
                            accountDto.setAdsRewardIndex(adsInfoDto.getData().getAdsRewardIndex());
                            accountDto.setReceivedIdx(adsInfoDto.getData().getReceivedIdx());
                            session.setAccountDto(accountDto);
                            getMvpView().ShowViewFG();
                            getMvpView().setCurrentSelectedGiftIndex(adsInfoDto.getData().getAdsRewardIndex());
                            getMvpView().setButtonBottomUI();
                            getMvpView().reloadRecyclerView();
                        }
                        else{
                            getMvpView().HideViewFG();
                            getMvpView().showDialog(adsInfoDto.getData().getResponseMessage());
                            accountDto.setAdsRewardIndex(adsInfoDto.getData().getAdsRewardIndex());
                            accountDto.setReceivedIdx(adsInfoDto.getData().getReceivedIdx());
                            session.setAccountDto(accountDto);
                            getMvpView().setCurrentSelectedGiftIndex(adsInfoDto.getData().getAdsRewardIndex());
                            getMvpView().setButtonBottomUI();
                            getMvpView().reloadRecyclerView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        System.out.println("getUserAdsInfo onError");
                        Timber.e(e);
                    }
                }));
    }

    /**
     * Claims the next ad reward by sending a request signed with an MD5 hash. It then applies the
     * returned progress to the session account and refreshes the view, with special handling for
     * the DONE, CHEAT_BLOCKED and TOO_FAST statuses.
     */
    void setUserAdsInfo() {
        if (!isViewAttached())
            return;
        Session session = YKit.get().getSession();
        AccountDto accountDto = session.getAccountDto();

        final String userId = String.format("%d", accountDto.getUserId());
        final String appId = AppUtil.getAppId();
        final String accessToken = getAccessToken();
        final String APPNAME = "YOUR_ADS_SECRET_KEY";
        final String nationaltype = YKit.get().getLanguage();
        Date currentTime = Calendar.getInstance().getTime();
        // fmt gives a 12-digit, minute-resolution stamp used only inside the hash, and ftz gives a
        // seconds-resolution timestamp sent as its own field. Both format the same instant, and
        // the concatenation order below must match the order the server hashes in.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm");
        SimpleDateFormat ftz = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //MD5 of: Access Token + App ID + (yyyyMMddHHmm) + User ID + APPNAME
        final String hmacData =  md5( String.format("%s%s%s%s%s", accessToken, appId, fmt.format(currentTime), userId, APPNAME));
        final String timestamp = ftz.format(currentTime);

        // The device MAC address is sent along with the claim.
        final String macaddress = AppUtil.getMacAddress(getContext());



        compositeDisposable.add(dataManager.getYkitApiAds()
                .putAdsUserInfo(accessToken,appId, userId, hmacData, timestamp, macaddress,nationaltype)
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<AdsInfoDto>() {
                    @Override
                    public void onNext(AdsInfoDto adsInfoDto) {
                        super.onNext(adsInfoDto);
                        if(adsInfoDto.getCode()!=1){
                            return;
                        }
                        // DONE sets the reward index to 10 and shows the message, then returns
                        // before the session write and view refresh below.
                        if(adsInfoDto.getData().getStatus().equals("DONE")){
                            accountDto.setAdsRewardIndex(10);
                            getMvpView().showDialog(adsInfoDto.getData().getResponseMessage());
                            return;
                        }
                        else{
                            // The returned indices are applied when the index is nonzero, or when
                            // it is zero and no message came back. For example, index 3 is
                            // applied, while index 0 with a message keeps the account's previous
                            // indices.
                            if(adsInfoDto.getData().getAdsRewardIndex()!=0 || (adsInfoDto.getData().getAdsRewardIndex()==0 && adsInfoDto.getData().getResponseMessage()==null )){
                                accountDto.setAdsRewardIndex(adsInfoDto.getData().getAdsRewardIndex());
                                accountDto.setReceivedIdx(adsInfoDto.getData().getReceivedIdx());
                            }

                        }
                        // After these dialogs the code still falls through to the session write
                        // and the view refresh.
                        if(adsInfoDto.getData().getStatus().equals("CHEAT_BLOCKED"))
                            getMvpView().showDialog(adsInfoDto.getData().getResponseMessage());
                        if(adsInfoDto.getData().getStatus().equals("TOO_FAST"))
                            getMvpView().showDialog(adsInfoDto.getData().getResponseMessage());
                        session.setAccountDto(accountDto);
                        getMvpView().reloadRecyclerView();
                        // Selection uses the account's index, so when the response was ignored
                        // above, the previous selection stays.
                        getMvpView().setCurrentSelectedGiftIndex(accountDto.getAdsRewardIndex());
                        getMvpView().setButtonBottomUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                    }
                }));
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, or an
     * empty string if MD5 is unavailable.
     */
    public static String md5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Masking with 0xff turns a signed byte into 0–255: byte -1 becomes 255, which is
                // "ff", and byte 10 gives "a", padded to "0a". A 16-byte digest therefore yields
                // 32 characters.
                int idx = 0xff & array[i];
                String hex = Integer.toHexString(idx);
                while (hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reports a Google Play purchase to the payment server. The request details are saved to
     * shared preferences first and cleared only after a successful response reaches an attached
     * view, so an interrupted send leaves them stored.
     */
    void sendPaymentGooglePlay(Purchase iabPurchase, String inAppPurchaseReceipt) {
        if (!isViewAttached()) {
            Crashlytics.logException(new Exception("View is not attached"));
        }

        final String orderId = iabPurchase.getOrderId();
        final String purchaseToken = iabPurchase.getPurchaseToken();
        final String productId = iabPurchase.getSku();
        final String packageName = iabPurchase.getPackageName();
        final String serverId = YKit.get().getPaymentInfo().getServerId();
        final String charId = YKit.get().getPaymentInfo().getCharId();

        try {
            // A failure while building or serialising the saved request is logged and does not
            // stop the network call below.
            PaymentRequestInfo paymentRequestInfo = new PaymentRequestInfo(
                    Session.getInstance().getAccountDto().getUserId(),
                    getAccessToken(),
                    orderId,
                    packageName,
                    purchaseToken,
                    productId,
                    null,
                    getAppId(),
                    serverId,
                    charId,
                    inAppPurchaseReceipt,
                    String.valueOf(AppUtils.getAppVersionCode()));
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO, new Gson().toJson(paymentRequestInfo));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        // On error the request is resubscribed, and so resent, up to PAYMENT_SEND_RETRIES more
        // times before the error passes on. cache then replays the one result to any later
        // subscriber.
        compositeDisposable.add(dataManager.getYKitApi()
                .sendPaymentGooglePlay(getAccessToken(),
                        orderId,
                        packageName,
                        purchaseToken,
                        productId,
                        null,
                        getAppId(),
                        serverId,
                        charId,
                        inAppPurchaseReceipt,
                        String.valueOf(AppUtils.getAppVersionCode()),
                        AppUtil.getDeviceInfo(getContext()))
                .retry(Constants.PAYMENT_SEND_RETRIES)
                .cache()
                .compose(this.<BillDto>applyTransformer())
                .subscribeWith(new BaseObserver<BillDto>() {
                    @Override
                    public void onNext(final BillDto result) {
                        super.onNext(result);
                        // If the view has detached, the result is dropped and the saved request
                        // info stays in preferences.
                        if (isViewAttached()) {
                            getMvpView().onSendPaymentGooglePlayCallback(result, iabPurchase);

                            // Cleared after the view callback, so the saved info is removed only
                            // once the result has been handed over.
                            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO, "");
                        }
                    }
                })
        );
    }

    /**
     * Fetches an ADS-type notification for this user, language and device, and shows it as a
     * dialog chosen by its type.
     */
    void getUserAdsNotif() {

        final String userId = String.format("%d", YKit.get().getSession().getAccountDto().getUserId());
        final String appId = AppUtil.getAppId();
        final String nationaltype = YKit.get().getLanguage();
        final String deviceId = AppUtil.getDeviceId(getContext());



        compositeDisposable.add(dataManager.getYkitApiAds()
                .getAdsNotification(appId, userId,"ADS", nationaltype, deviceId)
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<AlertDto>() {
                    @Override
                    public void onNext(AlertDto result) {
                        super.onNext(result);
                        if(result.getCode()!=1){
                            return;
                        }
                        // "text" shows a text-link dialog, "image" an image dialog with its link,
                        // and "text_custom" a confirm dialog whose button opens a URL. Each dialog
                        // gets the server's timeout, and any other type is ignored.
                        switch (result.getData().getType()){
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
                                        // An unparsable or unopenable URL is logged to Crashlytics
                                        // instead of propagating out of the click handler.
                                        try{
                                            // open the button link
                                            Intent viewIntent =
                                                    new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse(result.getData().getButtonUrl()));
                                            getContext().startActivity(viewIntent);
                                        }catch (Exception ex){
                                            Crashlytics.logException(ex);
                                        }
                                    }
                                });
                                alertConfirmDialog.setTimeout(result.getData().getTime());
                                alertConfirmDialog.show();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                    }
                }));
    }

}
