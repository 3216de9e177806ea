/*
 * Extensions that yield an Option only when a Boolean is true, and run an action only on a Some's
 * value; the object just forwards.
 */
package com.pelvitro.iu.helpers

import arrow.core.None
import arrow.core.Option
import arrow.core.Some

fun <T> Boolean.maybeWithOption(f: () -> Option<T>): Option<T> = when(this) {
  true -> f()
  false -> None
}

fun <T> Option<T>.doOnDefined(action: (T) -> Unit) = when(this) {
  is None -> Unit
  is Some -> action(this.t)
}

object OptionHelper {
  fun <T> doOnDefined(option: Option<T>, action: (T) -> Unit) = option.doOnDefined(action)
}
