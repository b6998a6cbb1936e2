/*
 * Part of the back-end stand-in: the cooperation process between two brokers.
 */
package stub.server;

final class ProcessRoutes {

	private ProcessRoutes() {
	}

	static void register(BackEnd b) {
	}
}
