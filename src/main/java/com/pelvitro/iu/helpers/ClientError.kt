package com.pelvitro.iu.helpers

import arrow.core.Option
import arrow.core.toOption

/**
 * Used when server returns 4xx code (other than 401, 422).
 */
class ClientError(private val message: String, private val errorCode: Int) : DefaultError {
    /**
     * Both values are always present, so these options are never empty.
     */
    override fun message(): Option<String> = message.toOption()
    override fun code(): Option<Int> = errorCode.toOption()
}
