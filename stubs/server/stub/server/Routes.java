/*
 * Stand-in of the app's HTTP backend (for tests and the start command): a group of routes.
 * Every class stub.server.<Name>Routes implementing this (public, no-arg constructor) is found
 * and registered by StubServer.start(); a route is "<module>/<action>" from the app's URL
 * http://www.shop.example/?/app/<module>/<action>. A route registered twice stops the start.
 */
package stub.server;

import java.util.Map;

public interface Routes {
	/** Adds this group's routes: on.put("home/myhome", q -> Reply.ok(...)). */
	void register(Map<String, Handler> on);

	interface Handler {
		Reply handle(Req q) throws Exception;
	}
}
