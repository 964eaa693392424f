// Stand-in for the Paper server API.
package org.bukkit;

import java.util.*;

public interface OfflinePlayer { UUID getUniqueId(); }
