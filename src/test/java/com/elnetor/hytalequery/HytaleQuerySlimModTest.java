/*
 * Drives the mod as the game server would: each test builds it on a fresh temporary data folder
 * and runs setup, and the API test also calls start and shutdown. The first two tests check how
 * config.json is created, read back, corrected and replaced when broken. The API test first builds
 * the stub HytaleServer and Universe, whose constructors store the static instances the mod's
 * answers are built from. It then checks status codes, JSON bodies and headers over real HTTP, and
 * that shutdown frees the port.
 */
package com.elnetor.hytalequery;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod as the game server does: created with its data folder, then setup, start, shutdown.
 */
class HytaleQuerySlimModTest {
    /**
     * JUnit gives each test its own empty folder, so every test starts with no config.json.
     */
    @TempDir
    Path dataDir;

    /**
     * Each call makes a new mod on the same folder, so it sees any file an earlier call wrote;
     * only setup runs here.
     */
    private HytaleQuerySlimMod setUpMod() {
        HytaleQuerySlimMod mod = new HytaleQuerySlimMod(new JavaPluginInit(dataDir));
        mod.setup();
        return mod;
    }

    @Test
    void firstSetupWritesDefaultsAndLaterSetupReadsThem() throws Exception {
        String token = setUpMod().getConfig().getToken();
        String file = Files.readString(dataDir.resolve("config.json"));
        // UUID.fromString throws on text that is not a UUID, and its toString gives the canonical
        // form, so the token must be stored exactly in that form.
        assertTrue(file.contains("\"token\": \"" + UUID.fromString(token) + "\""), file);
        assertTrue(file.contains("\"port\": 5550") && file.contains("\"bindAddress\": \"0.0.0.0\""), file);
        // A second mod on the same folder returning the same token shows the file is read, not
        // regenerated.
        assertEquals(token, setUpMod().getConfig().getToken());
    }

    @Test
    void brokenFileIsKeptAsideAndRewrittenAndPortBelowOneKeepsDefault() throws Exception {
        // The JSON is valid, but a port of 0 is below one, so the default 5550 is used instead.
        Files.writeString(dataDir.resolve("config.json"), "{\"token\": \"abc\", \"port\": 0}");
        assertEquals(5550, setUpMod().getConfig().getPort());

        // Text that cannot be parsed is kept byte for byte in config.json.broken, and a new config
        // with a fresh token replaces it.
        Files.writeString(dataDir.resolve("config.json"), "{broken");
        String token = setUpMod().getConfig().getToken();
        assertTrue(Files.readString(dataDir.resolve("config.json")).contains(token));
        assertEquals("{broken", Files.readString(dataDir.resolve("config.json.broken")));
    }

    @Test
    void apiAnswersOnConfiguredPortUntilShutdown() throws Exception {
        int port;
        // Port 0 makes the system pick a free port, and the socket is closed so the mod can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.writeString(dataDir.resolve("config.json"),
                "{\"token\": \"secret\", \"port\": " + port + ", \"bindAddress\": \"127.0.0.1\"}");
        new HytaleServer("Test Server", 42);
        // TreeMap orders the worlds by key, a then b, so the players list comes out as Alice, Bob,
        // Carol, and the count is 2 + 1 = 3.
        new Universe(new TreeMap<>(Map.of(
                "a", new World(List.of(new PlayerRef("Alice"), new PlayerRef("Bob"))),
                "b", new World(List.of(new PlayerRef("Carol"))))));
        HytaleQuerySlimMod mod = setUpMod();
        mod.start();
        try {
            HttpResponse<String> status = send(port, "GET", "/status", "Bearer secret");
            assertEquals(200, status.statusCode());
            assertEquals("{\"online\":true,\"online_players\":3,\"server_name\":\"Test Server\","
                    + "\"max_players\":42,\"version\":\"1.0.0\"}", status.body());
            assertEquals("application/json; charset=utf-8", status.headers().firstValue("Content-Type").orElse(""));
            assertEquals("[{\"name\":\"Alice\",\"online\":true},{\"name\":\"Bob\",\"online\":true},"
                    + "{\"name\":\"Carol\",\"online\":true}]", send(port, "GET", "/players", "Bearer secret").body());

            // A null auth sends no header at all. POST gets 401 here but 405 below with the right
            // token, so authentication is checked before the method.
            for (String auth : new String[] {null, "Bearer wrong"}) {
                HttpResponse<String> denied = send(port, "POST", "/players", auth);
                assertEquals(401, denied.statusCode());
                assertEquals("{\"error\":\"Unauthorized\"}", denied.body());
            }
            HttpResponse<String> post = send(port, "POST", "/status", "Bearer secret");
            assertEquals(405, post.statusCode());
            assertEquals("{\"error\":\"Method not allowed\"}", post.body());

            Thread.sleep(50);
            // Sleeping 50 ms sets the lower bound, and the upper bound expects milliseconds
            // counted from start.
            assertTrue(mod.getUptime() >= 50 && mod.getUptime() < 60_000, "uptime " + mod.getUptime());

            // A second mod on the taken port logs the failure instead of throwing.
            HytaleQuerySlimMod second = setUpMod();
            assertDoesNotThrow(second::start);
            second.shutdown();
        } finally {
            // In finally, so the port is released even when an assertion fails.
            mod.shutdown();
        }
        new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")).close();
    }

    /**
     * A null auth leaves out the Authorization header. Every method is sent with an empty body.
     */
    private static HttpResponse<String> send(int port, String method, String path, String auth) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
                .method(method, HttpRequest.BodyPublishers.noBody());
        if (auth != null) {
            request.header("Authorization", auth);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
