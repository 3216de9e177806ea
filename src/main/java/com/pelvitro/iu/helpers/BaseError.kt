/*
 * Stateless catch-all error that toDefaultError returns for any unrecognised throwable; its
 * message and code stay None.
 */
package com.pelvitro.iu.helpers

object BaseError : DefaultError
