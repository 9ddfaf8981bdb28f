package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.List;

/**
 * Stand-in for the game server, not the real one: a world and the players in it.
 */
public class World {
    private final List<PlayerRef> playerRefs;

    public World(List<PlayerRef> playerRefs) {
        this.playerRefs = playerRefs;
    }

    public List<PlayerRef> getPlayerRefs() {
        return playerRefs;
    }
}
