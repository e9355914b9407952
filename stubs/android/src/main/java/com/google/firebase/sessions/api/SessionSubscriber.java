// Stand-in for firebase-sessions: the subscriber interface Crashlytics implements.
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
    enum Name { CRASHLYTICS }

    final class SessionDetails {
        private final String sessionId;

        public SessionDetails(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    boolean isDataCollectionEnabled();

    Name getSessionSubscriberName();

    void onSessionChanged(SessionDetails sessionDetails);
}
