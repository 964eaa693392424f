/*
 * On enable, writes the default config, registers the permission nodes, and loads a single
 * WhitelistStore. It then builds the command (alias rwl) and the login listener around that same
 * store, so the store must be loaded first. message builds every player-facing string from config.
 */
package top.telroren.royalWhitelist;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;

public final class RoyalWhitelistPlugin extends JavaPlugin {
    private WhitelistStore store;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        registerPermissions();
        store = new WhitelistStore(this);
        store.load();
        // Registers through Paper's lifecycle COMMANDS event.
        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> event.registrar()
                .register("royalwhitelist", "Manage the RoyalWhitelist player list.", List.of("rwl"), new RoyalWhitelistCommand(this, store)));
        getServer().getPluginManager().registerEvents(new WhitelistListener(this, store), this);
        getLogger().info("RoyalWhitelist enabled with " + store.size() + " whitelisted players.");
    }

    private void registerPermissions() {
        for (String node : new String[]{"royalwhitelist.use", "royalwhitelist.add", "royalwhitelist.remove",
                "royalwhitelist.check", "royalwhitelist.list", "royalwhitelist.reload"}) {
            // Leaves nodes that are already defined untouched.
            if (getServer().getPluginManager().getPermission(node) == null) {
                getServer().getPluginManager().addPermission(new Permission(node, PermissionDefault.OP));
            }
        }
    }

    /**
     * Keeps the same store instance, so the command and listener see the reloaded data.
     */
    public void reloadPlugin() {
        reloadConfig();
        store.load();
    }

    public String message(String key) {
        // Falls back to the key itself when the message is not configured
        String value = getConfig().getString("messages." + key, key);
        // Strips {prefix} so the prefix appears once; "&6[RW] " with "{prefix}&aAdded" gives
        // "§6[RW] §aAdded".
        return color(getConfig().getString("messages.prefix", "") + value.replace("{prefix}", ""));
    }

    public String message(String key, String player) {
        // The name is substituted after color translation, so an & in it stays literal.
        return message(key).replace("{player}", player);
    }

    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
