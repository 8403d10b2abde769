// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects the errors caught by the application's procedures; it logs and never throws. */
public class ErrObj implements java.io.Serializable
{
  public final List<String> Errors = Collections.synchronizedList(new ArrayList<>());

  public void ProcError(String className, String method, Exception e)
  {
    String line = className + "." + method + ": " + e;
    Errors.add(line);
    System.err.println("[ERR] " + line);
  }
}
