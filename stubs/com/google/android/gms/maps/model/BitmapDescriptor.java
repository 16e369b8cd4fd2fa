/* Stand-in for Google Maps (Google Play services), which needs the Play services app to draw: see README. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
