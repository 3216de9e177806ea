package com.pelvitro.iu.errors

/**
 * A shown error, as a handler returned it.
 */
interface Error<T> {
    /**
     * ErrorManager calls this at most once, because it clears the shown error right afterwards.
     */
    fun dismiss()

    /**
     * Asked when its handler gets another error while this one is shown: true keeps this one as
     * the shown error for the new one, false lets the manager dismiss it and show the new one.
     */
    fun update(error: T): Boolean
}
