// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.util.ArrayList;

/** Splits a string on a delimiter; empty tokens are skipped. */
public class StringTokenizer
{
  private final ArrayList<String> tokens = new ArrayList<>();
  private int pos;

  public void setString(IDVariant text, IDVariant delimiter)
  {
    tokens.clear();
    pos = 0;
    String t = text.stringValue(), d = delimiter.stringValue();
    if (d.isEmpty()) { if (!t.isEmpty()) tokens.add(t); return; }
    for (String s : t.split(java.util.regex.Pattern.quote(d)))
      if (!s.isEmpty()) tokens.add(s);
  }

  public boolean hasNext() { return pos < tokens.size(); }
  public IDVariant next() { return new IDVariant(tokens.get(pos++)); }
}
