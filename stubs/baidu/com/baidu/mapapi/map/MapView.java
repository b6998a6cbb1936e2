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
    private boolean resumed;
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
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(1f);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(-1f);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public final BaiduMap getMap() {
        return map;
    }

    public final void onResume() {
        resumed = true;
    }

    public final void onPause() {
        resumed = false;
    }

    /** Releases the map: its overlays go and the view is empty. */
    public final void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        resumed = false;
        map.clear();
        removeAllViews();
    }
}
