/*
 * Tests how documents are created by name through DH.CreateDH and CreateDocument, how they bind to
 * an application and its in-memory database, and how one application's database is appended to
 * another's. Several tests change state that lives for the whole JVM: the factory's class name,
 * the IMDB_OFFSET shift applied to the IMDBDef1 index constants, and IMDBObj.FilledTo. For that
 * reason the class runs isolated, and restore undoes that state after each test. The serialisation
 * tests write an application's ImdbInit to bytes and read it back, checking that the offset and
 * the fill survive whether or not the reading JVM is already shifted.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import com.progamma.is.ImdbInit;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.parallel.Isolated;

/** Documents created by name through their class factories, and the component database (IMDBDef1 shifted JVM-wide). */
@Isolated
class DocumentsTest
{
  /**
   * JUnit builds a new instance for each test, so each test gets its own application. restore also
   * uses this application to shift the constants back.
   */
  MyWebEntryPoint app = new MyWebEntryPoint();

  /** The class factory's name and the shift of IMDBDef1 are JVM-wide: put them back for the other tests. */
  @AfterEach
  void restore()
  {
    // Clears any class name a test set, so that later factory calls in other tests build plain
    // documents.
    DH.SetClassName(null);
    // An offset of -1 means no shift is in force. Any other value was applied by AppendTo or by
    // reading a shifted stream, so the offset is negated and applied again to move the IMDBDef1
    // constants back. For example, 40 becomes -40, and TBL_WEEKDAYS goes from 43 back to 3.
    if (MyImdbInit.IMDB_OFFSET != -1)
    {
      MyImdbInit.IMDB_OFFSET = -MyImdbInit.IMDB_OFFSET;
      MyImdbInit.ShiftStaticConst(app);
    }
    // The offset is set to -1 only after the reverse shift, because ShiftStaticConst needs the
    // negated offset.
    MyImdbInit.IMDB_OFFSET = -1;
    // FilledTo is static. The read-back test expects it to take 64 from the stream, so every test
    // starts with it at zero.
    IMDBObj.FilledTo = 0;
  }

  /**
   * Swaps System.err for a buffer while r runs and puts the old stream back in finally. Without
   * that, an assertion failing inside r would leave stderr redirected. The buffer's stream
   * autoflushes, so everything printed is in the returned text.
   */
  static String stderr(Runnable r)
  {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try { r.run(); }
    finally { System.setErr(err); }
    return out.toString();
  }

  /** An application with another application registered as its component "comp". */
  static MyWebEntryPoint appWithComponent(WebEntryPoint cmp)
  {
    // This is double-brace initialisation: an anonymous subclass whose instance initialiser
    // registers cmp under "comp", the prefix that class names such as comp.DH use.
    return new MyWebEntryPoint() {{ Components.put("comp", cmp); }};
  }

  // ---- class factories, metadata, forms and the component database

  @Test
  void classFactoryWithoutAClassNameThenWithOneOfTheApplicationThenOfAMissingComponent()
  {
    // With no class name set, the factory builds the document in the given application and its
    // database.
    DH dh = DH.CreateDH(app, app.IMDB);
    assertSame(app, dh.GetMainFrm());
    assertSame(app.IMDB, dh.GetIMDB());

    java.util.List<String> asked = new java.util.ArrayList<>();
    // Records every name passed to CreateDocument. This proves that setting a class name sends
    // creation through the application's CreateDocument exactly once.
    MyWebEntryPoint named = new MyWebEntryPoint() {
      @Override public IDDocument CreateDocument(String className) { asked.add(className); return super.CreateDocument(className); }
    };
    DH.SetClassName("DH");
    DH byName = DH.CreateDH(named, named.IMDB);
    assertEquals(java.util.List.of("DH"), asked);
    assertSame(named, byName.GetMainFrm());

    // The part before the dot names a component. Since "nope" is not registered, the factory
    // answers null and traces both the failure and the full class name.
    DH.SetClassName("nope.DH");
    assertNull(DH.CreateDH(app, app.IMDB));
    assertTrue(app.DTTObj.Contains("Can't find component nope while handling DH class factory"), app.DTTObj.Lines.toString());
    assertTrue(app.DTTObj.Contains("ClassName = nope.DH"));
  }

  @Test
  void classFactoryOfAComponentClassCreatesTheDocumentInTheComponent()
  {
    MyWebEntryPoint cmp = new MyWebEntryPoint();
    MyWebEntryPoint host = appWithComponent(cmp);
    // The "comp" prefix sends creation to the registered component. The document belongs to cmp
    // and cmp's database, and the host traces nothing.
    DH.SetClassName("comp.DH");
    DH dh = DH.CreateDH(host, host.IMDB);
    assertSame(cmp, dh.GetMainFrm());
    assertSame(cmp.IMDB, dh.GetIMDB());
    assertTrue(host.DTTObj.Lines.isEmpty());
  }

  @Test
  void metadataByNameAndUnknownClass()
  {
    DH dh = DH.CreateDH(app, app.IMDB);
    // GetMD with no argument gives the document's own metadata. With a class name it gives that
    // class's metadata, the same object EX.GetDOMD_EX returns.
    assertEquals("DH", dh.GetMD().ObjTag);
    assertSame(EX.GetDOMD_EX(), dh.GetMD("EX"));
    // An unknown class is not thrown to the caller: GetMD prints the exception to stderr and
    // answers null.
    String err = stderr(() -> assertNull(dh.GetMD("Foo")));
    assertTrue(err.contains("[DH.GetMD] Exception while computing MetaData: java.lang.Exception: ERR -100006: [Foo] Classe Sconosciuta"), err);
  }

  @Test
  void createDocumentByNameIsBoundToTheDocumentsApplication()
  {
    // A document created by name from another document takes that document's application and
    // database.
    IDDocument ex = DH.CreateDH(app, app.IMDB).CreateDocument("EX");
    assertTrue(EX.IsMyInstance(ex));
    assertSame(app, ex.GetMainFrm());
    assertSame(app.IMDB, ex.GetIMDB());
  }

  @Test
  void instanceAndClassName()
  {
    assertTrue(DH.IsMyInstance(app.CreateDocument("DH")));
    // IsMyInstance is false both for a document of another class and for null.
    assertFalse(DH.IsMyInstance(app.CreateDocument("EX")));
    assertFalse(DH.IsMyInstance(null));
    assertEquals("IxroTor.DH", DH.GetClassName(true));
    assertEquals("DH", DH.GetClassName(false));
  }

  @Test
  void showOpensTheFormTheDocumentNames()
  {
    // The base OnShow leaves the form name empty, so Show answers null and OpenForms stays empty.
    assertNull(DH.CreateDH(app, app.IMDB).Show(0));
    assertTrue(app.OpenForms.isEmpty());

    // OnShow fills the IDVariant it receives with a form class name. Show then creates that form,
    // gives it the document, application, database and open mode, and adds it to OpenForms.
    DH dh = new DH(app, app.IMDB) {
      @Override public void OnShow(IDVariant formClassName) { formClassName.set(new IDVariant("DateIntervalTEForm")); }
    };
    WebForm f = dh.Show(2);
    assertInstanceOf(DateIntervalTEForm.class, f);
    assertSame(dh, f.Document);
    assertSame(app, f.MainFrm);
    assertSame(app.IMDB, f.IMDB);
    assertEquals(2, f.OpenAs);
    assertEquals(java.util.List.of(f), app.OpenForms);
  }

  @Test
  void appendToAnotherApplicationsDatabaseShiftsTheTableIndexes()
  {
    // The destination holds 40 tables, and the application's own 24 are appended after them,
    // making 64. Table and query constants move by the offset: TMP_RECORDSET goes from 0 to 40 and
    // TBL_WEEKDAYS from 3 to 43.
    ImdbInit dst = new ImdbInit(new MyWebEntryPoint());
    dst.IMDB.set_DBSize(40);
    IMDBObj own = app.ImdbInit.IMDB;
    app.ImdbInit.AppendTo(dst);

    assertEquals(40, MyImdbInit.IMDB_OFFSET);
    assertEquals(43, IMDBDef1.TBL_WEEKDAYS);
    assertEquals(40, IMDBDef1.TMP_RECORDSET);
    assertEquals(61, IMDBDef1.PQRY_BLOB1_RS);
    assertEquals(6, IMDBDef1.FLD_WEEKDAYS_day1);
    assertEquals(1, IMDBDef1.PQSL_BLOB1_BLOBDESTPATH);
    assertEquals(64, dst.IMDB.DBSize());
    // After appending, the application's ImdbInit works on the shared database, and its former
    // table 0 now sits at index 40.
    assertSame(dst.IMDB, app.ImdbInit.IMDB);
    assertSame(own.GetTable(0), dst.IMDB.GetTable(IMDBDef1.TMP_RECORDSET));
    assertEquals(7, dst.IMDB.TblNumField(IMDBDef1.TMP_RECORDSET));
  }

  @Test
  void imdbInitWrittenAndReadBackKeepsItsOffset() throws Exception
  {
    // Before any shift the stream carries offset -1. Reading it leaves the constants at their own
    // values: 24 tables, with TBL_WEEKDAYS at 3.
    MyImdbInit plain = read(write(app.ImdbInit));
    assertEquals(-1, MyImdbInit.IMDB_OFFSET);
    assertEquals(3, IMDBDef1.TBL_WEEKDAYS);
    assertEquals(24, plain.IMDB.DBSize());

    // The anonymous subclass sets the destination size to 40 before AppendTo runs.
    app.ImdbInit.AppendTo(new ImdbInit(new MyWebEntryPoint()) {{ IMDB.set_DBSize(40); }});
    byte[] bytes = write(app.ImdbInit);
    // read back while this JVM is shifted: the shift is undone, then done again
    MyImdbInit back = read(bytes);
    assertEquals(40, MyImdbInit.IMDB_OFFSET);
    assertEquals(43, IMDBDef1.TBL_WEEKDAYS);
    assertEquals(64, back.IMDB.DBSize());
    assertInstanceOf(MyWebEntryPoint.class, back.MainFrm);
    // read back where nothing is shifted (another JVM): offset and fill come from the stream
    restore();
    read(bytes);
    assertEquals(40, MyImdbInit.IMDB_OFFSET);
    assertEquals(43, IMDBDef1.TBL_WEEKDAYS);
    assertEquals(64, IMDBObj.FilledTo);
  }

  @Test
  void anApplicationWithAnOpenFormAndARunningTimerIsWrittenAndReadBack() throws Exception
  {
    // The open form and the enabled timer are both expected back after serialising only the
    // ImdbInit, which reaches the application through MainFrm.
    DateIntervalTE.create(new IDVariant("2024-01-01"), new IDVariant("2024-12-31"), app, app.IMDB).getForm();
    app.TimerObj.set_Interval(MyGlb.TIM_SEQUEXECTIME, 600000);
    app.TimerObj.set_Enabled(MyGlb.TIM_SEQUEXECTIME, true);
    MyWebEntryPoint back = (MyWebEntryPoint)read(write(app.ImdbInit)).MainFrm;
    assertInstanceOf(DateIntervalTEForm.class, back.OpenForms.get(0));
    assertTrue(back.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME));
    // Both copies of the timer are disabled so that no enabled timer outlives the test.
    back.TimerObj.set_Enabled(MyGlb.TIM_SEQUEXECTIME, false);
    app.TimerObj.set_Enabled(MyGlb.TIM_SEQUEXECTIME, false);
  }

  static byte[] write(MyImdbInit init) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // try-with-resources closes the object stream, which flushes it before the bytes are taken.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(init); }
    return bytes.toByteArray();
  }

  static MyImdbInit read(byte[] b) throws Exception
  {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b))) { return (MyImdbInit)in.readObject(); }
  }

  // ---- when nothing matches, bound documents and other kinds of database

  @Test
  void classFactoryAndCreateDocumentWhenNothingMatches()
  {
    // A class name is set but no application is given, so the three-argument factory has nowhere
    // to create the document and answers null.
    DH.SetClassName("DH");
    assertNull(DH.CreateDH(null, null, null));
    DH.SetClassName("comp.DH");
    MyWebEntryPoint cmp = new MyWebEntryPoint();
    // Only the third argument holds an application here, and its component "comp" is where the
    // document is created.
    assertSame(cmp, DH.CreateDH(null, null, appWithComponent(cmp)).GetMainFrm());
    DH.SetClassName("Nope");
    assertNull(DH.CreateDH(app, app.IMDB));
    DH.SetClassName(null);
    // With no class name, the no-argument factory builds a document that has no application.
    assertNull(DH.CreateDH().GetMainFrm());

    DH dh = DH.CreateDH(app, app.IMDB);
    // For an unknown name, CreateDocument catches the exception, prints it to stderr and answers
    // null.
    String err = stderr(() -> assertNull(dh.CreateDocument("Foo")));
    assertTrue(err.contains("[DH.CreateDocument] Exception while creating document: java.lang.NullPointerException"), err);
    // A document with no application can still create another by name, and the new one has no
    // application either.
    IDDocument unbound = new DH().CreateDocument("EX");
    assertInstanceOf(EX.class, unbound);
    assertNull(unbound.GetMainFrm());
  }

  @Test
  void aBoundDocumentKeepsItsApplicationAndMovesOnlyToALargerDatabase()
  {
    DH dh = DH.CreateDH(app, app.IMDB);
    MyWebEntryPoint other = new MyWebEntryPoint();
    // On a bound document SetMainFrm keeps the application. It refuses a database of the same size
    // but takes the 64-table one, larger than the application's 24.
    dh.SetMainFrm(other, other.IMDB);
    assertSame(app, dh.GetMainFrm());
    assertSame(app.IMDB, dh.GetIMDB());
    IMDBObj shared = new IMDBObj();
    shared.set_DBSize(64);
    dh.SetMainFrm(other, shared);
    assertSame(app, dh.GetMainFrm());
    assertSame(shared, dh.GetIMDB());
  }

  @Test
  void appendToTakesTheOtherKindsOfDatabaseAndShiftsOnlyTheFirstTime()
  {
    // Appending to a service database of 10 tables gives 34 tables and shifts TBL_WEEKDAYS from 3
    // to 13.
    com.progamma.svc.ImdbInit svc = new com.progamma.svc.ImdbInit(new MyWebEntryPoint());
    svc.IMDB.set_DBSize(10);
    app.ImdbInit.AppendTo(svc);
    assertEquals(34, svc.IMDB.DBSize());
    assertEquals(13, IMDBDef1.TBL_WEEKDAYS);

    com.progamma.ws.ImdbInit ws = new com.progamma.ws.ImdbInit(new MyWebEntryPoint());
    MyWebEntryPoint second = new MyWebEntryPoint();
    IMDBObj own = second.ImdbInit.IMDB;
    // A second append places the 24 tables at the end of the web-service database, so own table 23
    // is now its last. The constants keep the shift of 10 from the first append: the shift happens
    // only once.
    second.ImdbInit.AppendTo(ws);
    assertSame(ws.IMDB, second.ImdbInit.IMDB);
    assertSame(own.GetTable(23), ws.IMDB.GetTable(ws.IMDB.DBSize() - 1));
    assertEquals(10, MyImdbInit.IMDB_OFFSET);
    assertEquals(13, IMDBDef1.TBL_WEEKDAYS);
  }
}
