/*
 * Defines a document type with no properties or collections, whose real work sits in static
 * helpers. getOS reports "windows" or "linux" depending on whether one Windows system file exists,
 * and getDefaultConnectionString builds a JDBC or a .NET style connection string for a server and
 * database, chosen by a forced language or else by getOS. Instances are bound to an application
 * frame and an in-memory database through SetMainFrm, and the frame-based accessors return null
 * until then. Metadata is one lazily built static object shared by every instance. CreateOSHandler
 * can redirect construction to a class name registered with SetClassName.
 */
package IxroTor;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.VBFiles;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

public class OSHandler extends IDDocument {

  /**
   * Assigned only on the first SetMainFrm call that has no frame yet; later calls keep it even
   * when the database is replaced.
   */
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * Shared by all callers of CreateOSHandler; when null, the factory builds a plain OSHandler
   * instead of looking up a registered class.
   */
  private static String ClassName = null;

  /**
   * Together with BASE_VARS, sizes the aVars array that SetMainFrm allocates.
   */
  public static int MAX_VARS = 0;
  public static int BASE_VARS = 0;
  public static int BASE_COLLS = 0;

  private static com.progamma.doc.DOMDObj MDOOSHandler;

  public static void ImdbInit(IMDBObj IMDB) {
  }

  public OSHandler() {
  }

  /**
   * A null frame skips binding, so the instance keeps no frame or database until SetMainFrm is
   * called later.
   */
  public OSHandler(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null) {
      SetMainFrm(w, imdb);
    }
  }

  public void SetMainFrm(Object mainfrm, Object imdb) {
    // True only for a non-null database when none is held yet or the new one reports a larger
    // DBSize. For example, sizes 10 then 12 rebind, while 12 then 10 do not.
    boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
    if (MainFrm == null || IMDBChanged) {
      if (MainFrm == null) {
        MainFrm = (MyWebEntryPoint)mainfrm;
      }
      IMDB = (IMDBObj)imdb;
      // Variables and MyMDOInit initialization run once per instance; later rebinds only push the
      // frame and database onward.
      if (aVars == null) {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }
      DOMDObj MD = GetMD();
      // Collections are indexed from 1. They are given the frame and database before the
      // superclass is, so they are already bound when the base binding runs.
      for (int i=1; i <= MD.GetNumColl(); i++) {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  public Object GetMainFrm() {
    return MainFrm;
  }

  public IDDocHelper GetDocHelper() {
    if (MainFrm != null) {
      return MainFrm.DocHelper;
    }
    return null;
  }

  public Object GetIMDB() {
    return IMDB;
  }

  public void RefreshUI() {
    if (MainFrm != null) {
      MainFrm.set_RefreshUI(true);
    }
  }

  public LinkedList GetModifiedList() {
    if (MainFrm != null) {
      return MainFrm.DOModifiedList;
    }
    return null;
  }

  public HashMap GetSchemaCache() {
    if (MainFrm != null) {
      return MainFrm.SchemaCache;
    }
    return null;
  }

  public IDConnection GetDBObj(boolean Open) {
    return super.GetDBObj(Open);
  }

  /**
   * Synchronized so that concurrent first calls build one shared metadata object. It declares zero
   * properties, other properties and collections.
   */
  public static synchronized DOMDObj GetDOMD_OSHandler() {
    if (MDOOSHandler != null) {
      return MDOOSHandler;
    }
    MDOOSHandler = new DOMDObj();
    MDOOSHandler.ObjTag = "OSHandler";
    MDOOSHandler.ObjGUID = "6749FCC7-A9F6-41CA-823C-EF93932EDBD8";
    MDOOSHandler.UIName = "OS Handler";
    MDOOSHandler.Services = 0;
    MDOOSHandler.BaseProps = 0;
    MDOOSHandler.BaseOtherProps = 0;
    MDOOSHandler.BaseColls = 0;
    MDOOSHandler.SetNumProp(0);
    MDOOSHandler.SetNumOtherProp(0);
    MDOOSHandler.SetNumColl(0);
    return MDOOSHandler;
  }

  public DOMDObj GetMD() {
    // Every call passes the shared metadata through IOTConnector.InitMetadata with the current
    // frame before returning it.
    DOMDObj md = GetDOMD_OSHandler();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }

  public DOMDObj GetMD(String ClassName) {
    try {
      // Any exception is printed to standard error and turns into a null result rather than
      // propagating.
      return MyMDOInit.GetMetaData(ClassName);
    } catch (Exception e) {
      System.err.println("[OSHandler.GetMD] Exception while computing MetaData: " + e);
      return null;
    }
  }

  public IDDocument CreateDocument(String ClassName) {
    try {
      // The local initializer is tried first; the frame is asked only when that yields null and a
      // frame is bound. The resulting document is bound to this handler's frame and database.
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if (d == null && MainFrm != null) {
        d = MainFrm.CreateDocument(ClassName);
      }
      d.SetMainFrm(MainFrm, IMDB);
      return d;
    } catch (Exception e) {
      System.err.println("[OSHandler.CreateDocument] Exception while creating document: " + e);
      return null;
    }
  }

  public void InitDefaults() {
    super.InitDefaults();
  }

  public void Init() throws Exception {
    // Defaults are set before MDOInit.Init runs, so initialization starts from default values.
    InitDefaults();
    MDOInit.Init(this);
  }

  public void SetPropByIndex(int Idx, IDVariant NewValue) {
    super.SetPropByIndex(Idx, NewValue);
  }

  public Object GetOtherPropByIndex(int Idx) {
    return super.GetOtherPropByIndex(Idx);
  }

  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    super.SetOtherPropByIndex(Idx, NewValue);
  }

  public IDCollection GetCollByIndex(int Idx) {
    return super.GetCollByIndex(Idx);
  }

  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
  }

  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment,
                             IDCollection Coll, IDDocument DummyDoc) {
    // The array is freshly allocated, so its first entry is null and the call goes straight to the
    // superclass.
    String[] SqlText = new String[6];
    if (SqlText[0] == null) {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }
    StringBuffer SQL = new StringBuffer();
    for (int i=0; i < 6; i++) {
      if (SqlText[i] != null) {
        SQL.append(SqlText[i]);
        if (i == 2) {
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),
                              new IDVariant(2L), AddWC);
          if (AddWC.stringValue().length() > 0) {
            if (SqlText[i].length() == 0) {
              SQL.append(" where ");
            } else {
              SQL.append(" and ");
            }
            SQL.append(AddWC);
          }
        }
      }
    }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }

  public void InternalValidate(int Reason, IDVariant bError) {
    MDOInit.InternalValidate(this, Reason, bError);
  }

  public String GetDBExpr(int PropIdx) {
    return "";
  }

  public static OSHandler CreateOSHandler() {
    return CreateOSHandler(null, null);
  }

  public static OSHandler CreateOSHandler(Object mainfrm, Object imdb) {
    return CreateOSHandler(mainfrm, imdb, null);
  }

  /**
   * mainfrmCF is used only when a class name is registered and mainfrm is null. If both are null,
   * the method returns null.
   */
  public static OSHandler CreateOSHandler(Object mainfrm, Object imdb, Object mainfrmCF) {
    OSHandler newobj = null;
    if (ClassName == null) {
      newobj = new OSHandler((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
    } else {
      if (mainfrm == null) {
        mainfrm = mainfrmCF;
      }
      if (mainfrm != null) {
        com.progamma.IWebEntryPoint app = ((com.progamma.IWebEntryPoint) mainfrm).GetApplication();
        // A name with a dot is split at its last dot into component namespace and class. For
        // example, "Comp.Handler" asks component "Comp" for document "Handler". A name without a
        // dot goes to the application itself.
        if (ClassName.lastIndexOf('.') == -1) {
          newobj = (OSHandler) app.CreateDocument(ClassName);
        } else {
          String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null) {
            newobj = (OSHandler) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
          } else {
            // When the component is missing, a message and the class name are logged on the
            // application's trace object, and null is returned.
            app.getDTTObj().AddMsg(1, "", 191, "CreateOSHandler",
                                   "Can't find component " + CompNameSpace + " while handling OSHandler class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }
    }
    return newobj;
  }

  /**
   * Synchronized so the static class name is written under the class lock.
   */
  public static synchronized void SetClassName(String cn) {
    ClassName = cn;
  }

  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    // The metadata object is static and shared, so the property entry is locked while its concept
    // string is replaced.
    com.progamma.doc.DOMDObj MD = GetDOMD_OSHandler();
    com.progamma.doc.DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized (MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }

  public WebForm Show(int OpenAs) {
    com.progamma.doc.DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    // OnShow receives the metadata form name and may change it; an empty name after the call means
    // no form is opened and null is returned.
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0) {
      return WebForm.NewInstance((com.progamma.is.WebEntryPoint) GetMainFrm(),
                                 (IMDBObj) GetIMDB(),
                                 ClassName.stringValue(),
                                 OpenAs, this);
    }
    return null;
  }

  public static boolean IsMyInstance(Object obj) {
    return obj instanceof OSHandler;
  }

  public static String GetClassName(boolean FullName) {
    // The short name strips the package and its dot only when Glb.ClassWithPackage is true. For
    // example, "IxroTor.OSHandler" becomes "OSHandler"; otherwise the full name is returned either
    // way.
    return FullName ? OSHandler.class.getName() :
        (Glb.ClassWithPackage(OSHandler.class)) ? OSHandler.class.getName().substring(OSHandler.class.getPackage().getName().length() + 1) :
        OSHandler.class.getName();
  }

  public static IDVariant getOS(MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB) {
    StringBuffer DTTParam = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try {
      // The existence of this one file path is the only test: present means "windows", absent
      // means "linux".
      IDVariant v_FILEEXIST = new IDVariant(VBFiles.FileExists(new IDVariant("C:\\Windows\\system.ini")));
      IDVariant v_OS = new IDVariant();
    
      v_OS = v_FILEEXIST.booleanValue() ? new IDVariant("windows") : new IDVariant("linux");
      return v_OS;
    } catch (Exception _e) {
      // Errors are reported through the frame's error object, after which an empty IDVariant is
      // returned.
      MainFrm.ErrObj.ProcError("OSHandler", "getOS", _e);
    }
    return new IDVariant();
  }

  public static IDVariant getProgrammingLanguage(MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB) {
    StringBuffer DTTParam = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try {
      IDVariant v_CURRPROGLANG = new IDVariant();
    
      v_CURRPROGLANG = new IDVariant(".net");
      v_CURRPROGLANG = new IDVariant("java");
      return v_CURRPROGLANG;
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("OSHandler", "getProgrammingLanguage", _e);
    }
    return new IDVariant();
  }

  public static IDVariant getDefaultConnectionString(IDVariant server, IDVariant database, IDVariant forcedLanguage, MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB) {
    StringBuffer DTTParam = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try {
      IDVariant v_JAVACONNSTRI = new IDVariant();
    
      // The |1 and |2 placeholders in both templates are filled with server and database, so both
      // strings are built before the choice below.
      v_JAVACONNSTRI = com.progamma.IDL.FormatMessage(new IDVariant("driver=com.microsoft.sqlserver.jdbc.SQLServerDriver\n        url=jdbc:sqlserver://|1;databaseName=|2;encrypt=true;"), server, database);
      IDVariant v_DOTNETCONSTR = new IDVariant();
    
      v_DOTNETCONSTR = com.progamma.IDL.FormatMessage(new IDVariant("Data Source=|1;Initial Catalog=|2;Persist Security Info=False"), server, database);
      IDVariant v_RETUCONNSTRI = new IDVariant();
    
      v_RETUCONNSTRI = new IDVariant();
      // The switch on a constant always enters default, acting as a plain block around the choice.
      switch (1) {/*IF_BEGIN*/
      default:
        // Only ".net", "java" and "" are recognized. Any other forcedLanguage leaves the empty
        // result from the line above.
        if (forcedLanguage.equals(new IDVariant(".net"))) {
          v_RETUCONNSTRI = new IDVariant(v_DOTNETCONSTR);
        } else if (forcedLanguage.equals(new IDVariant("java"))) {
          v_RETUCONNSTRI = new IDVariant(v_JAVACONNSTRI);
        } else if (forcedLanguage.equals(new IDVariant(""))) {
          IDVariant v_OS = new IDVariant();
    
          v_OS = getOS(MainFrm, IMDB);
          // With an empty forced language, a "linux" answer picks the JDBC string and anything
          // else picks the .NET one. For example, when the system file is absent, getOS gives
          // "linux" and the JDBC string is returned.
          if (v_OS.equals(new IDVariant("linux"),true)) {
            v_RETUCONNSTRI = new IDVariant(v_JAVACONNSTRI);
          } else {
            v_RETUCONNSTRI = new IDVariant(v_DOTNETCONSTR);
          }
        }
      }/*IF_END*/
    
      return v_RETUCONNSTRI;
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("OSHandler", "getDefaultConnectionString", _e);
    }
    return new IDVariant();
  }

}
