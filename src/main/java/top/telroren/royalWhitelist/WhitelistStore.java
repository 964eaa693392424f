/*
 * Keeps the whitelist in memory and mirrors it to whitelist.txt in the plugin's data folder, one
 * "name uuid" line per entry. load replaces the list with the file's contents, while add and
 * remove write the whole list back after each change. An entry matches a player by UUID or by name
 * ignoring case.
 */
package top.telroren.royalWhitelist;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The whitelist, a "name uuid" line an entry; synchronized, as logins call contains off the main thread. */
final class WhitelistStore {
    private final RoyalWhitelistPlugin plugin; private final List<WhitelistEntry> entries = new ArrayList<>();
    WhitelistStore(RoyalWhitelistPlugin plugin) { this.plugin = plugin; }
    private Path file() { return plugin.getDataFolder().toPath().resolve("whitelist.txt"); }
    synchronized void load() {
        entries.clear();
        try {
            // An absent file just leaves the list empty; each line is split at spaces, the first
            // part read as the name and the second as the UUID.
            if (Files.exists(file())) for (String line : Files.readAllLines(file())) { String[] parts = line.split(" "); entries.add(new WhitelistEntry(parts[0], UUID.fromString(parts[1]))); }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    synchronized int size() { return entries.size(); }
    /**
     * Either field is enough: "steve" with a new UUID still matches an entry named Steve, so add
     * refuses it.
     */
    synchronized boolean contains(String name, UUID uuid) { return entries.stream().anyMatch(entry -> entry.uuid().equals(uuid) || entry.name().equalsIgnoreCase(name)); }
    synchronized boolean add(String name, UUID uuid) {
        if (contains(name, uuid)) return false;
        entries.add(new WhitelistEntry(name, uuid)); save(); return true;
    }
    synchronized boolean remove(String name) {
        // Drops every entry whose name matches ignoring case; the file is rewritten only when
        // something was removed.
        if (!entries.removeIf(entry -> entry.name().equalsIgnoreCase(name))) return false;
        save(); return true;
    }
    /**
     * Hands out an unmodifiable snapshot, so callers can iterate without holding the lock.
     */
    synchronized List<WhitelistEntry> entries() { return List.copyOf(entries); }
    /**
     * \w covers ASCII letters, digits and underscore: "Steve" passes, while "St" (two characters)
     * and "Ste-ve" fail.
     */
    static boolean isValidName(String name) { return name.matches("\\w{3,16}"); }
    private void save() {
        // Runs only inside the synchronized add and remove, and replaces the file's whole content
        // with the current list.
        try { Files.write(file(), entries.stream().map(entry -> entry.name() + " " + entry.uuid()).toList()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
