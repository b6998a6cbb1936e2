/*
 * Runs the step detector against Robolectric's shadow sensor manager. Setup registers an
 * accelerometer and an orientation sensor. It builds the detector with a callback that records
 * each (length, angle) report. walk sends readings to both sensors' listeners every 20 ms in real
 * time. Each test calls a(), walks, calls b(), and then checks d() and the recorded reports. b()
 * also runs after every test.
 */
package com.baidu.location.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The step detector fed by the phone's accelerometer and orientation sensor (Robolectric's sensor
 * manager), in real time, as its timer samples them every 30 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {

	private ShadowSensorManager sensors;
	private Sensor accelerometer, orientation;
	/**
	 * Written from the detector's callback and read by the assertions, and both lock on the list
	 * itself.
	 */
	private final List<double[]> reports = new ArrayList<>();
	private i detector;

	@Before
	public void phoneWithSensors() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		sensors = shadowOf(manager);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);
		detector = new i(RuntimeEnvironment.getApplication(), (length, angle) -> {
			synchronized (reports) {
				reports.add(new double[]{length, angle});
			}
		});
	}

	@After
	public void stop() {
		detector.b();
	}

	/** Readings every 20 ms for the given time: a vertical swing of this size at 2 Hz, and the azimuth. */
	private void walk(long millis, double swing, float azimuth) throws InterruptedException {
		long start = System.currentTimeMillis();
		// t is the real time elapsed, so the loop stops after millis however long each pass takes.
		for (long t = 0; t < millis; t = System.currentTimeMillis() - start) {
			// Gravity plus a sine with a 500 ms period. With swing 3, z runs from about 6.8 to
			// 12.8 m/s² and peaks twice a second. With swing 0 it stays flat at about 9.8.
			float z = (float) (SensorManager.GRAVITY_EARTH + swing * Math.sin(2 * Math.PI * t / 500.0));
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z}).build(), accelerometer);
			// The first value of an orientation event is the azimuth in degrees.
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{azimuth, 0, 0}).build(), orientation);
			Thread.sleep(20);
		}
	}

	@Test
	public void walkingCountsStepsWithLengthAndHeading() throws InterruptedException {
		detector.a();
		// Four seconds at 2 Hz gives about eight peaks. The assertion asks for only three, leaving
		// room for timing.
		walk(4000, 3, 90);
		detector.b();

		assertTrue("steps " + detector.d(), detector.d() >= 3);
		synchronized (reports) {
			assertFalse(reports.isEmpty());
			for (double[] step : reports) {
				assertTrue("length " + step[0], step[0] >= 0.5 && step[0] <= 0.85);
				// Each reported angle must be within 5 of the 90 fed in as the azimuth.
				assertEquals(90, step[1], 5);
			}
		}
	}

	@Test
	public void standingStillCountsNoStep() throws InterruptedException {
		detector.a();
		// Before any reading, d() is expected to be -1, which is distinct from the 0 expected
		// after still readings.
		assertEquals(-1, detector.d());
		// Swing 0 holds z at gravity, so the acceleration never varies.
		walk(1500, 0, 90);
		detector.b();

		assertEquals(0, detector.d());
		assertTrue(reports.isEmpty());
	}

	@Test
	public void withoutHeadingStepsAreCountedButNotReported() throws InterruptedException {
		detector.a();
		walk(3000, 3, 0);
		// Checked while readings are still flowing. With azimuth 0 throughout, the orientation
		// sensor is expected to have no listener under detector.b, while the accelerometer keeps
		// one.
		assertFalse(sensors.hasListener(detector.b, orientation));
		assertTrue(sensors.hasListener(detector.b, accelerometer));
		detector.b();

		assertTrue("steps " + detector.d(), detector.d() >= 2);
		// Steps are counted, yet none reach the callback.
		assertTrue(reports.isEmpty());
	}
}
