// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The timers of an application: while a timer is on it ticks at its interval, each tick raising the application's OnTimer. */
public class TimerObj implements java.io.Serializable
{
  private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "IDTimers");
    t.setDaemon(true);
    return t;
  });

  private final WebEntryPoint app;
  private final HashMap<Integer, Integer> intervals = new HashMap<>();
  private transient HashMap<Integer, ScheduledFuture<?>> running = new HashMap<>();

  TimerObj(WebEntryPoint app) { this.app = app; }

  public synchronized boolean Enabled(int id) { return running.containsKey(id); }

  public synchronized void set_Interval(int id, int ms) { intervals.put(id, ms); }
  public synchronized int Interval(int id) { return intervals.getOrDefault(id, 1000); }

  public synchronized void set_Enabled(int id, boolean on)
  {
    if (on == running.containsKey(id)) return;
    if (!on) { running.remove(id).cancel(false); return; }
    int ms = Interval(id);
    running.put(id, clock.scheduleWithFixedDelay(() -> Tick(id), ms, ms, TimeUnit.MILLISECONDS));
  }

  synchronized void StopAll()
  {
    for (ScheduledFuture<?> f : running.values()) f.cancel(false);
    running.clear();
  }

  /** Written with the ids of the timers that are on; read back, those timers tick again. */
  private synchronized void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
  {
    out.defaultWriteObject();
    out.writeObject(new java.util.HashSet<>(running.keySet()));
  }

  @SuppressWarnings("unchecked")
  private void readObject(java.io.ObjectInputStream in) throws Exception
  {
    in.defaultReadObject();
    running = new HashMap<>();
    for (int id : (java.util.Set<Integer>)in.readObject()) set_Enabled(id, true);
  }

  /** One tick of timer id: raises the application's timer event if the timer is on. */
  public void Tick(int id)
  {
    if (!Enabled(id)) return;
    synchronized (app)
    {
      try { app.OnTimer(id); }
      catch (Exception e) { app.ErrObj.ProcError(app.getClass().getSimpleName(), "OnTimer", e); }
    }
  }
}
