package com.hypixel.hytale.server.core.plugin;

import java.nio.file.Path;

/**
 * Stand-in for the game server, not the real one: the base class of a plug-in, with its data
 * folder and the lifecycle that the server calls.
 */
public abstract class JavaPlugin {
    private final Path dataDirectory;

    protected JavaPlugin(JavaPluginInit init) {
        this.dataDirectory = init.getDataDirectory();
    }

    public Path getDataDirectory() {
        return dataDirectory;
    }

    protected void setup() {
    }

    protected void start() {
    }

    protected void shutdown() {
    }
}
