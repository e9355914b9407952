/*
 * Sets up the OneSignal push SDK, routes taps on push notifications to a screen chosen by the
 * "type" field of the payload, and stores the OneSignal user id once the SDK reports it. The tap
 * handler reads two pieces of shared state. The first is the weakly held push-message callback
 * that screens set through registerForPushMessages and clear through unregisterForPushMessages.
 * The second is the background and last-activity tracking kept by ScheduledNotificationsManager.
 * The handler only works after initialize has run.
 */
package eu.brilavel.quizpatente.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import eu.brilavel.quizpatente.activity.MainActivity
import eu.brilavel.quizpatente.activity.startMainActivity
import eu.brilavel.quizpatente.activity.startSplashActivity
import eu.brilavel.quizpatente.activity.school.chat.startChatActivity
import eu.brilavel.quizpatente.activity.vehicles.startVehicleDetailsActivity
import eu.brilavel.quizpatente.application.QpApplication
import eu.brilavel.quizpatente.extensions.weak
import java.lang.ref.WeakReference

object OneSignalManager
{
    // Held weakly so a registered screen can still be garbage collected. It is null until
    // registerForPushMessages runs, and the "message" branch reads it only at the moment of the
    // tap.
    internal var pushMessagesCallback: WeakReference<IPushMessagesCallback>? = null
    // Stays null until OneSignal's ids callback fires some time after initialize, so readers must
    // handle the unset case.
    var userId: String? = null

    // Must run before any tapped notification can be routed, because the opened-handler is
    // attached only in this builder chain, which ends with init().
    fun initialize(application: QpApplication)
    {
        // The handler holds only a weak reference to the application, and every branch goes
        // through get(), so it does nothing once the application is gone.
        val weakApplication = application.weak()
        OneSignal.startInit(application)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler {
                    try
                    {
                        // Either the payload or its additionalData can be null. The type is then
                        // null and falls into the else branch, which opens the splash screen.
                        val additionalData = it.notification.payload?.additionalData
                        val type = additionalData?.optString("type")
                        // For "message", the chat screen opens unless a callback is registered and
                        // its onPushMessageReceived returns true. A missing callback, or a
                        // callback whose reference has been cleared, counts as not handled.
                        when (type)
                        {
                            "vehicle" ->
                            {
                                // The !! holds because a non-null type was just read from
                                // additionalData. optInt gives -1 when "id" is missing or not
                                // numeric, and then no screen opens.
                                val vehicleId = additionalData!!.optInt("id", -1)
                                if (vehicleId != -1)
                                    weakApplication.get()?.startVehicleDetailsActivity(vehicleId)
                            }

                            "message" ->
                            {
                                //try to notify
                                if (pushMessagesCallback?.get()?.onPushMessageReceived() != true)
                                //show chat
                                    weakApplication.get()?.startChatActivity()
                            }

                            "lesson",
                            "ticket",
                            "calendar",
                            "book" ->
                            {
                                //only handled while the app is in background
                                if (ScheduledNotificationsManager.isInBackground())
                                {
                                    //start from deeper activity if main activity was last displayed
                                    if (ScheduledNotificationsManager.lastDisplayedActivity is MainActivity)
                                        // Both launch paths pass the same argument 4, so the only
                                        // difference is whether the splash screen runs first. When
                                        // the app is in the foreground these four types do
                                        // nothing.
                                        weakApplication.get()?.startMainActivity(4)
                                    //otherwise start from beginning (splash screen will handle)
                                    else
                                        weakApplication.get()?.startSplashActivity(4)
                                }
                            }

                            else ->
                            {
                                // return@setNotificationOpenedHandler leaves only this lambda, so
                                // the tap is ignored once the application has been collected.
                                val application = weakApplication.get() ?: return@setNotificationOpenedHandler
                                application.startSplashActivity()
                            }
                        }
                    }
                    catch (ex: Exception)
                    {
                        // Any exception from reading the payload or starting an activity is
                        // recorded in Crashlytics and then swallowed, so a malformed push cannot
                        // crash the tap handler.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }.init()

        //get OneSignal userId
        OneSignal.idsAvailable { userId, _ ->
            //store user id
            this.userId = userId
        }
    }

    fun registerForPushMessages(pushMessagesCallback: IPushMessagesCallback)
    {
        // Replaces any earlier registration, so only the most recently registered callback is
        // consulted.
        this.pushMessagesCallback = pushMessagesCallback.weak()
    }

    fun unregisterForPushMessages()
    {
        // Clears the callback no matter which screen registered it.
        pushMessagesCallback = null
    }
}
