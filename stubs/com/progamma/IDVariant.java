// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** A value of the Instant Developer language: null, integer, decimal, date or string; -1 is true. */
public class IDVariant implements Serializable
{
  public static final int NULL = 0, INTEGER = 1, DECIMAL = 2, DATE = 3, STRING = 5;

  private int type;
  private Object val;   // Long, Double, LocalDateTime, String or null

  public IDVariant() { }
  public IDVariant(String s) { if (s != null) { type = STRING; val = s; } }
  public IDVariant(long l) { type = INTEGER; val = l; }
  public IDVariant(int i) { this((long)i); }
  public IDVariant(double d) { type = DECIMAL; val = d; }
  public IDVariant(boolean b) { this(b ? -1L : 0L); }
  public IDVariant(LocalDateTime d) { if (d != null) { type = DATE; val = d; } }
  public IDVariant(IDVariant v) { if (v != null) { type = v.type; val = v.val; } }

  /** The empty value of a type (value 0): 1 integer 0, 2 decimal 0, 3 no date, 5 "". */
  public IDVariant(int value, int t)
  {
    if (t == INTEGER) { type = INTEGER; val = (long)value; }
    else if (t == DECIMAL) { type = DECIMAL; val = (double)value; }
    else if (t == STRING) { type = STRING; val = value == 0 ? "" : String.valueOf(value); }
  }

  /** Converts v to type t (1 integer, 2 decimal, 3 date, 5 string). */
  public IDVariant(IDVariant v, int t)
  {
    if (v == null || v.isNull()) return;
    if (t == INTEGER) { type = INTEGER; val = v.longValue(); }
    else if (t == DECIMAL) { type = DECIMAL; val = v.doubleValue(); }
    else if (t == DATE) { LocalDateTime d = v.dateValue(); if (d != null) { type = DATE; val = d; } }
    else if (t == STRING) { type = STRING; val = v.stringValue(); }
    else { type = v.type; val = v.val; }
  }

  public int getType() { return type; }
  public boolean isNull() { return val == null; }
  public boolean isNumber() { return type == INTEGER || type == DECIMAL; }
  public boolean isDate() { return type == DATE; }
  public boolean isString() { return type == STRING; }

  public void set(IDVariant v) { type = v == null ? NULL : v.type; val = v == null ? null : v.val; }

  public String stringValue()
  {
    if (val == null) return "";
    if (type == DECIMAL)
    {
      double d = (Double)val;
      if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
      return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
    if (type == DATE)
    {
      LocalDateTime d = (LocalDateTime)val;
      return d.toLocalTime().toSecondOfDay() == 0 ? d.toLocalDate().toString()
          : d.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
    return val.toString();
  }

  public double doubleValue()
  {
    if (val == null) return 0;
    if (type == INTEGER) return (Long)val;
    if (type == DECIMAL) return (Double)val;
    if (type == DATE) return ((LocalDateTime)val).toLocalDate().toEpochDay();
    Double d = parseNumber((String)val);
    return d == null ? 0 : d;
  }

  public long longValue()
  {
    if (type == INTEGER) return (Long)val;
    double d = doubleValue();
    return (long)d;
  }

  public int intValue() { return (int)longValue(); }
  public boolean booleanValue()
  {
    if (type == STRING) { String s = ((String)val).trim(); if (s.equalsIgnoreCase("true")) return true; }
    return doubleValue() != 0;
  }

  /** The date this value stands for: a date, or a string such as 2024-01-31 or 2024-01-31T10:00:00. */
  public LocalDateTime dateValue()
  {
    if (val == null) return null;
    if (type == DATE) return (LocalDateTime)val;
    if (type == STRING) return parseDate((String)val);
    return null;
  }

  static Double parseNumber(String s)
  {
    s = s.trim();
    if (s.isEmpty()) return null;
    try { return Double.valueOf(s); } catch (NumberFormatException e) { return null; }
  }

  static LocalDateTime parseDate(String s)
  {
    s = s.trim();
    try
    {
      if (s.length() == 10) return LocalDate.parse(s).atStartOfDay();
      if (s.length() >= 19) return LocalDateTime.parse(s.substring(0, 19).replace(' ', 'T'));
    }
    catch (Exception e) { }
    return null;
  }

  /** Compares by value: numbers as numbers, dates as dates (strings are read as the dates or numbers they stand for), else text; null is below all. */
  public int compareTo(IDVariant o, boolean caseSensitive)
  {
    if (o == null) o = new IDVariant();
    if (val == null || o.val == null) return (val == null ? 0 : 1) - (o.val == null ? 0 : 1);
    if (type == DATE || o.type == DATE)
    {
      LocalDateTime a = dateValue(), b = o.dateValue();
      if (a != null && b != null) return a.compareTo(b);
    }
    if (isNumber() || o.isNumber())
    {
      Double a = isNumber() ? (Double)doubleValue() : parseNumber(stringValue());
      Double b = o.isNumber() ? (Double)o.doubleValue() : parseNumber(o.stringValue());
      if (a != null && b != null) return Double.compare(a, b);
    }
    return caseSensitive ? stringValue().compareTo(o.stringValue()) : stringValue().compareToIgnoreCase(o.stringValue());
  }

  public boolean equals(IDVariant o, boolean caseSensitive) { return compareTo(o, caseSensitive) == 0; }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof IDVariant) return equals((IDVariant)o, true);
    if (o instanceof String) return val != null && stringValue().equals(o);
    return false;
  }

  @Override
  public int hashCode() { return val == null ? 0 : isNumber() ? Double.hashCode(doubleValue()) : stringValue().hashCode(); }

  @Override
  public String toString() { return stringValue(); }
}
