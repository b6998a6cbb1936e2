// Stand-in for the Baidu map SDK's MapPoi: a point of interest drawn on the base map itself.
// The stand-in renderer draws no base map, so no MapPoi is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
