/*
 * Wraps a SupportMapFragment in an Observable of GoogleMap, each subscription handled by
 * MapObservable.
 */
package com.pelvitro.iu.helpers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import rx.Observable

fun SupportMapFragment.mapObservable() : Observable<GoogleMap> = Observable.create(MapObservable(this))
