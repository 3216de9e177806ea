/*
 * Rx mapper from any Throwable, null included, to DefaultError, defaulting to BaseError.
 */
package com.pelvitro.iu.helpers

import rx.functions.Func1

class ToDefaultErrorMapper : Func1<Throwable?, DefaultError> {
  override fun call(t: Throwable?) = t?.let { it.toDefaultError() ?: BaseError } ?: BaseError
}
