/*
 * Declares the HTTP calls to the account, payment, notification and language endpoints, and
 * Retrofit builds the implementation from these annotations. Each method maps its String arguments
 * to form fields of a POST body or to query parameters of a GET. It returns an RxJava Observable
 * that emits the decoded reply: AccountDto where user data comes back, BaseDto for status-only
 * replies, and ConfigDto, BillDto or ListNotificationDto for the rest. Several methods share one
 * endpoint and differ only in the fields they send, so values such as loginType or action tell the
 * server which operation is meant.
 */
package com.talvanix.ykit.data.remote;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.data.remote.dto.ListNotificationDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface YKitApi {
    @FormUrlEncoded
    @POST("v1/user/login")
    Observable<AccountDto> loginAccount(
            @Field("loginName") String loginName,
            @Field("password") String password,
            @Field("appId") String appId,
            @Field("loginType") String loginType,
            @Field("deviceInfo") String deviceInfo,
            @Field("deviceOs") String deviceOs,
            @Field("provider") String provider,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("v1/user/login")
    Observable<AccountDto> loginQuick(@Field("appId") String appId,
                                      @Field("loginType") String loginType,
                                      @Field("deviceInfo") String deviceInfo,
                                      @Field("deviceOs") String deviceOs,
                                      @Field("provider") String provider,
                                      @Field("language") String language);

    /**
     * Retrofit resolves a path that starts with / from the host root and drops any path in the
     * base URL, while a path such as v1/user/login is appended to the base URL; the two forms used
     * here reach the same place only when the base URL has no path of its own.
     */
    @FormUrlEncoded
    @POST("/v1/user/check_function")
    Observable<BaseDto> checkFunction(@Field("appId") String appId,
                                      @Field("type") String type);

    //other login
    @FormUrlEncoded
    @POST("v1/user/login")
    Observable<AccountDto> loginSocial(@Field("loginType") String loginType,
                                       @Field("openId") String openId,
                                       @Field("openName") String openName,
                                       @Field("openEmail") String openEmail,
                                       @Field("openAvatar") String openAvatar,
                                       @Field("deviceOs") String deviceOs,
                                       @Field("deviceInfo") String deviceInfo,
                                       @Field("appId") String appId,
                                       @Field("provider") String provider,
                                       @Field("language") String language);

    @FormUrlEncoded
    @POST("v1/user/register")
    Observable<AccountDto> register(@Field("loginName") String loginName,
                                    @Field("password") String password,
                                    @Field("deviceOs") String deviceOs,
                                    @Field("mail") String mail,
                                    @Field("phone") String phone,
                                    @Field("appId") String appId,
                                    @Field("deviceInfo") String deviceInfo,
                                    @Field("address") String address,
                                    @Field("birthday") String birthday,
                                    @Field("cmnd") String cmnd,
                                    @Field("location_cmnd") String locationCmnd,
                                    @Field("time_cmnd") String timeCmnd,
                                    @Field("full_name") String fullName,
                                    @Field("provider") String provider);

    /**
     * Both reset methods post to the same endpoint and differ only in whether an email or a phone
     * field is sent.
     */
    @FormUrlEncoded
    @POST("v1/user/forgot_password")
    Observable<BaseDto> resetPasswordByEmail(@Field("email") String email,
                                             @Field("appId") String appId,
                                             @Field("deviceInfo") String deviceInfo,
                                             @Field("deviceOs") String deviceOs);

    @FormUrlEncoded
    @POST("v1/user/forgot_password")
    Observable<BaseDto> resetPasswordByPhone(@Field("phone") String phone,
                                             @Field("appId") String appId,
                                             @Field("deviceInfo") String deviceInfo,
                                             @Field("deviceOs") String deviceOs);

    /**
     * changePasswordByPhone and activePhone share this endpoint, so action selects the operation;
     * this one sends the new password as pass, while activePhone sends an accessToken instead.
     */
    @FormUrlEncoded
    @POST("/v1/user/verify_firebase")
    Observable<BaseDto> changePasswordByPhone(@Field("action") String action,
                                              @Field("uid") String uid,
                                              @Field("phone") String phone,
                                              @Field("country_code") String countryCode,
                                              @Field("pass") String pass);

    /**
     * As a GET, this sends its arguments as URL query parameters, so the access token appears in
     * the request URL.
     */
    @GET("/v1/user/active_email")
    Observable<BaseDto> activeEmail(@Query("accessToken") String accessToken,
                                    @Query("email") String email,
                                    @Query("appId") String appId);

    @FormUrlEncoded
    @POST("/v1/user/verify_firebase")
    Observable<BaseDto> activePhone(@Field("accessToken") String accessToken,
                                    @Field("action") String action,
                                    @Field("uid") String uid,
                                    @Field("country_code") String countryCode);

    @GET("/v1/user/get_user_info")
    Observable<AccountDto> getUserInfo(@Query("accessToken") String accessToken,
                                       @Query("appId") String appId);

    /**
     * Sends an access token to check_token and gets an AccountDto back, so a session can resume
     * without the password.
     */
    @GET("/v1/user/check_token")
    Observable<AccountDto> loginAuto(@Query("accessToken") String accessToken,
                                     @Query("appId") String appId,
                                     @Query("provider") String provider);

    /**
     * password and confirmPass go as separate fields; any argument passed as null is left out of
     * the form body, so the server receives only the values the caller supplies.
     */
    @FormUrlEncoded
    @POST("/v1/user/update_info")
    Observable<AccountDto> updateProfile(
            @Field("loginName") String loginName,
            @Field("password") String password,
            @Field("confirmPass") String confirmPass,
            @Field("accessToken") String accessToken,
            @Field("deviceOs") String deviceOs,
            @Field("mail") String mail,
            @Field("phone") String phone,
            @Field("appId") String appId,
            @Field("deviceInfo") String deviceInfo,
            @Field("address") String address,
            @Field("birthday") String birthday,
            @Field("cmnd") String cmnd,
            @Field("location_cmnd") String locationCmnd,
            @Field("time_cmnd") String timeCmnd,
            @Field("full_name") String fullName);

    @FormUrlEncoded
    @POST("v1/user/device_info")
    Observable<BaseDto> sendAppsflyerInfo(@Field("accessToken") String accessToken,
                                          @Field("appsflyer_id") String appsflyerId,
                                          @Field("advertising_id") String advertisingId,
                                          @Field("campaign") String campaign,
                                          @Field("media_source") String mediaSource,
                                          @Field("deviceInfo") String deviceInfo,
                                          @Field("deviceOs") String deviceOs,
                                          @Field("appId") String appId,
                                          @Field("key_push") String keyPush);

    @FormUrlEncoded
    @POST("/v1/user/sdk_info")
    Observable<ConfigDto> loadConfig(@Field("appId") String appId,
                                     @Field("version") String version,
                                     @Field("accessToken") String accessToken,
                                     @Field("server_id") String serverId);

    /**
     * Each subscription to the returned Observable runs a new request, so subscribing twice sends
     * the logout twice.
     */
    @FormUrlEncoded
    @POST("v1/user/logout")
    Observable<BaseDto> logout(@Field("accessToken") String accessToken,
                               @Field("appId") String appId);

    /**
     * Posts the Google Play order details (order id, package name, purchase token and product id)
     * together with the game's own order, server and character ids, and gets a BillDto back.
     */
    @FormUrlEncoded
    @POST("v1/user/payment_3_ewallet")
    Observable<BillDto> sendPaymentGooglePlay(@Field("accessToken") String accessToken,
                                              @Field("googleOrderId") String googleOrderId,
                                              @Field("packageName") String packageName,
                                              @Field("purchaseToken") String purchaseToken,
                                              @Field("productId") String productId,
                                              @Field("gameOrder") String gameOrder,
                                              @Field("appId") String appId,
                                              @Field("server_id") String serverId,
                                              @Field("char_id") String charId,
                                              @Field("payment_id") String paymentId,
                                              @Field("version") String version,
                                              @Field("deviceInfo") String deviceInfo
    );

    /**
     * Unlike sendPaymentGooglePlay, this sends no store purchase data and returns only a BaseDto
     * status; server_name and char_name go along with their ids.
     */
    @FormUrlEncoded
    @POST("v1/user/payment_coin")
    Observable<BaseDto> payCoin(@Field("appId") String appId,
                                @Field("accessToken") String accessToken,
                                @Field("char_id") String charId,
                                @Field("server_id") String serverId,
                                @Field("payment_id") String paymentId,
                                @Field("server_name") String serverName,
                                @Field("char_name") String charName);
    @FormUrlEncoded
    @POST("v1/user/inbox")
    Observable<ListNotificationDto> getNotification(@Field("accessToken") String accessToken,
                                                    @Field("appId") String appId);
    /**
     * Retrofit keeps the query string written in the relative URL, so action=update travels in the
     * URL while the other values go in the form body; getLanguage uses the same path with
     * action=get.
     */
    @FormUrlEncoded
    @POST("v1/user/language?action=update")
    Observable<BaseDto> updateLanguage(@Field("appId") String appId,
                                       @Field("accessToken") String accessToken,
                                       @Field("language") String language);
    @FormUrlEncoded
    @POST("v1/user/language?action=get")
    Observable<BaseDto> getLanguage(@Field("appId") String appId,
                                    @Field("accessToken") String accessToken,
                                    @Field("language") String language);

    /**
     * Sends one params field and returns a BaseDto, so any structure in params must be encoded
     * into that single string by the caller.
     */
    @FormUrlEncoded
    @POST("v1/user/echo")
    Observable<BaseDto> echo(@Field("params") String params);
}
