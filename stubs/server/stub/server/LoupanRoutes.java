/*
 * Part of the back-end stand-in: new-house projects and their customers.
 */
package stub.server;

final class LoupanRoutes {

	private LoupanRoutes() {
	}

	static void register(BackEnd b) {
	}
}
