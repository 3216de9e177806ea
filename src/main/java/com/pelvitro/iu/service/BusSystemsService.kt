/*
 * Declares a Retrofit GET call that returns the bus systems as an Observable.
 */
package com.pelvitro.iu.service

import com.pelvitro.iu.model.BusSystem

import retrofit2.http.GET

import rx.Observable

interface BusSystemsService {
	@GET("/results")
	fun getSystems(): Observable<List<BusSystem>>
}
