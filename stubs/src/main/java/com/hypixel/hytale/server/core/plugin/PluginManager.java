package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.LogManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game server, not the real one. Run from a folder whose mods/ holds the mods:
 * {@code java -jar <this jar> "<server name>" <max players> [<world>=<player>,<player>...]...}
 * It loads each mod from its manifest.json, calls setup() and start(), and shutdown() on exit.
 */
public class PluginManager {
    private static final Pattern MANIFEST_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws Exception {
        // Keeps log handlers open while the shutdown hooks log.
        System.setProperty("java.util.logging.manager", KeepHandlersLogManager.class.getName());
        new HytaleServer(args[0], Integer.parseInt(args[1]));
        Map<String, World> worlds = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] world = args[i].split("=", 2);
            List<PlayerRef> players = new ArrayList<>();
            for (String name : world[1].split(",")) {
                if (!name.isEmpty()) {
                    players.add(new PlayerRef(name));
                }
            }
            worlds.put(world[0], new World(players));
        }
        new Universe(worlds);

        File[] jars = new File("mods").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars != null ? jars : new File[0]) {
            Map<String, String> manifest = new HashMap<>();
            try (JarFile jarFile = new JarFile(jar);
                    InputStream in = jarFile.getInputStream(jarFile.getEntry("manifest.json"))) {
                Matcher field = MANIFEST_FIELD.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (field.find()) {
                    manifest.put(field.group(1), field.group(2));
                }
            }
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, PluginManager.class.getClassLoader());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(manifest.get("Main"))
                    .getConstructor(JavaPluginInit.class)
                    .newInstance(new JavaPluginInit(Path.of("mods", manifest.get("Group") + "_" + manifest.get("Name"))));
            plugin.setup();
            plugin.start();
            Runtime.getRuntime().addShutdownHook(new Thread(plugin::shutdown));
        }
        Thread.currentThread().join();
    }

    /**
     * A log manager that is not reset when the process stops.
     */
    public static class KeepHandlersLogManager extends LogManager {
        @Override
        public void reset() {
        }
    }
}
