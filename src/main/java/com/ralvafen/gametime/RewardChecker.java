/*
 * Grants playtime rewards: each timer run reads the current rewards configuration from Main. For
 * every online player it compares played seconds, taken from the PLAY_ONE_TICK statistic, against
 * each tier's time_goal. A matching tier dispatches its broadcast and reward entries as console
 * commands and sends its player_msg entries as chat to that player. Every entry first passes
 * through commandFormat, which fills the placeholders.
 */
package com.ralvafen.gametime;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Timer task that checks every online player against five reward tiers. Tiers are independent, so
 * one run can fire several of them when their goals lie within 179 seconds of each other.
 */
public class RewardChecker extends BukkitRunnable
{
  /**
   * Source of the rewards configuration; it is only read here, never changed.
   */
  private Main plugin;
  
  public RewardChecker(Main instance)
  {
    this.plugin = instance;
  }
  
  
  public void run()
  {
    // Fetched once per run, so a reloadRewardsFile takes effect at the next run and every player
    // in one run sees the same settings.
    FileConfiguration r = this.plugin.getRewardsConfig();
    
    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
    
    for (Player player : Bukkit.getOnlinePlayers())
    {
      // The timer period and PLAY_ONE_TICK both count ticks, so between runs an online player's
      // value grows by 3600 ticks, i.e. 180 s. The inclusive 180-second window matches that
      // step, so a goal is hit once while the player stays online through it. A missing
      // time_goal reads as 0, so that tier fires for players in their first 180 s.
      int timePlayedInSeconds = getPlayedTimeInSeconds(player);
      
      // a tier fires while the played time is within 179 seconds past its goal
      if (timePlayedInSeconds >= r.getInt("Tier_I.time_goal") && timePlayedInSeconds <= r.getInt("Tier_I.time_goal") + 179)
      {
        // Within a tier the order is fixed: broadcasts, then player messages, then rewards.
        List<String> coms;
        // A missing broadcast-all key reads as false, so broadcasting is off unless set.
        if (r.getBoolean("Tier_I.broadcast-all"))
        {
          // Broadcast entries go to dispatchCommand, not sendMessage, so each must be a server
          // command, run as the console.
          coms = r.getStringList("Tier_I.messages.broadcast_to_all");
          int lenght = coms.size();
          for (int i = 0; i < lenght; i++)
          {
            String com = coms.get(i);
            com = commandFormat(com, player);
            Bukkit.dispatchCommand(console, com);
          }
        }
        // Player messages are sent whether or not broadcasting is on; a missing list reads as
        // empty and sends nothing.
        coms = r.getStringList("Tier_I.messages.player_msg");
        int lenght = coms.size();
        for (int i = 0; i < lenght; i++)
        {
          String com = coms.get(i);
          com = commandFormat(com, player);
          player.sendMessage(com);
        }
        // Reward commands run as the console after the messages, with %player% and the other
        // placeholders already filled.
        List<String> rewardComs = r.getStringList("Tier_I.reward");
        int rewardListLenght = rewardComs.size();
        for (int k = 0; k < rewardListLenght; k++)
        {
          String rewardCom = rewardComs.get(k);
          rewardCom = commandFormat(rewardCom, player);
          Bukkit.dispatchCommand(console, rewardCom);
        }
      }
      if (timePlayedInSeconds >= r.getInt("Tier_II.time_goal") && timePlayedInSeconds <= r.getInt("Tier_II.time_goal") + 179)
      {
        List<String> coms;
        if (r.getBoolean("Tier_II.broadcast-all"))
        {
          coms = r.getStringList("Tier_II.messages.broadcast_to_all");
          int lenght = coms.size();
          for (int i = 0; i < lenght; i++)
          {
            String com = coms.get(i);
            com = commandFormat(com, player);
            Bukkit.dispatchCommand(console, com);
          }
        }
        coms = r.getStringList("Tier_II.messages.player_msg");
        int lenght = coms.size();
        for (int i = 0; i < lenght; i++)
        {
          String com = coms.get(i);
          com = commandFormat(com, player);
          player.sendMessage(com);
        }
        List<String> rewardComs = r.getStringList("Tier_II.reward");
        int rewardListLenght = rewardComs.size();
        for (int k = 0; k < rewardListLenght; k++)
        {
          String rewardCom = rewardComs.get(k);
          rewardCom = commandFormat(rewardCom, player);
          Bukkit.dispatchCommand(console, rewardCom);
        }
      }
      // The five tier blocks differ only in their key prefix, so a change to one block has to be
      // repeated in the other four.
      if (timePlayedInSeconds >= r.getInt("Tier_III.time_goal") && timePlayedInSeconds <= r.getInt("Tier_III.time_goal") + 179)
      {
        List<String> coms;
        if (r.getBoolean("Tier_III.broadcast-all"))
        {
          coms = r.getStringList("Tier_III.messages.broadcast_to_all");
          int lenght = coms.size();
          for (int i = 0; i < lenght; i++)
          {
            String com = coms.get(i);
            com = commandFormat(com, player);
            Bukkit.dispatchCommand(console, com);
          }
        }
        coms = r.getStringList("Tier_III.messages.player_msg");
        int lenght = coms.size();
        for (int i = 0; i < lenght; i++)
        {
          String com = coms.get(i);
          com = commandFormat(com, player);
          player.sendMessage(com);
        }
        List<String> rewardComs = r.getStringList("Tier_III.reward");
        int rewardListLenght = rewardComs.size();
        for (int k = 0; k < rewardListLenght; k++)
        {
          String rewardCom = rewardComs.get(k);
          rewardCom = commandFormat(rewardCom, player);
          Bukkit.dispatchCommand(console, rewardCom);
        }
      }
      
      if (timePlayedInSeconds >= r.getInt("Tier_IV.time_goal") && timePlayedInSeconds <= r.getInt("Tier_IV.time_goal") + 179)
      {
        List<String> coms;
        if (r.getBoolean("Tier_IV.broadcast-all"))
        {
          coms = r.getStringList("Tier_IV.messages.broadcast_to_all");
          int lenght = coms.size();
          for (int i = 0; i < lenght; i++)
          {
            String com = coms.get(i);
            com = commandFormat(com, player);
            Bukkit.dispatchCommand(console, com);
          }
        }
        coms = r.getStringList("Tier_IV.messages.player_msg");
        int lenght = coms.size();
        for (int i = 0; i < lenght; i++)
        {
          String com = coms.get(i);
          com = commandFormat(com, player);
          player.sendMessage(com);
        }
        List<String> rewardComs = r.getStringList("Tier_IV.reward");
        int rewardListLenght = rewardComs.size();
        for (int k = 0; k < rewardListLenght; k++)
        {
          String rewardCom = rewardComs.get(k);
          rewardCom = commandFormat(rewardCom, player);
          Bukkit.dispatchCommand(console, rewardCom);
        }
      }
      
      // A time_goal near Integer.MAX_VALUE makes goal + 179 overflow to a negative number, so that
      // tier cannot fire.
      if (timePlayedInSeconds >= r.getInt("Tier_V.time_goal") && timePlayedInSeconds <= r.getInt("Tier_V.time_goal") + 179)
      {
        List<String> coms;
        if (r.getBoolean("Tier_V.broadcast-all"))
        {
          coms = r.getStringList("Tier_V.messages.broadcast_to_all");
          int lenght = coms.size();
          for (int i = 0; i < lenght; i++)
          {
            String com = coms.get(i);
            com = commandFormat(com, player);
            Bukkit.dispatchCommand(console, com);
          }
        }
        coms = r.getStringList("Tier_V.messages.player_msg");
        int lenght = coms.size();
        for (int i = 0; i < lenght; i++)
        {
          String com = coms.get(i);
          com = commandFormat(com, player);
          player.sendMessage(com);
        }
        List<String> rewardComs = r.getStringList("Tier_V.reward");
        int rewardListLenght = rewardComs.size();
        for (int k = 0; k < rewardListLenght; k++)
        {
          String rewardCom = rewardComs.get(k);
          rewardCom = commandFormat(rewardCom, player);
          Bukkit.dispatchCommand(console, rewardCom);
        }
      }
    }
  }
  
  private int getPlayedTimeInSeconds(Player player)
  {
    // 20 ticks make one second; integer division truncates, e.g. 71999 ticks give 3599 s.
    return player.getStatistic(Statistic.PLAY_ONE_TICK) / 20;
  }
  
  public static String commandFormat(String format, Player p)
  {
    // Each placeholder is replaced at every occurrence; text without placeholders passes through
    // unchanged.
    format = format.replace("%player%", p.getName());
    // Uses the same tick-to-second conversion as getPlayedTimeInSeconds, so %time% shows the value
    // the tier was checked against.
    format = format.replace("%time%", Format.getTime(p.getStatistic(Statistic.PLAY_ONE_TICK) / 20));
    // The current session is not yet counted as a leave, hence the +1: a player who has quit 4
    // times and is online now gets 5.
    int timesJoined = p.getStatistic(Statistic.LEAVE_GAME) + 1;
    format = format.replace("%timesjoined%", String.valueOf(timesJoined));
    // Server uptime comes from the JVM, not from the player's statistics.
    format = format.replace("%serveruptime%", Format.Uptime());
    // GameTime.format runs last, on text whose placeholders are already filled in.
    format = GameTime.format(format);
    return format;
  }
}
