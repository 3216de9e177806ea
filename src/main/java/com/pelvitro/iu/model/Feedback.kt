package com.pelvitro.iu.model

/**
 * The feedback form as typed; any field may be empty or missing until validated.
 */
data class Feedback(val email: String?, val fullName: String?, val message: String?)
