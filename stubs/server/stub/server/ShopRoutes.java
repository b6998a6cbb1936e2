/*
 * Part of the back-end stand-in: the change center, recharge and the points shop.
 */
package stub.server;

final class ShopRoutes {

	private ShopRoutes() {
	}

	static void register(BackEnd b) {
	}
}
