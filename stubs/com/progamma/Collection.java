// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.util.ArrayList;

/** A 0-based list of objects; GetNative gives the list itself for the runtime calls that fill it. */
public class Collection
{
  private final ArrayList<Object> list = new ArrayList<>();

  public Object GetNative() { return list; }
  public int Count() { return list.size(); }
  public Object Get(int i) { return list.get(i); }
  public String GetString(int i) { return String.valueOf(list.get(i)); }
  public void Add(Object o) { list.add(o); }
}
