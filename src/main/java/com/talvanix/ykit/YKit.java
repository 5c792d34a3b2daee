/*
 * A singleton facade that the host game activity drives through init, onResume, onPause,
 * onActivityResult and onDestroy, with init required first because it sets the context, the
 * listener and the disposable container, injects nyBus and dataManager, and registers for bus
 * events. Server calls go through dataManager's APIs, are wrapped by BasePresenter.applyScheduler
 * and handled by BaseObserver subclasses, and every subscription is added to
 * apiCompositeDisposable so onDestroy can cancel them together. Login, logout and purchase events
 * from the bus are forwarded to the host's YKitListener. State shared with the rest of the program
 * lives in the Session singleton and in SPUtils preferences (payment ids and a pending Google Play
 * payment request).
 */
package com.talvanix.ykit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.mindorks.nybus.NYBus;
import com.mindorks.nybus.annotation.Subscribe;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.model.PaymentInfo;
import com.talvanix.ykit.data.remote.PaymentRequestInfo;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.receiver.AlarmReceiver;
import com.talvanix.ykit.service.AlarmNotificationService;
import com.talvanix.ykit.service.LauncherService_;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.ui.dialog.AlertActionDialog;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.ui.event.InAppPurchaseEvent;
import com.talvanix.ykit.ui.event.LoginEvent;
import com.talvanix.ykit.ui.event.LogoutEvent;
import com.talvanix.ykit.ui.listener.YKitListener;
import com.talvanix.ykit.util.ActivityUtil;
import com.talvanix.ykit.util.AppFlyerUtil;
import com.talvanix.ykit.util.AppUtil;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements InstallReferrerStateListener so that init can pass this object to the referrer
 * client's startConnection and receive the setup result here.
 */
public final class YKit implements InstallReferrerStateListener {
    public static final String ACTION_OPEN_LOGIN = "ACTION_OPEN_LOGIN";
    public static final String ACTION_OPEN_IN_APP = "ACTION_OPEN_IN_APP";
    public static final String ACTION_OPEN_ACCOUNT = "ACTION_OPEN_ACCOUNT";
    public static final String ACTION_OPEN_NOTIFICATION = "ACTION_OPEN_NOTIFICATION";
    public static final String ACTION_OPEN_SUPPORT = "ACTION_OPEN_SUPPORT";
    public static final String ACTION_OPEN_EXCHANGE = "ACTION_OPEN_EXCHANGE";
    /**
     * PendingIntent.getBroadcast with the same request code and an equal intent yields a matching
     * PendingIntent, which is what lets stopAlarmManager cancel the alarm an earlier init set.
     */
    public static final int ALARM_REQUEST_CODE = 133;
    /**
     * Created lazily by get(); every caller after the first shares this instance.
     */
    private static YKit yKit;
    // Delay of the reminder alarm, in seconds
    private static final int ALARM_INTERVAL = 129600;
    /**
     * Set in init before nyBus.register, so the bus handlers can call it directly; onResume and
     * onPause still check it for null.
     */
    private YKitListener yKitListener;
    /**
     * Only read back through isServerTest and getTestString.
     */
    private boolean isTest;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String remindContent;
    /**
     * Filled by the app component's inject call in init; null until then.
     */
    @Inject
    NYBus nyBus;
    /**
     * Also filled by inject in init; every API method below dereferences it, so none may run
     * before init.
     */
    @Inject
    DataManager dataManager;
    /**
     * The Activity passed to init; getActivity casts it back, which holds because init only
     * accepts an Activity.
     */
    private Context context;
    /**
     * Cache for the current payment ids: set by buy, or rebuilt from preferences by getPaymentInfo
     * when still null.
     */
    private PaymentInfo paymentInfo;
    /**
     * Snapshot of whether the launcher overlay was visible at onPause, used by onResume to restore
     * it; false until the first pause.
     */
    private boolean isShowingLauncher;
    /**
     * Created in init and disposed in onDestroy; in RxJava, anything added after disposal is
     * disposed immediately, so calls made after onDestroy do nothing.
     */
    private CompositeDisposable apiCompositeDisposable;

    /**
     * Only built on first launch; onInstallReferrerSetupFinished reads from it and ends its
     * connection.
     */
    InstallReferrerClient mReferrerClient;

    /**
     * Private so the only instance comes from get().
     */
    private YKit() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static YKit get() {
        if (yKit == null) {
            yKit = new YKit();
        }
        return yKit;
    }

    /**
     * Reports one attribution record (five campaign fields plus device info) to the tracking API.
     * The result is ignored apart from logging errors. Callers are the deferred app link callback
     * and the install referrer callback.
     */
    private void sendTracking(String source, String medium, String term, String content, String campaign) {
        Observable observable = dataManager.getYTrackingApi().tracking(
                AppUtil.getDeviceInfo(context), source, medium, term, content, campaign);
        // The raw Observable makes subscribeWith return a raw type, hence the cast; the observer
        // is added so onDestroy can cancel the request.
        apiCompositeDisposable.add((Disposable) BasePresenter.applyScheduler(observable)
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto baseDto) {
                        super.onNext(baseDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                }));
    }

    /**
     * Order matters: the disposable container and injection must exist before loadConfig and the
     * other calls that use dataManager, and the listener is set before registering on the bus so
     * no event finds it missing.
     */
    public void init(Activity context, YKitListener yKitListener) {
        this.context = context;
        this.yKitListener = yKitListener;
        apiCompositeDisposable = new CompositeDisposable();

        // Populates nyBus and dataManager; all code after this line depends on them.
        YKitApplication.getAppComponent(this.context).inject(this);
        nyBus.register(this);

        // Asynchronous: the session's config is only present once the response arrives, so code
        // reading getConfigDto right after init may see none.
        loadConfig();

        Intent intentAlarm = new Intent(this.context, AlarmReceiver.class);
        // Same request code and target as the alarm set on an earlier launch, so the cancel below
        // removes that one before a new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, ALARM_REQUEST_CODE, intentAlarm, 0);
        // Hủy trước khi dùng
        stopAlarmManager(this.context, pendingIntent);

        triggerAlarmManager(this.context, pendingIntent);

        Intent appLinkIntent = context.getIntent();
        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData == null) {
                    return;
                }

                if (dataManager != null) {
                    sendTracking(appLinkData.getTargetUri().getScheme(),
                            appLinkData.getTargetUri().getHost(), "", "", "");
                }
            }
        });

        // Only on first launch. saveFirstLaunch runs later, inside the referrer callback, so a
        // failed setup leaves the flag unset and the lookup is tried again on the next launch.
        if (AppUtil.isFirstLaunch(context)) {
            mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            mReferrerClient.startConnection(this);
        }

        // Ensures the default channel exists before any notification, including the alarm
        // reminder, is posted on Android O and later.
        createNotificationChannel(context);
    }

    /**
     * Restores the overlay launcher only if it was visible when the activity paused, then notifies
     * the host.
     */
    public void onResume(Activity context) {
        registerOpenActivityBroadcast(context);
        if (isShowingLauncher) {
            LauncherService_.showLauncherFromActivity(context);
        }
        if (yKitListener != null) {
            yKitListener.onResume();
        }
    }

    /**
     * Records whether the launcher was showing before hiding it, so that onResume can bring it
     * back.
     */
    public void onPause(Activity context) {
        isShowingLauncher = LauncherService_.isShowing();
        LauncherService_.hideLauncher();
        if (yKitListener != null) {
            yKitListener.onPause();
        }
    }

    /**
     * Cancels all pending API subscriptions, leaves the bus and clears the session. After this,
     * the container rejects further work until init runs again.
     */
    public void onDestroy(Activity context) {
        apiCompositeDisposable.dispose();
        NYBus.get().unregister(this);
        getSession().destroy();
        LauncherService_.hideLauncher();
    }

    /**
     * On Android M and later, the launcher is shown only if the user actually granted the overlay
     * permission on the settings screen; otherwise, and on older versions, nothing happens.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
        // 111: overlay permission request
        if (requestCode == 111 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                LauncherService_.showLauncherFromActivity(this.context);
            }
        }
    }

    /**
     * Saves the ids to preferences first so getPaymentInfo can rebuild them after a restart, then
     * charges either immediately or after a confirm dialog; cancelling the dialog leaves the ids
     * saved but sends nothing. payCoin itself does nothing when no user is logged in.
     */
    public void buy(String serverId, String charId, String paymentId, boolean isConfirm, String serverName, String charName) {
        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_SERVER_ID, serverId);
        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_CHAR_ID, charId);
        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_PAYMENT_ID, paymentId);
        paymentInfo = new PaymentInfo(serverId, charId, paymentId);
        if (isConfirm) {
            AlertActionDialog dialog = new AlertActionDialog(getActivity(), context.getString(R.string.dialog_confirm_buy));
            dialog.setListenerFinishedDialog(new AlertActionDialog.OnButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    payCoin(serverId, charId, paymentId, serverName, charName);
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        } else {
            payCoin(serverId, charId, paymentId, serverName, charName);
        }
    }

    /**
     * Never returns null: with no cached value it reads the three preference keys, and missing
     * keys become empty strings.
     */
    public PaymentInfo getPaymentInfo() {
        if (paymentInfo == null) {
            String serverId = SPUtils.getInstance().getString(Constants.SHARED_PREFERENCES_SERVER_ID, "");
            String charId = SPUtils.getInstance().getString(Constants.SHARED_PREFERENCES_CHAR_ID, "");
            String paymentId = SPUtils.getInstance().getString(Constants.SHARED_PREFERENCES_PAYMENT_ID, "");
            paymentInfo = new PaymentInfo(serverId, charId, paymentId);
        }
        return paymentInfo;
    }

    /**
     * True only when both server id and character id are non-empty; the payment id is not checked.
     */
    public boolean isSetPaymentInfo() {
        PaymentInfo paymentInfo = getPaymentInfo();
        return paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getServerId()) && !TextUtils.isEmpty(paymentInfo.getCharId());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Relies on context being the Activity given to init.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    /**
     * Returns the process-wide Session, the same object other classes read.
     */
    public Session getSession() {
        return Session.getInstance();
    }

    private void registerOpenActivityBroadcast(Activity context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_OPEN_LOGIN);
        filter.addAction(ACTION_OPEN_IN_APP);
        filter.addAction(ACTION_OPEN_ACCOUNT);
        filter.addAction(ACTION_OPEN_NOTIFICATION);
        filter.addAction(ACTION_OPEN_SUPPORT);
        filter.addAction(ACTION_OPEN_EXCHANGE);
    }

    /**
     * Runs in order: show the launcher, request the login advertisement, tell the host about the
     * login, then resend any Google Play payment left pending for this user.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        get().showLauncher();
        getUserLoginSuccessAds();
        yKitListener.onLogin(loginEvent.getUserId(), loginEvent.getAccessToken());
        checkResendPaymentGooglePlay();
    }

    /**
     * The host's onLogout fires after one second. Because RxJava's delay defaults to the
     * computation scheduler, that callback runs off the main thread, and it is dropped if
     * onDestroy disposes the container first.
     */
    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        get().hideLauncher();
        loadLanguage();
        apiCompositeDisposable.add(Observable.just(true).delay(1000, TimeUnit.MILLISECONDS).subscribe(aBoolean -> {
            yKitListener.onLogout();
        }));
    }

    /**
     * Forwards the bill to the host. checkResendPaymentGooglePlay posts this event when a resent
     * payment succeeds.
     */
    @Subscribe
    public void onInAppPurchaseEvent(InAppPurchaseEvent inAppPurchaseEvent) {
        yKitListener.onInAppPurchase(inAppPurchaseEvent.getBillDto());
    }

    /**
     * Sends the remote-config app id and the app version code. A success status stores the config
     * in the session and, when it carries an AppsFlyer dev key, sets up AppsFlyer; any other
     * status shows the server's message.
     */
    private void loadConfig() {
        Observable observable = dataManager.getYKitApi()
                .loadConfig(dataManager.getRemoteConfig().getString(DataManager.REMOTE_CONFIG_APP_ID), String.valueOf(AppUtils.getAppVersionCode()), "", "");
        apiCompositeDisposable.add((Disposable) BasePresenter.applyScheduler(observable)
                .subscribeWith(new BaseObserver<ConfigDto>() {
                    @Override
                    public void onNext(ConfigDto configDto) {
                        super.onNext(configDto);
                        if (configDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                            getSession().setConfigDto(configDto);

                            if (!TextUtils.isEmpty(configDto.getAppsflyerDevKey())) {
                                // The Android id is handed to AppsFlyer before init so it is
                                // present from the first tracked data.
                                AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getAndroidID());
                                AppsFlyerLib.getInstance().init(getSession().getConfigDto().getAppsflyerDevKey(), new AppsFlyerConversionListener() {
                                    @Override
                                    public void onInstallConversionDataLoaded(Map<String, String> map) {
                                        // Remains null if Play services cannot provide the
                                        // advertising id; the null is passed on as is.
                                        String advertisingId = null;
                                        try {
                                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                                            advertisingId = adInfo.getId();
                                        } catch (IOException e) {
                                            Timber.e(e);
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            Timber.e(e);
                                        } catch (GooglePlayServicesRepairableException e) {
                                            Timber.e(e);
                                        }

                                        // Sends the install conversion data with the advertising
                                        // id; the response is ignored.
                                        Observable appsflyerInfoObservable = AppFlyerUtil.getAppsflyerInfoObservable(dataManager, context, map, advertisingId);
                                        apiCompositeDisposable.add((Disposable) BasePresenter.applyScheduler(appsflyerInfoObservable)
                                                .subscribeOn(Schedulers.io())
                                                .subscribeWith(new BaseObserver<BaseDto>() {
                                                    @Override
                                                    public void onNext(BaseDto baseDto) {
                                                        super.onNext(baseDto);
                                                    }
                                                }));
                                    }

                                    @Override
                                    public void onInstallConversionFailure(String s) {

                                    }

                                    @Override
                                    public void onAppOpenAttribution(Map<String, String> map) {

                                    }

                                    @Override
                                    public void onAttributionFailure(String s) {

                                    }
                                });

                                // Tracking is started and an af_login event is sent on every
                                // successful config load that has a dev key.
                                AppsFlyerLib.getInstance().enableUninstallTracking("Your-Sender-ID");
                                AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext());
                                AppsFlyerLib.getInstance().trackEvent(context, "af_login", new HashMap<>());
                            }
                        } else {
                            new AlertDialog(context, configDto.getResponseMessage(), false).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Only sends when a user is logged in, using that user's access token. A success status shows
     * the server message, not enough money offers the in-app purchase screen, and any other status
     * shows the server message as an error.
     */
    private void payCoin(String serverId, String charId, String paymentId, String serverName, String charName) {
        if (getSession().isLogin()) {
            Observable observable = dataManager.getYKitApi().payCoin(dataManager.getRemoteConfig().getString(DataManager.REMOTE_CONFIG_APP_ID),
                    getSession().getAccountDto().getAccessToken(), charId, serverId, paymentId, serverName, charName);
            apiCompositeDisposable.add((Disposable) BasePresenter.applyScheduler(observable)
                    .subscribeWith(new BaseObserver<BaseDto>() {
                        @Override
                        public void onNext(BaseDto baseDto) {
                            super.onNext(baseDto);
                            if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                                new AlertDialog(getActivity(), baseDto.getResponseMessage(), false).show();
                            } else if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_NOT_ENOUGH_MONEY) {
                                showConfirmGoToInAppDialog();
                            } else {
                                new AlertDialog(context, baseDto.getResponseMessage(), false).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Shows an image dialog whose tap opens a web page in a browser; the millisecond suffix makes
     * the image URL different on each call. A missing browser is caught and only printed.
     */
    public void showRamdomAlertImage(){
        String fake_url = "https://static.cdn.example/img/fake.png?v="+System.currentTimeMillis();
        AlertImageDialog dialog = new AlertImageDialog(context, fake_url, view -> {
            try {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.google.com"));
                context.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Reads the pending Google Play payment saved as JSON. Gson returns null for null or empty
     * input, so nothing is sent when none is stored. A stored request is only resent when it
     * belongs to the user now logged in. Any exception, for example from a missing account, goes
     * to Crashlytics.
     */
    void checkResendPaymentGooglePlay() {
        try {
            String paymentRequestString = SPUtils.getInstance().getString(Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO);
            PaymentRequestInfo paymentRequestInfo = new Gson().fromJson(paymentRequestString, PaymentRequestInfo.class);
            if (paymentRequestInfo != null && paymentRequestInfo.getUserId() == Session.getInstance().getAccountDto().getUserId()) {
                // After PAYMENT_SEND_RETRIES failed resends onError reaches the observer and the
                // request stays stored for the next login. cache() makes any later subscriber
                // share that single result instead of sending again.
                Observable sendPaymentObservable = dataManager.getYKitApi().
                        sendPaymentGooglePlay(paymentRequestInfo.getAccessToken(), paymentRequestInfo.getGoogleOrderId(),
                                paymentRequestInfo.getPackageName(), paymentRequestInfo.getPurchaseToken(),
                                paymentRequestInfo.getProductId(), paymentRequestInfo.getGameOrder(),
                                paymentRequestInfo.getAppId(), paymentRequestInfo.getServerId(),
                                paymentRequestInfo.getCharId(), paymentRequestInfo.getPaymentId(),
                                paymentRequestInfo.getVersionCode(), AppUtil.getDeviceInfo(context))
                        .retry(Constants.PAYMENT_SEND_RETRIES)
                        .cache();
                apiCompositeDisposable.add((Disposable) BasePresenter.applyScheduler(sendPaymentObservable)
                        .subscribeWith(new BaseObserver<BillDto>() {
                            @Override
                            public void onNext(BillDto billDto) {
                                super.onNext(billDto);
                                if (billDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                                    // Xử lý kết quả
                                    nyBus.post(new InAppPurchaseEvent(billDto));

                                    if (!TextUtils.isEmpty(YKit.get().getSession().getConfigDto().getAppsflyerDevKey())) {
                                        // Log payment with AppFlyer
                                        AppFlyerUtil.logPaymentWithAppFlyer(getContext(), billDto);
                                    }
                                } else {
                                    // Hiển thị cập lỗi từ server trả về
                                    new AlertDialog(getContext(), billDto.getResponseMessage(), false).show();
                                }
                                // Cleared after any response, success or not, so the same request
                                // is not sent again on the next login; the empty string then
                                // parses to null.
                                SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO, "");
                            }
                        }));
            }
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm at now plus ALARM_INTERVAL; since API 19, set() may deliver
     * it somewhat late. Example: at 10:00 the alarm is due at 22:00 the following day.
     */
    public void triggerAlarmManager(Context context, PendingIntent pendingIntent) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, ALARM_INTERVAL);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Cancelling a PendingIntent with no alarm set is harmless. The reminder notification is
     * removed whether or not the alarm had fired.
     */
    public void stopAlarmManager(Context context, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(AlarmNotificationService.NOTIFICATION_ID);
        }
    }

    /**
     * Only on Android O and later, where channels exist. Calling this on every init is fine,
     * because creating a channel whose id already exists only updates its name.
     */
    private void createNotificationChannel(Context context) {
        // Create channel to show notifications.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.default_notification_channel_id);
            String channelName = context.getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * Confirm opens the in-app purchase screen; cancel only hides the soft keyboard.
     */
    private void showConfirmGoToInAppDialog() {
        AlertActionDialog dialog = new AlertActionDialog(getActivity(), context.getString(R.string.dialog_confirm_go_to_inapp_label));
        dialog.setListenerFinishedDialog(new AlertActionDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClick() {
                openInApp();
            }

            @Override
            public void onCancelClick() {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        dialog.show();
    }

    /**
     * Each open method passes one of the ACTION_ constants to ActivityUtil, which chooses the
     * screen.
     */
    public void openLogin() {
        ActivityUtil.openActivity(ACTION_OPEN_LOGIN);
    }

    public void openInApp() {
        ActivityUtil.openActivity(ACTION_OPEN_IN_APP);
    }

    public void openAccount() {
        ActivityUtil.openActivity(ACTION_OPEN_ACCOUNT);
    }

    public void openNotification() {
        ActivityUtil.openActivity(ACTION_OPEN_NOTIFICATION);
    }

    /**
     * Does nothing when no user is logged in. Any response shows its message as a toast; only a
     * success status clears the user data and applies the language returned by the server.
     */
    public void logout() {
        Session session = getSession();
        if (session.isLogin()) {
            apiCompositeDisposable.add(BasePresenter.applyScheduler(dataManager
                    .getYKitApi()
                    .logout(session.getAccountDto().getAccessToken(), AppUtil.getAppId()))
                    .subscribeWith(new BaseObserver<BaseDto>() {
                        @Override
                        public void onNext(BaseDto baseDto) {
                            super.onNext(baseDto);
                            MessageUtil.showToast(context, baseDto.getResponseMessage());
                            if (baseDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
                                CommonUtil.clearUserData((Activity) context);
                                saveLanguage(baseDto.getLanguage());
                            }
                        }
                    }));
        }

    }

    public void showLauncher() {
        LauncherService_.showLauncherFromActivity(context);
    }

    public void hideLauncher() {
        LauncherService_.hideLauncher();
    }

    /**
     * isTest stays false until setServerTest is called.
     */
    public boolean isServerTest() {
        return isTest;
    }

    public void setServerTest(boolean serverTest) {
        isTest = serverTest;
    }

    /**
     * Returns the ".TEST" suffix only in test-server mode, otherwise an empty string.
     */
    public String getTestString() {
        return isTest ? ".TEST" : "";
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String content) {
        this.remindContent = content;
    }

    /**
     * On OK, the referrer string is turned into a map by createMapData, and its five utm_ values
     * go to sendTracking. Other response codes skip tracking, and the connection is closed in
     * every case.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails response = mReferrerClient.getInstallReferrer();
                if (response != null) {
                    String referrer = response.getInstallReferrer();
                    if (referrer != null) {
                        Map<String, String> map = AppUtil.createMapData(referrer);
                        sendTracking(AppUtil.getData(map, "utm_source"),
                                AppUtil.getData(map, "utm_medium"),
                                AppUtil.getData(map, "utm_term"),
                                AppUtil.getData(map, "utm_content"),
                                AppUtil.getData(map, "utm_campaign")
                        );
                    }
                }

                // Reached only when the read succeeded, so a RemoteException leaves first-launch
                // set and init retries next time.
                AppUtil.saveFirstLaunch(context);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Whatever the answer, the connection is no longer needed.
        mReferrerClient.endConnection();
    }

    /**
     * A dropped connection is ignored and not retried.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    /**
     * Requests the LOGIN_SUCCESS advertisement for the logged-in user, with the package, current
     * language and device id. For a response with code 1, the dialog appears about four seconds
     * later: two seconds from the timer plus two from the handler. Types other than text, image
     * and text_custom show nothing.
     */
    public void getUserLoginSuccessAds() {
        // The user id is sent as a decimal string; this dereferences the session account, so it
        // must only run after login.
        String target_id = String.format("%d", get().getSession().getAccountDto().getUserId());
        String package_name = AppUtil.getAppId();
        String language = getLanguage();
        String device_id = AppUtil.getDeviceId(getContext());
        String action = "LOGIN_SUCCESS";
        // Captured so the delayed dialog code uses the context current at request time.
        Context context = this.context;
        apiCompositeDisposable.add(BasePresenter.applyScheduler(dataManager
                .getYkitApiAds()
                .getAdsNotification(package_name, target_id, action, language, device_id))
                .subscribeWith(new BaseObserver<AlertDto>() {
                    @Override
                    public void onNext(AlertDto myResponse) {
                        super.onNext(myResponse);
                        if (myResponse.getCode() == 1) {
                            System.out.println("getUserLoginSuccessAds done");
                            // Used only as a two second delay: onTick is empty and the work
                            // happens in onFinish.
                            new CountDownTimer(2000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    // Landscape is requested before the handler delay and again
                                    // right before each dialog is shown.
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    // new Handler() binds to the current thread's looper; the
                                    // block runs two seconds later on that thread.
                                    new Handler().postDelayed(() -> {
                                        switch (myResponse.getData().getType()) {
                                            case "text": {
                                                // A text advertisement is shown only when it has at
                                                // least one entry; an empty or missing list shows
                                                // nothing.
                                                if (myResponse.getData().getData() != null && myResponse.getData().getData().size() != 0) {
                                                    AlertTextLinkDialog alertTextLinkDialog = new AlertTextLinkDialog(context, myResponse.getData().getData(), false);
                                                    alertTextLinkDialog.setTimeout(myResponse.getData().getTime());
                                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                                    alertTextLinkDialog.show();
                                                }
                                                break;
                                            }
                                            case "image": {

                                                AlertImageDialog alertImageDialog = new AlertImageDialog(context, myResponse.getData().getImageUrl(), myResponse.getData().getImageLink());
                                                alertImageDialog.setTimeout(myResponse.getData().getTime());
                                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                                alertImageDialog.show();
                                                break;
                                            }
                                            // Custom text shows a confirm dialog whose button
                                            // opens the server-supplied URL; a failure to parse or
                                            // open it is reported to Crashlytics.
                                            case "text_custom": {
                                                AlertConfirmDialog dialog = new AlertConfirmDialog(getActivity(), myResponse.getData().getMessage(), myResponse.getData().getButtonText());
                                                dialog.setListenerFinishedDialog(new AlertConfirmDialog.OnButtonClickListener() {
                                                    @Override
                                                    public void onConfirmClick() {
                                                        try {
                                                            Intent viewIntent =
                                                                    new Intent(Intent.ACTION_VIEW,
                                                                            Uri.parse(myResponse.getData().getButtonUrl()));
                                                            getContext().startActivity(viewIntent);
                                                        } catch (Exception exception) {
                                                            Crashlytics.logException(exception);
                                                        }
                                                    }
                                                });
                                                dialog.setTimeout(myResponse.getData().getTime());
                                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                                dialog.show();
                                                break;
                                            }
                                        }
                                    }, 2000);

                                }
                            }.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }

    /**
     * Sends the chosen language, with an empty token when no one is logged in; the reply is
     * ignored and errors are only logged.
     */
    public void updateLanguage(String language) {
        AccountDto accountDto = get().getSession().getAccountDto();

        String access_token = accountDto != null && accountDto.getAccessToken() != null
                ? accountDto.getAccessToken() : "";
        String package_name = AppUtil.getAppId();

        apiCompositeDisposable.add(BasePresenter.applyScheduler(dataManager
                .getYKitApi()
                .updateLanguage(package_name, access_token, language))
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto myResponse) {
                        super.onNext(myResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e);
                    }
                }));
    }

    /**
     * Index 0 maps to "vi"; every other index, including 1, maps to "en".
     */
    public String getLanguage() {
        Session session = getSession();
        int languageIndex = session.getLanguageIndex();

        System.out.println("language get Language: " + String.format("%d", languageIndex));
        if (languageIndex == 0) {
            return "vi";
        }
        return "en";
    }

    /**
     * Only "en" (index 1) and "vi" (index 0) change the session; any other value, including null,
     * keeps the current index.
     */
    public void saveLanguage(String newLanguage) {
        Session session = get().getSession();

        if ("en".equals(newLanguage)) {
            session.setLanguageIndex(1);
        } else if ("vi".equals(newLanguage)) {
            session.setLanguageIndex(0);
        }
    }

    /**
     * Asks the server which language to use, sending the device locale's language code and the
     * token when there is one; called on logout.
     */
    public void loadLanguage() {
        System.out.println("LoadLanguage");
        Session session = get().getSession();
        AccountDto accountDto = session.getAccountDto();

        String access_token = accountDto != null && accountDto.getAccessToken() != null
                ? accountDto.getAccessToken() : "";
        String package_name = AppUtil.getAppId();
        String targetLanguage = Locale.getDefault().getLanguage();

        apiCompositeDisposable.add(BasePresenter.applyScheduler(dataManager
                .getYKitApi()
                .getLanguage(package_name, access_token, targetLanguage))
                .subscribeWith(new BaseObserver<BaseDto>() {
                    @Override
                    public void onNext(BaseDto myResponse) {
                        super.onNext(myResponse);
                        if (myResponse.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS &&
                                myResponse.getLanguage() != null) {

                            // -1 marks an unsupported code: "vi" gives 0, "en" gives 1, and
                            // anything else leaves the session's index unchanged.
                            int index = -1;
                            if (myResponse.getLanguage().equals("vi")) {
                                index = 0;
                            } else if (myResponse.getLanguage().equals("en")) {
                                index = 1;
                            }
                            if (index != -1) {
                                System.out.println("language Receive Language: " + String.format("%d", index));
                                session.setLanguageIndex(index);
                            }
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
