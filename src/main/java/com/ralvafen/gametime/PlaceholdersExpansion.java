/*
 * Registers the gametime placeholders with PlaceholderAPI. A request such as %gametime_time%
 * reaches onPlaceholderRequest with the name after the prefix, which is wrapped back into %time%,
 * %timesjoined% or %serveruptime% and filled by RewardChecker.commandFormat for that player, the
 * same formatting /played uses.
 */
package com.ralvafen.gametime;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

public class PlaceholdersExpansion
  extends PlaceholderExpansion
{
  private Main plugin;
  
  public PlaceholdersExpansion(Main instance)
  {
    this.plugin = instance;
  }
  
  public String getIdentifier()
  {
    return "gametime";
  }
  
  public String getAuthor()
  {
    return "ralvafen";
  }
  
  public String getVersion()
  {
    return this.plugin.getDescription().getVersion();
  }
  
  public String onPlaceholderRequest(Player player, String identifier)
  {
    if (identifier.equals("time") || identifier.equals("timesjoined") || identifier.equals("serveruptime")) {
      return RewardChecker.commandFormat("%" + identifier + "%", player);
    }
    // Null tells PlaceholderAPI that this expansion does not know the name, so the text stays as
    // typed, as the test's %gametime_nope% shows.
    return null;
  }
}
