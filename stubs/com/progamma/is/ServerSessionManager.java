// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

/** Keeps the server sessions of the applications; Terminate ends them at shutdown. */
public class ServerSessionManager
{
  private boolean terminated;

  public boolean IsTerminated() { return terminated; }
  public void Terminate() { terminated = true; }
}
