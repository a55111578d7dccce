// Stand-in for the game's statistics server, on the JDK's own HTTP server. It serves
// POST /gamedata/data_statistics.php?action=insert: each record's JSON is appended as one line to
// its records file and printed, and the answer is 200. Any other path, method or action, or an
// empty body, gets an error status.
// Run: java stubs/test/stubs/statistics/StatisticsServer.java [port, 8891] [records file]
package stubs.statistics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class StatisticsServer {
    public static final String PATH = "/gamedata/data_statistics.php";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8891;
        Path records = Path.of(args.length > 1 ? args[1] : "statistics_records.txt");
        start(port, records);
        System.out.println("statistics server on 127.0.0.1:" + port + PATH + ", records in " + records.toAbsolutePath());
    }

    /** Serves on 127.0.0.1; port 0 takes a free one, which getAddress() then tells. */
    public static HttpServer start(int port, Path records) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                answer(exchange, 404);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405);
            } else if (!"action=insert".equals(exchange.getRequestURI().getQuery()) || body.length == 0) {
                answer(exchange, 400);
            } else {
                String record = new String(body, StandardCharsets.UTF_8).trim();
                synchronized (StatisticsServer.class) {
                    Files.writeString(records, record + "\n", StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                System.out.println("statistics record: " + record);
                answer(exchange, 200);
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
