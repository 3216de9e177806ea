/*
 * Maps throwables onto the app's DefaultError objects. toDefaultError dispatches on exception type
 * and sends HTTP failures to parseHttpException. That function picks an error by status code and
 * attaches the server's merged messages to the kinds that carry them.
 */
package com.pelvitro.iu.helpers

import com.pelvitro.iu.model.BaseErrorModel
import com.pelvitro.iu.network.ErrorHandlingInterceptor.HTTP_UNPROCESSABLE_ENTITY
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.adapter.rxjava.HttpException

fun Throwable.toDefaultError(): DefaultError {
    // Subclasses match their parent's branch, so any IllegalStateException subtype becomes
    // IllegalStateError.
    return when (this) {
        is HttpException -> parseHttpException(this)
        is UnknownHostException -> NoInternetConnectionError
        is SocketTimeoutException -> TimeoutError
        is IllegalStateException -> IllegalStateError
        is RxLocation.DoNotHavePermissionsException -> PermissionsError
        else -> BaseError
    }
}

fun parseHttpException(exception: HttpException): DefaultError {
    val code = exception.code()
    val baseErrorModel = BaseErrorModel.create(exception)
    // With no parsable body, the text becomes e.g. "Code: 404"; several server messages are joined
    // by newlines.
    val errorMessages = baseErrorModel?.mergeErrorMessages("\n") ?: "Code: $code"
    // Branches are tried top to bottom: 401 stops at the second, so the third yields ClientError
    // only for 402, and 403 reaches the 400..499 branch. Codes outside every range, such as 200,
    // 307 or 599, become UnknownServerError.
    return when (code) {
        in 300 until 307 -> RedirectionError(errorMessages)
        in 401 until 402 -> UnauthorizedServerError
        in 401 until 403 -> ClientError(errorMessages, code)
        // Checked before the 400..499 range so 422 never becomes a ClientError.
        HTTP_UNPROCESSABLE_ENTITY -> UnprocessableEntityError
        in 400..499 -> ClientError(errorMessages, code)
        in 500..598 -> ServerError(errorMessages)
        else -> UnknownServerError
    }
}
