// Start of the stand-in server: loads the plug-in as a Bukkit server would, then runs typed lines.
package standin;

import java.io.*;
import java.util.Arrays;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Start
{
  public static void main(String[] args) throws Exception
  {
    Server server = start(new File("."), !Arrays.asList(args).contains("--no-placeholderapi"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      try {
        run(server, line.trim());
      } catch (RuntimeException e) {
        System.out.println(e);
      }
    }
  }

  /** Enables the plug-in with its data folder in folder/plugins, PlaceholderAPI loaded when asked. */
  public static Server start(File folder, boolean placeholderApi) throws Exception
  {
    Server server = new Server(new File(folder, "plugins"));
    Bukkit.setServer(server);
    if (placeholderApi) server.getPluginManager().addPlugin("PlaceholderAPI", new Plugin() {});
    PluginDescriptionFile description = new PluginDescriptionFile(Start.class.getResourceAsStream("/plugin.yml"));
    // Bukkit loads each plug-in from its own jar through a separate class loader; here the main
    // class comes from the shared class path.
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    server.getPluginManager().addPlugin(description.getName(), plugin);
    plugin.onEnable();
    return server;
  }

  public static void run(Server server, String line)
  {
    String[] words = line.split(" ", 3);
    if (line.startsWith("/")) {
      server.dispatchCommand(server.getConsoleSender(), line.substring(1));
    } else if (words[0].equals("as")) {
      server.dispatchCommand(server.getPlayer(words[1]), words[2].substring(1));
    } else if (words[0].equals("join")) {
      Player player = new Player(words[1]);
      String[] counts = words[2].split(" ");
      player.incrementStatistic(Statistic.PLAY_ONE_TICK, Integer.parseInt(counts[0]));
      player.incrementStatistic(Statistic.LEAVE_GAME, Integer.parseInt(counts[1]));
      server.join(player);
    } else if (words[0].equals("tick")) {
      server.tick(Long.parseLong(words[1]));
    } else if (words[0].equals("papi")) {
      boolean loaded = server.getPluginManager().isPluginEnabled("PlaceholderAPI");
      System.out.println(loaded ? PlaceholderAPI.setPlaceholders(server.getPlayer(words[1]), words[2]) : words[2]);
    } else if (!line.isEmpty()) {
      System.out.println("Lines: /COMMAND, as PLAYER /COMMAND, join PLAYER TICKS QUITS, tick N, papi PLAYER TEXT");
    }
  }
}
