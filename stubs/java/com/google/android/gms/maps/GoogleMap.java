// Stand-in for Google Play services maps' GoogleMap (not served from Maven Central): no map is
// drawn; it keeps the markers and the camera it is given so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng cameraTarget;
    private float cameraZoom;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (update.zoom != null) cameraZoom = update.zoom;
    }

    /** No animation is drawn: the camera takes the update at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The markers on the map, to read the result. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** Where the camera points, or null before any update, to read the result. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The camera's zoom level, to read the result. */
    public float getCameraZoom() {
        return cameraZoom;
    }
}
