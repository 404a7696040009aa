/*
 * Stand-in for the licence server, which is another program and not part of this project. It
 * answers every request with the invalid-key result, so no key is ever accepted.
 * Start: LicenceServer PORT
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.drateto.licgen.common.Const;
import com.sun.net.httpserver.HttpServer;

public class LicenceServer {
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = (Const.RESULT_INVALID_KEY + "\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Licence server stand-in on port " + server.getAddress().getPort());
	}
}
