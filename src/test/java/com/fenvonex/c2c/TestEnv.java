package com.fenvonex.c2c;

import org.junit.Before;

import java.io.IOException;

import stub.phone.Device;
import stub.phone.Where;
import stub.server.BackEnd;

/**
 * Each test: the back-end stand-in (one per test JVM, as the app keeps its HttpMethods for the
 * process) with its store back to the data files, the phone's position, and a phone.
 */
public abstract class TestEnv {

	private static BackEnd shared;

	protected BackEnd backEnd;
	protected Device device;

	@Before
	public void startBackEnd() throws IOException {
		if (shared == null) {
			shared = BackEnd.start(BackEnd.defaultData());
		}
		backEnd = shared;
		backEnd.store.reset();
		Where.set("39.915", "116.404", "北京");
		device = new Device();
	}
}
