/*
 * Links AppsFlyer with the YKit backend: one method turns install attribution data into a backend
 * request Observable, the other records a purchase event with AppsFlyer. Both read state from
 * YKit: the session account in the first, the current payment info in the second.
 */
package com.talvanix.ykit.util;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.model.PaymentInfo;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.data.remote.dto.BillDto;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public final class AppFlyerUtil {
    private AppFlyerUtil() {
    }

    /**
     * Sends AppsFlyer's install attribution (campaign and media source of the conversion data)
     * with the device's ids and push token to v1/user/device_info.
     */
    public static Observable<BaseDto> getAppsflyerInfoObservable(DataManager dataManager, Context context,
                                                               Map<String, String> conversionData,
                                                               String advertisingId) {
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        // A missing account or token is sent as an empty string rather than null, so the request
        // can go out before login.
        String accessToken = accountDto != null && accountDto.getAccessToken() != null ? accountDto.getAccessToken() : "";
        // The request is only built here and not subscribed; the caller decides when and where it
        // runs.
        return dataManager.getYKitApi().sendAppsflyerInfo(accessToken,
                AppsFlyerLib.getInstance().getAppsFlyerUID(context),
                advertisingId,
                AppUtil.getData(conversionData, "campaign"),
                AppUtil.getData(conversionData, "media_source"),
                AppUtil.getDeviceInfo(context),
                Constants.OS_TYPE,
                AppUtil.getAppId(),
                FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Logs a purchase the server has accepted as AppsFlyer's purchase event, for the payment of
     * the game's current payment info.
     */
    public static void logPaymentWithAppFlyer(Context context, BillDto billDto) {
        // The content id comes from YKit's current payment info; with null payment info the
        // getPaymentId call would throw.
        PaymentInfo paymentInfo = YKit.get().getPaymentInfo();
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_id", paymentInfo.getPaymentId());
        eventValues.put("af_content_type", "inapp");
        // Each call records a quantity of one under AppsFlyer's standard purchase event name.
        eventValues.put("af_quantity", 1);
        AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValues);
    }
}
