// Stand-in for the Bukkit server API: static access to the running server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
  private static Server server;
  public static Server getServer() { return server; }
  /**
   * Bukkit refuses to set its server a second time; this stub replaces it on every call, which
   * lets each test start a fresh server.
   */
  public static void setServer(Server running) { server = running; }
  public static PluginManager getPluginManager() { return server.getPluginManager(); }
  public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static boolean dispatchCommand(CommandSender sender, String line) { return server.dispatchCommand(sender, line); }
}
