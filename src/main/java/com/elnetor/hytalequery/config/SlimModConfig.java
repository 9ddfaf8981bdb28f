/*
 * Holds the API token, port and bind address, persisted as pretty-printed JSON in the given file.
 * The constructor sets defaults, including a fresh random UUID token, and load() overlays whatever
 * the file supplies, so load must run before the getters can return file values. A missing file is
 * created from the defaults. save() writes the current in-memory values through the private
 * ConfigData shape, which also fixes the JSON key names.
 */
package com.elnetor.hytalequery.config;

import com.elnetor.hytalequery.libs.gson.Gson;
import com.elnetor.hytalequery.libs.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * Configuration for HytaleQuery mod.
 * Stores API authentication token, port and bind address settings.
 */
public class SlimModConfig {
    private static final Logger LOGGER = Logger.getLogger("HytaleQuery");

    private final File file;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private String token;
    private int port;
    private String bindAddress;

    public SlimModConfig(File file) {
        this.file = file;
        // A token is generated on every construction; it stays the same across restarts only once
        // save() has written it and later loads read it back.
        this.token = UUID.randomUUID().toString();
        this.port = 5550;
        this.bindAddress = "0.0.0.0";
    }

    public void load() {
        if (!file.exists()) {
            // On first run the defaults, including the freshly generated token, are written out,
            // so the file then exists for editing.
            save();
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            ConfigData data = gson.fromJson(reader, ConfigData.class);
            if (data != null) {
                if (data.token != null)
                    this.token = data.token;
                // A port of zero or below keeps the current value; for example, a file with
                // "port": -1 leaves the port at 5550. Null token or bind address likewise keep the
                // defaults.
                if (data.port > 0)
                    this.port = data.port;
                if (data.bindAddress != null)
                    this.bindAddress = data.bindAddress;
            }
        } catch (Exception e) {
            LOGGER.warning("Failed to load config: " + e.getMessage());
            // When the file can't be read or parsed, it is kept as config.json.broken and a new one is
            // written with the in-memory values, normally the defaults and a new token.
            if (file.renameTo(new File(file.getPath() + ".broken")))
                save();
        }
    }

    public void save() {
        try {
            // Parent directories are created first so the writer can open the file on a fresh
            // install.
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                ConfigData data = new ConfigData();
                data.token = token;
                data.port = port;
                data.bindAddress = bindAddress;
                gson.toJson(data, writer);
            }
        } catch (Exception e) {
            LOGGER.warning("Failed to save config: " + e.getMessage());
        }
    }

    public String getToken() {
        return token;
    }

    public int getPort() {
        return port;
    }

    public String getBindAddress() {
        return bindAddress;
    }

    /**
     * Its fields are unannotated, so the JSON keys match the field names token, port and
     * bindAddress; renaming a field changes the file format.
     */
    private static class ConfigData {
        String token;
        int port = 5550;
        String bindAddress = "0.0.0.0";
    }
}
