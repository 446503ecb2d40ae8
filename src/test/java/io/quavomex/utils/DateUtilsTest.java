/*
 * Checks DateUtils parsing, formatting, date arithmetic and comparison. Most dates are built with
 * DateUtils.date and rendered back through one full pattern, so assertions compare text in the
 * default time zone. Epoch milliseconds are used where the zone matters. One test switches the JVM
 * default zone and restores it in finally, because the other tests read that default.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DateFormatSymbols;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	private static final String FULL = "dd.MM.yyyy HH:mm:ss";

	/**
	 * Renders to the second, so a parsed or shifted date can be compared as text.
	 */
	private static String full(Date date) {
		return DateUtils.getDateFormatted(date, FULL);
	}

	/**
	 * Turns an ISO instant such as 2020-12-24T09:30:00Z into epoch milliseconds for comparisons
	 * that must not depend on the zone.
	 */
	private static long epoch(String instant) {
		return Instant.parse(instant).toEpochMilli();
	}

	@Test
	void parseDates() {
		assertEquals("24.12.2020 00:00:00", full(DateUtils.getDateFromString("24.12.2020")));
		assertEquals("24.12.2020 10:30:00", full(DateUtils.getDateFromObject("24.12.2020 10:30")));
		Date date = DateUtils.date(24, 12, 2020);
		assertEquals(date, DateUtils.getDateFromObject(date));
		// An object that is neither a string nor a Date, such as an Integer, gives null rather
		// than an exception.
		assertNull(DateUtils.getDateFromObject(42));
		// The explicit pattern replaces the guessed shapes, and text that does not fit the pattern
		// gives null.
		assertEquals("24.12.2020 10:30:00", full(DateUtils.getDateFromString("24-12-2020 10:30", null, "dd-MM-yyyy HH:mm")));
		assertNull(DateUtils.getDateFromString("nonsense", null, "dd.MM.yyyy"));
	}

	@Test
	void guessDateShapes() {
		assertEquals("24.12.2020 10:30:15", full(DateUtils.getDateFromString("24.12.2020 10:30:15")));
		assertEquals("24.12.2020 00:00:00", full(DateUtils.getDateFromString("2020-12-24")));
		assertEquals("24.12.2020 10:30:00", full(DateUtils.getDateFromString("2020-12-24 10:30")));
		assertEquals("24.12.2020 10:30:15", full(DateUtils.getDateFromString("2020-12-24 10:30:15")));
		// The long German form with weekday and month name is read as a date at midnight.
		assertEquals("24.12.2020 00:00:00", full(DateUtils.getDateFromString("Donnerstag, 24. Dezember 2020")));
		// Text that carries a zone, such as CET or +01:00, is read in that zone, so 10:30 there
		// equals 09:30 UTC.
		assertEquals(epoch("2020-12-24T09:30:00Z"), DateUtils.getDateFromString("Thu Dec 24 10:30:00 CET 2020").getTime());
		assertEquals(epoch("2020-12-24T09:30:00Z"), DateUtils.getDateFromString("2020-12-24T10:30:00+01:00").getTime());
		// Today is read as the current time; the five-second window allows for the time the test
		// takes to run.
		assertTrue(Math.abs(DateUtils.getDateFromString("Today").getTime() - System.currentTimeMillis()) < 5000);
		assertNull(DateUtils.getDateFromString(" "));
		// Blank text gives null, and so does 31.12.9999.
		assertNull(DateUtils.getDateFromString("31.12.9999"));
	}

	@Test
	void utcShapeIsReadAsUtc() {
		// Keeps the original default zone so finally can restore it; otherwise later tests would
		// run in Vienna time.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"));
			// The trailing Z marks the text as UTC, so it means 11:00 UTC even though Vienna is
			// one hour ahead in December.
			assertEquals(epoch("2020-12-24T11:00:00Z"), DateUtils.getDateFromString("2020-12-24T11:00:00.000Z").getTime());
			Date date = DateUtils.date(24, 12, 2020, 12, 0, 0);
			// Round trip: the UTC string produced for local noon must parse back to the same
			// instant.
			assertEquals(date, DateUtils.getDateFromString(DateUtils.getUTCDateString(date)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void formatDates() {
		Date date = DateUtils.date(24, 12, 2020, 10, 30, 0);
		assertEquals("24.12.2020", DateUtils.getDateFormatted(date));
		// For null, getDateFormatted gives 01.01.2000, whereas getFormattedDate gives an empty
		// string.
		assertEquals("01.01.2000", DateUtils.getDateFormatted(null));
		assertEquals("24.12.2020", DateUtils.getFormattedDate(date));
		assertEquals("", DateUtils.getFormattedDate(null));
		assertEquals("24.12.2020 10:30", DateUtils.getDateTimeFormatted(date));
		// The weekday name is expected in German, while getMonth below is compared with the
		// default locale's symbols.
		assertEquals("Donnerstag", DateUtils.getDateTimeFormatted(date, "EEEE"));
		assertEquals("2020-12-24T09:30:00.123Z", DateUtils.getUTCDateString(new Date(epoch("2020-12-24T09:30:00.123Z"))));
		assertTrue(DateUtils.getNowFormatted().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
		assertEquals(DateUtils.getDateFormatted(new Date()), DateUtils.getTodayFormatted());
		// December is index 11 because the month arrays start at zero.
		assertEquals(DateFormatSymbols.getInstance().getMonths()[11], DateUtils.getMonth(date, false));
		assertEquals(DateFormatSymbols.getInstance().getShortMonths()[11], DateUtils.getMonth(date, true));
		assertEquals("", DateUtils.getMonth(null, true));
	}

	@Test
	void rangeStrings() {
		Date from = DateUtils.date(24, 12, 2020, 10, 0, 0);
		Date sameDay = DateUtils.date(24, 12, 2020, 12, 0, 0);
		Date nextDay = DateUtils.date(25, 12, 2020, 9, 0, 0);
		assertEquals("10:00 - 12:00", DateUtils.getTimeRangeString(from, sameDay));
		// When the end falls on another day, its date is added without the year, for example
		// 25.12. 09:00.
		assertEquals("10:00 - 25.12. 09:00", DateUtils.getTimeRangeString(from, nextDay));
		assertEquals("", DateUtils.getTimeRangeString(null, nextDay));
		assertEquals("24.12.2020 10:00 - 12:00", DateUtils.getDateTimeRangeString(from, sameDay));
		assertEquals("24.12.2020 10:00 - 25.12.2020 09:00", DateUtils.getDateTimeRangeString(from, nextDay));
		// The start year is left out only when both dates fall in the same year.
		assertEquals("01.03. - 15.04.2020", DateUtils.getDateRangeString(DateUtils.date(1, 3, 2020), DateUtils.date(15, 4, 2020)));
		assertEquals("01.03.2019 - 15.04.2020", DateUtils.getDateRangeString(DateUtils.date(1, 3, 2019), DateUtils.date(15, 4, 2020)));
		// With a null end, only the start date is returned.
		assertEquals("01.03.2019", DateUtils.getDateRangeString(DateUtils.date(1, 3, 2019), null));
	}

	@Test
	void durationsAndRounding() {
		Date start = DateUtils.date(24, 12, 2020, 10, 0, 0);
		// Ninety seconds count as one whole minute. An end before the start, or a null start,
		// gives zero.
		assertEquals(1f, DateUtils.getDurationInMins(start, DateUtils.date(24, 12, 2020, 10, 1, 30)));
		assertEquals(0f, DateUtils.getDurationInMins(DateUtils.date(24, 12, 2020, 10, 1, 30), start));
		assertEquals(0f, DateUtils.getDurationInMins(null, start));
		// Values are rounded up to the next multiple of five, and an exact multiple such as 10
		// stays the same.
		assertEquals(10f, DateUtils.roundUpTo(7f, 5));
		assertEquals(10f, DateUtils.roundUpTo(10f, 5));
	}

	@Test
	void buildAndShiftDates() {
		long now = System.currentTimeMillis();
		assertTrue(Math.abs(DateUtils.now().getTime() - now) < 5000);
		assertTrue(Math.abs(DateUtils.getDateFor("x").getTime() - now) < 5000);
		Date date = DateUtils.date(24, 12, 2020, 10, 30, 0);
		assertEquals("24.12.2020 10:30:00", full(date));
		assertEquals("24.12.2020 12:30:00", full(DateUtils.correctHours(date, 2)));
		assertEquals("23.12.2020 10:30:00", full(DateUtils.correctByUnit(Calendar.DATE, date, -1)));
		assertEquals(DateUtils.getDateFormatted(DateUtils.addDays(new Date(), -3)), DateUtils.getDateFormatted(DateUtils.getDateMinusDays(3)));
		assertEquals(DateUtils.getDateFormatted(DateUtils.addDays(new Date(), 3)), DateUtils.getDateFormatted(DateUtils.addDaysFromToday(3)));
		assertTrue(Math.abs(now - 10 * DateUtils.MILLIS_PER_MINUTE - DateUtils.getDateMinutesAgo(10).getTime()) < 5000);
		// The random date is expected to lie between 23 and 721 whole hours after the base date.
		long hours = (DateUtils.getRandomDate(date).getTime() - date.getTime()) / DateUtils.MILLIS_PER_HOUR;
		assertTrue(hours >= 23 && hours <= 30 * 24 + 1, "hours " + hours);
		Calendar initial = Calendar.getInstance();
		initial.setTime(DateUtils.getInitialDate());
		assertEquals(0, initial.get(Calendar.HOUR_OF_DAY));
		// The day comes from the second argument and the time of day from the first. The hour and
		// minute arguments apply only when the first argument is null, as the 09:45 check shows.
		assertEquals("24.12.2020 09:45:00", full(DateUtils.changeDateKeepTime(DateUtils.date(1, 1, 2019, 9, 45, 0), DateUtils.date(24, 12, 2020), 8, 0)));
		assertEquals("09:45", DateUtils.getDateFormatted(DateUtils.changeDateKeepTime(null, date, 9, 45), "HH:mm"));
	}

	@Test
	void dayHourAndMonthBounds() {
		Date date = DateUtils.date(16, 12, 2026, 10, 30, 15);
		String millis = "dd.MM.yyyy HH:mm:ss.SSS";
		// Day bounds run from 00:00:00.000 to 23:59:59.999, and hour bounds end at .999 of the
		// hour's last second.
		assertEquals("16.12.2026 00:00:00.000", DateUtils.getDateFormatted(DateUtils.getMidnightAM(date), millis));
		assertEquals("16.12.2026 23:59:59.999", DateUtils.getDateFormatted(DateUtils.getMidnightPM(date), millis));
		assertEquals("16.12.2026 10:00:00.000", DateUtils.getDateFormatted(DateUtils.getHourStart(date), millis));
		assertEquals("16.12.2026 10:59:59.999", DateUtils.getDateFormatted(DateUtils.getHourEnd(date), millis));
		Date afternoon = DateUtils.date(16, 12, 2026, 15, 30, 0);
		assertEquals("01.12.2026 00:00:00", full(DateUtils.getDateWithFirstDayOfMonth(afternoon)));
		// Month bounds are checked to the second; a null date given to getHourStart returns null.
		assertEquals("31.12.2026 23:59:59", full(DateUtils.getDateWithLastDayOfMonth(afternoon)));
		assertNull(DateUtils.getHourStart(null));
	}

	@Test
	void compareDates() {
		Date early = DateUtils.date(15, 5, 2020);
		Date late = DateUtils.date(15, 5, 2021);
		assertTrue(DateUtils.isAfterDate(late, early));
		assertFalse(DateUtils.isAfterDate(early, early));
		// The one-argument form is expected to be true for 15.05.2020, a date in the past.
		assertTrue(DateUtils.isAfterDate(early));
		assertTrue(DateUtils.isBeforeDate(early, late));
		// A null first date makes the comparison false.
		assertFalse(DateUtils.isBeforeDate(null, late));
		Date end = DateUtils.date(31, 12, 2020);
		// The end date counts as a whole day, so 15:00 on 31.12.2020 still lies in between.
		assertTrue(DateUtils.isDateInBetween(DateUtils.date(31, 12, 2020, 15, 0, 0), early, end));
		assertFalse(DateUtils.isDateInBetween(late, early, end));
		assertFalse(DateUtils.isSameMonth(early, late));
		assertTrue(DateUtils.isSameMonth(early, DateUtils.date(1, 5, 2020)));
		assertFalse(DateUtils.isSameYear(early, late));
		assertTrue(DateUtils.isSameYear(early, end));
	}

	@Test
	void dateParts() {
		Date date = DateUtils.date(24, 12, 2020, 10, 5, 7);
		assertEquals("24", DateUtils.getDay(date));
		assertEquals("10", DateUtils.getHour(date));
		// Date parts are not zero-padded, so minute 5 gives 5; for a null date the year is 0.
		assertEquals("5", DateUtils.getMinute(date));
		assertEquals("7", DateUtils.getSecond(date));
		assertEquals("2020", DateUtils.getYear(date));
		assertEquals("0", DateUtils.getYear(null));
	}

	@Test
	void minAndMaxOverObjects() {
		ClassUtilsTest.Person first = new ClassUtilsTest.Person();
		first.setBirth(DateUtils.date(1, 1, 2000));
		ClassUtilsTest.Person second = new ClassUtilsTest.Person();
		second.setBirth(DateUtils.date(1, 1, 1990));
		List<Object> people = List.of(first, second, new ClassUtilsTest.Person());
		// Persons with a null birth date are ignored, and a list holding only such persons gives
		// null.
		assertEquals(second.getBirth(), DateUtils.min(people, "birth"));
		assertEquals(first.getBirth(), DateUtils.max(people, "birth"));
		assertNull(DateUtils.min(List.of(new ClassUtilsTest.Person()), "birth"));
	}

	@Test
	void currentLocalDateInVienna() {
		// The expected value is today's date in Vienna, not in the JVM default zone.
		assertEquals(java.time.LocalDate.now(ZoneId.of("Europe/Vienna")).toString(), DateUtils.currentLocalDate().toString());
	}

}
