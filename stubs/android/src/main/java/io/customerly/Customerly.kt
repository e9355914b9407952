// Stand-in for the Customerly support SDK (not served): registering a user does nothing.
package io.customerly

object Customerly {
    fun registerUser(email: String, userId: String? = null, name: String? = null) {}
}
