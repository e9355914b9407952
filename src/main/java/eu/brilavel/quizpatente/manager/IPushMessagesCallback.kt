/*
 * Single-method callback for an incoming push message that returns a Boolean to its caller.
 */
package eu.brilavel.quizpatente.manager

interface IPushMessagesCallback {
    fun onPushMessageReceived(): Boolean
}
