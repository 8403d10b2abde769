// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

/** Keeps server sessions of applications that run without a browser; this application has none to end. */
public class ServerSessionManager
{
  public void Terminate() { }
}
