package com.hypixel.hytale.common.util.java;

/**
 * Stand-in for the game server, not the real one: the server's version from its jar's manifest.
 */
public class ManifestUtil {
    public static String getImplementationVersion() {
        return ManifestUtil.class.getPackage().getImplementationVersion();
    }
}
