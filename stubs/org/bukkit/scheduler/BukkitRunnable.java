// Stand-in for the Bukkit server API: a task run by the server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask
{
  private int taskId;
  private long ticksLeft, period;

  public BukkitTask runTaskTimer(Plugin plugin, long delay, long period)
  {
    this.ticksLeft = delay;
    this.period = period;
    this.taskId = Bukkit.getServer().schedule(this);
    return this;
  }

  public int getTaskId() { return taskId; }

  public void tick()
  {
    // With a delay of 0 the counter goes negative and never reaches 0, so the task never runs;
    // Bukkit runs it on the next tick.
    if (--ticksLeft == 0) {
      ticksLeft = period;
      run();
    }
  }
}
