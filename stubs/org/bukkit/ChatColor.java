// Stand-in for the Bukkit server API: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor
{
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
  {
    // Bukkit lowercases the code letter it translates; this stub keeps its case.
    return textToTranslate.replaceAll("(?i)" + Pattern.quote("" + altColorChar) + "([0-9a-fk-orx])", "\u00a7$1");
  }
}
