// Stand-in for Google Mobile Ads (play-services-ads): an ad request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Old API (≤19): test devices and location mean nothing without an ad network. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setLocation(android.location.Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
