/*
 * Turns a DefaultError into a user-facing string from Android resources. toMessage tests the
 * error's type in a fixed order, and the first matching branch wins. Client errors go to
 * parseClientError, which branches on the HTTP status code. An absent optional message becomes an
 * empty string in the formatted text, and any unlisted type falls back to the unknown-error
 * string.
 */
package com.pelvitro.iu.errors

import android.content.res.Resources

import arrow.core.getOrElse

import com.pelvitro.iu.R
import com.pelvitro.iu.helpers.ClientError
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.FeedbackEmailEmptyError
import com.pelvitro.iu.helpers.FeedbackEmailIncorrectError
import com.pelvitro.iu.helpers.FeedbackFullNameEmptyError
import com.pelvitro.iu.helpers.FeedbackMessageEmptyError
import com.pelvitro.iu.helpers.FirebaseTopicError
import com.pelvitro.iu.helpers.IllegalStateError
import com.pelvitro.iu.helpers.NoInternetConnectionError
import com.pelvitro.iu.helpers.RedirectionError
import com.pelvitro.iu.helpers.ServerError
import com.pelvitro.iu.helpers.TimeoutError
import com.pelvitro.iu.helpers.UnprocessableEntity
import com.pelvitro.iu.network.ErrorHandlingInterceptor.HTTP_UNPROCESSABLE_ENTITY

/**
 * Redirection and server errors insert their message into a format string; a ServerError with no
 * message fills error_server_fmt with an empty string. UnprocessableEntity returns its reason text
 * as it is, not a resource string.
 */
fun DefaultError.toMessage(resources: Resources): String {
    if (this is RedirectionError) {
        return resources.getString(R.string.error_redirection_fmt, message().getOrElse { "" })
    } else if (this is ClientError) {
        return parseClientError(resources, this)
    } else if (this is ServerError) {
        return resources.getString(R.string.error_server_fmt, message().getOrElse { "" })
    } else if (this is NoInternetConnectionError) {
        return resources.getString(R.string.error_no_internet_connection)
    } else if (this is TimeoutError) {
        return resources.getString(R.string.error_timeout)
    } else if (this is IllegalStateError) {
        return resources.getString(R.string.error_unknown)
    } else if (this is UnprocessableEntity) {
        return reason
    } else if (this is FeedbackFullNameEmptyError || this is FeedbackEmailEmptyError || this is FeedbackMessageEmptyError) {
        return resources.getString(R.string.feedback_empty_error)
    } else if (this is FeedbackEmailIncorrectError) {
        return resources.getString(R.string.feedback_email_incorrect_error)
    } else if (this is FirebaseTopicError) {
        return resources.getString(R.string.announcements_dialog_error)
    }
    return resources.getString(R.string.error_unknown)
}

fun parseClientError(resources: Resources, error: ClientError): String {
    // A missing status code is treated as a generic 400
    return when (error.code().getOrElse { 400 }) {
        // The 404 branch, the unprocessable-entity branch and any other code all format
        // error_client_fmt with the message, or with an empty string when it is absent.
        404 -> resources.getString(R.string.error_client_fmt, error.message().getOrElse { "" })
        HTTP_UNPROCESSABLE_ENTITY -> resources.getString(R.string.error_client_fmt, error.message().getOrElse { "" })
        else -> resources.getString(R.string.error_client_fmt, error.message().getOrElse { "" })
    }
}
