/*
 * Stand-in for the game's server: serves POST /GameServer/aibeiTestServlet on
 * 127.0.0.1 and answers with the form fields it received.
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class GameServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/GameServer/aibeiTestServlet", exchange -> {
			byte[] form = exchange.getRequestBody().readAllBytes();
			boolean post = "POST".equals(exchange.getRequestMethod());
			exchange.sendResponseHeaders(post ? 200 : 405, post ? form.length : -1);
			if (post) exchange.getResponseBody().write(form);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("GameServer on " + start(Integer.parseInt(args[0])).getAddress());
	}
}
