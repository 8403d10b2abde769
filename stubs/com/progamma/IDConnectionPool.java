// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

/** The pool of database connections; this application uses no database, so there is no thread to stop. */
public class IDConnectionPool
{
  private boolean running = true;

  public boolean IsRunning() { return running; }
  public void StopThread() { running = false; }
}
