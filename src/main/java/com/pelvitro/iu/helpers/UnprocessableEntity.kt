/*
 * DefaultError carrying a public reason string; it does not override message().
 */
package com.pelvitro.iu.helpers

class UnprocessableEntity(val reason: String) : DefaultError
