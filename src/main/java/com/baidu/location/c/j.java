/*
 * Feeds accelerometer and orientation events into the step tracker's shared fields, updating its
 * raw reading, motion flag, heading ring and smoothed heading.
 */
package com.baidu.location.c;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class j implements SensorEventListener {
    final i a;
    j(i tracker) {
        this.a = tracker;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent evt) {
        switch (evt.sensor.getType()) {
            // Type 1 is the accelerometer: the raw reading is stored, and after 20 samples the
            // motion flag is updated.
            case 1:
                float[] accels = evt.values.clone();
                a.m = (float[])accels.clone();
                float[] corrections = a.a(accels[0], accels[1], accels[2]);
                if (++a.r >= 20) {
                    // This is the squared linear acceleration; hysteresis marks still below 0.01
                    // and moving again only above 4.
                    float accelMag = corrections[0] * corrections[0] + corrections[1] * corrections[1] + corrections[2] * corrections[2];
                    double linearMag = (double)accelMag;
                    if (a.j != 0) {
                        if (linearMag < 0.009999999776482582D) {
                            a.j = 0;
                        }
                    } else if (linearMag > 4.0D) {
                        a.j = 1;
                    }

                }
                break;
            default:
                break;
            // Type 3 is orientation: value 0, the azimuth, goes into a 20-slot ring.
            case 3:
                float[] orientationValues = evt.values.clone();
                a.L[a.K] = orientationValues[0];
                ++a.K;
                if (a.K == a.J) {
                    a.K = 0;
                }

                if (++a.s >= 20) {
                    // After 20 samples, orientation updates stop if every stored azimuth is zero.
                    a.M = a.f();
                    if (!a.M) {
                        a.d.unregisterListener(a.b, a.h);
                    }

                    // The heading moves 70% of the shortest way toward the new azimuth.
                    a.n[0] = a.a(a.n[0], (double) orientationValues[0], 0.7);
                    a.n[1] = (double) orientationValues[1];
                    a.n[2] = (double) orientationValues[2];

                }
        }
    }
}
