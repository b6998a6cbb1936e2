/*
 * Part of the back-end stand-in: collected listings: lists, details, contact phones, reports and subscriptions.
 */
package stub.server;

final class CollectRoutes {

	private CollectRoutes() {
	}

	static void register(BackEnd b) {
	}
}
