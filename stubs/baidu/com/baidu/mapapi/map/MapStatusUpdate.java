// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to apply to a map's status (centre, zoom).
// The stand-in's map draws nothing, so the change carries nothing.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
