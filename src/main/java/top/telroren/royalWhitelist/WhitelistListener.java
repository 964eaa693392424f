/*
 * Refuses logins at the async pre-login stage when the store does not contain the player's name
 * and UUID, using the whitelist kick result and the configured login-denied message. It runs at
 * HIGH priority.
 */
package top.telroren.royalWhitelist;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

final class WhitelistListener implements Listener {
    private final RoyalWhitelistPlugin plugin; private final WhitelistStore store;
    WhitelistListener(RoyalWhitelistPlugin plugin, WhitelistStore store) { this.plugin = plugin; this.store = store; }
    @EventHandler(priority = EventPriority.HIGH)
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        if (!store.contains(event.getName(), event.getUniqueId())) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_WHITELIST, plugin.message("login-denied"));
        }
    }
}
