/*
 * Answers three commands, matched by the command's registered name rather than the typed label.
 * played sends a player their played time and join count, filled in by RewardChecker.commandFormat
 * from the %time% and %timesjoined% tokens. sutime reports server uptime from Format.Uptime.
 * gtreload has the plugin reload its config and then its rewards file. Every reply passes through
 * format, which turns &-codes into colour codes.
 */
package com.ralvafen.gametime;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class GameTime
  implements Listener, CommandExecutor
{
  private Main plugin;
  
  public GameTime(Main instance)
  {
    this.plugin = instance;
  }
  
  public static String format(String format)
  {
    return ChatColor.translateAlternateColorCodes('&', format);
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("played"))
    {
      // The cast to Player below would fail for the console, so any sender that is not a player is
      // refused here.
      if (!(sender instanceof Player)) {
        sender.sendMessage(format("&cOnly players can use this command."));
        return true;
      }
      sender.sendMessage(RewardChecker.commandFormat("&aYou have played for &e%time% &aand joined &e%timesjoined% &atimes.", (Player)sender));
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("sutime"))
    {
      sender.sendMessage(format("&aThe server has been up for &e" + Format.Uptime()));
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("gtreload"))
    {
      this.plugin.reload();
      this.plugin.reloadRewardsFile();
      sender.sendMessage(format("&aGameTime reloaded."));
      return true;
    }
    return false;
  }
}
