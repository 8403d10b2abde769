// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.svc;

import com.progamma.IMDBObj;
import com.progamma.is.WebEntryPoint;
import java.io.Serializable;

/** The in-memory database of an application of this kind, that a component's database can be appended into. */
public class ImdbInit implements Serializable
{
  public IMDBObj IMDB = new IMDBObj();

  public ImdbInit(WebEntryPoint p) { }
}
