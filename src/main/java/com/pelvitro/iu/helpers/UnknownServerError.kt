/*
 * Field-less singleton DefaultError, shared by every place that uses it.
 */
package com.pelvitro.iu.helpers

object UnknownServerError : DefaultError
