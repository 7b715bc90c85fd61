// Stand-in for PlaceholderAPI: an expansion, registered under its identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion
{
  public abstract String getIdentifier();
  public abstract String getAuthor();
  public abstract String getVersion();
  public abstract String onPlaceholderRequest(Player player, String name);

  public boolean register()
  {
    // Bukkit's register can report failure with false; this stub always succeeds and overwrites
    // any expansion under the same identifier.
    PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(), this);
    return true;
  }
}
