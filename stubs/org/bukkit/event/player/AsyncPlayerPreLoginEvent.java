// Stand-in for the Paper server API.
package org.bukkit.event.player;

import java.util.*;

public final class AsyncPlayerPreLoginEvent {
    public enum Result { KICK_WHITELIST }
    private final String name; private final UUID uuid; public String message;
    public AsyncPlayerPreLoginEvent(String name, UUID uuid) { this.name = name; this.uuid = uuid; }
    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    /**
     * Keeps only the message; Bukkit also records the result.
     */
    public void disallow(Result result, String message) { this.message = message; }
}
