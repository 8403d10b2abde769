// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.util.Map;

/** JSON reading and writing over IDMap, IDArray and IDVariant, for IDL.JSON_Parse / JSON_Stringify. */
class Json
{
  private final String s;
  private int p;

  Json(String s) { this.s = s; }

  Object value()
  {
    ws();
    if (p >= s.length()) throw new IllegalArgumentException("Unexpected end of JSON");
    char c = s.charAt(p);
    if (c == '{')
    {
      IDMap m = new IDMap();
      p++; ws();
      if (s.charAt(p) == '}') { p++; return m; }
      while (true)
      {
        ws(); String k = string(); ws(); expect(':');
        Object v = value();
        if (v instanceof IDVariant) m.set_Value(new IDVariant(k), (IDVariant)v); else m.set_Object(new IDVariant(k), v);
        ws();
        if (s.charAt(p) == ',') { p++; continue; }
        expect('}'); return m;
      }
    }
    if (c == '[')
    {
      IDArray a = new IDArray();
      p++; ws();
      if (s.charAt(p) == ']') { p++; return a; }
      while (true)
      {
        Object v = value();
        if (v instanceof IDVariant) a.add_Value((IDVariant)v); else a.add_Object(v);
        ws();
        if (s.charAt(p) == ',') { p++; continue; }
        expect(']'); return a;
      }
    }
    if (c == '"') return new IDVariant(string());
    if (s.startsWith("true", p)) { p += 4; return new IDVariant(true); }
    if (s.startsWith("false", p)) { p += 5; return new IDVariant(false); }
    if (s.startsWith("null", p)) { p += 4; return new IDVariant(); }
    int b = p;
    while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
    String n = s.substring(b, p);
    if (n.isEmpty()) throw new IllegalArgumentException("Invalid JSON at " + b);
    return n.matches("-?\\d+") ? new IDVariant(Long.parseLong(n)) : new IDVariant(Double.parseDouble(n));
  }

  private void ws() { while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++; }

  private void expect(char c)
  {
    if (p >= s.length() || s.charAt(p) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + p);
    p++;
  }

  private String string()
  {
    expect('"');
    StringBuilder sb = new StringBuilder();
    while (s.charAt(p) != '"')
    {
      char c = s.charAt(p++);
      if (c == '\\')
      {
        c = s.charAt(p++);
        switch (c)
        {
          case 'n': sb.append('\n'); break;
          case 'r': sb.append('\r'); break;
          case 't': sb.append('\t'); break;
          case 'b': sb.append('\b'); break;
          case 'f': sb.append('\f'); break;
          case 'u': sb.append((char)Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
          default: sb.append(c);
        }
      }
      else sb.append(c);
    }
    p++;
    return sb.toString();
  }

  static void write(Object o, StringBuilder sb)
  {
    if (o instanceof IDMap)
    {
      sb.append('{');
      boolean first = true;
      for (Map.Entry<String, Object> e : ((IDMap)o).entries())
      {
        if (!first) sb.append(',');
        first = false;
        quote(e.getKey(), sb); sb.append(':'); write(e.getValue(), sb);
      }
      sb.append('}');
    }
    else if (o instanceof IDArray)
    {
      sb.append('[');
      for (int i = 0; i < ((IDArray)o).Size(); i++) { if (i > 0) sb.append(','); write(((IDArray)o).items().get(i), sb); }
      sb.append(']');
    }
    else if (o == null || (o instanceof IDVariant && ((IDVariant)o).isNull())) sb.append("null");
    else if (o instanceof IDVariant && ((IDVariant)o).isNumber()) sb.append(((IDVariant)o).stringValue());
    else quote(o.toString(), sb);
  }

  private static void quote(String t, StringBuilder sb)
  {
    sb.append('"');
    for (char c : t.toCharArray())
    {
      if (c == '"' || c == '\\') sb.append('\\').append(c);
      else if (c == '\n') sb.append("\\n");
      else if (c == '\r') sb.append("\\r");
      else if (c == '\t') sb.append("\\t");
      else if (c < 0x20) sb.append(String.format("\\u%04x", (int)c));
      else sb.append(c);
    }
    sb.append('"');
  }
}
