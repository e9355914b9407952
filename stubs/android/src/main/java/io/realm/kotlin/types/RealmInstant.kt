// Stand-in for Realm Kotlin's RealmInstant: a point in time (seconds + nanoseconds since the epoch).
package io.realm.kotlin.types

data class RealmInstant private constructor(val epochSeconds: Long, val nanosecondsOfSecond: Int) {
    companion object {
        fun from(epochSeconds: Long, nanosecondsOfSecond: Int) = RealmInstant(epochSeconds, nanosecondsOfSecond)
    }
}
