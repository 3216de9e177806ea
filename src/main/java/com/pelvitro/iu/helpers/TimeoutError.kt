/*
 * Singleton DefaultError with no state; every use shares one instance.
 */
package com.pelvitro.iu.helpers

object TimeoutError : DefaultError
