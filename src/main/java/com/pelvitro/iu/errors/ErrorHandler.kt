/*
 * Handler contract: supports filters errors, and showError displays one and returns its handle for
 * dismiss or update.
 */
package com.pelvitro.iu.errors

interface ErrorHandler<T> {
    fun showError(error: T): Error<T>

    fun supports(error: T): Boolean
}
