/*
 * Part of the back-end stand-in: the Mine tab: profile, verification, card, friends, points and records, settings.
 */
package stub.server;

final class MineRoutes {

	private MineRoutes() {
	}

	static void register(BackEnd b) {
	}
}
