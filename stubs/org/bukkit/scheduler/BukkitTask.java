// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

public interface BukkitTask
{
  /**
   * Bukkit's BukkitTask also offers cancel and more; this stub has only the id.
   */
  int getTaskId();
}
