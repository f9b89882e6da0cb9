// Stand-in for the app's update server: a plain HTTP file server over a folder of this machine
// (stubs/update holds wmaplayer-startapp.txt); the start and the tests run it on a local port.
package device;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File f = new File(folder, exchange.getRequestURI().getPath().replaceFirst("^/+", ""));
            boolean ok = f.isFile() && f.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
            byte[] body = ok ? Files.readAllBytes(f.toPath()) : "not found".getBytes();
            exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
