// Stand-in for the Paper server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;
import java.util.*;
import org.bukkit.*;
import org.yaml.snakeyaml.*;

public abstract class JavaPlugin {
    public static final class FileConfiguration {
        private final Object root;
        FileConfiguration(Object root) { this.root = root; }
        public String getString(String path, String def) {
            Object value = root;
            for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
            return value == null ? def : value.toString();
        }
    }
    public Server server; public File dataFolder; private FileConfiguration config;
    public void onEnable() {}
    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) { Files.copy(in, new File(dataFolder, "config.yml").toPath()); } catch (FileAlreadyExistsException e) { } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    public void reloadConfig() {
        try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) { config = new FileConfiguration(new Yaml().load(in)); } catch (IOException e) { config = new FileConfiguration(null); }
    }
    public Server getServer() { return server; }
    public Server getLifecycleManager() { return server; }
    public File getDataFolder() { return dataFolder; }
    /**
     * Bukkit keeps one logger per plugin; here each call builds a new one that prints only the
     * message.
     */
    public Logger getLogger() { return new Logger(null, null) { @Override public void log(LogRecord record) { server.out.accept("[" + dataFolder.getName() + "] " + record.getMessage()); } }; }
}
