/*
 * Helpers that return new lists or sets rather than changing the receiver; addOrRemove toggles an
 * element's membership.
 */
package com.pelvitro.iu.helpers

/**
 * The predicate runs on every call, at call time.
 */
fun <T> List<T>.plusIf(element: T, predicate: () -> Boolean): List<T> =
    if (predicate()) this.plus(element) else this

fun <T> Set<T>.addOrRemove(element: T): Set<T> =
    if (contains(element)) minus(element) else plus(element)

/**
 * On a list, minus drops only the first match, so [a, b, a] toggled with a gives [b, a].
 */
fun <T> List<T>.addOrRemove(element: T): List<T> =
    if (contains(element)) minus(element) else plus(element)

/**
 * addOrRemove as plain functions, for callers that name CollectionHelpers.
 */
object CollectionHelpers {
    // Java-callable form of the Set extension.
    @JvmStatic
    fun <T> addOrRemove(set: Set<T>, element: T): Set<T> = set.addOrRemove(element)

    @JvmStatic
    fun <T> addOrRemove(list: List<T>, element: T): List<T> = list.addOrRemove(element)
}
