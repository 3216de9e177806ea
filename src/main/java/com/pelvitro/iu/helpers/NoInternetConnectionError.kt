/*
 * Error returned by toDefaultError for UnknownHostException; message and code stay None.
 */
package com.pelvitro.iu.helpers

object NoInternetConnectionError : DefaultError
