// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

/** What a document offers to the runtime; InitMetadata does nothing here: a class's metadata stays as its GetDOMD_ built it. */
public interface IOTConnector
{
  static void InitMetadata(Object mainFrm, DOMDObj md) { }
}
