// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;

/** Metadata of one property of a document. */
public class DOMDProp implements Serializable
{
  public int Index, DataType, MaxLength, vScale;
  public String ObjTag, Name, UIName, GUID, Description, Domain, DataTypeName, ChildrenName, Concept;
  public boolean Transient, Visible, Private, Nullable;
}
