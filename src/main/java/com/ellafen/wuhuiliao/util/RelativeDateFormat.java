/*
 * Turns a date into short Chinese relative-time text based on the time elapsed until now. Recent
 * times show as seconds, minutes or hours, a yesterday label covers up to 48 hours, and a day
 * count is used below a week. Older dates fall back to a year-month-day date.
 */
package com.ellafen.wuhuiliao.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {
 
	  private static final long ONE_MINUTE = 60000L;
	  private static final long ONE_HOUR = 3600000L;
	  private static final long ONE_DAY = 86400000L;
	 
	  private static final String ONE_SECOND_AGO = "秒前";
	  private static final String ONE_MINUTE_AGO = "分钟前";
	  private static final String ONE_HOUR_AGO = "小时前";
	  private static final String ONE_DAY_AGO = "天前";
	  private static final String ONE_MONTH_AGO = "月前";
	  private static final String ONE_YEAR_AGO = "年前";
	 
	  public static String format(Date date) {
	    // A future date gives a negative delta, which lands in the first band and shows as 1
	    // second ago through the clamp.
	    long delta = new Date().getTime() - date.getTime();
	    String r = "";
	    if (delta < 1L * ONE_MINUTE) {
	      long seconds = toSeconds(delta);
	      r = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
	    } 
		else if (delta < 45L * ONE_MINUTE) {
	      long minutes = toMinutes(delta);
	      r = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
	    } 
	    else if (delta < 24L * ONE_HOUR) {
	      // Between 45 and 60 minutes the hour count truncates to 0 and is clamped to 1, so 50
	      // minutes shows as 1 hour ago.
	      long hours = toHours(delta);
	      r = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
	    } 
		else if (delta < 48L * ONE_HOUR) {
	      r = "昨天";
	    } 
		else if (delta < 30L * ONE_DAY) {
	      // At least 48 hours have passed here, so days is at least 2; 71 hours truncates to 2.
	      long days = toDays(delta);
	      // 一周及以上显示具体日期
	      if (days >= 7) {
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        r = dateFormat.format(date);
	      } else {
	        r = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
	      }
	    } 
		else if (delta < 12L * 4L * 7L * ONE_DAY) {
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        r = dateFormat.format(date);
	    } 
		else {
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        r = dateFormat.format(date);
	    }
	 
	    return r;
	  }
	 
	  private static long toSeconds(long date) {
	    return date / 1000L;
	  }
	 
	  private static long toMinutes(long date) {
	    return toSeconds(date) / 60L;
	  }
	 
	  /**
	   * Each step truncates by integer division, so 5,400,000 ms gives 5400 s, then 90 min, then 1
	   * hour.
	   */
	  private static long toHours(long date) {
	    return toMinutes(date) / 60L;
	  }
	 
	  private static long toDays(long date) {
	    return toHours(date) / 24L;
	  }
	 
	  private static long toMonths(long date) {
	    return toDays(date) / 30L;
	  }
	 
	  private static long toYears(long date) {
	    return toMonths(date) / 365L;
	  }
	}
