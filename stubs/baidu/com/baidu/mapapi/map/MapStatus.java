// Stand-in for the Baidu map SDK's MapStatus: where a map is centred and how far it is zoomed.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    /** The centre of the map, null until something centres it. */
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
