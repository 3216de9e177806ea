/*
 * Turns a deeplink into a bus system choice through two lookups built from the same DeeplinkUri.
 * The query value is matched by abbr against systemDao's bus systems, and the scheme value is
 * checked against deeplinkDao's system abbreviations. A missing value or no match becomes
 * Left(DeeplinkError). subscribe saves the matched bus system to user preferences.
 */
package com.pelvitro.iu.deeplink

import arrow.core.Either
import arrow.core.firstOrNone

import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.helpers.DeeplinkError
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.errorOrEmptyObservable
import com.pelvitro.iu.helpers.mapRightWithEither
import com.pelvitro.iu.helpers.successOrEmptyObservable
import com.pelvitro.iu.helpers.switchMapRightWithEither
import com.pelvitro.iu.storage.UserPreferences
import com.pelvitro.iu.system.SystemDaoNew

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Subscription
import rx.subscriptions.Subscriptions

@ActivityScope
class DeeplinkPresenter
@Inject constructor
(
        @Named("deeplinkUri") deeplinkUri: DeeplinkUri,
        systemDao: SystemDaoNew,
        deeplinkDao: DeeplinkDao,
        userPreferences: UserPreferences
) {
    // replay(1).refCount() shares one upstream run among all attached subscribers and hands its
    // latest Either to later ones; once all unsubscribe, the next subscriber restarts the lookup.
    private val setSystemObservable = Observable
            .just(deeplinkUri)
            .map {
                it.queryUri.toEither {
                    // The cast widens the Left type to DefaultError so the lookup's Left values
                    // fit the same Either.
                    DeeplinkError as DefaultError }
            }
            .switchMapRightWithEither { queryAbbr: String ->
                systemDao
                        .busSystemsObservable
                        .mapRightWithEither {
                            // For a query abbr that no bus system's abbr equals, firstOrNone gives
                            // None and the result is Left(DeeplinkError).
                            it
                                    .firstOrNone { it.abbr == queryAbbr }
                                    .toEither { DeeplinkError }
                        }
            }
            .replay(1).refCount()

    private val systemValidObservable = Observable
            .just(deeplinkUri)
            .map {
                it.schemeUri.toEither { DeeplinkError as DefaultError }
            }
            .switchMapRightWithEither { deeplinkSystem: String ->
                deeplinkDao
                        .systemsAbbrObservable
                        .mapRightWithEither {
                            it
                                    .firstOrNone { system -> system == deeplinkSystem }
                                    .toEither { DeeplinkError }
                        }
            }
            .replay(1).refCount()

    // Each call makes a new subscription, which the caller must unsubscribe.
    val subscribe: () -> Subscription = {
        Subscriptions.from(
                setSystemObservable
                        .successOrEmptyObservable()
                        .doOnNext {
                            userPreferences.setSystem(it)
                        }
                        .subscribe()
        )
    }

    val successObservable = Observable
            .merge(
                    systemValidObservable.successOrEmptyObservable(),
                    setSystemObservable.successOrEmptyObservable()
            )

    // A link takes one source and the other fails at once, so only both failing counts.
    val errorObservable = Observable
            .zip(
                    systemValidObservable.errorOrEmptyObservable(),
                    setSystemObservable.errorOrEmptyObservable()
            ) { error, _ -> error }
}
