// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** Centres the map on the point, keeping the zoom level. */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new MapStatusUpdate();
    }

    /** Zooms to the level, keeping the centre. */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate();
    }
}
