// Stand-in for the developer's content server (content-host.example, apps.example,
// server.example). Answers POST /AndroidApps/{email_reader,Message,info}.php with the
// JSON files beside this source. Only the JDK is used.
//
// Run from the repo root (as root, for ports 80 and 443):
//   java stubs/content/ContentServer.java [data-folder]
// The data folder defaults to the system property content.dir, else stubs/content.
// HTTPS uses server.p12 (password changeit) from the same folder.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {
    static final Map<String, String> FILES = Map.of(
            "/AndroidApps/email_reader.php", "email_reader.json",
            "/AndroidApps/Message.php", "Message.json",
            "/AndroidApps/info.php", "info.json");

    static Path dir;

    public static void main(String[] args) throws Exception {
        dir = Path.of(args.length > 0 ? args[0] : System.getProperty("content.dir", "stubs/content"));
        char[] pass = "changeit".toCharArray();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", ContentServer::handle);
        https.createContext("/", ContentServer::handle);
        http.start();
        https.start();
        System.out.println("ContentServer listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), data in "
                + dir.toAbsolutePath());
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        try {
            ex.getRequestBody().readAllBytes();
            String file = FILES.get(ex.getRequestURI().getPath());
            byte[] body;
            int status;
            if (file != null) {
                body = Files.readAllBytes(dir.resolve(file));
                status = 200;
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            } else {
                body = "Not found\n".getBytes("UTF-8");
                status = 404;
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            }
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.sendResponseHeaders(status, -1);
                return;
            }
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }
}
