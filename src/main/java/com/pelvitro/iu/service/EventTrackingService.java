/*
 * Retrofit interface that posts one tracking hit as a form to /collect. It sends version, hit
 * type, tracking id, client id, document hostname and page under short field names.
 */
package com.pelvitro.iu.service;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventTrackingService {

    @FormUrlEncoded
    @POST("/collect")
    Observable<ResponseBody> trackEvent(@Field("v") String version,
                                        @Field("t") String hitType,
                                        @Field("tid") String trackingID,
                                        @Field("cid") String clientID,
                                        @Field("dh") String documentHostname,
                                        @Field("dp") String page
    );
}
