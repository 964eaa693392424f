/*
 * Immutable pairing of a whitelisted player's name and UUID.
 */
package top.telroren.royalWhitelist;

import java.util.UUID;

record WhitelistEntry(String name, UUID uuid) {}
