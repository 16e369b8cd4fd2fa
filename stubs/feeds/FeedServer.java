/*
 * Stand-in for the open-data servers that the app fetches from (see README): answers a GET with
 * the file DIR/<Host header>/<path>, or 404 when there is none. Run it as
 *   java stubs/feeds/FeedServer.java DIR [PORT]
 * with the app's JVM given -Djdk.net.hosts.file=stubs/feeds/hosts, so those host names reach it.
 */
package feeds;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    public static HttpServer start(final File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", files(dir));
        server.start();
        return server;
    }

    /** Answers each request with its file under dir, as described above. */
    public static HttpHandler files(final File dir) {
        return exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            File file = new File(new File(dir, host), exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " on port " + port);
    }
}
