package com.pelvitro.iu.helpers

import android.graphics.Color
import arrow.core.Option
import arrow.core.Try
import arrow.core.getOrElse
import arrow.core.recoverWith
import com.pelvitro.iu.model.BusSystem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class BusSystemColorParser @Inject constructor(@Named("defaultSystemColor")
                                               private val defaultSystemColor: Int) {

    /**
     * Try to parse system main color.
     * @param busSystem bus system for which main color has to be parsed
     * @return system's main color or default one if parsing fails or there is no system
     */
    fun safeParseSystemColor(busSystem: Option<BusSystem>): Int {
        // An empty option skips parsing and yields the default color.
        return busSystem.map { this.parse(it.mainColor) }
                .getOrElse { defaultSystemColor }
    }

    /**
     * Try to parse system main color.
     * @param systemColor string for which colour has to be parsed
     * @return system's main color or default one if parsing fails
     */
    fun safeParseSystemColor(systemColor: String): Int = parse(systemColor)

    /**
     * Tries the string as given, then with a leading "#", e.g. "FF0000" becomes "#FF0000"; gives
     * the default if both fail.
     */
    private fun parse(systemColor: String?): Int {
        return Try { Color.parseColor(systemColor) }
                .recoverWith {
                    // The first failure is recorded even when the "#" retry then succeeds.
                    FirebaseCrashlytics.getInstance().recordException(it)
                    Try { Color.parseColor("#$systemColor") }
                }
                .getOrElse { defaultSystemColor }
    }
}
