/*
 * Error holding the URI string; as a data class, equality compares that string.
 */
package com.pelvitro.iu.helpers

data class DeeplinkQueryError(val uriString: String) : DefaultError
