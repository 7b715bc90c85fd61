package com.ralvafen.gametime;

import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;

public class Format
{
  /**
   * Drops zero parts after the leading unit, e.g. 3725 → 1 hour 2 minutes 5 seconds, 90061 → 1 day
   * 1 hour 1 minute 1 second. Main's unit strings must be set first. Negative input returns
   * unchanged from the first branch.
   */
  public static String getTime(int seconds)
  {
    if (seconds < 60) {
      return seconds + Main.second;
    }
    
    int minutes = seconds / 60;
    int s = minutes * 60;
    seconds -= s;
    if (minutes < 60)
    {
      if (seconds > 0) {
        return minutes + Main.minute + " " + seconds + Main.second;
      }
      return minutes + Main.minute;
    }
    
    if (minutes < 24*60) {
      String time = "";
      int hours = minutes / 60;
      time = hours + Main.hour;
      int inMins = hours * 60;
      int leftOver = minutes - inMins;
      if (leftOver >= 1) {
        time = time + " " + leftOver + Main.minute;
      }
      if (seconds > 0) {
        time = time + " " + seconds + Main.second;
      }
      return time;
    }
    String time = "";
    // 1440 minutes per day; hours appear only when at least 60 minutes remain past whole days.
    int days = minutes / 1440;
    time = days + Main.day;
    int inMins = days * 1440;
    int leftOver = minutes - inMins;
    if (leftOver >= 1) 
    {
      if (leftOver < 60) {
        time = time + " " + leftOver + Main.minute;
      } else {
        int hours = leftOver / 60;
        time = time + " " + hours + Main.hour;
        int hoursInMins = hours * 60;
        int minsLeft = leftOver - hoursInMins;
        if (minsLeft >= 1) {
          time = time + " " + minsLeft + Main.minute;
        }
      }
    }
    if (seconds > 0)
    {
      time = time + " " + seconds + Main.second;
    }
    return time;
  }
  
  public static String Uptime() {
    String uptime = getTime((int)TimeUnit.MILLISECONDS.toSeconds(ManagementFactory.getRuntimeMXBean().getUptime()));
    return uptime;
  }
}
