/*
 * Stand-in for the app's content servers (apps, EPG, feeds, lookup, digest): a plain JDK HTTP
 * server that answers every request with the file at the same path under its data folder, or else
 * with the nearest file above that path (so one file serves a path whose last parts are sizes or
 * ids), so the app can be pointed at this machine (the "server_root" setting). Not part of the app.
 *
 * Start: java stubs/contentserver/ContentServer.java PORT [DATA_DIR]
 * (DATA_DIR defaults to stubs/contentserver/data).
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    private final HttpServer server;

    public ContentServer(int port, Path data) throws IOException {
        Path root = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The query string is not part of the file name; a trailing "/" is dropped.
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            while (file.startsWith(root) && !file.equals(root) && !Files.isRegularFile(file)) {
                file = file.getParent();
            }
            byte[] body = new byte[0];
            int status = 404;
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                status = 200;
            }
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type",
                    name.endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/contentserver/data");
        int port = new ContentServer(Integer.parseInt(args[0]), data).start();
        System.out.println("content server on http://127.0.0.1:" + port + "/ serving " + data);
    }
}
