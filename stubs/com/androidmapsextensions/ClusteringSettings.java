/* Stand-in for Google Maps (android-maps-extensions over Play services), which needs the Play services app to draw: see README. */
package com.androidmapsextensions;

/** Kept for the caller's sake: the stand-in does not cluster. */
public class ClusteringSettings {
    private boolean addMarkersDynamically;

    public ClusteringSettings addMarkersDynamically(boolean addMarkersDynamically) {
        this.addMarkersDynamically = addMarkersDynamically;
        return this;
    }
}
