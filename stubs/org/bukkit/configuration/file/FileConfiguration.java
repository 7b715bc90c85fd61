// Stand-in for the Bukkit server API: a configuration with defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public abstract class FileConfiguration
{
  protected Map<String, Object> values = new LinkedHashMap<>();
  private FileConfiguration defaults;
  private String header;
  private boolean copyDefaults;

  public Object get(String path)
  {
    Object value = values;
    for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
  /**
   * A value that is set but is not a number gives 0 here, whereas Bukkit falls back to the
   * default's number; getBoolean likewise gives false instead of the default.
   */
  public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

  public List<String> getStringList(String path)
  {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List) for (Object item : (List<?>) get(path)) list.add(String.valueOf(item));
    return list;
  }

  public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }
  /**
   * Bukkit returns a separate options object whose setters return it for chaining; here options()
   * is the configuration itself, and the setters return nothing.
   */
  public FileConfiguration options() { return this; }
  public void header(String header) { this.header = header; }
  public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

  /** Writes the header as comments, and the missing defaults too when copyDefaults is set. */
  public void save(File file) throws IOException
  {
    if (copyDefaults && defaults != null) values = merge(defaults.values, values);
    DumperOptions dumper = new DumperOptions();
    dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    String comments = header == null ? "" : header.replaceAll("(?m)^", "# ") + "\n";
    file.getAbsoluteFile().getParentFile().mkdirs();
    Files.write(file.toPath(), (comments + new Yaml(dumper).dump(values)).getBytes("UTF-8"));
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values)
  {
    Map<String, Object> merged = new LinkedHashMap<>(defaults);
    values.forEach((key, value) -> merged.put(key, merged.get(key) instanceof Map && value instanceof Map
        ? merge((Map<String, Object>) merged.get(key), (Map<String, Object>) value) : value));
    return merged;
  }
}
