/*
 * Stateless error singleton whose message and code both stay None.
 */
package com.pelvitro.iu.helpers

object FeedbackMessageEmptyError : DefaultError
