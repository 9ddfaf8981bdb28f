/*
 * Answers a GET with a JSON status object after the shared token check. The online flag is always
 * true; player count, server name, max players and version are then read from the running server,
 * each with a fixed fallback when its source is null. A LinkedHashMap keeps insertion order, so
 * the JSON fields appear in the order they are put. If reading throws partway, the catch fills
 * only the keys not yet set, so values already read survive and the 200 response carries all five
 * keys.
 */
package com.elnetor.hytalequery.api.handlers;

import com.elnetor.hytalequery.HytaleQuerySlimMod;
import com.elnetor.hytalequery.api.SlimHttpServer;
import com.elnetor.hytalequery.libs.gson.Gson;
import com.hypixel.hytale.common.util.java.ManifestUtil;
import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.universe.Universe;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * HTTP handler for server status endpoint (GET only).
 */
public class SlimStatusHandler implements HttpHandler {

    private static final Logger LOGGER = Logger.getLogger("HytaleQuery");
    private final HytaleQuerySlimMod mod;
    private final Gson gson = new Gson();

    public SlimStatusHandler(HytaleQuerySlimMod mod) {
        this.mod = mod;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!SlimHttpServer.authenticate(exchange, this.mod))
            return;

        if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            SlimHttpServer.sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
            return;
        }

        Map<String, Object> status = new LinkedHashMap<>();
        status.put("online", true);

        try {
            Universe universe = Universe.get();
            if (universe != null) {
                status.put("online_players", universe.getPlayerCount());
            } else {
                status.put("online_players", 0);
            }

            HytaleServer server = HytaleServer.get();
            if (server != null) {
                status.put("server_name", server.getServerName());
                status.put("max_players", server.getConfig().getMaxPlayers());
            } else {
                status.put("server_name", "Hytale Server");
                status.put("max_players", 20);
            }

            String version = ManifestUtil.getImplementationVersion();
            status.put("version", version != null ? version : "Hytale Early Access");

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error reading server status", e);
            // Example: if getConfig() throws after server_name was stored, the real name is kept
            // while max_players becomes 20 and version gets the fallback text.
            status.putIfAbsent("online_players", 0);
            status.putIfAbsent("server_name", "Hytale Server");
            status.putIfAbsent("max_players", 20);
            status.putIfAbsent("version", "Hytale Early Access");
        }

        SlimHttpServer.sendResponse(exchange, 200, gson.toJson(status));
    }
}
