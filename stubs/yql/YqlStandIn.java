// Stand-in for Yahoo's retired YQL weather service, for runs and tests here; not part of the app.
package yql;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Yahoo's retired YQL weather service (query.yahooapis.com/v1/public/yql), which
 * can't be reached from here. It serves GET /v1/public/yql?q=<statement>&format=json on
 * 127.0.0.1: from the statement it takes the forecastrss place id w and answers with that place's
 * channel, read from the file <w>.json of its reports folder. A place without a report gets a
 * reply with no results; a statement without a forecastrss place id gets HTTP 400.
 */
public class YqlStandIn implements HttpHandler {

	private static final Pattern PLACE = Pattern.compile("forecastrss\\?w=(\\d+)");

	private final Path reports;
	private final HttpServer server;

	/** Starts the service on a free port of 127.0.0.1, with the reports of the given folder. */
	public YqlStandIn(Path reports) throws IOException {
		this.reports = reports;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v1/public/yql", this);
		server.start();
	}

	/** The service's address, the value of the app's yql setting. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/public/yql";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String statement = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			if (parameter.startsWith("q=")) {
				statement = URLDecoder.decode(parameter.substring(2), UTF_8);
			}
		}
		// Only the forecastrss place id is taken from the statement: the u=c unit and the format
		// parameter are ignored, and the report's text is sent as it is. YQL, by contrast, ran the
		// whole statement and answered in the requested format.
		Matcher place = PLACE.matcher(statement);
		int status = 200;
		String body;
		if (!place.find()) {
			status = 400;
			body = "{\"error\":{\"description\":\"no forecastrss place id in the statement\"}}";
		} else {
			Path report = reports.resolve(place.group(1) + ".json");
			body = Files.isRegularFile(report)
					? "{\"query\":{\"count\":1,\"results\":{\"rss\":{\"channel\":" + Files.readString(report) + "}}}}"
					: "{\"query\":{\"count\":0,\"results\":null}}";
		}
		byte[] bytes = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
