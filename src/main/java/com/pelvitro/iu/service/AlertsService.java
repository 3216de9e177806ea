/*
 * Retrofit interface with three calls, each returning an RxJava observable: it fetches the alert
 * list for a recipient id and posts register and unregister request bodies.
 */
package com.pelvitro.iu.service;

import com.pelvitro.iu.model.Alert;
import com.pelvitro.iu.model.request.RegisterRequest;
import com.pelvitro.iu.model.request.UnregisterRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AlertsService {

    /**
     * The registration id is sent as the recipient query parameter.
     */
    @GET("/v1/alerts")
    Observable<List<Alert>> getAlerts(@Query("recipient") String registrationId);

    @POST("/v1/register")
    Observable<RegisterResponse> register(@Body RegisterRequest registerRequest);

    @POST("/v1/unregister")
    Observable<UnregisterResponse> unregister(@Body UnregisterRequest unregisterRequest);


}
