// Stand-in for the Bukkit server API: the server's plug-ins.
package org.bukkit.plugin;

import java.util.*;
import org.bukkit.event.Listener;

public class PluginManager
{
  public final List<Listener> listeners = new ArrayList<>();
  private final Map<String, Plugin> plugins = new HashMap<>();
  public void addPlugin(String name, Plugin plugin) { plugins.put(name, plugin); }
  /**
   * Bukkit also requires the plug-in to be enabled; this stub counts any added plug-in.
   */
  public boolean isPluginEnabled(String name) { return plugins.containsKey(name); }
  public Plugin getPlugin(String name) { return plugins.get(name); }
  public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
}
