package example.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the backend, www.backend.example, which can't be had here. Reached as the JVM's
 * HTTP proxy on 127.0.0.1, it answers getAllWebsites.php?projectid=N and
 * getAllArticle.php?projectid=N with the "websites" or "articles" of project N in the data it is
 * given, {"N": {"websites": [...], "articles": [...]}}, and anything else with 404.
 */
public class BackendServer {

	private final HttpServer server;

	public BackendServer(final JSONObject data) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Unlike the real host, this proxy answers every HTTP request the JVM makes,
				// whatever its host, picking the answer from the path and the projectid alone.
				String path = exchange.getRequestURI().getPath();
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				JSONObject project = data.optJSONObject(query.replaceAll(".*projectid=([^&]*).*", "$1"));
				String key = path.equals("/getAllWebsites.php") ? "websites"
						: path.equals("/getAllArticle.php") ? "articles" : "";
				JSONArray answer = project == null ? null : project.optJSONArray(key);
				byte[] body = String.valueOf(answer).getBytes("UTF-8");
				exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	/** Sends this JVM's HTTP requests through this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}
}
