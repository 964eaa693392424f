// Stand-in for the Paper server API.
package org.bukkit.permissions;

public enum PermissionDefault { OP }
