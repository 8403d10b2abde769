// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A 0-based list of IDVariants or objects. */
public class IDArray implements Serializable
{
  private final ArrayList<Object> list = new ArrayList<>();

  public void add_Value(IDVariant v) { list.add(v); }
  public void add_Object(Object o) { list.add(o); }
  public Object get_Object(IDVariant idx) { return list.get(idx.intValue()); }

  public IDVariant get_Value(IDVariant idx)
  {
    Object o = list.get(idx.intValue());
    return o instanceof IDVariant ? (IDVariant)o : o == null ? new IDVariant() : new IDVariant(o.toString());
  }

  public int Size() { return list.size(); }
  public void Clear() { list.clear(); }
  public void Remove(IDVariant idx) { list.remove(idx.intValue()); }

  /** 0-based index of the first equal value, -1 when absent. */
  public IDVariant FindValue(IDVariant v, boolean caseSensitive)
  {
    for (int i = 0; i < list.size(); i++)
      if (list.get(i) instanceof IDVariant && ((IDVariant)list.get(i)).equals(v, caseSensitive)) return new IDVariant(i);
    return new IDVariant(-1L);
  }

  public List<Object> items() { return list; }
}
