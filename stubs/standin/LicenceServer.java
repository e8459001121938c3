/*
 * Stand-in for the licence server that ServerCheckThread asks (SmartDialTW.getString2(6), which
 * the app's "licence_server" setting points here). It serves on this machine only and always
 * refuses: every answer is "Z".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LicenceServer implements HttpHandler {
	private final HttpServer server;

	public LicenceServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/licence";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] answer = "Z".getBytes("BIG5");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
