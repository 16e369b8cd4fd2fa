/* Stand-in for Google Maps (Google Play services), which needs the Play services app to draw: see README. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Nothing to set up: the stand-in draws its map itself. */
    public static int initialize(Context context) {
        return 0;
    }
}
