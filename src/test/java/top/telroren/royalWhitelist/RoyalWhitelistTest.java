/*
 * Drives the plugin through the stub server: each test boots a fresh server on a temporary folder,
 * feeds it console lines and compares the text the server printed. run clears the output first, so
 * each check sees only the lines of its own commands. write puts files straight into the plugin's
 * data folder, for a later reload to read.
 */
package top.telroren.royalWhitelist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class RoyalWhitelistTest {
    @TempDir Path dir; final List<String> out = new ArrayList<>(); Server server;
    /**
     * Each test starts from an empty folder; enable calls this again to boot a second server on
     * the same folder.
     */
    @BeforeEach void load() throws Exception { server = Server.load(dir, out::add); }
    List<String> run(String... lines) { out.clear(); for (String line : lines) server.run(line); return List.copyOf(out); }
    void write(String file, String text) throws Exception { Files.writeString(dir.resolve("plugins/RoyalWhitelist/" + file), text); }

    @Test void enable() throws Exception {
        // Steve is added on the first server and the second one reads whitelist.txt back, so its
        // enable line counts 1; out is not cleared in between, so all three lines appear.
        server.run("royalwhitelist add Steve"); load();
        assertEquals(List.of("[RoyalWhitelist] RoyalWhitelist enabled with 0 whitelisted players.", "§6[RW] §r§aSteve added.",
                "[RoyalWhitelist] RoyalWhitelist enabled with 1 whitelisted players."), out);
    }
    /** Both files again; the rules of message(); contains by UUID. */
    @Test void reload() throws Exception {
        server.run("rwl add Alex");
        // Keys missing from this config, such as list-header, print as their own name after the
        // prefix.
        write("config.yml", "messages:\n  prefix: '&6P '\n  reloaded: '{prefix}&aAgain'\n  list-entry: '&a{player}'\n");
        // The name A&cB differs from Steve, but the UUID is Steve's offline UUID, so "login Steve"
        // passes by UUID. The list keeps the & in the name, so colour codes are translated before
        // the player name is inserted. Alex, added before, is gone because this file replaced the
        // whitelist.
        write("whitelist.txt", "A&cB " + UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()));
        assertEquals(List.of("§6P §aAgain", "§6P list-header", "§6P §aA&cB", "Steve joined the game"), run("rwl reload", "rwl list", "login Steve"));
    }
    /** With config.yml emptied, a message shows its key. */
    @ParameterizedTest @CsvSource(delimiter = '|', textBlock = """
        add          | rwl add Steve; rwl add steve | added; already-added
        remove       | rwl add Steve; rwl remove steve; rwl remove Steve | added; removed; not-found
        check        | rwl add Steve; rwl check Steve; rwl check Alex | added; check-yes; check-no
        list         | rwl list; rwl add Steve; rwl list | list-empty; added; list-header; list-entry
        tab          | rwl add Steve; rwl add Alex; login Alex; tab rwl rE; tab rwl check ; tab rwl REMOVE sT | added; added; Alex joined the game; remove reload; Alex Steve; Steve
        login gate   | rwl add Steve; login Steve; login Alex | added; Steve joined the game; Alex was refused: login-denied
        usage        | rwl; rwl add; rwl add Steve Alex; rwl remove; rwl check; rwl ban | usage; usage-add; usage-add; usage-remove; usage-check; usage
        invalid name | rwl add St; rwl check Steve_Is_Too_Long; grant Alex royalwhitelist.use; as Alex rwl remove Ste-ve | invalid-name; invalid-name; [to Alex] invalid-name
        permissions  | as Alex rwl list; grant Alex royalwhitelist.use; as Alex rwl add Steve; as Alex rwl list; as Alex rwl reload; grant Alex royalwhitelist.add; as Alex rwl add Steve | Unknown command.; [to Alex] no-permission; [to Alex] no-permission; [to Alex] no-permission; [to Alex] added
        """)
    void command(String job, String lines, String expected) throws Exception {
        // An empty config makes every message its own key, so expected lines name keys rather than
        // message texts; run clears the output of this reload.
        write("config.yml", ""); server.run("rwl reload");
        // Steps and expected lines are split at "; " and compared in order. In the tab row, "tab
        // rwl check " ends in a space, so the stub passes an empty last argument and every name
        // comes back: "Alex Steve". Without royalwhitelist.use, the stub answers "Unknown
        // command."
        assertEquals(List.of(expected.split("; ")), run(lines.split("; ")));
    }
}
