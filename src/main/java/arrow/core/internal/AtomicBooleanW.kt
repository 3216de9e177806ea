/*
 * Wraps a volatile Int holding 1 or 0 so that AtomicIntegerFieldUpdater can give a Boolean atomic
 * get-and-set, compare-and-set, lazy set and update operations. The plain value property reads and
 * writes the same field directly.
 */
package arrow.core.internal

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class AtomicBooleanW(initialValue: Boolean) {

    /**
     * Stored as an Int because the updater only works on a volatile int field, and 0 always means
     * false.
     */
    @Volatile
    private var atomicRef = if (initialValue) 1 else 0

    fun getAndSet(value: Boolean): Boolean =
        atomicRefUpdater.getAndSet(this, if (value) 1 else 0) != 0

    fun compareAndSet(expect: Boolean, update: Boolean): Boolean =
        atomicRefUpdater.compareAndSet(this, if (expect) 1 else 0, if (update) 1 else 0)

    fun lazySet(value: Boolean) {
        atomicRefUpdater.lazySet(this, if (value) 1 else 0)
    }

    var value: Boolean
        get() = atomicRef != 0
        set(value) {
            atomicRef = if (value) 1 else 0
        }

    override fun toString(): String = "$value"

    /**
     * Retries until nothing else writes between the read and the compare-and-set. For example,
     * current 0 with function { !this } gives next 1, and CAS(0, 1) succeeds and returns true.
     */
    fun updateAndGet(function: Boolean.() -> Boolean): Boolean {
        while (true) {
            val current = atomicRef
            val next = if ((current != 0).function()) 1 else 0
            if (atomicRefUpdater.compareAndSet(this, current, next)) {
                return next != 0
            }
        }
    }

    companion object {
        /**
         * The field is looked up by its name string, so renaming atomicRef makes class
         * initialisation fail.
         */
        private val atomicRefUpdater = AtomicIntegerFieldUpdater.newUpdater(AtomicBooleanW::class.java, "atomicRef")
    }
}
