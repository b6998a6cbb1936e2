/*
 * Part of the back-end stand-in: the list of route groups, one per part of the app.
 */
package stub.server;

final class Routes {

	private Routes() {
	}

	static void registerAll(BackEnd b) {
		StartRoutes.register(b);
		AccountRoutes.register(b);
	}
}
