/*
 * Field-less singleton DefaultError; all uses share one instance.
 */
package com.pelvitro.iu.helpers

object PermissionsError : DefaultError
