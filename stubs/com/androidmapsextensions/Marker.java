/* Stand-in for Google Maps (android-maps-extensions over Play services), which needs the Play services app to draw: see README. */
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

public class Marker {
    private final GoogleMap map;
    final MarkerOptions options;
    private Object data;

    Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        map.markersChanged();
    }

    public Object getData() {
        return data;
    }

    public void setClusterGroup(int clusterGroup) {
    }

    /** No clustering here: every marker stands for itself. */
    public boolean isCluster() {
        return false;
    }
}
