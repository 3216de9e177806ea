/*
 * Gives a generic reference atomic operations through one shared AtomicReferenceFieldUpdater that
 * acts on a volatile field. It offers get-and-set, compare-and-set, lazy set and a retrying update
 * loop. The value property reads and writes the field directly.
 */
package arrow.core.internal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class AtomicRefW<A>(initialValue: A) {

    @Volatile
    private var atomicRef: A = initialValue

    @Suppress("UNCHECKED_CAST")
    fun getAndSet(value: A): A = atomicRefUpdater.getAndSet(this, value) as A

    /**
     * The comparison is by reference identity, not equals, so an equal but distinct expected
     * object fails.
     */
    fun compareAndSet(expect: A, update: A): Boolean = atomicRefUpdater.compareAndSet(this, expect, update)

    fun lazySet(value: A) {
        atomicRefUpdater.lazySet(this, value)
    }

    var value: A
        get() = atomicRef
        set(value) {
            atomicRef = value
        }

    override fun toString(): String = value.toString()

    /**
     * The function may run several times under contention, so it should have no side effects. Each
     * retry re-reads the current value and applies the function again.
     */
    fun updateAndGet(function: A.() -> A): A {
        while (true) {
            val current = atomicRef
            val next = current.function()
            if (atomicRefUpdater.compareAndSet(this, current, next)) {
                return next
            }
        }
    }

    companion object {
        /**
         * The updater is typed to the wildcard class, so it is cast to accept any AtomicRefW
         * instance.
         */
        @Suppress("UNCHECKED_CAST")
        private val atomicRefUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AtomicRefW::class.java, Any::class.java, "atomicRef")
                as AtomicReferenceFieldUpdater<AtomicRefW<*>, Any?>
    }
}
