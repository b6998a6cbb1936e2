// Stand-in for the Baidu map SDK's MapView: the view a BaiduMap is rendered in. It draws no
// tiles; like the real one it holds the built-in zoom buttons as a child view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;

public final class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!SDKInitializer.isInitialized()) {
            throw new IllegalStateException(
                    "you have not supplyed the global app context info from SDKInitializer.initialize(Context) function.");
        }
        ZoomControls zoomControls = new ZoomControls(context);
        // the buttons take taps; the map draws nothing, so a zoom changes nothing on show
        OnClickListener zoom = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        zoomControls.setOnZoomInClickListener(zoom);
        zoomControls.setOnZoomOutClickListener(zoom);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public final BaiduMap getMap() {
        return map;
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    /** Releases the map: its overlays go and the view is empty. */
    public final void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        map.clear();
        removeAllViews();
    }
}
