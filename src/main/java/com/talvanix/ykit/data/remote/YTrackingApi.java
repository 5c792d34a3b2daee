/*
 * Declares one Retrofit call that posts the device info and five utm campaign fields as a form to
 * v1/tracking. The path is relative to the base URL of whichever Retrofit instance creates it, and
 * the answer is emitted as a BaseDto.
 */
package com.talvanix.ykit.data.remote;

import com.talvanix.ykit.data.remote.dto.BaseDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YTrackingApi {
    /**
     * Field parameters need FormUrlEncoded; Retrofit rejects a Field parameter on a method without
     * it.
     */
    @FormUrlEncoded
    @POST("v1/tracking")
    Observable<BaseDto> tracking(@Field("deviceInfo") String deviceInfo,
                                 @Field("utm_source") String source,
                                 @Field("utm_medium") String medium,
                                 @Field("utm_term") String term,
                                 @Field("utm_content") String content,
                                 @Field("utm_campaign") String campaign);
}
