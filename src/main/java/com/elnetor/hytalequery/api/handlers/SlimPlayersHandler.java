/*
 * Serves the player list as a JSON array. After the shared token check and a GET-only check, it
 * walks every world in the universe and adds one object per player reference, holding its username
 * and a fixed online flag of true. Failures are contained at two levels: a bad reference is
 * skipped and logged at FINE, and a failure while reading worlds is logged as a warning. Either
 * way a 200 response carries whatever entries were gathered, which may be an empty array.
 */
package com.elnetor.hytalequery.api.handlers;

import com.elnetor.hytalequery.HytaleQuerySlimMod;
import com.elnetor.hytalequery.api.SlimHttpServer;
import com.elnetor.hytalequery.libs.gson.Gson;
import com.elnetor.hytalequery.libs.gson.JsonArray;
import com.elnetor.hytalequery.libs.gson.JsonObject;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * HTTP handler for player list endpoint (GET only).
 */
public class SlimPlayersHandler implements HttpHandler {

    private static final Logger LOGGER = Logger.getLogger("HytaleQuery");
    private final HytaleQuerySlimMod mod;
    private final Gson gson = new Gson();

    public SlimPlayersHandler(HytaleQuerySlimMod mod) {
        this.mod = mod;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // When authentication fails, nothing more is written by this handler.
        if (!SlimHttpServer.authenticate(exchange, this.mod))
            return;

        if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            SlimHttpServer.sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
            return;
        }

        JsonArray players = new JsonArray();

        try {
            Universe universe = Universe.get();
            if (universe != null) {
                for (Map.Entry<String, World> worldEntry : universe.getWorlds().entrySet()) {
                    for (PlayerRef ref : worldEntry.getValue().getPlayerRefs()) {
                        // The per-player try keeps one failing reference from dropping the rest of
                        // the list; for example, three players with one failing still yield two
                        // entries.
                        try {
                            JsonObject p = new JsonObject();
                            p.addProperty("name", ref.getUsername());
                            p.addProperty("online", true);
                            players.add(p);
                        } catch (Exception e) {
                            LOGGER.log(Level.FINE, "Skipping player ref: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error reading player list", e);
        }

        // The outer catch falls through to here, so errors still produce a 200 with the partial or
        // empty array rather than an error status.
        SlimHttpServer.sendResponse(exchange, 200, gson.toJson(players));
    }
}
