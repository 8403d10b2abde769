// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;

/** A plain object of the application; SetMainFrm does nothing here (the subclasses keep their own binding). */
public class IDObject implements Serializable
{
  public void SetMainFrm(Object mainfrm, Object imdb) { }
}
