/*
 * Part of the back-end stand-in: the home tab and what it opens: ad clicks, the add menu, web pages.
 */
package stub.server;

final class HomeRoutes {

	private HomeRoutes() {
	}

	static void register(BackEnd b) {
	}
}
