/*
 * Error returned by toDefaultError for any IllegalStateException; message and code are None.
 */
package com.pelvitro.iu.helpers

object IllegalStateError : DefaultError
