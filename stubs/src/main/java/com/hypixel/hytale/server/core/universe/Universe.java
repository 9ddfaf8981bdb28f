package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.server.core.universe.world.World;

import java.util.Map;

/**
 * Stand-in for the game server, not the real one: its worlds by name.
 */
public class Universe {
    private static Universe instance;

    private final Map<String, World> worlds;

    public Universe(Map<String, World> worlds) {
        this.worlds = worlds;
        instance = this;
    }

    public static Universe get() {
        return instance;
    }

    public Map<String, World> getWorlds() {
        return worlds;
    }

    public int getPlayerCount() {
        return worlds.values().stream().mapToInt(world -> world.getPlayerRefs().size()).sum();
    }
}
