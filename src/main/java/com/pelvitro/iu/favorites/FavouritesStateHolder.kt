/*
 * Gives one app-wide injectable SaveStateHolder whose value is an Int list paired with a flag.
 */
package com.pelvitro.iu.favorites

import com.pelvitro.iu.common.SaveStateHolder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavouritesStateHolder @Inject constructor():
        SaveStateHolder<Pair<List<Int>, Boolean>>()
