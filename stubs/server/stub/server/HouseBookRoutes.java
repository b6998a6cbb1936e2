/*
 * Part of the back-end stand-in: house books.
 */
package stub.server;

final class HouseBookRoutes {

	private HouseBookRoutes() {
	}

	static void register(BackEnd b) {
	}
}
