/*
 * Keeps the latest saved state in a BehaviorSubject; the Observable from saveStateObservable
 * stores it only when subscribed, and stateObservable replays the newest state.
 */
package com.pelvitro.iu.common

import rx.Observable
import rx.subjects.BehaviorSubject

open class SaveStateHolder<T> {
    private val stateHolderSubject = BehaviorSubject.create<T>()

    val saveStateObservable: (T) -> Observable<Unit> = { state: T ->
        Observable.fromCallable {
            stateHolderSubject.onNext(state)
        }
    }

    val stateObservable: Observable<T> = stateHolderSubject.replay(1).refCount()
}
