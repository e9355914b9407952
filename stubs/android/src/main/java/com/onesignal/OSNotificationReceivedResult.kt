// Stand-in for OneSignal (v3 API): a received notification, as handed to NotificationExtenderService.
package com.onesignal

class OSNotificationReceivedResult(val payload: OSNotificationPayload?)
