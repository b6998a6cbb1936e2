// Stand-in for the Baidu map SDK's OverlayOptions: the description of something to draw on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Builds the overlay these options describe; BaiduMap calls it from addOverlay. */
    abstract Overlay createOverlay(BaiduMap map);
}
