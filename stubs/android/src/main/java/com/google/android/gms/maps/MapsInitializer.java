// Stand-in for play-services-maps' MapsInitializer: reports the renderer at once.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {}

    /** Returns ConnectionResult.SUCCESS (0). */
    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) callback.onMapsSdkInitialized(preferredRenderer != null ? preferredRenderer : Renderer.LEGACY);
        return 0;
    }
}
