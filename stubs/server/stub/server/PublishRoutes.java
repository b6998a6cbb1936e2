/*
 * Part of the back-end stand-in: publishing a house for cooperation and managing my houses.
 */
package stub.server;

final class PublishRoutes {

	private PublishRoutes() {
	}

	static void register(BackEnd b) {
	}
}
