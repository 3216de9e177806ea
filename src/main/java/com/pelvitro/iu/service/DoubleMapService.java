/*
 * Retrofit interface for one bus system's map API. Its GETs return RxJava observables of
 * announcements, buses, ETAs for a stop, external links, routes, settings, stops, or the raw logo
 * body. sendFeedback posts name, email and message as a form.
 */
package com.pelvitro.iu.service;

import com.pelvitro.iu.model.Announcement;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DoubleMapService {

    @GET("/map/v2/announcements")
    Observable<List<Announcement>> getAnnouncements();

    @GET("/map/v2/buses")
    Observable<List<Bus>> getBuses();

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root.
     */
    @GET("map/v2/eta")
    Observable<EtaResponse> getEta(@Query("stop") int stopId);

    @GET("/map/v2/external_links")
    Observable<ExternalLinksResponse> getExternalLinks();

    @GET("/map/v2/routes")
    Observable<List<Route>> getRoutes();

    @GET("/map/v2/settings")
    Observable<SettingsResponse> getSettings();

    @GET("/map/v2/stops")
    Observable<List<Stop>> getStops();

    @GET("/map/v2/logo")
    Observable<ResponseBody> getLogo();

    @POST("/map/sendfeedback")
    @FormUrlEncoded
    Observable<ResponseBody> sendFeedback(@Field("name") String name, @Field("email") String email, @Field("message") String message);

}
