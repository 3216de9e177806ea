/*
 * DefaultError whose non-null message makes message() always return Some.
 */
package com.pelvitro.iu.helpers

import arrow.core.toOption

class RedirectionError(private val message: String) : DefaultError {
  override fun message() = message.toOption()
}
