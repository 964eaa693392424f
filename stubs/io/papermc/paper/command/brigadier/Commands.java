// Stand-in for the Paper server API.
package io.papermc.paper.command.brigadier;

import java.util.*;

public final class Commands extends HashMap<String, BasicCommand> {
    /**
     * Ignores the description, which Paper keeps as help text.
     */
    public void register(String label, String description, Collection<String> aliases, BasicCommand command) { put(label, command); aliases.forEach(alias -> put(alias, command)); }
}
