/*
 * Declares the ad-reward endpoints as RxJava Observables: an ads notification, the list of ads for
 * an app, and reading or updating one user's ad record. Unlike YKitApi, the access token here goes
 * in an accessToken HTTP header. Every path is relative, so Retrofit appends it to the base URL.
 */
package com.talvanix.ykit.data.remote;

import com.talvanix.ykit.data.remote.dto.Ads.AdsInfoDto;
import com.talvanix.ykit.data.remote.dto.Ads.AdsListDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface YkitApiAds {
    @GET("api/v1/ads-notification")
    Observable<AlertDto> getAdsNotification(
            @Query("appId") String appId,
            @Query("userID") String userId,
            @Query("position") String position,
            @Query("language") String language,
            @Query("deviceId") String deviceId
    );

    @GET("api/v1/common/ads-rewards")
    Observable<AdsListDto> getAdsList(
            @Query("appId") String appId
    );

    @GET("api/v1/user-ads")
    Observable<AdsInfoDto> getAdsUserInfo(
            @Header("accessToken") String accessToken,
            @Query("appId") String appId,
            @Query("userID") String userId,
            @Query("language") String language
    );

    /**
     * The PUT sends no body: sign, requestTime and deviceId go as query parameters along with the
     * app and user ids.
     */
    @PUT("api/v1/user-ads")
    Observable<AdsInfoDto> putAdsUserInfo(
            @Header("accessToken") String accessToken,
            @Query("appId") String appId,
            @Query("userID") String userId,
            @Query("sign") String sign,
            @Query("requestTime") String requestTime,
            @Query("deviceId") String deviceId,
            @Query("language") String language
    );
}
