/*
 * Common error contract; message and code default to None unless an implementation overrides them.
 */
package com.pelvitro.iu.helpers

import arrow.core.None
import arrow.core.Option

interface DefaultError {
    fun message(): Option<String> = None
    fun code(): Option<Int> = None
}
