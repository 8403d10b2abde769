/*
 * Tests for the application helpers, each run against a fresh entry point whose recorded state
 * shows what a helper did. That state includes the alert text, client commands, prompts, trace
 * lines, error entries and open forms. Message and input helpers are checked for client commands
 * and answers, and URL, sleep and panel helpers for their flags and effects. Modal button and form
 * configuration defaults are checked, along with document error joining, OS and connection
 * strings, and workaround traces. Failures are expected to be logged as "Class.method: exception"
 * in app.ErrObj.Errors, with an empty value or null returned instead of a throw.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import com.progamma.is.IDPanel;
import com.progamma.is.WebForm;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Application helpers: messages, panels, modal forms, document errors, OS and developer markers. */
class AppHelpersTest
{
  /**
   * JUnit 5 makes a new test-class instance per test method by default, so each test starts with
   * its own entry point and empty ClientCommands, Prompts, Errors and trace lines.
   */
  MyWebEntryPoint app = new MyWebEntryPoint();

  static IDVariant v(String s) { return new IDVariant(s); }
  static IDVariant v(long n) { return new IDVariant(n); }

  /**
   * Clears the theme system property after each test, so a theme set in one test cannot reach
   * entry points built in later tests.
   */
  @AfterEach
  void theme() { System.clearProperty("ixrotor.theme"); }

  // ---- EX: messages and client calls

  @Test
  void messageBoxSetsTheTitleOnBootstrapThenTheAlert()
  {
    // With no theme property set, a title gives one client command that sets the modal title. The
    // single quote in "It's done" arrives escaped as \' inside the quoted script string, and the
    // command is wrapped in try/catch with a "* " prefix.
    assertEquals(0, EX.MessageBox(v("Saved"), v("It's done"), app, app.IMDB));
    assertEquals("Saved", app.AlertMessage.stringValue());
    assertEquals(java.util.List.of("* try{document.getElementsByClassName(\"modal-title\")[0].innerText = 'It\\'s done'} catch(ex){}"), app.ClientCommands);

    // An empty title still sets the alert text but sends no client command.
    MyWebEntryPoint other = new MyWebEntryPoint();
    EX.MessageBox(v("Plain"), v(""), other, other.IMDB);
    assertEquals("Plain", other.AlertMessage.stringValue());
    assertTrue(other.ClientCommands.isEmpty());
  }

  @Test
  void titleIsEscapedForTheClientAndOnlyBootstrapTakesIt()
  {
    // The property is set before constructing the entry point that should see it. Under "ionic"
    // the title is only traced and no command is sent, while the message itself still becomes the
    // alert.
    System.setProperty("ixrotor.theme", "ionic");
    MyWebEntryPoint ionic = new MyWebEntryPoint();
    EX.MessageBox(v("Saved"), v("Title"), ionic, ionic.IMDB);
    assertTrue(ionic.DTTObj.Contains("Ionic has titleless messages so title is not settable"));
    assertTrue(ionic.ClientCommands.isEmpty());
    assertEquals("Saved", ionic.AlertMessage.stringValue());

    // Any other theme value, here "material", also only traces that it is unsupported and sends
    // nothing to the client.
    System.setProperty("ixrotor.theme", "material");
    MyWebEntryPoint other = new MyWebEntryPoint();
    EX.MessageBox(v("Saved"), v("Title"), other, other.IMDB);
    assertTrue(other.DTTObj.Contains("Only Bootstrap supported"));
    assertTrue(other.ClientCommands.isEmpty());
  }

  @Test
  void messageConfirmExAsksWithTitleAndGivesTheAnswer()
  {
    // UserAnswer stands in for the user's choice: the helper returns it unchanged (2), records the
    // question once in Prompts, and sets the title through the first client command.
    app.UserAnswer = v(2);
    assertEquals(2, EX.MessageConfirmEx(v("Delete it?"), v("Yes|No"), v("Confirm"), app, app.IMDB).intValue());
    assertEquals(java.util.List.of("Delete it?"), app.Prompts);
    assertTrue(app.ClientCommands.get(0).contains("innerText = 'Confirm'"));
  }

  @Test
  void inputBoxAsksWithTitleAndGivesTheAnswer()
  {
    // Same flow as the confirm: the preset string answer comes back, the prompt is recorded, and
    // the title command is queued without any error entry.
    app.UserAnswer = v("Bob");
    assertEquals("Bob", EX.InputBox(v("Your name?"), v("Name"), app, app.IMDB).stringValue());
    assertEquals(java.util.List.of("Your name?"), app.Prompts);
    assertTrue(app.ClientCommands.get(0).contains("innerText = 'Name'"));
    assertTrue(app.ErrObj.Errors.isEmpty());
  }

  @Test
  void executeOnClientWrapsTheCommandOnce()
  {
    // A command without a leading "*" gets one, and one that already has it is not doubled, so
    // both calls queue the same "*try{...}catch(ex){}" text.
    EX.executeOnClient(v("alert(1)"), app, app.IMDB);
    EX.executeOnClient(v("*alert(1)"), app, app.IMDB);
    assertEquals(java.util.List.of("*try{alert(1)}catch(ex){}", "*try{alert(1)}catch(ex){}"), app.ClientCommands);
  }

  @Test
  void applicationUrlGoesHttpsUnlessTheHostIsAnIp()
  {
    // A named host switches to https and loses the default port 80. An IPv4 host, as
    // Misc.containsAnIp detects, keeps http and its port 8080. A named host on port 8080 keeps the
    // port but still becomes https.
    assertEquals("https://app.example.com/IxroTor/", EX.getApplicationUrl(v(0), v(0), v("http://app.example.com:80/IxroTor/"), app, app.IMDB).stringValue());
    assertEquals("http://192.168.1.20:8080/IxroTor/", EX.getApplicationUrl(v(0), v(0), v("http://192.168.1.20:8080/IxroTor/"), app, app.IMDB).stringValue());
    assertEquals("https://portal.example.org:8080/app/", EX.getApplicationUrl(v(0), v(0), v("http://portal.example.org:8080/app/"), app, app.IMDB).stringValue());
  }

  @Test
  void applicationUrlWithoutSpecificUrlIsTheApplicationsOwn()
  {
    // With the second flag at -1 and an empty URL, the application's own AppUrl is used and
    // rewritten the same way as an explicit URL.
    app.AppUrl = "http://app.example.com:80/IxroTor/";
    assertEquals("https://app.example.com/IxroTor/", EX.getApplicationUrl(v(0), v(-1), v(""), app, app.IMDB).stringValue());
  }

  @Test
  void sleepTakesSecondsOrMilliseconds()
  {
    // A unit flag of -1 means milliseconds. The upper bound of 1000 ms catches 50 being read as
    // seconds, and 1 with flag 0 must wait at least a full second.
    long t = System.nanoTime();
    assertEquals(0, EX.Sleep(v(50), v(-1), app, app.IMDB));
    long ms = (System.nanoTime() - t) / 1_000_000;
    assertTrue(ms >= 50 && ms < 1000, "ms: " + ms);
    t = System.nanoTime();
    EX.Sleep(v(1), v(0), app, app.IMDB);
    assertTrue((System.nanoTime() - t) / 1_000_000 >= 1000);
  }

  // ---- PanelTools

  @Test
  void enableMultiselectionClearsCanEnterOnEveryField()
  {
    // With both flags -1, every one of the three fields becomes read-only and the row selector and
    // all three multiple-selection flags are on.
    IDPanel p = new IDPanel(3);
    assertEquals(0, PanelTools.EnableMultiselection(p, v(-1), v(-1), app, app.IMDB));
    for (int f = 0; f < 3; f++) assertFalse(p.CanEnter(f), "field " + f);
    assertTrue(p.RowSelector() && p.ActiveMultipleSel() && p.EnableMultipleSel() && p.ShowMultipleSel());

    // With both flags 0, fields stay enterable and multiple selection is not active, yet it is
    // still enabled and shown.
    IDPanel q = new IDPanel(2);
    PanelTools.EnableMultiselection(q, v(0), v(0), app, app.IMDB);
    assertTrue(q.CanEnter(0) && q.CanEnter(1));
    assertFalse(q.ActiveMultipleSel());
    assertTrue(q.EnableMultipleSel() && q.ShowMultipleSel());
    assertTrue(app.ErrObj.Errors.isEmpty());
  }

  @Test
  void hideAllCommandsDisablesEachCommand()
  {
    // Checks the nine single-bit command flags 1, 2, 4 … 256, and each must be disabled.
    IDPanel p = new IDPanel(1);
    assertEquals(0, PanelTools.hideAllCommands(p, app, app.IMDB));
    for (int c = 1; c <= 256; c *= 2) assertFalse(p.CommandEnabled(c), "command " + c);
  }

  /** A panel over two button rows: the first without caption (property 2), the second complete. */
  IDPanel panelWithRows()
  {
    // The first row is a blank button info with no caption, and the second comes from
    // create("con") and so carries the caption "Confirm".
    IDCollection coll = new IDCollection();
    coll.Add(new ModalButtonInfo(app, app.IMDB));
    coll.Add(ModalButtonInfo.create(v("con"), app, app.IMDB));
    IDPanel p = new IDPanel(2);
    p.SetQueryCollection(0, coll, false);
    return p;
  }

  @Test
  void removeEmptyRowDeletesTheCurrentRowWithoutMandatoryValue()
  {
    IDPanel p = panelWithRows();
    // Customization on (-1), layout flag 0, property 2 checked: the blank first row is current and
    // has no caption, so it is removed and the "Confirm" row becomes current.
    assertEquals(0, PanelTools.setupPanelCustomization(p, v(-1), app, app.IMDB));
    assertEquals(0, PanelTools.removeEmptyRow(p, v(0), v(2), v(0), app, app.IMDB));
    assertEquals(1, p.pCollection().Count());
    assertEquals("Confirm", ((ModalButtonInfo)p.pDocument()).getCAPTION().stringValue());
  }

  @Test
  void removeEmptyRowActsOnlyWhenCustomizedAndOnTheOldLayout()
  {
    // With customization off (0), no row is removed even though the current row is blank.
    IDPanel p = panelWithRows();
    PanelTools.setupPanelCustomization(p, v(0), app, app.IMDB);
    PanelTools.removeEmptyRow(p, v(0), v(2), v(0), app, app.IMDB);
    assertEquals(2, p.pCollection().Count());

    // Customization back on but layout flag 1 still removes nothing, and neither call logs an
    // error.
    PanelTools.setupPanelCustomization(p, v(-1), app, app.IMDB);
    PanelTools.removeEmptyRow(p, v(1), v(2), v(0), app, app.IMDB);
    assertEquals(2, p.pCollection().Count());
    assertTrue(app.ErrObj.Errors.isEmpty());
  }

  @Test
  void removeEmptyRowChecksTheSecondMandatoryValueOnlyWhenGiven()
  {
    // Once the first row has caption "Ok", checking property 2 alone keeps it. Also checking
    // property 3, empty on this blank row, removes it, and the current document moves to the other
    // row.
    IDPanel p = panelWithRows();
    PanelTools.setupPanelCustomization(p, v(-1), app, app.IMDB);
    ModalButtonInfo first = (ModalButtonInfo)p.pDocument();
    first.setCAPTION(v("Ok"));
    PanelTools.removeEmptyRow(p, v(0), v(2), v(0), app, app.IMDB);
    assertEquals(2, p.pCollection().Count());
    PanelTools.removeEmptyRow(p, v(0), v(2), v(3), app, app.IMDB);
    assertEquals(1, p.pCollection().Count());
    assertNotSame(first, p.pDocument());

    // A panel with no rows gives 0 and no error entry.
    IDPanel empty = new IDPanel(1);
    PanelTools.setupPanelCustomization(empty, v(-1), app, app.IMDB);
    assertEquals(0, PanelTools.removeEmptyRow(empty, v(0), v(1), v(0), app, app.IMDB));
    assertTrue(app.ErrObj.Errors.isEmpty());
  }

  // ---- ModalButtonInfo / ModalFormConfigData

  static String button(Object o)
  {
    // Joins type, caption, side, position type and position value with "/" so a whole button can
    // be compared in one assertion.
    ModalButtonInfo b = (ModalButtonInfo)o;
    return b.getBUTTONTYPE().stringValue() + "/" + b.getCAPTION().stringValue() + "/" + b.getSIDE().stringValue() + "/"
      + b.getPOSITIONTYPE().stringValue() + "/" + b.getPOSITIOVALUE().intValue();
  }

  @Test
  void modalButtonInfoCreateKnowsConfirmAndCloseOnly()
  {
    // Only "con" (Confirm, right) and "clo" (Cancel, left) are known, both placed at 10 px. Any
    // other type gives null plus a trace line.
    assertEquals("con/Confirm/right/px/10", button(ModalButtonInfo.create(v("con"), app, app.IMDB)));
    assertEquals("clo/Cancel/left/px/10", button(ModalButtonInfo.create(v("clo"), app, app.IMDB)));
    assertNull(ModalButtonInfo.create(v("ok"), app, app.IMDB));
    assertTrue(app.DTTObj.Contains("unsupported modal button type"));
  }

  @Test
  void setDefaultValuesOfAnotherTypeKeepsOnlyTypeAndPosition()
  {
    // An unknown type is stored as given and caption and side stay null, while position type and
    // value still take their defaults of "px" and 10.
    ModalButtonInfo b = new ModalButtonInfo(app, app.IMDB);
    assertEquals(0, b.setDefaultValues(v("xyz")));
    assertEquals("xyz", b.getBUTTONTYPE().stringValue());
    assertTrue(b.getCAPTION().isNull() && b.getSIDE().isNull());
    assertEquals("px", b.getPOSITIONTYPE().stringValue());
    assertEquals(10, b.getPOSITIOVALUE().intValue());
  }

  @Test
  void modalFormConfigDataDefaultsAndTravelsWithTheForm()
  {
    // A null collection yields the two defaults, Confirm first and then Cancel.
    ModalFormConfigData cfg = ModalFormConfigData.create(null, app, app.IMDB);
    IDCollection all = cfg.getAllModalButtonInfo();
    assertEquals(2, all.Count());
    assertEquals("con/Confirm/right/px/10", button(all.Get(0)));
    assertEquals("clo/Cancel/left/px/10", button(all.Get(1)));

    // A new form carries no configuration until applyToForm stores this exact instance, which
    // getConfigData then returns.
    WebForm form = WebForm.NewInstance(app, app.IMDB, "DateIntervalTEForm", 0);
    assertNull(ModalFormConfigData.getConfigData(form, app, app.IMDB));
    assertEquals(0, cfg.applyToForm(form));
    assertSame(cfg, ModalFormConfigData.getConfigData(form, app, app.IMDB));
    assertTrue(app.ErrObj.Errors.isEmpty());
  }

  @Test
  void modalFormConfigDataTakesTheCallersButtons()
  {
    // A caller's collection replaces the defaults entirely, so one button is left instead of two.
    IDCollection mine = new IDCollection();
    mine.Add(ModalButtonInfo.create(v("clo"), app, app.IMDB));
    ModalFormConfigData cfg = ModalFormConfigData.create(mine, app, app.IMDB);
    assertEquals(1, cfg.getAllModalButtonInfo().Count());
    assertEquals("clo/Cancel/left/px/10", button(cfg.getAllModalButtonInfo().Get(0)));
  }

  @Test
  void getConfigDataOfAForeignTagIsNull()
  {
    // The "configData" tag holding another document type, or a plain string, gives null, and the
    // first case logs no error.
    WebForm form = WebForm.NewInstance(app, app.IMDB, "DateIntervalTEForm", 0);
    form.SetObjTag(v("configData"), new ModalButtonInfo(app, app.IMDB));
    assertNull(ModalFormConfigData.getConfigData(form, app, app.IMDB));
    assertTrue(app.ErrObj.Errors.isEmpty());
    form.SetObjTag(v("configData"), "not a document");
    assertNull(ModalFormConfigData.getConfigData(form, app, app.IMDB));
  }

  // ---- DOHelper

  @Test
  void documentErrorsAsOneString()
  {
    // With no document errors the result is "", and errors are joined in the order added, using
    // the given separator.
    ModalButtonInfo doc = new ModalButtonInfo(app, app.IMDB);
    assertEquals("", DOHelper.getDocumentErrorsAsString(doc, v(", "), app, app.IMDB).stringValue());
    doc.AddDocError("Name is required");
    doc.AddDocError("Amount must be > 0");
    assertEquals("Name is required, Amount must be > 0", DOHelper.getDocumentErrorsAsString(doc, v(", "), app, app.IMDB).stringValue());
  }

  @Test
  void documentErrorsOfNoDocumentIsNull()
  {
    // A null document gives a null value and an error entry of the form
    // "DOHelper.getDocumentErrorsAsString: java.lang.NullPointerException".
    assertTrue(DOHelper.getDocumentErrorsAsString(null, v(", "), app, app.IMDB).isNull());
    assertTrue(app.ErrObj.Errors.get(0).startsWith("DOHelper.getDocumentErrorsAsString: java.lang.NullPointerException"));
  }

  // ---- OSHandler

  @Test
  void osLanguageAndConnectionStrings()
  {
    // The OS answer is expected to be "linux" in the environment these tests run in, and the
    // language is "java". The ".net" form of the connection string uses Data Source and Initial
    // Catalog.
    assertEquals("linux", OSHandler.getOS(app, app.IMDB).stringValue());
    assertEquals("java", OSHandler.getProgrammingLanguage(app, app.IMDB).stringValue());
    assertEquals("Data Source=db01;Initial Catalog=Sales;Persist Security Info=False",
      OSHandler.getDefaultConnectionString(v("db01"), v("Sales"), v(".net"), app, app.IMDB).stringValue());
  }

  @Test
  void connectionStringFollowsTheLanguageOrTheOs()
  {
    // The java form spans two lines, the second indented by eight spaces. An empty language falls
    // back to it, while "JAVA" is not matched and gives null without an error. A null language
    // logs a NullPointerException.
    String java = "driver=com.microsoft.sqlserver.jdbc.SQLServerDriver\n        url=jdbc:sqlserver://db01;databaseName=Sales;encrypt=true;";
    assertEquals(java, OSHandler.getDefaultConnectionString(v("db01"), v("Sales"), v("java"), app, app.IMDB).stringValue());
    assertEquals(java, OSHandler.getDefaultConnectionString(v("db01"), v("Sales"), v(""), app, app.IMDB).stringValue());
    assertTrue(OSHandler.getDefaultConnectionString(v("db01"), v("Sales"), v("JAVA"), app, app.IMDB).isNull());
    assertTrue(app.ErrObj.Errors.isEmpty());
    assertTrue(OSHandler.getDefaultConnectionString(v("db01"), v("Sales"), null, app, app.IMDB).isNull());
    assertTrue(app.ErrObj.Errors.get(0).startsWith("OSHandler.getDefaultConnectionString: java.lang.NullPointerException"));
  }

  // ---- DevTools

  @Test
  void temporaryWorkaroundTracesOnceTheVersionIsReached()
  {
    // Current version 22.5 is at or past the 22.0 target, so a removal trace is written, followed
    // by a second line with the type and how to test.
    app.IDVer = "22.5.8100";
    assertEquals(0, DevTools.temporaryWorkaround(v("grid fix"), v("22.0"), v("css"), v(""), app, app.IMDB));
    assertTrue(app.DTTObj.Contains("The temporary workaround 'grid fix' should be removed since it is marked to be removed for Inde 22.0 and the current inde Version is 22.5"));
    assertTrue(app.DTTObj.Contains("Type of workaround: 'css' - how to test: ''"));

    // Version 21.9 has not reached 22.0, so nothing at all is traced.
    MyWebEntryPoint older = new MyWebEntryPoint();
    older.IDVer = "21.9.4000";
    DevTools.temporaryWorkaround(v("grid fix"), v("22.0"), v("css"), v(""), older, older.IMDB);
    assertTrue(older.DTTObj.Lines.isEmpty());
  }

  @Test
  void temporaryWorkaroundSkipsTheDetailsLineWhenThereAreNone()
  {
    // A target equal to the current major.minor counts as reached. With empty type and test
    // details, only the first trace line is written.
    app.IDVer = "22.5.8100";
    DevTools.temporaryWorkaround(v("grid fix"), v("22.5"), v(""), v(""), app, app.IMDB);
    assertEquals(1, app.DTTObj.Lines.size());
  }
}
