/*
 * Implements the royalwhitelist command and its tab completion. execute reads the first argument
 * without regard to case and sends it to list, to reload, or to add, remove or check, which need
 * exactly one player name. Those three check the name's form before the per-action permission,
 * then resolve it to an OfflinePlayer so the store sees a name with a UUID. Every reply comes from
 * plugin.message, so the configuration decides its text.
 */
package top.telroren.royalWhitelist;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

final class RoyalWhitelistCommand implements BasicCommand {
    /**
     * Shared by dispatch and by first-argument completion.
     */
    private static final List<String> SUBCOMMANDS = List.of("add", "remove", "check", "list", "reload");
    private final RoyalWhitelistPlugin plugin; private final WhitelistStore store;
    RoyalWhitelistCommand(RoyalWhitelistPlugin plugin, WhitelistStore store) { this.plugin = plugin; this.store = store; }
    /**
     * Paper's entry point, which unwraps the sender so the rest of the code works with a plain
     * CommandSender.
     */
    @Override public void execute(CommandSourceStack source, String[] args) { execute(source.getSender(), args); }
    private void execute(CommandSender sender, String[] args) {
        if (args.length == 0) { sender.sendMessage(plugin.message("usage")); return; }
        String action = args[0].toLowerCase(Locale.ROOT);
        if ("list".equals(action)) { list(sender); return; }
        if ("reload".equals(action)) {
            // Reload needs its own node on top of the base permission.
            if (!sender.hasPermission("royalwhitelist.reload")) { deny(sender); return; }
            plugin.reloadPlugin(); sender.sendMessage(plugin.message("reloaded")); return;
        }
        // List and reload have already returned and ignore any extra arguments, so only add,
        // remove or check with exactly one name gets past this test.
        if (SUBCOMMANDS.contains(action) && args.length == 2) {
            String name = args[1];
            // The name's form is checked before permission, so a malformed name gets invalid-name
            // even from a sender without the node.
            if (!WhitelistStore.isValidName(name)) { sender.sendMessage(plugin.message("invalid-name")); return; }
            if (!sender.hasPermission("royalwhitelist." + action)) { deny(sender); return; }
            // Supplies the UUID for add and check; remove goes by name alone.
            OfflinePlayer player = Bukkit.getOfflinePlayer(name);
            switch (action) {
                case "add" -> add(sender, player, name);
                case "remove" -> remove(sender, name);
                case "check" -> check(sender, player, name);
            }
            return;
        }
        // For example, "add" alone or "add a b" gets usage-add, while an unknown action falls
        // through to the generic usage.
        if (args.length != 2 && List.of("add", "remove", "check").contains(action)) { sender.sendMessage(plugin.message("usage-" + action)); return; }
        sender.sendMessage(plugin.message("usage"));
    }
    private boolean add(CommandSender sender, OfflinePlayer player, String name) {
        // A false result from the store is reported as already-added.
        if (!store.add(name, player.getUniqueId())) { sender.sendMessage(plugin.message("already-added", name)); return true; }
        sender.sendMessage(plugin.message("added", name)); return true;
    }
    private boolean remove(CommandSender sender, String name) {
        if (!store.remove(name)) { sender.sendMessage(plugin.message("not-found", name)); return true; }
        sender.sendMessage(plugin.message("removed", name)); return true;
    }
    private boolean check(CommandSender sender, OfflinePlayer player, String name) {
        // Uses the same name-plus-UUID test as the login listener.
        sender.sendMessage(plugin.message(store.contains(name, player.getUniqueId()) ? "check-yes" : "check-no", name)); return true;
    }
    private boolean list(CommandSender sender) {
        if (!sender.hasPermission("royalwhitelist.list")) { deny(sender); return true; }
        List<WhitelistEntry> entries = store.entries();
        if (entries.isEmpty()) { sender.sendMessage(plugin.message("list-empty")); return true; }
        // For example, three entries turn {count} into "3".
        sender.sendMessage(plugin.message("list-header").replace("{count}", String.valueOf(entries.size())));
        // Sends one message per entry, in the order the store returns them.
        entries.forEach(entry -> sender.sendMessage(plugin.message("list-entry").replace("{player}", entry.name())));
        return true;
    }
    private void deny(CommandSender sender) { sender.sendMessage(plugin.message("no-permission")); }
    @Override public Collection<String> suggest(CommandSourceStack source, String[] args) {
        // For example, "re" completes to remove and reload.
        if (args.length == 1) return SUBCOMMANDS.stream().filter(value -> value.startsWith(args[0].toLowerCase(Locale.ROOT))).toList();
        if (args.length == 2 && List.of("add", "remove", "check").contains(args[0].toLowerCase(Locale.ROOT))) {
            // Online players first, then whitelisted names not already listed
            List<String> names = new ArrayList<>();
            Bukkit.getOnlinePlayers().forEach(player -> names.add(player.getName()));
            // The duplicate test is case-sensitive, so names that differ only in case both appear.
            store.entries().forEach(entry -> { if (!names.contains(entry.name())) names.add(entry.name()); });
            // The prefix match ignores case on both sides.
            return names.stream().filter(value -> value.toLowerCase(Locale.ROOT).startsWith(args[1].toLowerCase(Locale.ROOT))).toList();
        }
        return List.of();
    }
    /**
     * Required before any subcommand runs.
     */
    @Override public String permission() { return "royalwhitelist.use"; }
}
