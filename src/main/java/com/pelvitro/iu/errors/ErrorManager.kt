package com.pelvitro.iu.errors

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import rx.functions.Action1

/**
 * Shows at most one error at a time. Some(error) goes to the first handler that supports it (an
 * error no handler supports only dismisses the shown one); None dismisses the shown error.
 */
class ErrorManager<T>(private val handlers: List<ErrorHandler<T>>) : Action1<Option<T>> {

    /**
     * Both null together, or both set from the same showError call.
     */
    private var shownHandler: ErrorHandler<T>? = null
    private var shownError: Error<T>? = null

    override fun call(option: Option<T>) {
        when (option) {
            is None -> dismiss()
            is Some -> {
                val handler = handlers.firstOrNull { it.supports(option.t) }
                // The same handler may keep its shown error for the new one.
                if (handler != null && handler == shownHandler && shownError?.update(option.t) == true) {
                    return
                }
                // Dismiss must come first: dismiss() clears shownError, so doing it after showing
                // would drop the new error and leave the old one on screen.
                dismiss()
                shownError = handler?.showError(option.t)
                shownHandler = handler
            }
        }
    }

    private fun dismiss() {
        shownError?.dismiss()
        shownError = null
        shownHandler = null
    }
}
