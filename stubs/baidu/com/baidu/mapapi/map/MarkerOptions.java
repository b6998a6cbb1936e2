// Stand-in for the Baidu map SDK's MarkerOptions: the description of a marker to add to a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        this.icon = icon;
        return this;
    }

    /** The stand-in draws nothing, so the stacking order has no effect. */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    /** No one drags a marker on the stand-in's map. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (position == null) {
            throw new IllegalStateException("when you add marker, you must set the position");
        }
        if (icon == null) {
            throw new IllegalStateException("when you add marker, you must set the icon");
        }
        return new Marker(position);
    }
}
