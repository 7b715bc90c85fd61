// Stand-in for the Bukkit server API: a plug-in's base class.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin
{
  private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
  private final File dataFolder = new File(Bukkit.getServer().getPluginsFolder(), description.getName());
  private FileConfiguration config;

  public JavaPlugin()
  {
    for (String name : description.getCommands().keySet()) Bukkit.getServer().addCommand(new PluginCommand(name));
  }

  public void onEnable() {}
  public PluginDescriptionFile getDescription() { return description; }
  public File getDataFolder() { return dataFolder; }
  public Logger getLogger() { return Logger.getLogger(description.getName()); }
  public PluginCommand getCommand(String name) { return Bukkit.getServer().getPluginCommand(name); }
  public InputStream getResource(String path) { return getClass().getClassLoader().getResourceAsStream(path); }

  public void saveResource(String path, boolean replace)
  {
    File file = new File(dataFolder, path);
    if (replace || !file.exists()) {
      try (InputStream in = getResource(path)) {
        file.getParentFile().mkdirs();
        // Bukkit rejects a missing bundled resource with IllegalArgumentException; here a missing
        // one fails inside Files.copy with a null stream instead.
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  /** config.yml of the data folder, with the bundled config.yml as its defaults. */
  public FileConfiguration getConfig()
  {
    if (config == null) reloadConfig();
    return config;
  }

  public void reloadConfig()
  {
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    // Without a bundled config.yml this line throws, whereas Bukkit just skips the defaults; it
    // also reads the file in the platform charset rather than UTF-8 as Bukkit does.
    config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml"))));
  }

  public void saveConfig()
  {
    try {
      getConfig().save(new File(dataFolder, "config.yml"));
    } catch (IOException e) {
      // Bukkit logs a failed save and goes on; this stub throws instead.
      throw new UncheckedIOException(e);
    }
  }

  public void saveDefaultConfig() { saveResource("config.yml", false); }
}
