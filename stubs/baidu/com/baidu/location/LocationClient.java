// Stand-in for the Baidu location SDK's LocationClient: the phone's positioning service.
// The device's position is read, at each fix, from the system properties
//   c2c.location.lat, c2c.location.lng   (degrees, bd09ll; both needed for a fix)
//   c2c.location.city                    (e.g. "北京市")
//   c2c.location.address, c2c.location.district, c2c.location.citycode (optional)
// With no usable lat/lng the fix fails (no coordinates, no city), as on a phone without
// a signal. Fixes reach the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private volatile boolean pending;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (!started) {
                return;
            }
            BDLocation fix = readFix();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
            // A scan span of 1 s or more keeps fixes coming while the client runs.
            if (started && option.scanSpan >= 1000) {
                schedule(option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /** Starts the service; the first fix follows on the main thread. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        schedule(0);
    }

    public void stop() {
        started = false;
        pending = false;
        mainHandler.removeCallbacks(deliverFix);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks for one more fix. Returns 0 when asked, 1 when the client is not started, 2 when no
     * listener is registered, 6 when a fix is already on its way.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        if (pending) {
            return 6;
        }
        schedule(0);
        return 0;
    }

    private void schedule(long delayMs) {
        if (pending) {
            return;
        }
        pending = true;
        mainHandler.postDelayed(deliverFix, delayMs);
    }

    private BDLocation readFix() {
        Double lat = readDegrees("c2c.location.lat", 90);
        Double lng = readDegrees("c2c.location.lng", 180);
        if (lat == null || lng == null) {
            // What the real SDK reports when it cannot locate: no coordinates, no address.
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        }
        String city = null, cityCode = null, address = null;
        if (option.isNeedAddress) {
            city = readText("c2c.location.city");
            cityCode = readText("c2c.location.citycode");
            address = readText("c2c.location.address");
            if (address == null) {
                String district = readText("c2c.location.district");
                if (city != null || district != null) {
                    address = (city != null ? city : "") + (district != null ? district : "");
                }
            }
        }
        return new BDLocation(lat, lng, city, cityCode, address);
    }

    private static Double readDegrees(String key, double limit) {
        String text = readText(key);
        if (text == null) {
            return null;
        }
        try {
            double value = Double.parseDouble(text);
            if (Double.isNaN(value) || Math.abs(value) > limit) {
                return null;
            }
            return value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readText(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty() ? null : value;
    }
}
