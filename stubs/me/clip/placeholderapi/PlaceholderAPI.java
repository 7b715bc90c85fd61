// Stand-in for PlaceholderAPI: fills in %identifier_name% from the registered expansions.
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

public class PlaceholderAPI
{
  public static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

  /** A placeholder that no expansion answers stays as it was. */
  public static String setPlaceholders(Player player, String text)
  {
    Matcher matcher = Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text);
    StringBuffer filled = new StringBuffer();
    while (matcher.find()) {
      PlaceholderExpansion expansion = EXPANSIONS.get(matcher.group(1).toLowerCase());
      String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
      // Uses quoteReplacement, so a value holding $ or \ is inserted literally.
      matcher.appendReplacement(filled, Matcher.quoteReplacement(value == null ? matcher.group() : value));
    }
    return matcher.appendTail(filled).toString();
  }
}
