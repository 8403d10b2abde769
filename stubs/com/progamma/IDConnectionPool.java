// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

/** The pool of database connections; this application uses no database, so the pool holds none and has no thread to stop. */
public class IDConnectionPool
{
  public void StopThread() { }
}
