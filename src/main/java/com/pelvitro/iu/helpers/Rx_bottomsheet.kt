/*
 * Turns a BottomSheetBehavior into an Observable of Unit, delegating each subscription to
 * BottomSheetStateChangeObservable with the desired state.
 */
package com.pelvitro.iu.helpers

import com.google.android.material.bottomsheet.BottomSheetBehavior
import rx.Observable

fun BottomSheetBehavior<*>.stateDraggingObservable(desiredState: Int) : Observable<Unit> =
    Observable.create(BottomSheetStateChangeObservable(this@stateDraggingObservable, desiredState))
