// Stand-in for the Paper server API: the server, its own plugin manager, and its start.
package org.bukkit;

import io.papermc.paper.command.brigadier.*;
import io.papermc.paper.plugin.lifecycle.event.types.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.permissions.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.*;

public final class Server {
    public interface RegistrarEvent { Commands registrar(); }
    /** A player holds the nodes granted to it, the console all. */
    public final class Player implements OfflinePlayer, CommandSender {
        private final String name; final Set<String> granted = new HashSet<>(); boolean online;
        Player(String name) { this.name = name; }
        public String getName() { return name; }
        public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
        /**
         * Unlike Bukkit, all messages go to one output, prefixed "[to name]" except for the
         * console.
         */
        public void sendMessage(String message) { out.accept(this == console ? message : "[to " + name + "] " + message); }
        /**
         * Ignores permission defaults and op status, which Bukkit applies; only granted nodes
         * count, and the console has all.
         */
        public boolean hasPermission(String node) { return this == console || granted.contains(node); }
    }
    public final Consumer<String> out; final Map<String, Player> players = new LinkedHashMap<>(); final Player console = new Player("CONSOLE");
    final Commands commands = new Commands(); final Map<String, Permission> permissions = new HashMap<>(); final List<Listener> listeners = new ArrayList<>();
    private Server(Consumer<String> out) { this.out = out; Bukkit.server = this; }
    Player player(String name) { return players.computeIfAbsent(name, Player::new); }
    /**
     * Bukkit returns a separate PluginManager; here the server itself plays that part.
     */
    public Server getPluginManager() { return this; }
    public Permission getPermission(String name) { return permissions.get(name); }
    public void addPermission(Permission permission) { if (permissions.putIfAbsent(permission.name(), permission) != null) throw new IllegalArgumentException(permission.name()); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Runs the handler at once instead of later, when Paper registers commands; other event types
     * are ignored.
     */
    public void registerEventHandler(Object type, Consumer<RegistrarEvent> handler) { if (type == LifecycleEvents.COMMANDS) handler.accept(() -> commands); }
    void callEvent(Object event) {
        for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
            // Handlers run in listener order, ignoring the priority Bukkit orders them by.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) try { method.setAccessible(true); method.invoke(listener, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
    }

    public static Server load(Path dir, Consumer<String> out) throws ReflectiveOperationException {
        Server server = new Server(out); Map<String, String> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
        plugin.server = server; plugin.dataFolder = dir.resolve("plugins/" + yml.get("name")).toFile();
        plugin.onEnable(); return server;
    }
    public void run(String line) { run(console, line); }
    private void run(Player sender, String line) {
        String[] words = line.split(" ", -1); int tab = words[0].equals("tab") ? 1 : 0;
        switch (words[0]) {
            case "as" -> run(player(words[1]), line.substring(words[1].length() + 4));
            case "grant" -> player(words[1]).granted.add(words[2]);
            case "login" -> {
                Player player = player(words[1]); AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(player.getName(), player.getUniqueId());
                CompletableFuture.runAsync(() -> callEvent(event)).join();
                player.online = event.message == null;
                out.accept(player.getName() + (player.online ? " joined the game" : " was refused: " + event.message));
            }
            default -> {
                BasicCommand command = commands.get(words[tab].toLowerCase()); String[] args = Arrays.copyOfRange(words, tab + 1, words.length);
                if (command == null || command.permission() != null && !sender.hasPermission(command.permission())) out.accept("Unknown command.");
                else if (tab == 1) out.accept(String.join(" ", command.suggest(() -> sender, args)));
                else command.execute(() -> sender, args);
            }
        }
    }
    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = load(Path.of(""), System.out::println);
        new Scanner(System.in).useDelimiter("\\R").forEachRemaining(server::run);
    }
}
