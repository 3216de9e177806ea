/*
 * Builds a Retrofit-backed DoubleMapService for a transit system abbreviation, sharing the
 * injected OkHttp client and Gson across all services it creates.
 */
package com.pelvitro.iu.network;

import com.pelvitro.iu.service.DoubleMapService;
import com.google.gson.Gson;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitCreator {
    @Nonnull
    private final OkHttpClient client;
    private final Gson gson;

    @Inject
    public RetrofitCreator(@Nonnull OkHttpClient client, Gson gson) {
        this.client = client;
        this.gson = gson;
    }

    public DoubleMapService create(String urlAbbr) {
        // The base URL comes from AppConstants, so a null or empty abbreviation targets the
        // default API host; the RxJava adapter lets service methods return observables.
        Retrofit retrofitService = new Retrofit.Builder()
                .baseUrl(AppConstants.getUrlFromPart(urlAbbr))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofitService.create(DoubleMapService.class);
    }
}
