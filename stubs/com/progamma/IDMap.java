// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map with string keys that keeps their order; values are IDVariants or objects (IDMap, IDArray, ...). */
public class IDMap implements Serializable
{
  private final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

  public void set_Value(IDVariant key, IDVariant value) { map.put(key.stringValue(), value); }
  public void set_Object(IDVariant key, Object value) { map.put(key.stringValue(), value); }
  public Object get_Object(IDVariant key) { return map.get(key.stringValue()); }

  /** The value under key; a missing key gives the null value. */
  public IDVariant get_Value(IDVariant key)
  {
    Object o = map.get(key.stringValue());
    return o instanceof IDVariant ? (IDVariant)o : o == null ? new IDVariant() : new IDVariant(o.toString());
  }

  public boolean ContainsKey(IDVariant key) { return map.containsKey(key.stringValue()); }
  public int Size() { return map.size(); }

  public IDArray GetKeys()
  {
    IDArray a = new IDArray();
    for (String k : map.keySet()) a.add_Value(new IDVariant(k));
    return a;
  }

  public Set<Map.Entry<String, Object>> entries() { return map.entrySet(); }
}
