/*
 * Exposes a View's laid-out size as an Observable via ViewSizeObservable.
 */
package com.pelvitro.iu.helpers

import android.view.View
import rx.Observable

fun View.sizeObservable(): Observable<ViewSizeObservable.ViewSize> = Observable.create(ViewSizeObservable(this))
