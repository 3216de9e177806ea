/*
 * Holds an optional Stop through the generic SaveStateHolder, injected as one shared singleton.
 */
package com.pelvitro.iu.details

import arrow.core.Option
import com.pelvitro.iu.common.SaveStateHolder
import com.pelvitro.iu.model.Stop
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RouteDetailsStateHolder @Inject constructor() :
    SaveStateHolder<Option<Stop>>()
