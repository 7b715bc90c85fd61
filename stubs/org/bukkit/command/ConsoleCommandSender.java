// Stand-in for the Bukkit server API: the server's console.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender
{
  public String getName() { return "CONSOLE"; }
  /**
   * Bukkit sends console messages through the server console; this stub prints them with a [to
   * CONSOLE] prefix.
   */
  public void sendMessage(String message) { System.out.println("[to CONSOLE] " + message); }
}
