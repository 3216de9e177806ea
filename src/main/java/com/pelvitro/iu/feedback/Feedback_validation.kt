/*
 * Checks a submitted feedback form one field at a time and returns the first error found, or the
 * feedback itself as a right value.
 */
package com.pelvitro.iu.feedback

import arrow.core.Either
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.FeedbackEmailEmptyError
import com.pelvitro.iu.helpers.FeedbackEmailIncorrectError
import com.pelvitro.iu.helpers.FeedbackFullNameEmptyError
import com.pelvitro.iu.helpers.FeedbackMessageEmptyError
import com.pelvitro.iu.helpers.MatcherHelper
import com.pelvitro.iu.model.Feedback

/**
 * Order matters: with an empty name and a malformed email only FeedbackFullNameEmptyError is
 * returned, and the email matcher only ever sees a non-empty email.
 */
fun Feedback.validate(): Either<DefaultError, Feedback> {
    return if (fullName.isNullOrEmpty()) Either.left(FeedbackFullNameEmptyError)
    else if (email.isNullOrEmpty()) Either.left(FeedbackEmailEmptyError)
    else if (!MatcherHelper.isEmailValid(email)) Either.left(FeedbackEmailIncorrectError)
    else if (message.isNullOrEmpty()) Either.left(FeedbackMessageEmptyError)
    else Either.right(this)

}
