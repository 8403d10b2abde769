// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.Serializable;
import java.util.ArrayList;

/** The in-memory database: a list of tables, each with its number of fields. */
public class IMDBObj implements Serializable
{
  /** How far the shared in-memory database of an application with components is filled. */
  public static int FilledTo = 0;

  public static class Table implements Serializable
  {
    public int NumFields;
  }

  private final ArrayList<Table> tables = new ArrayList<>();

  public int DBSize() { return tables.size(); }

  public void set_DBSize(int n)
  {
    while (tables.size() < n) tables.add(new Table());
  }

  public Table GetTable(int idx) { return tables.get(idx); }
  public void set_TblNumField(int tbl, int n) { tables.get(tbl).NumFields = n; }
  public int TblNumField(int tbl) { return tables.get(tbl).NumFields; }
  public void set_Version(int v) { }

  public void ResetAllModified(int tbl) { }

  /** Appends the tables of src (those from offset on) after this database's own. */
  public void AppendTables(IMDBObj src, int offset)
  {
    int from = Math.max(DBSize(), FilledTo);
    set_DBSize(from);
    for (int i = offset; i < src.DBSize(); i++) tables.add(src.tables.get(i));
    FilledTo = DBSize();
  }
}
