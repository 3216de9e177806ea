/*
 * Holds the two optional deeplink parts the presenter looks up.
 */
package com.pelvitro.iu.deeplink

import arrow.core.Option

data class DeeplinkUri(val queryUri: Option<String>, val schemeUri: Option<String>)
