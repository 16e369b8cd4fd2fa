/* Stand-in for Google Maps (android-maps-extensions over Play services), which needs the Play services app to draw: see README. */
package com.androidmapsextensions;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Draws the map as text: a line with the map type and the camera, the open info window, then one
 * row per marker with its pin and title. A tap on a row is a tap on that marker, a tap elsewhere a
 * tap on the map.
 */
public class MapView extends LinearLayout {
    private static final String[] TYPES = {"None", "Normal", "Satellite", "Terrain", "Hybrid"};

    private final GoogleMap map = new GoogleMap(this);
    private final TextView status;
    private final FrameLayout infoWindow;
    private final LinearLayout rows;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        status = new TextView(context);
        infoWindow = new FrameLayout(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(status);
        addView(infoWindow);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                infoWindow.removeAllViews();
                if (map.mapClickListener != null) {
                    // The real map passes the tapped point to onMapClick; this stub passes the
                    // last camera target, or null before any camera update.
                    map.mapClickListener.onMapClick(map.camera != null ? map.camera.target : null);
                }
            }
        });
        render();
    }

    public GoogleMap getExtendedMap() {
        return map;
    }

    /**
     * The lifecycle calls below do nothing here, unlike the real MapView, which needs them
     * forwarded to create and show its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    void render() {
        status.setText("Map type: " + TYPES[map.mapType] + "\nCamera: " + (map.camera == null ? "-" : map.camera));
    }

    void renderMarkers() {
        rows.removeAllViews();
        for (Marker marker : map.markers) {
            addRow(marker);
        }
    }

    void addRow(final Marker marker) {
        TextView row = new TextView(getContext());
        row.setText(marker.options.title + " (" + marker.getPosition() + ")");
        if (marker.options.icon != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(marker.options.icon.resourceId, 0, 0, 0);
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener returns false, the real map also moves the camera to centre
                // the marker; this stub only shows the info window.
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
            }
        });
        rows.addView(row);
    }

    private void showInfoWindow(final Marker marker) {
        infoWindow.removeAllViews();
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(getContext());
            text.setText(marker.options.title + "\n" + marker.options.snippet);
            window = text;
        }
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow.addView(window);
    }
}
