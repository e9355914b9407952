// Stand-in for the Customerly support SDK (not served): no support widget; configuring, registering and logging out do nothing.
package io.customerly

import android.app.Activity
import android.app.Application

object Customerly {
    fun configure(application: Application, customerlyAppId: String, widgetColor: Int) {}

    fun disableOn(activityClass: Class<out Activity>) {}

    fun registerUser(email: String, userId: String? = null, name: String? = null) {}

    fun logoutUser() {}
}
