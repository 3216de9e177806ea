/*
 * Stateless singleton DefaultError; one shared instance compared by identity.
 */
package com.pelvitro.iu.helpers

object UnauthorizedServerError : DefaultError
