/*
 * Stand-in for the sticker server: a small HTTP server on this machine that serves the files of
 * a folder (stubs/server/files: the JSON lists under terms/stickerapp/ and the pictures they name).
 * Constance's two URL prefixes point at it through the system properties set by usePrefixes().
 */
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StickerServer implements HttpHandler {
    public static final File FILES = new File("stubs/server/files");

    private final HttpServer server;
    private volatile File root;

    /** Serves root on a free port of the loopback address. */
    public StickerServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's JSON and image prefixes at this server. */
    public void usePrefixes() {
        System.setProperty("sticker.json.prefix", baseUrl() + "terms/stickerapp/");
        System.setProperty("sticker.image.prefix", baseUrl());
    }

    public void setRoot(File root) {
        this.root = root;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        boolean found = file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
        exchange.getResponseHeaders().set("Content-Type", found ? contentType(file.getName()) : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json";
        }
        return name.endsWith(".gif") ? "image/gif" : "image/png";
    }
}
