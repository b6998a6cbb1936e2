/*
 * Part of the back-end stand-in: authorised houses and exchanging them for points.
 */
package stub.server;

final class AuthHouseRoutes {

	private AuthHouseRoutes() {
	}

	static void register(BackEnd b) {
	}
}
