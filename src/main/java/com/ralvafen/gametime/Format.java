/*
 * Turns a count of seconds into text of day, hour, minute and second parts, joined by spaces,
 * using the unit labels Main reads from its config; Uptime passes it the JVM's uptime.
 */
package com.ralvafen.gametime;

import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;

public class Format
{
  public static String getTime(int seconds)
  {
    // Under a minute, including 0 and negative counts, only seconds show: 0 gives "0" plus the
    // second label.
    if (seconds < 60) {
      return seconds + Main.second;
    }
    
    int minutes = seconds / 60;
    seconds -= minutes * 60;
    if (minutes < 60)
    {
      if (seconds > 0) {
        return minutes + Main.minute + " " + seconds + Main.second;
      }
      return minutes + Main.minute;
    }
    
    if (minutes < 24*60) {
      int hours = minutes / 60;
      String time = hours + Main.hour;
      int leftOver = minutes - hours * 60;
      if (leftOver >= 1) {
        time = time + " " + leftOver + Main.minute;
      }
      if (seconds > 0) {
        time = time + " " + seconds + Main.second;
      }
      return time;
    }
    // Zero parts are dropped: 90061 s is 1501 minutes and 1 second, so 1 day, then 61 leftover
    // minutes as 1 hour and 1 minute, then 1 second.
    int days = minutes / 1440;
    String time = days + Main.day;
    int leftOver = minutes - days * 1440;
    if (leftOver >= 1) 
    {
      if (leftOver < 60) {
        time = time + " " + leftOver + Main.minute;
      } else {
        int hours = leftOver / 60;
        time = time + " " + hours + Main.hour;
        int minsLeft = leftOver - hours * 60;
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
    return getTime((int)TimeUnit.MILLISECONDS.toSeconds(ManagementFactory.getRuntimeMXBean().getUptime()));
  }
}
