// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;

/** The application's helper for documents; the calls here only pass it around. */
public class IDDocHelper implements Serializable
{
}
