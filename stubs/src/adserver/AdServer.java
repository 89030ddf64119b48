package adserver;

import com.miretec.admanager.util.AdViewUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad server, on loopback at the address of AdViewUtil.server: /config serves the
 * configuration JSON (extra and the rations of each category) for any app key, /impression
 * prints and keeps each impression report.
 */
public class AdServer {
	public static volatile String config;
	public static final List<String> impressions = new CopyOnWriteArrayList<String>();
	public static final AtomicInteger configRequests = new AtomicInteger();
	private static HttpServer server;

	/**
	 * Starts the server once, serving the given config file until config is set.
	 */
	public static synchronized void start(String configFile) throws IOException {
		if (server != null) {
			return;
		}
		config = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				URI.create(AdViewUtil.server).getPort()), 0);
		server.createContext("/config", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				configRequests.incrementAndGet();
				reply(exchange, config);
			}
		});
		server.createContext("/impression", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String report = exchange.getRequestURI().getQuery();
				System.out.println("ad server: impression " + report);
				impressions.add(report);
				reply(exchange, "OK");
			}
		});
		server.start();
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
