/*
 * Memoizes provider results per key in an unbounded map, loading each key on first request.
 */
package com.pelvitro.iu.helpers

class Cache<K, V>(private val provider: CacheProvider<in K, out V>) {
    private val cached = HashMap<K, V>()

    operator fun get(key: K): V {
        // The lock is held during load, so a slow provider blocks every other get.
        synchronized(cached) {
            var data = cached[key]
            // A null result is indistinguishable from a miss, so it is reloaded every call.
            if (data == null) {
                data = provider.load(key)
                cached[key] = data
            }
            return data as V
        }
    }

    interface CacheProvider<K, V> {
        fun load(key: K): V
    }
}
