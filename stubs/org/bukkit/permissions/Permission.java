// Stand-in for the Paper server API.
package org.bukkit.permissions;

public record Permission(String name, PermissionDefault defaultValue) {}
