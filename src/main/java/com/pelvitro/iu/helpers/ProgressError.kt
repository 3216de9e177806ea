/*
 * Stateless singleton DefaultError, so equality is by identity.
 */
package com.pelvitro.iu.helpers

object ProgressError : DefaultError
