// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;

/** A plain object of the application, bound to its application object and database. */
public class IDObject implements Serializable
{
  public void SetMainFrm(Object mainfrm, Object imdb) { }
}
