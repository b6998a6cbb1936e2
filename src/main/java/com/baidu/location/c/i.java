/*
 * Detects walking steps from accelerometer readings and reports each step's estimated length and
 * heading. A sensor listener writes raw acceleration and orientation into shared fields, and a()
 * also schedules a timer task every 30 ms. g() pushes the latest acceleration magnitude into ring
 * buffers, sets a motion flag from their variance, and counts a step when a recent sample drops
 * sharply. Callers start with a(), stop with b(), and read motion bits and the step count through
 * the synchronized c(), d() and e(), which return fixed values until 20 accelerometer samples have
 * arrived.
 */
package com.baidu.location.c;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;

public class i {
    private final long i = 30;
    /**
     * Motion state, 1 while moving and 0 when still; volatile because both the sensor listener and
     * g() write it.
     */
    volatile int j = 1;
    private a c;
    int r;
    /**
     * Smoothed heading in [0], with pitch and roll in [1] and [2], written by the orientation
     * listener after 20 samples.
     */
    double[] n = {0, 0, 0};
    int s;
    SensorManager d;
    private int f;
    private Sensor g;
    Sensor h;
    Timer a;
    private int k = 1;
    private float[] l = new float[3];
    float[] m = {0, 0, 0};
    private int o = 31;
    /**
     * Ring of the last 31 acceleration magnitudes; its variance is checked each time q wraps.
     */
    private double[] p = new double[o];
    private int q = 0;
    /**
     * Ring of the last 6 magnitudes used by b(double); u is the next slot to write.
     */
    private double[] t = new double[6];
    private int u = 0;
    private long x = 0;
    private int y = 0;
    private int z = 0;
    private int H = -1;
    private boolean e;
    private double A = 0;
    /**
     * B and C are the highest and lowest magnitudes since the last step; they scale the step
     * length.
     */
    private double B = 0, C = 100;
    private double D = 0.5, E = D, F = 0.85,
            G = 0.42;
    private float I = 0;
    int J = 20;
    int K = 0;
    double[] L = new double[J];
    boolean M = false;
    public SensorEventListener b = new j(this);
    /**
     * A step needs a drop of more than 1.6 and more than 440 ms since the previous step.
     */
    private double v = 1.6;
    private int w = 440;

    /**
     * If the system service lookup fails, the sensor fields stay null and a() registers nothing. A
     * period of 1 equals SensorManager.SENSOR_DELAY_GAME.
     */
    private i(Context context, int samplingPeriods) {
        try {
            d = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            f = samplingPeriods;
            g = d.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            h = d.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        } catch (Exception ex) {
        }
    }

    public i(Context context, a callback) {
        this(context, 1);
        this.c = callback;
    }

    // Moves angle1 towards angle2 by factor, taking the shorter way around the circle
    double a(double angle1, double angle2, double factor) {
        // For 350 toward 10, the raw difference -340 becomes +20, and with factor 0.7 the result
        // is 364, so the value can leave [0, 360); only g() wraps its own copy.
        double result = angle2 - angle1;
        if (result < -180.0D) {
            result += 360.0D;
        } else if (result > 180.0D) {
            result -= 360.0D;
        }

        return result * factor + angle1;
    }

    // Sample variance of the values
    private double a(double[] dataArray) {
        int count = dataArray.length;
        double sum = 0.0;
        double variance = 0.0;

        for (int i = 0; i < count; i++) {
            sum += dataArray[i];
        }
        double mean = sum / count;
        for (int i = 0; i < count; i++) {
            variance += (dataArray[i] - mean) * (dataArray[i] - mean);
        }

        // Divides by count - 1, so the array needs at least two values; the only caller passes 31.
        return variance / (count - 1);
    }

    private void a(double value) {
        // Writes slot u, then advances u modulo 6, so u always points at the oldest slot.
        t[u % 6] = value;
        u++;
        u = u % 6;
    }

    private synchronized void a(int flag) {
        // ORs bits into k; a(0) leaves it unchanged, so only a(1) marks motion until e() clears
        // it.
        k |= flag;
    }

    // Low-pass filter tracks gravity; returns the remaining linear acceleration
    float[] a(float x, float y, float z) {
        float[] result = new float[3];
        // Each call moves the gravity estimate 20% toward the new reading, so early calls subtract
        // little gravity until the estimate settles.
        float alpha = 0.8f;
        l[0] = l[0] * alpha + (1 - alpha) * x;
        l[1] = l[1] * alpha + (1 - alpha) * y;
        l[2] = l[2] * alpha + (1 - alpha) * z;

        result[0] = x - l[0];
        result[1] = y - l[1];
        result[2] = z - l[2];
        return result;
    }

    private boolean b(double amp) {
        for (int i = 1; i <= 5; i++) {
            // latest is the slot written last; initial steps back 1 to 5 samples, and the added 12
            // keeps the index non-negative. Returns true when any of those samples exceeds the
            // latest by more than amp.
            int initial = (u - 1 - i + 6 + 6) % 6;
            int latest = (u - 1 + 6) % 6;
            if (t[initial] - t[latest] > amp) {
                return true;
            }
        }

        return false;
    }

    final boolean f() {
        boolean result = false;
        int i = 0;
        while (i < J) {
            // True once any stored heading is nonzero, meaning the orientation sensor is
            // delivering data.
            if (L[i] > 1.0e-07) {
                result = true;
                break;
            }
            i++;
        }

        return result;
    }

    final void g() {

        // Does nothing until the listener has counted 20 accelerometer samples.
        if (r >= 20) {
            double[] magValues;
            long currentTime;
            float[] accelValues;
            double accelmagnitude;
            currentTime = System.currentTimeMillis();
            accelValues = new float[3];
            System.arraycopy(this.m, 0, accelValues, 0, 3);
            magValues = new double[3];
            System.arraycopy(this.n, 0, magValues, 0, 3);

            accelmagnitude = Math.sqrt(accelValues[0] * accelValues[0] + accelValues[1] *
                    accelValues[1] + accelValues[2] * accelValues[2]);
            this.p[q] = accelmagnitude;
            this.a(accelmagnitude);
            this.z++;
            if (accelmagnitude > this.B) {
                this.B = accelmagnitude;
            } else if (accelmagnitude < this.C) {
                this.C = accelmagnitude;
            }
            q = q + 1;
            if (q == this.o) {
                q = 0;
                double variance = a(p);
                // Switches to still only when the listener already set j to 0 and the last 31
                // magnitudes vary by less than 0.3; otherwise it marks motion.
                if (j == 0 && variance < 0.3d) {
                    a(0);
                    j = 0;
                } else {
                    a(1);
                    j = 1;
                }
            }


            if (currentTime - x > w && b(v)) {
                y++;
                x = currentTime;
                double mMagnitude = magValues[0];


                // E is the fourth root of the swing B - C, times 0.42, clamped to [0.5, 0.85]. A
                // swing of 16 gives 2 × 0.42 = 0.84; a swing of 1 gives 0.42, which is raised to
                // 0.5. After 40 or more samples without a step, E falls back to 0.5.
                if (z < 40 && z > 0) {
                    E = Math.sqrt(Math.sqrt((B - C))) * G;

                    if (E > F) {
                        E = F;
                    } else if (E < D) {
                        E = D;
                    }
                } else {
                    E = D;
                }

                mMagnitude += I;
                if (mMagnitude > 360) {
                    mMagnitude -= 360;
                }
                if (mMagnitude < 0) {
                    mMagnitude += 360;
                }
                // Restarts the per-step sample count, and the minimum and maximum, from the
                // current magnitude.
                z = 1;
                B = accelmagnitude;
                C = accelmagnitude;


                // Reports only while the orientation sensor has produced nonzero headings.
                if (M) {
                    c.a(E, mMagnitude);
                }
            }
        }
    }


    /**
     * e becomes true only when an accelerometer exists; orientation is registered whenever that
     * sensor exists. The timer first fires after 500 ms.
     */
    public void a() {
        if (!e) {
            if (g != null) {
                try {
                    d.registerListener(
                            b,
                            g,
                            f
                    );

                } catch (Exception ex) {
                }
                a = new Timer("UpdateData", false);
                k updateTask = new k(this);
                a.schedule(updateTask, 500L, 30L);
                e = true;
            }

            if (h != null) {
                try {
                    d.registerListener(
                            b,
                            h,
                            f

                    );
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Does nothing unless a() found an accelerometer; otherwise it removes listener b from every
     * sensor and stops the timer.
     */
    public void b() {
        if (e) {
            try {
                d.unregisterListener(b);
            } catch (Exception ex) {
            }
            a.cancel();
            a.purge();
            a = null;
            e = false;
        }
    }

    public synchronized int c() {
        // Returns 1 before 20 samples, and the motion bits in k after that.
        return r < 20 ? 1 : k;
    }

    public synchronized int d() {
        // Returns -1 before 20 samples; otherwise the number of steps counted since construction.
        if (r < 20) {
            return -1;
        } else {
            return y;
        }
    }

    public synchronized void e() {
        // Clears the motion bits so that c() reports only motion flagged after this call.
        k = 0;
    }

    /**
     * Receives the step length and the heading in degrees for each detected step.
     */
    public interface a {
        void a(double stepLength, double stepAngle);
    }
}
