// Stand-in for the Paper server API.
package org.bukkit;

import java.util.*;

public final class Bukkit {
    static Server server;
    /**
     * Unlike Bukkit, never looks up a profile; any name gets an entry.
     */
    public static OfflinePlayer getOfflinePlayer(String name) { return server.player(name); }
    public static Collection<Server.Player> getOnlinePlayers() { return server.players.values().stream().filter(player -> player.online).toList(); }
}
