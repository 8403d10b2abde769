// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

/** What a document offers to the runtime; InitMetadata completes a class's metadata for an application. */
public interface IOTConnector
{
  /** Links the metadata to its base class's (kept as it is when the subclass set it). */
  static void InitMetadata(Object mainFrm, DOMDObj md) { }
}
