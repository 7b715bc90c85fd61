// Stand-in for the Bukkit server API: a configuration loaded from YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
  /** A missing or unreadable file gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file)
  {
    try (Reader reader = Files.newBufferedReader(file.toPath())) {
      return loadConfiguration(reader);
    } catch (IOException e) {
      return new YamlConfiguration();
    }
  }

  public static YamlConfiguration loadConfiguration(Reader reader)
  {
    YamlConfiguration config = new YamlConfiguration();
    // Malformed YAML, or a top level that is not a mapping, throws here, whereas Bukkit logs the
    // error and returns an empty configuration.
    Map<String, Object> loaded = new Yaml().load(reader);
    if (loaded != null) config.values = loaded;
    return config;
  }
}
