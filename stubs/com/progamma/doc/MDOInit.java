// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import com.progamma.IDVariant;
import java.io.Serializable;

/** Runtime initialisation of documents; the application's MyMDOInit extends it. */
public class MDOInit implements Serializable
{
  /** Fills the document's properties with null values. */
  public static void Initialize(IOTConnector c)
  {
    IDDocument d = (IDDocument)c;
    if (d.aVars != null)
      for (int i = 0; i < d.aVars.length; i++) if (d.aVars[i] == null) d.aVars[i] = new IDVariant();
  }

  /** Fires the document's OnInit event. */
  public static void Init(IDDocument d) throws Exception { d.OnInit(); }

  /** Validation of the document: no rules beyond the document's own. */
  public static void InternalValidate(IDDocument d, int reason, IDVariant bError) { }
}
