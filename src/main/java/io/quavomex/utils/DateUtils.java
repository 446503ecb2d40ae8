/*
 * Converts between dates, strings and calendar fields, and extends the Apache Commons Lang date
 * helpers so callers get both sets of static methods from one class. Parsing runs from
 * getDateFromObject through the one-argument getDateFromString, which guesses a pattern from the
 * shape of the text, into the three-argument overload that does the actual parse. Formatting goes
 * through getDateFormatted with a German locale, and the range-string builders are built on it.
 * Most other methods copy a Date into a fresh Calendar in the JVM default time zone, change fields
 * and return a new Date; the only shared state is the logger and the Vienna zone constant.
 */
package io.quavomex.utils;

import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils extends org.apache.commons.lang3.time.DateUtils {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DateUtils.class);
	
	/**
	 * Returns a Date unchanged and parses a String with the pattern-guessing overload. Null gives
	 * null, and any other type also gives null after a warning is logged.
	 */
	public static Date getDateFromObject(Object dateObj) {
		Date date = null;
		if (dateObj != null) {
			if (dateObj instanceof Date) {
				date = (Date) dateObj;
			} else if (dateObj instanceof String) {
				date =  getDateFromString(dateObj.toString());
			} else {
				LOGGER.warn("Could not convert date of class {}", dateObj.getClass().getSimpleName());
			}
		}
		return date;
	}

	/**
	 * Trims the text, then parses it in one of two ways. When format is "ISO" in any case, Joda's
	 * ISO-8601 parser is used; otherwise SimpleDateFormat is used in the given locale, which falls
	 * back to Germany when null. dateString must not be null, since trim runs first.
	 */
	public static Date getDateFromString(String dateString, Locale locale, String format) {
		Date date = null;
		dateString = dateString.trim();
		if (locale == null) {
			locale = Locale.GERMANY;
		}
		if (StringUtils.equalsIgnoreCase(format, "ISO")) {
			DateTime dt = new DateTime(dateString);
			date = dt.toDate();
		} else {

			DateFormat formatter = new SimpleDateFormat(format, locale);
			// common formattings 
			if (dateString.endsWith(".")) {
				dateString = dateString.substring(0, dateString.length() - 1);
			}
			// A plain yyyy-MM-dd date overrides whatever pattern was passed, so it parses even
			// when the caller guessed the dd.MM.yyyy default.
			if (dateString.matches("\\d{4}-\\d{2}-\\d{2}")) {
				formatter = new SimpleDateFormat("yyyy-MM-dd", locale);
			}
	
			try {
				// Text containing 9999 is not parsed and null is returned. A ParseException is
				// logged and also yields null instead of propagating.
				if (!StringUtils.contains(dateString, "9999")) {
					date = formatter.parse(dateString);
				}
			} catch (ParseException e) {
				LOGGER.error(e.getMessage(), e);
			}
		}
		return date;
	}
	
	public static Date getDateFor(String refDate) {
		Date date = now();
		return date;
	}

	public static Date getDateMinusDays(int minusDays) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DATE, 0 - minusDays);
		return cal.getTime();
	}

	public static Date getDateMinutesAgo(int minutesAgo) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MINUTE, 0 - minutesAgo);
		return cal.getTime();
	}
	
	/**
	 * Formats in UTC with milliseconds and a literal Z suffix. The formatter is local to the call,
	 * so no SimpleDateFormat instance is shared between threads.
	 */
	public static String getUTCDateString(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateUtc = formatter.format(date);
		return dateUtc;
	}
	
	/**
	 * Picks a pattern from the text's shape and hands it to the three-argument overload. "today"
	 * in any case gives the current time, and text that fails the isNotBlank check gives null.
	 */
	public static Date getDateFromString(String dateString) {
		Date date = null;
		Locale locale = null;
		if (StringUtils.equalsIgnoreCase(dateString, "today")) {
			date = now();
		} else if (StringUtils.isNotBlank(dateString)) {
			// dd.MM.yyyy is the fallback when no test below matches.
			String splitPattern = "dd.MM.yyyy";
			// A trailing Z selects the ISO pattern with milliseconds and an X zone. Text with both
			// T and + goes to Joda's ISO parser. Both cases skip the separator counts below.
			if (dateString.endsWith("Z")) {
				splitPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
			} else if (dateString.contains("T") && dateString.contains("+")) {
				splitPattern = "ISO";
			} else {
				// These checks run in order, and a later match overwrites an earlier one.
				// Splitting on a separator gives one more piece than there are separators, so 2
				// means one colon and 3 means two. Example: yyyy-MM-dd HH:mm text has three dash
				// pieces and two colon pieces, so it ends at yyyy-MM-dd HH:mm, while dd.MM.yyyy
				// HH:mm:ss text has one dash piece and stays at dd.MM.yyyy HH:mm:ss.
				if (dateString.split(":").length == 2) {
					splitPattern = "dd.MM.yyyy HH:mm";
				}
				if (dateString.split(":").length == 3) {
					splitPattern = "dd.MM.yyyy HH:mm:ss";
				}
				if (dateString.split("-").length == 3 && dateString.split(":").length == 2) {
					splitPattern = "yyyy-MM-dd HH:mm";
				}
				if (dateString.split("-").length == 3 && dateString.split(":").length == 3) {
					splitPattern = "yyyy-MM-dd HH:mm:ss";
				}
				// Four space-separated words match a long weekday-and-month-name form. Six words
				// match the English layout of Date.toString, so the locale switches to English;
				// otherwise it stays null and the overload uses Germany.
				if (dateString.split(" ").length == 4) {
					splitPattern = "EEEE, dd. MMMM yyyy";
				}
				if (dateString.split(" ").length == 6) {
					splitPattern = "EEE MMM dd HH:mm:ss zzzz yyyy";
					locale = Locale.ENGLISH;
				}
			}
			date = getDateFromString(dateString, locale, splitPattern);
		}
		return date;
	}
	
	/**
	 * A null date is replaced by a fixed fallback date parsed through getDateFromString, so null
	 * never reaches the formatter. Day and month names come out in German.
	 */
	public static String getDateFormatted(Date date, String format) {
		// handle null
    		if (date == null) { date = getDateFromString("01.01.2000"); }

		// create date format
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.GERMANY);
		String dateString = dateFormat.format(date);
		return dateString;
	}
	
	public static String getNowFormatted() {
		Date date = new Date();
		return getDateTimeFormatted(date);
	}
	public static String getTodayFormatted() {
		Date date = new Date();
		return getDateFormatted(date);
	}
		
	public static String getDateFormatted(Date date) {
		return getDateFormatted(date, "dd.MM.yyyy");
	}
	
	public static String getDateTimeFormatted(Date date) {
		return getDateFormatted(date, "dd.MM.yyyy HH:mm");
	}
	
	/**
	 * The range builders below call this form, which only forwards to getDateFormatted.
	 */
	public static String getDateTimeFormatted(Date date, String format) {
		return getDateFormatted(date, format);
	}
	
	/**
	 * The start shows only HH:mm. The end shows HH:mm when it falls on the same calendar day as
	 * the start, otherwise dd.MM. HH:mm. A null start gives an empty string even when the end is
	 * set, and a null end gives the start time alone.
	 */
	public static String getTimeRangeString(Date dateFrom, Date dateUntil) {
		StringBuilder sb = new StringBuilder();
		String dateFormat = "HH:mm";
		if (dateFrom != null) {
			sb.append(getDateTimeFormatted(dateFrom, dateFormat));
		}
		if (dateFrom != null && dateUntil != null) {
			dateFormat = org.apache.commons.lang3.time.DateUtils.isSameDay(dateFrom, dateUntil) ? "HH:mm" : "dd.MM. HH:mm";
			sb.append(" - ");
			sb.append(getDateTimeFormatted(dateUntil, dateFormat));
		}
		return sb.toString();
	}
	
	/**
	 * Like getTimeRangeString, but the start carries the full date. A same-day end adds only its
	 * time: a start at 09:00 and an end at 17:30 on the same day give the full start followed by "
	 * - 17:30".
	 */
	public static String getDateTimeRangeString(Date dateFrom, Date dateUntil) {
		StringBuilder sb = new StringBuilder();
		String dateFormat = "dd.MM.yyyy HH:mm";
		if (dateFrom != null) {
			sb.append(getDateTimeFormatted(dateFrom, dateFormat));
		}
		if (dateFrom != null && dateUntil != null) {
			dateFormat = org.apache.commons.lang3.time.DateUtils.isSameDay(dateFrom, dateUntil) ? "HH:mm" : "dd.MM.yyyy HH:mm";
			sb.append(" - ");
			sb.append(getDateTimeFormatted(dateUntil, dateFormat));
		}
		return sb.toString();
	}
	
	/**
	 * Here either side may be missing, giving the start alone, the end alone, or both joined by "
	 * - ". The start drops its year only when both dates share a year; isSameYear returns false
	 * for a null end. The end always shows the full year.
	 */
	public static String getDateRangeString(Date dateFrom, Date dateUntil) {
		StringBuilder sb = new StringBuilder();
		String dateFormat = "dd.MM.yyyy";
		if (dateFrom != null) {
			if (isSameYear(dateFrom, dateUntil)) {
				dateFormat = "dd.MM.";
			} else {
				dateFormat = "dd.MM.yyyy";
			}
			sb.append(getDateFormatted(dateFrom, dateFormat));
		}
		if (dateUntil != null) {
			dateFormat = "dd.MM.yyyy";
			if (dateFrom != null) {
				sb.append(" - ");
			}
			sb.append(getDateFormatted(dateUntil, dateFormat));
		}
		return sb.toString();
	}
	
	/**
	 * Returns whole minutes as a Float. Nulls, or an end that is not after the start, give 0. A
	 * Period limited to the minutes field puts the whole span into minutes and drops the leftover
	 * seconds, so 90 seconds gives 1.0.
	 */
	public static Float getDurationInMins(Date startDate, Date endDate) {
		if (startDate != null && endDate != null) {
			float periodInMinutes = 0;
			if (endDate.after(startDate)) {
				Interval interval = new Interval(startDate.getTime(), endDate.getTime());
				PeriodType type = PeriodType.forFields(new DurationFieldType[]{ DurationFieldType.minutes() });
				Period period = new Period(interval, type);
				periodInMinutes = period.getMinutes();				
			}
			return periodInMinutes;
		} else {
			return 0f;
		}
	}
	
	/**
	 * Rounds up to the next multiple of target. For example, 17 with target 15 gives ceil(17/15) =
	 * 2, times 15, which is 30, while an exact multiple such as 30 comes back unchanged. value is
	 * unboxed, so it must not be null.
	 */
	public static Float roundUpTo(Float value, int target) {
		if (value % target != 0) {
			return (float) (Math.ceil(value/target) * target);		
		} else {
			return value;
		}
	}

	
	public static Date now() {
			Date date = new Date();
		return date;
	}
	
	/**
	 * addDays comes from the Commons Lang parent and returns a new Date moved by whole days; a
	 * negative count moves back.
	 */
	public static Date addDaysFromToday(int days) {
		return addDays(now(), days);
	}

	/**
	 * Returns the day of the month as text, or "0" for a null date. The hour, minute, second and
	 * year accessors below follow the same pattern, with the hour on the 24-hour clock.
	 */
	public static String getDay(Date date){
		int day = 0;
		if(date != null ){
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			day = cal.get(Calendar.DATE);
		}
		return String.valueOf(day);
	}
	
	public static String getHour(Date date){
		int hour = 0;
		if(date != null ){
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			hour = cal.get(Calendar.HOUR_OF_DAY);
		}
		return String.valueOf(hour);
	}

	public static String getMinute(Date date){
		int minute = 0;
		if(date != null ){
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			minute = cal.get(Calendar.MINUTE);
		}
		return String.valueOf(minute);
	}
	
	public static String getSecond(Date date){
		int second = 0;
		if(date != null ){
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			second = cal.get(Calendar.SECOND);
		}
		return String.valueOf(second);
	}
	
	public static String getYear(Date date){
		int year = 0;
		if(date != null ){
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			year = cal.get(Calendar.YEAR);
		}
		return String.valueOf(year);
	}

	/**
	 * Moves the date to 23:59:59.999 of the same day in the default zone; PM with HOUR 11 is the
	 * 12-hour way of writing hour 23. Null gives null.
	 */
	public static Date getMidnightPM(Date date) {
		Date midnightDate = null;
		if (date != null ) {	
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			//setTime to 11:59pm
			cal.set(Calendar.AM_PM, Calendar.PM);
			cal.set(Calendar.HOUR, 11);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);

			midnightDate = cal.getTime();
		}
		return midnightDate;
	}
	
	/**
	 * Counterpart that gives 00:00:00.000 of the same day, using AM with HOUR 0. Null gives null.
	 */
	public static Date getMidnightAM(Date date) {
		Date midnightDate = null;
		if (date != null ) {	
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			//setTime to 00:00am
			cal.set(Calendar.AM_PM, Calendar.AM);
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			midnightDate = cal.getTime();
		}
		return midnightDate;
	}
	
	/**
	 * Keeps the hour and sets the smaller fields to their maxima, so 14:23:10 becomes
	 * 14:59:59.999. Null gives null.
	 */
	public static Date getHourEnd(Date date){
		Date hourEnd = null;
		if (date != null ) {	
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			//setTime to the last millisecond of the hour
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);

			hourEnd = cal.getTime();
		}
		return hourEnd;
	}
	
	/**
	 * Truncates to the hour, so 14:23:10.500 becomes 14:00:00.000. Null gives null.
	 */
	public static Date getHourStart(Date date){
		Date hourStart = null;
		if (date != null ) {	
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			//setTime to the full hour
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			hourStart = cal.getTime();
		}
		return hourStart;
	}
	
	
	/**
	 * The cast truncates Math.random()*30, which lies in [0, 30), to a whole number from 0 to 29
	 * before the +1.
	 */
	public static Date getRandomDate(Date base) {
        Calendar date = Calendar.getInstance();
        date.setTime(base);
        //adds between 1 and 30 days
        date.add(Calendar.DATE, (int) (Math.random()*30)+1);
        return date.getTime();
}
	
	/**
	 * Today in the default zone, with hour, minute and second set to zero.
	 */
	public static Date getInitialDate( )
	{
		Calendar calendar = Calendar.getInstance( );
		calendar.set( calendar.get( Calendar.YEAR ), calendar.get( Calendar.MONTH ),
				calendar.get( Calendar.DAY_OF_MONTH ), 0, 0, 0 );
		return calendar.getTime( );
	}
	
	/**
	 * Takes a 1-based month and subtracts one for Calendar's 0-based months, so month 3 becomes
	 * Calendar.MARCH. Calendar is lenient by default, so day 32 of month 1 rolls over to day 1 of
	 * month 2.
	 */
	public static Date date( int day, int month, int year, int hour, int minute, int second )
	{
		Calendar calendar = Calendar.getInstance( );
		calendar.set( year, month - 1, day, hour, minute, second );
		Date result = calendar.getTime( );
		return result;
	}
	
	public static Date date( int day, int month, int year )
	{
		return date( day, month, year,0,0,0 );
	}
	
	/**
	 * unit is a Calendar field constant such as Calendar.MINUTE. add carries into larger fields,
	 * so 90 minutes added to 10:45 gives 12:15.
	 */
	public static Date correctByUnit( int unit, Date date, int value )
	{
		Calendar calendar = Calendar.getInstance( );
		calendar.setTime( date );
		calendar.add( unit, value );
		Date result = calendar.getTime( );
		return result;
	}
	
	/**
	 * Calendar.HOUR is the 12-hour field, but add on it still moves by real hours, so 11:00 plus 3
	 * gives 14:00.
	 */
	public static Date correctHours( Date date, int hours )
	{
		return correctByUnit( Calendar.HOUR, date, hours );
	}

	public static String getFormattedDate( Date date )
	{
		return getFormattedDate( date, "dd.MM.yyyy" );
	}
	
	/**
	 * Unlike getDateFormatted, a null date gives an empty string, not a fallback date.
	 */
	public static String getFormattedDate( Date date, String format )
	{
		String s = "";
		if ( date != null )
		{
			DateFormat formatter = new SimpleDateFormat( format, Locale.GERMANY );
			s = formatter.format( date );
		}
		return s;
	}
	
	/**
	 * Puts the time of day of initialValue onto the calendar day of newDate. When initialValue is
	 * null, the result is today at defaultHours:defaultMinutes. In the other case newDate must not
	 * be null.
	 */
	public static Date changeDateKeepTime( Date initialValue, Date newDate, int defaultHours, int defaultMinutes )
	{
		Calendar calendar = Calendar.getInstance( );
		if ( initialValue == null )
		{
			initialValue = getInitialDate();
			calendar.setTime( initialValue );
			calendar.set( Calendar.HOUR_OF_DAY, defaultHours );
			calendar.set( Calendar.MINUTE, defaultMinutes );
			initialValue = calendar.getTime();
		}
		else
		{
			calendar.setTime( newDate );
		}
		// The day is read out before the calendar is reset to initialValue, which supplies the
		// time.
		int year = calendar.get( Calendar.YEAR );
		int month = calendar.get( Calendar.MONTH );
		int day = calendar.get( Calendar.DAY_OF_MONTH );

		calendar.setTime( initialValue );
		calendar.set( Calendar.YEAR, year );
		calendar.set( Calendar.MONTH, month );
		calendar.set( Calendar.DAY_OF_MONTH, day );

		return calendar.getTime( );
		
	}

	/**
	 * True only when the current moment is strictly after compareWith; a null compareWith gives
	 * false.
	 */
	public static boolean isAfterDate(Date compareWith) {
		Date now = now();
		return isAfterDate(now, compareWith);
	}

	/**
	 * Strict comparison; a null on either side gives false rather than throwing, and isBeforeDate
	 * below does the same.
	 */
	public static boolean isAfterDate(Date currentDate, Date compareWith) {
		if (currentDate == null || compareWith == null) {
			return false;
		}
		if (currentDate.after(compareWith)) {
			return true;
		}
		return false;
	}


	public static boolean isBeforeDate(Date currentDate, Date compareWith) {
		if (currentDate == null || compareWith == null) {
			return false;
		}
		if (currentDate.before(compareWith)) {
			return true;
		}
		return false;
	}

	/**
	 * Both bounds are exclusive. An end at hour 0 and minute 0 is read as a whole day and moved to
	 * 23:59:59.999, so an end given as a bare date still includes times on that day. The string
	 * checks depend on getHour and getMinute returning an unpadded "0".
	 */
	public static boolean isDateInBetween(Date date, Date startPeriod, Date endPeriod) {
		if (date == null || startPeriod == null || endPeriod == null) {
			return false;
		}
		// correct enddate to be 23.59:59
		if (getHour(endPeriod).equals("0") && getMinute(endPeriod).equals("0")) {
			endPeriod = getMidnightPM(endPeriod);
		}
		return date.after(startPeriod) && date.before(endPeriod);
	}


	/**
	 * Uses the JVM default locale, unlike the German-locale formatters above, so month names
	 * follow the host's language.
	 */
	public static String getMonth(Date date, boolean shortForm) {
		String month = "";
		if (date != null){
			month = new SimpleDateFormat(shortForm ? "MMM" : "MMMM").format(date);			
		}
		return month;
	}
	
	/**
	 * Compares year and month in the default zone; a null on either side gives false.
	 */
	public static boolean isSameMonth(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
	
		Calendar cal1 = Calendar.getInstance();	
		Calendar cal2 = Calendar.getInstance();
	
		cal1.setTime(date1);
		cal2.setTime(date2);
	
		boolean sameMonth = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
		return sameMonth;
	}

	/**
	 * Compares the year only. getDateRangeString depends on the false result for a null end.
	 */
	public static boolean isSameYear(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
	
		Calendar cal1 = Calendar.getInstance();	
		Calendar cal2 = Calendar.getInstance();
	
		cal1.setTime(date1);
		cal2.setTime(date2);
	
		boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		return sameYear;
	}

	/**
	 * Sets the first day of the month at 00:00:00. MILLISECOND stays as it was in the input.
	 */
	public static Date getDateWithFirstDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		Date firstDayOfMonth = cal.getTime();
		return firstDayOfMonth;
	}

	public static Date getDateWithLastDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// getActualMaximum follows the month's length, giving 29 for February in a leap year and
		// 30 for April.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		Date lastDayOfMonth = cal.getTime();
		return lastDayOfMonth;
	}

	/**
	 * Fixed zone for currentLocalDate, so its idea of today follows Vienna rather than the JVM
	 * default zone that the Calendar-based methods use.
	 */
	public static final DateTimeZone VIENNA_TIME = DateTimeZone.forID("Europe/Vienna");

	public static LocalDate currentLocalDate() {
		return new LocalDate(VIENNA_TIME);
	}
	
	/**
	 * Reads attrName from each object through ClassUtils.invokeGetterMethod and keeps only the
	 * Date results. An object whose getter yields anything else is skipped, and a null list gives
	 * an empty list.
	 */
	private static List<Date> convertToListOfDates(List<Object> objList, String attrName) {
		List<Date> listOfDates = Lists.newArrayList();
		if (objList != null) {
			for (Object obj : objList) {
				Object dateObj = ClassUtils.invokeGetterMethod(obj, attrName);
				if (dateObj != null && dateObj instanceof Date) {
					listOfDates.add((Date) dateObj);
				}
			}
		}
		return listOfDates;
	}
	
	/**
	 * Returns null when no date was collected, because Collections.min throws on an empty list;
	 * max below does the same with Collections.max.
	 */
	public static Date min(List<Object> objList, String attrName) {
		List<Date> listOfDates = convertToListOfDates(objList, attrName);
		Date minDate = null;
		if (!listOfDates.isEmpty()) {
			minDate = Collections.min(listOfDates);
		}
		return minDate;
	}
	
	public static Date max(List<Object> objList, String attrName) {
		List<Date> listOfDates = convertToListOfDates(objList, attrName);
		Date maxDate = null;
		if (!listOfDates.isEmpty()) {
			maxDate = Collections.max(listOfDates);
		}
		return maxDate;
	}
	
}
