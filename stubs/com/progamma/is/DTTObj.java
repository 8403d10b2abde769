// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The debug trace of an application: messages and request names are kept in order and echoed on stderr. */
public class DTTObj implements java.io.Serializable
{
  public int MaxLoopCycles = 100;
  /** Every line traced so far. */
  public final List<String> Lines = Collections.synchronizedList(new ArrayList<>());
  public final List<String> RequestNames = Collections.synchronizedList(new ArrayList<>());

  private void log(String line)
  {
    Lines.add(line);
    System.err.println("[DTT] " + line);
  }

  /** A message with its code and level (1 error, 2 warning, 3 information). */
  public void Add(String msg, int code, int level) { log(level + " " + code + " " + msg); }

  public void AddMsg(int level, String source, int code, String method, String msg) { log(level + " " + code + " " + method + ": " + msg); }

  public void AddParameter(String a, String b, String name, String value) { log("  " + name + " = " + value); }

  public void SetRequestName(String name, String details, int type)
  {
    RequestNames.add(name);
    log("request " + name + " - " + details);
  }

  /** True when some traced line contains text. */
  public boolean Contains(String text)
  {
    synchronized (Lines) { return Lines.stream().anyMatch(l -> l.contains(text)); }
  }
}
