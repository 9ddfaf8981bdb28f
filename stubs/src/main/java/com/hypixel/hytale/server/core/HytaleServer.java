package com.hypixel.hytale.server.core;

/**
 * Stand-in for the game server, not the real one: its name and max-players setting.
 */
public class HytaleServer {
    private static HytaleServer instance;

    private final String serverName;
    private final Config config;

    public HytaleServer(String serverName, int maxPlayers) {
        this.serverName = serverName;
        this.config = new Config(maxPlayers);
        instance = this;
    }

    public static HytaleServer get() {
        return instance;
    }

    public String getServerName() {
        return serverName;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final int maxPlayers;

        public Config(int maxPlayers) {
            this.maxPlayers = maxPlayers;
        }

        public int getMaxPlayers() {
            return maxPlayers;
        }
    }
}
