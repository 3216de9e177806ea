/*
 * Wraps the stored list of favourite stops. One shared stream feeds every reader. The removal and
 * toggle lambdas write through UserPreferences, and each write runs only when the returned stream
 * is subscribed.
 */
package com.pelvitro.iu.favorites

import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.storage.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.Single

@Singleton
class FavouritesDao @Inject constructor(
        userPreferences: UserPreferences
){

    /**
     * replay(1).refCount() shares one upstream subscription and gives late subscribers the latest
     * list; it disconnects when the last subscriber leaves.
     */
    val favouriteStopsObservable: Observable<List<Stop>> = userPreferences.likedStopsObservable
            .replay(1).refCount()

    val removeStopsFromFavourites = { stops: Set<Stop> ->
        Single.fromCallable {
            userPreferences.removeStopsFromFavourite(stops)
        }
    }

    // Removes the stop when it is already a favourite, otherwise adds it
    val addOrRemoveStop = { stop: Stop ->
        favouriteStopsObservable
                .take(1)
                .map { it.contains(stop) }
                .switchMap {
                    if (it){
                        Single.fromCallable { userPreferences.removeStopFromFavourite(stop) }
                                .toObservable()
                    } else {
                        (Single.fromCallable { userPreferences.addStopToFavourite(stop) })
                                .toObservable()
                    }
                }
    }
}
