package com.elnetor.hytalequery.api;

import com.elnetor.hytalequery.HytaleQuerySlimMod;
import com.elnetor.hytalequery.api.handlers.SlimPlayersHandler;
import com.elnetor.hytalequery.api.handlers.SlimStatusHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * HTTP server for the /status and /players endpoints, bound to the config's bind address.
 */
public class SlimHttpServer {
    private final HttpServer server;

    public SlimHttpServer(HytaleQuerySlimMod mod, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(mod.getConfig().getBindAddress(), port), 0);
        server.createContext("/status", new SlimStatusHandler(mod));
        server.createContext("/players", new SlimPlayersHandler(mod));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Checks the request's bearer token against the config's token.
     *
     * @return true when it matches; otherwise a 401 has been sent and the request is done
     */
    public static boolean authenticate(HttpExchange exchange, HytaleQuerySlimMod mod) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (("Bearer " + mod.getConfig().getToken()).equals(header)) {
            return true;
        }
        sendResponse(exchange, 401, "{\"error\":\"Unauthorized\"}");
        return false;
    }

    /**
     * Sends the JSON body with the given status code and closes the exchange.
     */
    public static void sendResponse(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
