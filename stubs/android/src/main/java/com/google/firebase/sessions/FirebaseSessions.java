// Stand-in for firebase-sessions (not in the build): lets the served firebase-crashlytics classes load; takes subscribers, starts no session.
package com.google.firebase.sessions;

import com.google.firebase.sessions.api.SessionSubscriber;

public class FirebaseSessions {
    public void register(SessionSubscriber subscriber) {
    }
}
