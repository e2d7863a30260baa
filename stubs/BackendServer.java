/*
 * Stand-in for the app's backend server (a host that can't be had here): serves a folder on localhost.
 *   GET /<appentry>.version   the version answer: {"MinimumVersion": n, "UpdateUrl": "<store URL or .apk URL>"}
 *   GET /metadata/<file>      the app's metadata files (versions file <appentry>.android / <appentry>, panels, theme)
 *   GET /data/<appentry>.json the data a data reception receives
 *   GET /<name>.apk           the new version's .apk
 * Each answer is the folder's file of that path, read on each request ("{server}" in a text file becomes this
 * server's URL), or 404. The port is a setting (0: any free port); the URL is printed on the first line.
 *
 * Usage: java stubs/BackendServer.java [--port N] [--folder DIR] [--delay-ms N]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {
	public static void main(String[] args) throws Exception {
		int port = 8080;
		Path folder = Paths.get("stubs/backend");
		long delay = 0;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--port": port = Integer.parseInt(args[i + 1]); break;
				case "--folder": folder = Paths.get(args[i + 1]); break;
				case "--delay-ms": delay = Long.parseLong(args[i + 1]); break;
				default: throw new IllegalArgumentException("Unknown setting " + args[i]);
			}
		}
		final Path root = folder.toAbsolutePath().normalize();
		final long delayMs = delay;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			try {
				if (delayMs > 0)
					Thread.sleep(delayMs);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body;
			int status;
			if (file.startsWith(root) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				if (!file.toString().endsWith(".apk"))
					body = new String(body, StandardCharsets.UTF_8).replace("{server}", base).getBytes(StandardCharsets.UTF_8);
				status = 200;
			} else {
				body = "Not found".getBytes(StandardCharsets.UTF_8);
				status = 404;
			}
			System.out.println(status + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream output = exchange.getResponseBody()) {
				output.write(body);
			}
		});
		server.start();
		System.out.println(base);
		System.out.flush();
	}
}
