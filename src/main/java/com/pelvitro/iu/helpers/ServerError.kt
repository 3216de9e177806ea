/*
 * DefaultError holding a non-null message, so message() always gives Some.
 */
package com.pelvitro.iu.helpers

import arrow.core.Option
import arrow.core.toOption

class ServerError(private val message: String) : DefaultError {
  override fun message(): Option<String> = message.toOption()
}
