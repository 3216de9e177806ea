/*
 * Sends feedback to the backend chosen by the user's stored system. Each system value emitted by
 * UserPreferences is turned into a Retrofit service through its abbr. The send function appends
 * device info to the message and wraps the network result as an Either.
 */
package com.pelvitro.iu.feedback

import arrow.core.Either
import com.appunite.rx.dagger.NetworkScheduler
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ReactiveHelpers
import com.pelvitro.iu.model.Feedback
import com.pelvitro.iu.network.RetrofitCreator
import com.pelvitro.iu.storage.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.Scheduler

@Singleton
class FeedbackDao @Inject constructor(@NetworkScheduler networkScheduler: Scheduler,
                                      retrofitCreator: RetrofitCreator,
                                      userPreferences: UserPreferences) {

    private val retrofitObservable = userPreferences.systemObservable.map({
        retrofitCreator.create(it.abbr)
    })

    /**
     * Because of flatMap, one request is sent per system emission, so a system change while
     * subscribed sends the feedback again to the new backend.
     */
    val sendFeedbackObservable: (Feedback, String) -> Observable<Either<DefaultError, Any>> = { feedback, deviceInfo ->
        retrofitObservable.flatMap {
            ReactiveHelpers.toEither(it.sendFeedback(
                    feedback.fullName,
                    feedback.email,
                    feedback.message + "\n\n" + deviceInfo
            ).subscribeOn(networkScheduler))
        }
    }

}
