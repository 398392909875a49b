/*
 * Stand-in for the movie server (not the real one), on 127.0.0.1: POST /download with mobile and
 * password streams the bought movie with the headers Movie-Name, Movie-Duration and Movie-Days, or
 * answers 403. It starts holding no purchase: only a test's own call to addPurchase adds one.
 */
package movieserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MovieServer
{
	record Purchase (File movie, String name, String duration, int days) { }

	final Map<String, Purchase> purchases = new ConcurrentHashMap<> ();
	final HttpServer http;

	public MovieServer (int port) throws IOException
	{
		http = HttpServer.create (new InetSocketAddress ("127.0.0.1", port), 0);
		http.createContext ("/download", this::download);
		http.start ();
	}

	public void addPurchase (String mobile, String password, File movie, String name, String duration, int days)
	{
		purchases.put (mobile + "\n" + password, new Purchase (movie, name, duration, days));
	}

	void download (HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<> ();
		for (String field : new String (exchange.getRequestBody ().readAllBytes (), StandardCharsets.UTF_8).split ("&")) {
			String[] pair = field.split ("=", 2);
			form.put (pair[0], URLDecoder.decode (pair.length > 1 ? pair[1] : "", StandardCharsets.UTF_8));
		}
		Purchase purchase = purchases.get (form.get ("mobile") + "\n" + form.get ("password"));
		if (purchase == null) {
			exchange.sendResponseHeaders (HttpURLConnection.HTTP_FORBIDDEN, -1);
			exchange.close ();
			return;
		}
		exchange.getResponseHeaders ().add ("Movie-Name", purchase.name ());
		exchange.getResponseHeaders ().add ("Movie-Duration", purchase.duration ());
		exchange.getResponseHeaders ().add ("Movie-Days", String.valueOf (purchase.days ()));
		exchange.sendResponseHeaders (HttpURLConnection.HTTP_OK, purchase.movie ().length ());
		try (OutputStream body = exchange.getResponseBody ()) {
			Files.copy (purchase.movie ().toPath (), body);
		}
	}

	public void stop ()
	{
		http.stop (0);
	}

	/** Serves on the port given, or on that of the app's setting, assets/settings.properties. */
	public static void main (String[] args) throws IOException
	{
		new MovieServer (args.length > 0 ? Integer.parseInt (args[0]) : 8765);
		System.out.println ("Movie server stand-in on 127.0.0.1, holding no purchase");
	}
}
