/*
 * Holds user settings as a lazily loaded singleton stored as pretty-printed JSON in the loader's
 * config directory. get() loads on first use. load() falls back to defaults, and writes them out,
 * when the file is missing, unreadable or empty.
 */
package net.talnetro.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;
import net.talnetro.MacScrollMod;

public class MacScrollConfig {
    private static final File FILE = FabricLoader.getInstance().getConfigDir().resolve(
        MacScrollMod.MOD_ID + ".json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean smoothScroll = true;

    private static MacScrollConfig instance;
    public static MacScrollConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    public static MacScrollConfig load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                MacScrollConfig config = GSON.fromJson(reader, MacScrollConfig.class);
                // Gson returns null for an empty file, so that case also falls through to
                // defaults.
                if (config != null) return config;
            } catch (Exception ignored) {}
        }
        MacScrollConfig config = new MacScrollConfig();
        config.save();
        return config;
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            // Serializes both public flags; I/O failures are ignored and the in-memory values stay
            // in effect.
            GSON.toJson(this, writer);
        } catch (Exception ignored) {}
    }
}
