// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;

/** Metadata of one collection of a document. */
public class DOMDColl implements Serializable
{
  public int Index;
  public String Name, ChildrenName;
  public boolean Transient, Visible;
}
