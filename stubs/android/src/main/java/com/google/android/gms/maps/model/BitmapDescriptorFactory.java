// Stand-in for play-services-maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap image) { return new BitmapDescriptor(image); }
    /** The drawable is not decoded: nothing is drawn here. */
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(null); }
}
