/*
 * Plugin entry point: onEnable registers the placeholder expansion when PlaceholderAPI is
 * installed and wires the GameTime listener and the played, sutime and gtreload commands. It loads
 * rewards.yml and, when enable_rewards is true, schedules RewardChecker. It also fills the static
 * unit labels that Format appends to numbers. RewardChecker reads the rewards through
 * getRewardsConfig.
 */
package com.ralvafen.gametime;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main
  extends JavaPlugin
{
  public static Plugin plugin;
  /**
   * Unit labels from the time.* keys, set in onEnable; Format joins each one straight after its
   * number.
   */
  public static String second;
  public static String minute;
  public static String hour;
  public static String day;
  private FileConfiguration config;
  /**
   * The rewards YAML is read again by startupRewardsFile, at enable and on reloadRewardsFile;
   * getRewardsConfig returns the last one read.
   */
  private File rewardsFile = new File(getDataFolder(), "rewards.yml");
  
  private FileConfiguration rewardsFileConfig = YamlConfiguration.loadConfiguration(this.rewardsFile);
  
  public void onEnable() {
    if(!Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
	      System.out.println("PlaceholderAPI is not downloaded/loaded.");
	  }
    // Registers whenever PlaceholderAPI is installed, even when the enabled check above printed
    // its notice.
    if (Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null)
		new PlaceholdersExpansion(this).register();
    
    plugin = this;
    
    Bukkit.getServer().getPluginManager().registerEvents(new GameTime(this), this);
    startupRewardsFile();
    FileConfiguration c = getConfig();
    if(c.getBoolean("enable_rewards")){  	
        // First run after 10 ticks, then every 3600 ticks; RewardChecker's 180-second window is
        // sized to this period.
        new RewardChecker(this)
            .runTaskTimer(this, 10L, 3600L);
    }
    
    getCommand("played").setExecutor(new GameTime(this));
    getCommand("sutime").setExecutor(new GameTime(this));
    getCommand("gtreload").setExecutor(new GameTime(this));
    
    
    // These are set before reload() and before onEnable returns, so they already hold values at
    // RewardChecker's first run.
    second = GameTime.format(c.getString("time.second"));
    minute = GameTime.format(c.getString("time.minute"));
    hour = GameTime.format(c.getString("time.hour"));
    day = GameTime.format(c.getString("time.day"));
    reload();
    Bukkit.getServer().getConsoleSender().sendMessage(GameTime.format("&a&m-----------------------------"));
    Bukkit.getServer().getConsoleSender().sendMessage(GameTime.format("&a GameTime Loaded Succesfully  "));
    Bukkit.getServer().getConsoleSender().sendMessage(GameTime.format("&a&m-----------------------------"));
  }
  
  public YamlConfiguration getConfig(String path)
  {
    // Copies the bundled resource only when the file is absent, so the overwrite flag never
    // replaces an existing file.
    if ((!getFile(path).exists()) && (getResource(path) != null)) {
      saveResource(path, true);
    }
    return YamlConfiguration.loadConfiguration(getFile(path));
  }
  
  public File getFile(String path) {
    // Lets callers write '/' in paths on any OS, e.g. "lang/en.yml" under the data folder.
    return new File(getDataFolder(), path.replace('/', File.separatorChar));
  }
  
  public void loadConfig(String header) {
    this.config = getConfig();
    this.config.options().header(header);
    // copyDefaults followed by a save writes any default keys missing from config.yml into the
    // file.
    this.config.options().copyDefaults(true);
    saveConfig();
  }
  
  public void reload() {
    saveDefaultConfig();
    reloadConfig();
  }
  
  public void saveConfig(YamlConfiguration config, String path) {
    try {
      config.save(getFile(path));
    } catch (IOException e) {
      // Failures are only logged, not thrown, so callers cannot tell that a save failed.
      getLogger().log(Level.SEVERE, "Failed to save config", e);
    }
  }
  
  public void startupRewardsFile() {
    if (!this.rewardsFile.exists())
    {
      saveResource("rewards.yml", false);
    }
    this.rewardsFileConfig = YamlConfiguration.loadConfiguration(this.rewardsFile);
  }
  
  public FileConfiguration getRewardsConfig()
  {
    // A deleted file is re-extracted, but the returned configuration is still the last one parsed;
    // the new file is read at the next startupRewardsFile.
    if (!getRewardsFile().exists()) {
      saveResource("rewards.yml", false);
    }
    return this.rewardsFileConfig;
  }
  
  public File getRewardsFile()
  {
    return this.rewardsFile;
  }
  
  public void reloadRewardsFile()
  {
    startupRewardsFile();
  }
  
  public int getRewardTaskId(BukkitTask task)
  {
    return task.getTaskId();
  }
}
