// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A collection of documents, owned by the document that holds it; a document added to it has that owner as Parent(). */
public class IDCollection implements Serializable
{
  private final ArrayList<IDDocument> docs = new ArrayList<>();
  private int current;
  IDDocument owner;
  private Object mainFrm, imdb;

  public void set_MainFrm(Object mf) { mainFrm = mf; }
  public void set_imdb(Object db) { imdb = db; }

  public int Add(IDDocument d)
  {
    if (d.parentColl != null && d.parentColl != this) d.parentColl.docs.remove(d);
    d.parentColl = this;
    if (mainFrm != null && d.GetMainFrm() == null) d.SetMainFrm(mainFrm, imdb);
    docs.add(d);
    return 0;
  }

  public void Clear() { for (IDDocument d : docs) d.parentColl = null; docs.clear(); }
  public int Count() { return docs.size(); }
  public IDDocument Get(int i) { return docs.get(i); }

  /** A copy of the documents, to loop over while the collection may change. */
  public List GetLoopCollection() { return new ArrayList<>(docs); }

  /** Removes the documents marked deleted. */
  public void PurgeDeleted() { docs.removeIf(IDDocument::Deleted); }

  // cursor over the documents
  public void MoveFirst() { current = 0; }
  public void MoveNext() { current++; }
  public IDDocument GetAt() { return current < docs.size() ? docs.get(current) : null; }
}
