/*
 * Drives the whole plug-in through the server started by standin.Start. Each test starts a fresh
 * server in a temporary folder and feeds it typed lines: joins, ticks, commands and papi lookups.
 * It then checks what was printed to standard output and what was written under plugins/GameTime.
 * Output is captured before each test and restored after it. run both reads and clears the
 * capture, so each check sees only the lines printed since the previous run call.
 */
package com.ralvafen.gametime;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import standin.Start;

public class GameTimeTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final PrintStream console = System.out;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;

  @Before
  public void captureOutput() throws Exception { System.setOut(new PrintStream(out, true, "UTF-8")); }

  @After
  public void restoreOutput() { System.setOut(console); }

  private void start(boolean placeholderApi) throws Exception { server = Start.start(folder.getRoot(), placeholderApi); }

  /** Runs typed lines and returns what was printed since the last call, colour codes left out. */
  private String run(String... lines) throws Exception
  {
    for (String line : lines) Start.run(server, line);
    // A section sign followed by one character is a colour code, so this strips codes such as the
    // ones format adds before the text is compared.
    String printed = out.toString("UTF-8").replaceAll("\u00a7.", "");
    out.reset();
    return printed;
  }

  private File data(String name) { return new File(folder.getRoot(), "plugins/GameTime/" + name); }

  private String read(String name) throws IOException { return new String(Files.readAllBytes(data(name).toPath()), "UTF-8"); }

  @Test
  public void startWritesFilesAndPrintsBanner() throws Exception
  {
    start(false);
    String printed = run();
    // With PlaceholderAPI left out, its warning is expected to be the very first line printed
    // during start.
    assertTrue(printed.startsWith("PlaceholderAPI is not downloaded/loaded."));
    assertTrue(printed.contains("GameTime Loaded Succesfully"));
    assertTrue(data("config.yml").exists() && data("rewards.yml").exists());
    assertTrue(Bukkit.getPluginManager().listeners.get(0) instanceof GameTime);
  }

  @Test
  public void commands() throws Exception
  {
    start(false);
    run("join Steve 73300 4");
    // 73300 ticks at 20 per second are 3665 seconds, which is 1 hour, 1 minute and 5 seconds; with
    // 4 quits recorded, the expected join count is 5.
    assertTrue(run("as Steve /played").contains("[to Steve] You have played for 1 hours 1 minutes 5 seconds and joined 5 "));
    assertTrue(run("/played").startsWith("[to CONSOLE] Only players"));
    // Uptime depends on the clock, so only the shape is checked: a number followed by seconds or
    // minutes.
    assertTrue(run("/sutime").matches("\\[to CONSOLE\\] .* \\d+ (seconds|minutes)\\s*"));
    // The config file is deleted first so the assertion after /gtreload shows that reloading
    // writes it again.
    assertTrue(data("config.yml").delete());
    assertTrue(run("/gtreload").contains("GameTime reloaded."));
    assertTrue(data("config.yml").exists());
  }

  @Test
  public void getTimeDropsZeroParts()
  {
    // The unit names are static fields of Main that getTime reads, so short ones are set directly
    // and no server is started.
    Main.second = "s";
    Main.minute = "m";
    Main.hour = "h";
    Main.day = "d";
    assertEquals("59s", Format.getTime(59));
    assertEquals("2m", Format.getTime(120));
    assertEquals("2m 5s", Format.getTime(125));
    assertEquals("1h 5s", Format.getTime(3605));
    // 90061 is 86400 + 3600 + 60 + 1, one of each unit; the next case, 176340 seconds, has zero
    // hours and zero seconds, and both are dropped.
    assertEquals("1d 1h 1m 1s", Format.getTime(90061));
    assertEquals("2d 59m", Format.getTime(2 * 86400 + 59 * 60));
  }

  @Test
  public void placeholders() throws Exception
  {
    start(true);
    run("join Steve 72000 4");
    // 72000 ticks are 3600 seconds, so time is 1 hours, and 4 quits give 5 joins; the unknown name
    // gets null from the expansion and is left as typed.
    assertEquals("1 hours, 5, %gametime_nope%\n", run("papi Steve %gametime_time%, %gametime_timesjoined%, %gametime_nope%"));
  }

  @Test
  public void rewardsFireOnFirstStartAndFollowReload() throws Exception
  {
    start(false);
    // Steve starts 10 ticks short of 72000 ticks (3600 seconds, the first goal), so these ticks
    // carry him onto it; Alex is far past every goal and must get nothing.
    String printed = run("join Steve 71990 0", "join Alex 100000000 0", "tick 10");
    assertTrue(printed.contains("[CONSOLE ran] say Steve has played 1 hours!"));
    assertTrue(printed.contains("[to Steve] Played 1 hours, joined 1 times"));
    assertTrue(printed.contains("[CONSOLE ran] give Steve iron_ingot 16"));
    assertFalse(printed.contains("Alex"));
    // 3600 more ticks are 180 seconds, which puts Steve at 3780 seconds, just past the window of
    // the 3600 goal, so nothing repeats.
    assertFalse(run("tick 3600").contains("Steve"));
    // Moving the goal to 3900 seconds puts Steve before it again. Once /gtreload has reread
    // rewards.yml, 180 more seconds bring him to 3960, inside the new window, so the reward fires
    // again.
    Files.write(data("rewards.yml").toPath(), read("rewards.yml").replace("time_goal: 3600", "time_goal: 3900").getBytes("UTF-8"));
    run("/gtreload");
    assertTrue(run("tick 3600").contains("give Steve iron_ingot 16"));
  }

  @Test
  public void rewardWindowRunsFromGoalTo179SecondsPast() throws Exception
  {
    start(false);
    run("join Early 71980 0", "join AtGoal 72000 0", "join LastSecond 75580 0", "join Late 75600 0");
    // The checker is run once by hand instead of through its timer, so each player's time stays
    // exactly as joined.
    new RewardChecker((Main) Main.plugin).run();
    String printed = run();
    assertTrue(printed.contains("give AtGoal") && printed.contains("give LastSecond"));
    // At 20 ticks a second the four players sit at 3599, 3600, 3779 and 3780 seconds, so only goal
    // + 0 through goal + 179 is rewarded.
    assertFalse(printed.contains("Early") || printed.contains("Late"));
  }

  @Test
  public void configHelpers() throws Exception
  {
    start(false);
    Main main = (Main) Main.plugin;
    // config.yml is cut down to one key. The assertions below expect loadConfig to write the
    // header as a comment and add back the missing keys, such as day, from the bundled defaults.
    Files.write(data("config.yml").toPath(), "enable_rewards: false\n".getBytes("UTF-8"));
    main.reloadConfig();
    main.loadConfig("GameTime settings");
    assertTrue(read("config.yml").startsWith("# GameTime settings\nenable_rewards: false\n"));
    assertTrue(read("config.yml").contains("day: ' days'"));
    assertEquals(3600, main.getConfig("rewards.yml").getInt("Tier_I.time_goal"));
    // The rewards config is saved under a new name and read back, Tier_V's goal of 259200 seconds
    // being three days.
    main.saveConfig(main.getConfig("rewards.yml"), "some.yml");
    assertEquals(259200, main.getConfig("some.yml").getInt("Tier_V.time_goal"));
  }
}
