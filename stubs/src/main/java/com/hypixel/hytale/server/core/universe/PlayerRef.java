package com.hypixel.hytale.server.core.universe;

/**
 * Stand-in for the game server, not the real one: an online player.
 */
public class PlayerRef {
    private final String username;

    public PlayerRef(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
