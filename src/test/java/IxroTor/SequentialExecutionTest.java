/*
 * Tests SequentialExecutorHandler, which queues execution units and runs one unit each time the
 * TIM_SEQUEXECTIME timer fires, until none remain. A handler is used in a fixed order: initialize,
 * then quickSetup or add to queue units, then RunAll, which registers it as the app's
 * SequentialExecutor and enables the timer. Each unit run logs a request name of the form
 * "step/total - description" in the DTT log. APPMESSAGE units also queue an application message
 * together with their parameter object. Tests either let the timer fire in real time on a short
 * interval, or set a ten-minute interval and call Tick directly.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** SequentialExecutorHandler runs its units one per tick of the MyGlb.TIM_SEQUEXECTIME timer. */
class SequentialExecutionTest
{
  static IDVariant v(String s) { return new IDVariant(s); }

  static SequentialExecutorHandler handler(MyWebEntryPoint app)
  {
    return SequentialExecutorHandler.CreateSequentialExecutorHandler(app, app.IMDB);
  }

  /**
   * Other property index 3 holds the status string, such as running or done.
   */
  static String status(SequentialExecutorHandler h) { return ((IDVariant)h.GetOtherPropByIndex(3)).stringValue(); }

  /**
   * Fires the timer once on the calling thread, so effects can be asserted right after.
   */
  static void tick(MyWebEntryPoint app) { app.TimerObj.Tick(MyGlb.TIM_SEQUEXECTIME); }

  @Test
  void quickSetupRunAllSendsTheMessagesOnTheTimerTicks() throws Exception
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // With a 20 ms interval the timer fires on its own. The loop waits up to 250 × 20 ms = 5 s for
    // the timer to disable itself.
    app.TimerObj.set_Interval(MyGlb.TIM_SEQUEXECTIME, 20);
    SequentialExecutorHandler h = handler(app);
    Object p1 = new Object(), p2 = v("p2");
    // 0 disallows multiple runs, while -1 in later tests allows them.
    assertEquals(0, h.initialize(new IDVariant(0L)));
    // Arguments are message and parameter pairs. The empty messages after the first are skipped,
    // so two units are added.
    assertEquals(0, h.quickSetup(v("REFRESH"), p1, v("SAVE"), p2, v(""), null, v(""), null, v(""), null));
    assertEquals(0, h.RunAll());
    assertTrue(app.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME));
    for (int i = 0; i < 250 && app.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME); i++) Thread.sleep(20);

    assertFalse(app.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME));
    assertEquals("done", status(h));
    assertEquals(2, app.AppMessages.size());
    assertEquals("REFRESH", app.AppMessages.get(0)[0]);
    // The parameter object reaches the message as the same instance.
    assertSame(p1, app.AppMessages.get(0)[1]);
    assertEquals("SAVE", app.AppMessages.get(1)[0]);
    assertSame(p2, app.AppMessages.get(1)[1]);
    assertEquals(List.of("1/2 - APPMESSAGE REFRESH", "2/2 - APPMESSAGE SAVE"), app.DTTObj.RequestNames);
    assertTrue(app.DTTObj.Contains("performed by sequentialExecutorHandlerCLASS, step 2/2"));
    // Timer-driven steps never log the warning that a direct RunNext call gives.
    assertFalse(app.DTTObj.Contains("runNext cannot be called directly"));

    // later ticks run nothing
    Thread.sleep(100);
    // A tick after the run has finished adds no message and no log entry.
    tick(app);
    assertEquals(2, app.AppMessages.size());
    assertEquals(2, app.DTTObj.RequestNames.size());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void runAllRefusesUntilInitializedWithUnitsAndWhileRunning()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // A ten-minute interval keeps the timer from firing on its own, so only explicit ticks
    // advance.
    app.TimerObj.set_Interval(MyGlb.TIM_SEQUEXECTIME, 600000);
    SequentialExecutorHandler h = handler(app);

    // Each refusal returns -1 and appends one error, so the errors are checked by index.
    assertEquals(-1, h.RunAll());
    assertTrue(app.ErrObj.Errors.get(0).contains("0 - initialize has not been called, runAll won't be executed"), app.ErrObj.Errors.toString());
    h.initialize(new IDVariant(0L));
    assertEquals(-1, h.RunAll());
    assertTrue(app.ErrObj.Errors.get(1).contains("0 - N execution Units added. Use addExecutionUnit and then call runAll"), app.ErrObj.Errors.toString());
    // Neither refusal enables the timer or registers the handler.
    assertFalse(app.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME));
    assertNull(app.SequentialExecutor);

    // quickSetup adds unit 1 even when its message is empty, and skips the empty ones after it
    assertEquals(0, h.quickSetup(v(""), null, v(""), null, v("B"), null, v(""), null, v("E"), null));
    assertEquals(0, h.RunAll());
    assertSame(h, app.SequentialExecutor);
    // Without multiple runs allowed, a second RunAll is refused.
    assertEquals(-1, h.RunAll());
    assertTrue(app.ErrObj.Errors.get(2).contains("0 - cannot call runAll more times because supportMultipleRuns has not been set in initialize"));
    // Three ticks run the three units in order, and the last one leaves the status done.
    for (int i = 0; i < 3; i++) tick(app);
    assertEquals(List.of("1/3 - APPMESSAGE ", "2/3 - APPMESSAGE B", "3/3 - APPMESSAGE E"), app.DTTObj.RequestNames);
    assertEquals("done", status(h));

    // with multiple runs allowed, a handler that is running refuses a new run
    SequentialExecutorHandler m = handler(app);
    m.initialize(new IDVariant(-1L));
    m.quickSetup(v("X"), null, v("Y"), null, v(""), null, v(""), null, v(""), null);
    assertEquals(0, m.RunAll());
    // After one of two units the status is still running, so a new RunAll is refused.
    tick(app);
    assertEquals("running", status(m));
    assertEquals(-1, m.RunAll());
    assertTrue(app.ErrObj.Errors.get(3).contains("0 - cannot start runAll because the sequentialExecutorHandler is already running"));
    // Exactly four errors, so none of the calls that succeeded logged one.
    assertEquals(4, app.ErrObj.Errors.size());
  }

  @Test
  void aNewRunWithMultipleRunsStartsAgainFromTheFirstUnit()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    app.TimerObj.set_Interval(MyGlb.TIM_SEQUEXECTIME, 600000);
    SequentialExecutorHandler h = handler(app);
    h.initialize(new IDVariant(-1L));
    h.quickSetup(v("X"), null, v("Y"), null, v(""), null, v(""), null, v(""), null);
    // Each run starts again at unit 1, so the steps are numbered 1/2 and 2/2 both times.
    for (int run = 0; run < 2; run++)
    {
      assertEquals(0, h.RunAll());
      tick(app);
      tick(app);
      assertEquals("done", status(h));
      assertFalse(app.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME));
    }
    assertEquals(List.of("1/2 - APPMESSAGE X", "2/2 - APPMESSAGE Y", "1/2 - APPMESSAGE X", "2/2 - APPMESSAGE Y"), app.DTTObj.RequestNames);
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void ownCodeAndBaseUnitsRunTheirExecuteAndDescribeThemselves()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    app.TimerObj.set_Interval(MyGlb.TIM_SEQUEXECTIME, 600000);
    List<String> ran = new ArrayList<>();
    SequentialExecutorHandler h = handler(app);
    h.initialize(new IDVariant(0L));

    // create sets the description tag to "EXECUTING " plus the name, yet the log shows the bare
    // name.
    ExecutionUnit cleanup = (ExecutionUnit)OwnCodeExecutionUnit.create(v("cleanup"), app, app.IMDB);
    assertEquals("EXECUTING cleanup", cleanup.GetTag(v("description")).stringValue());
    OwnCodeExecutionUnit own = new OwnCodeExecutionUnit(app, app.IMDB)
    {
      public int execute() { ran.add("own"); return 0; }
    };
    own.setDescription(v("reindex"));
    // A base unit takes its log text from its description tag.
    ExecutionUnit base = ExecutionUnit.CreateExecutionUnit(app, app.IMDB);
    base.SetTag(v("description"), v("plain"));
    assertEquals(0, h.add(cleanup));
    h.add(own);
    h.add(base);
    assertEquals(0, h.RunAll());
    tick(app);
    tick(app);
    // After two ticks only the overriding unit has recorded a run, since cleanup does not add to
    // ran.
    assertEquals(List.of("own"), ran);
    tick(app);
    assertEquals(List.of("1/3 - cleanup", "2/3 - reindex", "3/3 - plain"), app.DTTObj.RequestNames);
    assertEquals("done", status(h));
    assertFalse(app.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME));
    // None of these units queue application messages.
    assertTrue(app.AppMessages.isEmpty());

    // RunNext called directly (not by the timer) only warns, and runs the next unit anyway
    SequentialExecutorHandler d = handler(app);
    d.initialize(new IDVariant(0L));
    d.add(cleanup);
    // Called directly, RunNext warns but still runs the single unit and finishes the run.
    assertEquals(0, d.RunNext());
    assertTrue(app.DTTObj.Contains("1 999 runNext cannot be called directly"));
    // Index 3, because handler h logged the three entries before it.
    assertEquals("1/1 - cleanup", app.DTTObj.RequestNames.get(3));
    assertEquals("done", status(d));
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }
}
