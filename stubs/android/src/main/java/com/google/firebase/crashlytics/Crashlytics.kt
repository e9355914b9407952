// Stand-in for the firebase-crashlytics ktx accessor Firebase.crashlytics (the served 18.4.3 lacks it).
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
