// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

/** A database connection; this application opens none. */
public class IDConnection
{
}
