// Stand-in for the Bukkit server API: an online player.
package org.bukkit.entity;

import java.util.EnumMap;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
  private final String name;
  private final EnumMap<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
  public Player(String name) { this.name = name; }
  public String getName() { return name; }
  public int getStatistic(Statistic statistic) { return statistics.getOrDefault(statistic, 0); }
  /**
   * Bukkit rejects an amount below 1; this stub adds any amount, 0 included, which Start's join
   * lines rely on.
   */
  public void incrementStatistic(Statistic statistic, int amount) { statistics.put(statistic, getStatistic(statistic) + amount); }
  public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}
