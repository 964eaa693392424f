// Stand-in for the Paper server API.
package io.papermc.paper.command.brigadier;

import java.util.*;

public interface BasicCommand {
    void execute(CommandSourceStack source, String[] args);
    default Collection<String> suggest(CommandSourceStack source, String[] args) { return List.of(); }
    default String permission() { return null; }
}
