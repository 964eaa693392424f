// Stand-in for the Paper server API.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEvents { public static final String COMMANDS = "commands"; }
