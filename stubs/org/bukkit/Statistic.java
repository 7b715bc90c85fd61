// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Bukkit's enum has many more statistics; this stub keeps two.
 */
public enum Statistic { PLAY_ONE_TICK, LEAVE_GAME }
