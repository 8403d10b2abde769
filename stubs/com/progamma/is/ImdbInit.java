// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import com.progamma.IMDBObj;
import java.io.Serializable;

/** Holds an application's in-memory database; AppendTo does nothing here (MyImdbInit's merges it into another application's). */
public class ImdbInit implements Serializable
{
  public IMDBObj IMDB = new IMDBObj();
  public WebEntryPoint MainFrm;

  public ImdbInit(WebEntryPoint p) { MainFrm = p; }

  public void AppendTo(Object dst) { }
}
