// Stand-in for the Bukkit server API: the running server.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server
{
  private final File pluginsFolder;
  private final PluginManager pluginManager = new PluginManager();
  private final ConsoleCommandSender console = new ConsoleCommandSender();
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<BukkitRunnable> tasks = new ArrayList<>();

  public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }
  public File getPluginsFolder() { return pluginsFolder; }
  public PluginManager getPluginManager() { return pluginManager; }
  public ConsoleCommandSender getConsoleSender() { return console; }
  public Collection<Player> getOnlinePlayers() { return players.values(); }
  public Player getPlayer(String name) { return players.get(name); }
  public void join(Player player) { players.put(player.getName(), player); }
  public void addCommand(PluginCommand command) { commands.put(command.getName(), command); }
  public PluginCommand getPluginCommand(String name) { return commands.get(name); }

  /** Hands a plug-in's command to its executor, and prints any other line as given. */
  public boolean dispatchCommand(CommandSender sender, String line)
  {
    String[] words = line.split(" ");
    PluginCommand command = commands.get(words[0]);
    // Bukkit looks up command labels without regard to case and answers an unknown one with an
    // error message; this stub matches the name exactly, prints the line with its sender and
    // returns false.
    if (command == null) {
      System.out.println("[" + sender.getName() + " ran] " + line);
      return false;
    }
    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
  }

  public int schedule(BukkitRunnable task)
  {
    tasks.add(task);
    return tasks.size();
  }

  /** Each tick adds to every online player's played time, then runs the tasks that are due. */
  public void tick(long ticks)
  {
    for (long i = 0; i < ticks; i++) {
      for (Player player : players.values()) player.incrementStatistic(Statistic.PLAY_ONE_TICK, 1);
      for (BukkitRunnable task : tasks) task.tick();
    }
  }
}
