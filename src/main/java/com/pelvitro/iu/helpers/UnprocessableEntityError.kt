/*
 * Field-less singleton error, unlike UnprocessableEntity it carries no reason.
 */
package com.pelvitro.iu.helpers

object UnprocessableEntityError : DefaultError
