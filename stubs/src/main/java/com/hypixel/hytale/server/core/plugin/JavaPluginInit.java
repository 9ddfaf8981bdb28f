package com.hypixel.hytale.server.core.plugin;

import java.nio.file.Path;

/**
 * Stand-in for the game server, not the real one: what the server hands a plug-in it creates.
 */
public class JavaPluginInit {
    private final Path dataDirectory;

    public JavaPluginInit(Path dataDirectory) {
        this.dataDirectory = dataDirectory;
    }

    public Path getDataDirectory() {
        return dataDirectory;
    }
}
