/*
 * Retrofit interface that GETs boundaries from a full URL passed in on each call, not from a fixed
 * path.
 */
package com.pelvitro.iu.service;

import com.pelvitro.iu.model.BoundariesResponse;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface BoundariesService {
    String BOUNDARIES_PATH = "/api/v1/boundaries";
    
    @GET
    Observable<BoundariesResponse> getBoundaries(@Url String systemBaseUrl);
}
