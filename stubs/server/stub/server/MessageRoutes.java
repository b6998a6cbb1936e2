/*
 * Part of the back-end stand-in: the message center.
 */
package stub.server;

final class MessageRoutes {

	private MessageRoutes() {
	}

	static void register(BackEnd b) {
	}
}
