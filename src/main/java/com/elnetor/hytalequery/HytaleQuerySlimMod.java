package com.elnetor.hytalequery;

import com.elnetor.hytalequery.api.SlimHttpServer;
import com.elnetor.hytalequery.config.SlimModConfig;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;

import java.io.File;
import java.nio.file.Path;
import java.util.logging.Logger;

import javax.annotation.Nonnull;

/**
 * HytaleQuery - Slim Edition
 *
 * <p>
 * Slim version of the HytaleQuery mod.
 * </p>
 *
 * <p>
 * Provides an HTTP API for server status and players.
 * </p>
 */
public class HytaleQuerySlimMod extends JavaPlugin {
    /**
     * All classes in this mod log through this shared logger name.
     */
    private static final Logger LOGGER = Logger.getLogger("HytaleQuery");

    private SlimModConfig config;
    private SlimHttpServer httpServer;
    private File dataDir;
    private long startTime;

    public HytaleQuerySlimMod(@Nonnull JavaPluginInit init) {
        super(init);
        Path pluginDataPath = getDataDirectory();
        // If the platform gives no data directory, this fixed relative path is used, resolved
        // against the working directory.
        dataDir = pluginDataPath != null ? pluginDataPath.toFile() : new File("mods/Elnetor_HytaleQuery");
    }

    @Override
    protected void setup() {
        super.setup();
        LOGGER.info("HytaleQuery Slim setting up...");

        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        // Config is loaded in setup so that start can read the port from it.
        config = new SlimModConfig(new File(dataDir, "config.json"));
        config.load();
    }

    public void start() {
        // Uptime is counted from here. Before start runs, startTime is 0.
        startTime = System.currentTimeMillis();

        // Start HTTP server
        try {
            httpServer = new SlimHttpServer(this, config.getPort());
            httpServer.start();
            LOGGER.info("HytaleQuery Slim HTTP server started on port " + config.getPort());
        } catch (Exception e) {
            LOGGER.severe("Failed to start HytaleQuery HTTP server: " + e.getMessage());
        }
    }

    protected void shutdown() {
        LOGGER.info("HytaleQuery Slim shutting down...");

        // This stays null if start never ran or the server constructor threw.
        if (httpServer != null) {
            httpServer.stop();
        }
    }

    /**
     * Gets the mod configuration.
     *
     * @return The mod config, or null before setup
     */
    public SlimModConfig getConfig() {
        return config;
    }

    /**
     * Gets the server uptime in milliseconds.
     *
     * @return Uptime in milliseconds
     */
    public long getUptime() {
        return System.currentTimeMillis() - startTime;
    }
}
