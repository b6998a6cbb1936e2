/*
 * Part of the back-end stand-in: houses offered for cooperation: lists, search, details, follows, subscriptions.
 */
package stub.server;

final class CooperateRoutes {

	private CooperateRoutes() {
	}

	static void register(BackEnd b) {
	}
}
