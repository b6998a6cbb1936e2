/*
 * Part of the back-end stand-in: posters.
 */
package stub.server;

final class PosterRoutes {

	private PosterRoutes() {
	}

	static void register(BackEnd b) {
	}
}
