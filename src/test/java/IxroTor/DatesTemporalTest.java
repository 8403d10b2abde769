/*
 * Tests the date helpers and the temporal expressions through the same static calls and instance
 * methods the application uses. Dates are built at midnight and compared as "yyyy-mm-dd" strings.
 * The expression tests cover inclusion, next-date lists, Italian descriptions and JSON round
 * trips. They also cover forms opened for an expression, leap years, last and every-week indexes,
 * and open and closed recurrences. The last tests check unknown JSON names and the answers of the
 * base and exclusion expressions. Most tests end by checking that no error entry was logged.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDArray;
import com.progamma.IDVariant;
import com.progamma.is.WebForm;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Date helpers and temporal expressions, called as the application calls them. */
class DatesTemporalTest
{
  /**
   * A fresh entry point for each test method, so trace lines and errors checked by one test come
   * only from that test.
   */
  final MyWebEntryPoint app = new MyWebEntryPoint();

  /**
   * Wraps a date at start of day as an IDVariant, the form the date helpers take.
   */
  static IDVariant d(int y, int m, int dd) { return new IDVariant(LocalDate.of(y, m, dd).atStartOfDay()); }
  static IDVariant v(long l) { return new IDVariant(l); }
  static IDVariant s(String t) { return new IDVariant(t); }

  /**
   * Reads the 0-based array with get_Value and keeps each date's string form, "2024-01-08" and the
   * like, in order.
   */
  static List<String> dates(IDArray a)
  {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < a.Size(); i++) out.add(a.get_Value(new IDVariant(i)).stringValue());
    return out;
  }

  // ---- date helpers and temporal expressions

  @Test
  void dateHelpers()
  {
    // Easter 2024 falls on 31 March. February has 29 days in 2000, divisible by 400, but 28 in
    // 1900, a century year.
    assertEquals("2024-03-31", DH.getEasterDate(v(2024), app, app.IMDB).stringValue());
    assertEquals(29, DH.daysInMonth(v(2), v(2000), app, app.IMDB).intValue());
    assertEquals(28, DH.daysInMonth(v(2), v(1900), app, app.IMDB).intValue());
    // The format needs two-digit fields, so "1/1/2024" is rejected with a null value and a trace
    // line naming the string and the format.
    assertEquals("2024-12-25", DH.stringToDate(s("25/12/2024"), s("dd/mm/yyyy"), app, app.IMDB).stringValue());
    assertTrue(DH.stringToDate(s("1/1/2024"), s("dd/mm/yyyy"), app, app.IMDB).isNull());
    assertTrue(app.DTTObj.Contains("Impossible to convert to date the string '1/1/2024' with format 'dd/mm/yyyy'"));
    // true gives the long Italian form with a month name and no leading zero, and false gives
    // dd/mm/yyyy.
    assertEquals("5 marzo 2024", DH.dateToString(d(2024, 3, 5), new IDVariant(true), app, app.IMDB).stringValue());
    assertEquals("05/03/2024", DH.dateToString(d(2024, 3, 5), new IDVariant(false), app, app.IMDB).stringValue());
    // An offset of 0 keeps the month, so the last day is 29 February 2024. An offset of 2 from
    // February gives 1 April.
    assertEquals("2024-02-29", DH.getLastDayOfMonth(v(0), d(2024, 2, 10), app, app.IMDB).stringValue());
    assertEquals("2024-04-01", DH.GetFirstDayOfMonth(v(2), d(2024, 2, 10), app, app.IMDB).stringValue());
    // 1 June 2024 is a Saturday and 3 June a Monday.
    assertTrue(DH.isWeekend(d(2024, 6, 1), app, app.IMDB));
    assertFalse(DH.isWeekend(d(2024, 6, 3), app, app.IMDB));
    // 2024 is a leap year, so 1 Jan 2024 to 1 Jan 2025 is 366 days, and 15 January leaves 31 − 15
    // = 16 days.
    assertEquals(366, DH.differenceInDays(d(2024, 1, 1), d(2025, 1, 1), app, app.IMDB).intValue());
    assertEquals(16, DH.remainingDaysInMonth(d(2024, 1, 15), app, app.IMDB).intValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void weekdayInMonthExpression()
  {
    // The first argument is the index and the second the weekday, with 2 meaning Monday, as the
    // JSON shows. The expression covers 8 January, the second Monday, but not the 15th, the third,
    // nor the 9th, a Tuesday.
    WeekdayInMonthTE te = WeekdayInMonthTE.create(v(2), v(2), app, app.IMDB);
    assertTrue(te.includes(d(2024, 1, 8)));
    assertFalse(te.includes(d(2024, 1, 15)));
    assertFalse(te.includes(d(2024, 1, 9)));
    // From 1 January: 8 Jan, then 12 Feb (February's first Monday is the 5th), then 11 Mar (first
    // Monday the 4th).
    assertEquals(List.of("2024-01-08", "2024-02-12", "2024-03-11"), dates(te.getNextDates(v(3), d(2024, 1, 1))));
    assertEquals("2° Lunedì del mese", te.getDescription().stringValue());
    assertEquals("{\"WeekdayInMonth\":{\"weekday\":2,\"index\":2}}", te.toJson().stringValue());
    // The expression has no start date of its own, so getFirstDate is empty.
    assertTrue(te.getFirstDate().isNull());
  }

  @Test
  void intervalMonthsAndPeriodicityExpressions()
  {
    DateIntervalTE di = DateIntervalTE.create(d(2024, 1, 1), d(2024, 6, 30), app, app.IMDB);
    // Both ends are included, and the next dates run day by day, so asking for 5 from 29 June
    // yields only the 29th and the 30th.
    assertTrue(di.includes(d(2024, 6, 30)));
    assertFalse(di.includes(d(2023, 12, 31)));
    assertEquals("2024-01-01", di.getFirstDate().stringValue());
    assertEquals("Dal 2024-01-01 2024-06-30", di.getDescription().stringValue());
    assertEquals(List.of("2024-06-29", "2024-06-30"), dates(di.getNextDates(v(5), d(2024, 6, 29))));

    MonthsIntervalTE mi = MonthsIntervalTE.create(v(3), v(6), app, app.IMDB);
    // Months 3–6 are inclusive, so April is in and July is out. When start equals end, the
    // description becomes "a Marzo".
    assertTrue(mi.includes(d(2024, 4, 10)));
    assertFalse(mi.includes(d(2024, 7, 1)));
    assertEquals("Da Marzo a Giugno", mi.getDescription().stringValue());
    assertEquals("a Marzo", MonthsIntervalTE.create(v(3), v(3), app, app.IMDB).getDescription().stringValue());
    assertEquals("{\"MonthsInterval\":{\"startmonth\":3,\"endmonth\":6}}", mi.toJson().stringValue());

    SimplePeriodicityTE sp = SimplePeriodicityTE.create(s("m"), v(1), app, app.IMDB);
    assertEquals("Ogni 1 Mesi", sp.getDescription().stringValue());
    // Quantity is written as the string "1" while datepart is "m", unlike the integer fields of
    // the other expressions.
    assertEquals("{\"SimplePeriodicity\":{\"quantity\":\"1\",\"datepart\":\"m\"}}", sp.toJson().stringValue());
  }

  @Test
  void unionAndIntersectionThroughAddTE()
  {
    UnionTE u = UnionTE.CreateUnionTE(app, app.IMDB);
    u.addTE(WeekdayInMonthTE.create(v(1), v(2), app, app.IMDB));
    u.addTE(WeekdayInMonthTE.create(v(-1), v(6), app, app.IMDB));
    // The union merges first Mondays and last Fridays in date order: 4 Mar, 29 Mar, 1 Apr, 26 Apr
    // 2024.
    assertEquals(List.of("2024-03-04", "2024-03-29", "2024-04-01", "2024-04-26"), dates(u.getNextDates(v(4), d(2024, 3, 1))));
    assertEquals("1° Lunedì del mese e Ultimo Venerdì del mese", u.getDescription().stringValue());
    assertEquals("{\"Union\":[{\"WeekdayInMonth\":{\"weekday\":2,\"index\":1}},{\"WeekdayInMonth\":{\"weekday\":6,\"index\":-1}}]}",
        u.toJson().stringValue());

    IntersectionTE i = IntersectionTE.CreateIntersectionTE(app, app.IMDB);
    i.addTE(DateIntervalTE.create(d(2024, 1, 1), d(2024, 6, 30), app, app.IMDB));
    // Weekday 1 is Sunday and index 0 means every week. Without a start point the dates begin at
    // the interval's first date, so the Sundays are 7, 14 and 21 January.
    i.addTE(WeekdayInMonthTE.create(v(0), v(1), app, app.IMDB));
    assertEquals("2024-01-01", i.getFirstDate().stringValue());
    assertEquals(List.of("2024-01-07", "2024-01-14", "2024-01-21"), dates(i.getNextDates(v(3), new IDVariant())));
    // From 20 June only 23 and 30 June fit before the interval ends, so fewer than the 3 requested
    // come back.
    assertEquals(List.of("2024-06-23", "2024-06-30"), dates(i.getNextDates(v(3), d(2024, 6, 20))));
    assertEquals("Dal 2024-01-01 2024-06-30, Tutte le Domenica", i.getDescription().stringValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void recurrenceToAndFromJson()
  {
    String json = "{\"Recurrence\":[{\"DateInterval\":{\"startdate\":\"2024-01-01\",\"enddate\":\"2024-02-15\"}},"
        + "{\"SimplePeriodicity\":{\"quantity\":\"2\",\"datepart\":\"ww\"}}]}";
    TemporalExpression te = TEFactory.createFromJson(s(json), app, app.IMDB);
    assertInstanceOf(RecurrenceTE.class, te);
    // Every 2 weeks from 1 Jan gives 15 Jan, 29 Jan and 12 Feb after the 10th. The end date of 15
    // Feb stops the list at 3 of the 10 asked for.
    assertEquals(List.of("2024-01-15", "2024-01-29", "2024-02-12"), dates(te.getNextDates(v(10), d(2024, 1, 10))));
    // A start point before the interval begins at the interval's own first date.
    assertEquals(List.of("2024-01-01", "2024-01-15", "2024-01-29"), dates(te.getNextDates(v(3), d(2023, 12, 1))));
    assertTrue(te.includes(d(2024, 1, 29)));
    assertFalse(te.includes(d(2024, 1, 30)));
    assertEquals("Dal 2024-01-01 2024-02-15, Ogni 2 Settimane", te.getDescription().stringValue());
    assertEquals(json, te.toJson().stringValue());

    RecurrenceTE back = RecurrenceTE.CreateRecurrenceTE(app, app.IMDB);
    // The substring drops the 14-character "{\"Recurrence\":" prefix and the final brace, so
    // loadFromJson gets only the array, and toJson rebuilds the full text.
    assertEquals(0, back.loadFromJson(s(json.substring(14, json.length() - 1))));
    assertEquals(json, back.toJson().stringValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void datesLoadedFromJsonAreDates()
  {
    // The JSON strings must become real dates: 20 Feb to 1 Apr 2024 is 9 + 31 + 1 = 41 days, and a
    // flag of 0 formats like false.
    DateIntervalTE te = (DateIntervalTE)TEFactory.createFromJson(s("{\"DateInterval\":{\"startdate\":\"2024-02-20\",\"enddate\":\"2024-04-01\"}}"), app, app.IMDB);
    assertEquals("20/02/2024", DH.dateToString(te.getSTARTDATE(), v(0), app, app.IMDB).stringValue());
    assertEquals(41, DH.differenceInDays(te.getSTARTDATE(), te.getENDDATE(), app, app.IMDB).intValue());
  }

  @Test
  void formsHoldTheirExpression()
  {
    DateIntervalTE di = DateIntervalTE.create(d(2024, 1, 1), d(2024, 12, 31), app, app.IMDB);
    // getForm opens the matching form and hands it this expression, and the form is then listed
    // among the open forms. An expression without a form type gives null.
    WebForm f = di.getForm();
    assertSame(di, assertInstanceOf(DateIntervalTEForm.class, f).TE);
    assertTrue(app.OpenForms.contains(f));
    assertNull(WeekdayInMonthTE.create(v(1), v(2), app, app.IMDB).getForm());
  }

  // ---- leap years, week indexes, open ends, unknown names and abstract answers

  @Test
  void leapYears()
  {
    assertEquals(29, DH.daysInMonth(v(2), v(2024), app, app.IMDB).intValue());
    assertEquals(28, DH.daysInMonth(v(2), v(2023), app, app.IMDB).intValue());
    assertEquals(30, DH.daysInMonth(v(4), v(2024), app, app.IMDB).intValue());
    // 29 February of a common year is no date: empty value and an error-level trace line
    assertTrue(DH.stringToDate(s("29/02/2023"), s("dd/mm/yyyy"), app, app.IMDB).isNull());
    // The message is checked from its "1 999" prefix onward.
    assertTrue(app.DTTObj.Contains("1 999 Impossible to convert to date the string '29/02/2023'"));
  }

  @Test
  void lastWeekAndEveryWeekIndexes()
  {
    WeekdayInMonthTE lastFri = WeekdayInMonthTE.create(v(-1), v(6), app, app.IMDB);
    // May 2024 has five Fridays, and index -1 picks the last one, the 31st, not the fourth.
    assertTrue(lastFri.includes(d(2024, 5, 31)));   // fifth Friday
    assertFalse(lastFri.includes(d(2024, 5, 24)));
    WeekdayInMonthTE everyMon = WeekdayInMonthTE.create(v(0), v(2), app, app.IMDB);
    assertEquals(List.of("2024-01-01", "2024-01-08", "2024-01-15"), dates(everyMon.getNextDates(v(3), d(2024, 1, 1))));
    assertEquals("Tutti i Lunedì", everyMon.getDescription().stringValue());
  }

  @Test
  void recurrenceWithOpenEndDate()
  {
    // With an empty end date the weekly recurrence from Monday 1 Jan 2024 runs into 2025: 30 Dec,
    // 6 Jan, 13 Jan.
    RecurrenceTE open = RecurrenceTE.create(s("ww"), v(1), d(2024, 1, 1), new IDVariant(), app, app.IMDB);
    assertEquals(List.of("2024-12-30", "2025-01-06", "2025-01-13"), dates(open.getNextDates(v(3), d(2024, 12, 25))));
    assertEquals("Dal 2024-01-01, Ogni 1 Settimane", open.getDescription().stringValue());
    // without a start point it begins on the start date
    assertEquals(List.of("2024-01-01", "2024-01-08"), dates(open.getNextDates(v(2), new IDVariant())));
    // a closed one stops at its end date
    RecurrenceTE closed = RecurrenceTE.create(s("d"), v(10), d(2024, 1, 1), d(2024, 1, 25), app, app.IMDB);
    // 31 January lies on the ten-day step from 1 January (1, 11, 21, 31), so only the end date of
    // the 25th excludes it.
    assertFalse(closed.includes(d(2024, 1, 31)));
  }

  @Test
  void jsonWithUnknownNameAnswersNull()
  {
    // An unknown top-level name gives null and logs an error whose text begins
    // "TEFactory.createFromJson".
    assertNull(TEFactory.createFromJson(s("{\"Foo\":{\"a\":1}}"), app, app.IMDB));
    assertTrue(app.ErrObj.Errors.get(0).startsWith("TEFactory.createFromJson"));
    // unknown keys of a known expression are skipped, numbers come back as integers
    TemporalExpression te = TEFactory.createFromJson(s("{\"WeekdayInMonth\":{\"weekday\":6,\"index\":-1,\"other\":true}}"), app, app.IMDB);
    // The unknown "other" key is dropped and weekday and index are written back as plain integers.
    assertEquals("{\"WeekdayInMonth\":{\"weekday\":6,\"index\":-1}}", te.toJson().stringValue());
  }

  @Test
  void abstractAnswersOfBaseAndExclusion()
  {
    // The factory is expected to return an ExclusionTE for this name, hence the cast. It includes
    // nothing, gives empty JSON, an empty description and no form, and traces that an abstract
    // method was called.
    ExclusionTE ex = (ExclusionTE)TEFactory.createFromJson(s("{\"Exclusion\":{}}"), app, app.IMDB);
    assertFalse(ex.includes(d(2024, 1, 1)));
    assertEquals("", ex.toJson().stringValue());
    assertEquals("", ex.getDescription().stringValue());
    assertNull(ex.getForm());
    assertTrue(app.DTTObj.Contains("Abstract class called"));
    // an empty union includes nothing, an empty intersection everything
    assertEquals("{\"Union\":[]}", UnionTE.CreateUnionTE(app, app.IMDB).toJson().stringValue());
    assertFalse(UnionTE.CreateUnionTE(app, app.IMDB).includes(d(2024, 1, 1)));
    assertTrue(IntersectionTE.CreateIntersectionTE(app, app.IMDB).includes(d(2024, 1, 1)));
  }
}
