// Stand-in for OneSignal (v5 API): the SDK log levels.
package com.onesignal.debug

enum class LogLevel {
    WARN, VERBOSE
}
