// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Takes the overlay off its map; does nothing once it is off. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
