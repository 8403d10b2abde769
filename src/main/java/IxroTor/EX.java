/*
 * Defines a document type with no properties or collections, plus static UI helpers. An instance
 * binds to a web entry point and an in-memory database object through SetMainFrm, which allocates
 * the variable array once and pushes both references to every collection before delegating to the
 * base document. Metadata is built lazily once per class and shared by all instances. A static
 * class-factory name lets CreateEX obtain the document from the application or a named component
 * instead. The static helpers act through the passed entry point, and their catch blocks report
 * exceptions to its error object.
 */
package IxroTor;

import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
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

public class EX extends IDDocument {

  /**
   * Set only when still null (see SetMainFrm), so the first entry point bound stays for the life
   * of the instance.
   */
  private MyWebEntryPoint MainFrm = null;
  private IMDBObj IMDB = null;

  //class factory name, null means this class
  private static String ClassName = null;
  /**
   * MAX_VARS plus BASE_VARS sizes aVars; both are zero here, so the array has length 0.
   */
  public static int MAX_VARS = 0;
  public static int BASE_VARS = 0;
  public static int BASE_COLLS = 0;

  /**
   * Shared metadata cache, filled on first call of the synchronized GetDOMD_EX.
   */
  private static DOMDObj MDOEX = null;

  public static void ImdbInit(IMDBObj IMDB) {
  }

  public EX() {
    //do nothing
  }

  /**
   * A null entry point leaves the instance unbound until SetMainFrm is called later.
   */
  public EX(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null) {
      SetMainFrm(w, imdb);
    }
  }

  /**
   * Rebinds only when unbound or when a larger database object arrives: with a stored DBSize of
   * 10, an imdb of size 12 triggers the update, while one of size 8 is ignored once MainFrm is
   * set.
   */
  @Override
public void SetMainFrm(Object mainfrm, Object imdb) {
    //make sure to reduce # of passes
    boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
    if (MainFrm == null || IMDBChanged) {

      // Later calls may replace IMDB but never MainFrm.
      if (MainFrm == null) MainFrm = (MyWebEntryPoint) mainfrm;

      IMDB = (IMDBObj) imdb;

      // Allocation and MyMDOInit initialization run only on the first successful bind.
      if (aVars == null) {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize((IDDocument) this);
      }

      DOMDObj MD = GetMD();
    
      //propagate to Collections
      for (int i = 1; i <= MD.GetNumColl(); i++) {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }

      // The base class is informed only when the guard above passed.
      super.SetMainFrm(mainfrm, imdb);
    } //if changed
  }

  public Object GetMainFrm() { return MainFrm; }

  /**
   * Returns null while no entry point is bound; GetModifiedList and GetSchemaCache follow the same
   * rule.
   */
  public IDDocHelper GetDocHelper() {
    if (MainFrm != null) return MainFrm.DocHelper;
    else return null;
  }

  public Object GetIMDB() { return IMDB; }

  public void RefreshUI() {
    if (MainFrm != null) {
      MainFrm.set_RefreshUI(true);
    }
  }

  public LinkedList GetModifiedList() {
    if (MainFrm != null) {
      return MainFrm.DOModifiedList;
    } else {
      return null;
    }
  }

  public HashMap GetSchemaCache() {
    if (MainFrm != null) {
      return MainFrm.SchemaCache;
    } else {
      return null;
    }
  }

  @Override
  public IDConnection GetDBObj(boolean Open) {
    return super.GetDBObj(Open);
  }

  /**
   * Synchronized so concurrent first callers build one metadata object rather than overwriting
   * each other.
   */
  public static synchronized DOMDObj GetDOMD_EX() {
    if (MDOEX != null) return MDOEX;

    MDOEX = new DOMDObj();
    MDOEX.ObjTag="EX";
    MDOEX.ObjGUID="BDC4629A-EB10-41FF-8965-E394AFEA1EBD";
    MDOEX.UIName="EX";
    MDOEX.Services=0;
    MDOEX.BaseProps=0;
    MDOEX.BaseOtherProps=0;
    MDOEX.BaseColls=0;
    MDOEX.SetNumProp(0);
    MDOEX.SetNumOtherProp(0);
    MDOEX.SetNumColl(0);

    return MDOEX;
  }

  /**
   * The connector metadata is reapplied with the current entry point on every call, even though
   * the object itself is cached.
   */
  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_EX();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }

  /**
   * Prints the exception to standard error and returns null instead of throwing.
   */
  public DOMDObj GetMD(String ClassName) {
    try {
       return MyMDOInit.GetMetaData(ClassName);
    } catch (Exception e) {
       System.err.println("[EX.GetMD] Exception while computing MetaData: " + e);
       return null;
    }
  }

  /**
   * Tries the local MyMDOInit factory first, then the entry point. If both yield null, the
   * SetMainFrm call throws, the catch prints it, and null is returned.
   */
  public IDDocument CreateDocument(String ClassName) {
    try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if (d == null && MainFrm != null) d = MainFrm.CreateDocument(ClassName);
      d.SetMainFrm(MainFrm, IMDB); //set MainFrm for derived class
      return d;
    } catch(Exception e) {
      System.err.println("[EX.CreateDocument] Exception while creating document: " + e);
      return null;
    }
  }

  @Override
  public void InitDefaults() {
    super.InitDefaults();
  }
  
  /**
   * Defaults are applied before MDOInit.Init so initialization sees them.
   */
  @Override
  public void Init() throws Exception {
    InitDefaults();

    MDOInit.Init(this);

  }

  @Override
  public void SetPropByIndex(int Idx, IDVariant NewValue) {
    super.SetPropByIndex(Idx,NewValue);
  }      

  @Override
  public Object GetOtherPropByIndex(int Idx) {
    return super.GetOtherPropByIndex(Idx);
  }

  @Override
  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    super.SetOtherPropByIndex(Idx,NewValue);
  }      

  @Override
  public IDCollection GetCollByIndex(int Idx) {
    return super.GetCollByIndex(Idx);
  }
  
  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
  }
  
  @Override
  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, 
                                IDCollection Coll, IDDocument DummyDoc) {
    String[] SqlText = new String[6];

    // If no query is specified
    if (SqlText[0] == null) {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
    } else {
      StringBuffer SQL = new StringBuffer();
      // Concatenates the six query parts in order, skipping null ones. After part 2, the where
      // portion, the dummy document may add a condition through OnSQLQuery.
      for (int i = 0; i < 6; i++) {
        // Get the parts that have been specified
        if (SqlText[i] != null) {
                SQL.append(SqlText[i]);
                if (i == 2) { //Where portion
          IDVariant AddWC = new IDVariant();
          //Call OnSQLQuery to get additional specification
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
          if (AddWC.stringValue().length() > 0) {
            // An empty where part gets " where ", otherwise " and ", so part 2 "" with extra "x=1"
            // appends " where x=1".
            if (SqlText[i].length() == 0) SQL.append(" where ");
            else SQL.append(" and ");
            SQL.append(AddWC);
          }
                }
        }
      }
      SQLStmt.set(new IDVariant(SQL.toString()));
    }
  }

  public void InternalValidate(int Reason, IDVariant bError) {
    MDOInit.InternalValidate(this,Reason,bError);
  }

  /**
   * No property maps to a database expression, so every index gives an empty string.
   */
  public String GetDBExpr(int PropIdx) {
    String DbExpr = "";
    return DbExpr;
  }

  public static EX CreateEX() {
    return CreateEX(null,null);
  }

  public static EX CreateEX(Object mainfrm, Object imdb) {
    return CreateEX(mainfrm, imdb, null);
  }

  /**
   * A null factory name builds EX directly. Otherwise the entry point, or mainfrmCF if it is null,
   * supplies the application. Without either, null is returned.
   */
  public static EX CreateEX(Object mainfrm, Object imdb, Object mainfrmCF) {
    EX newobj = null;
    if (ClassName == null) {
      newobj = new EX((MyWebEntryPoint) mainfrm,(IMDBObj) imdb);
    } else {
      if (mainfrm == null) mainfrm = mainfrmCF;
      if (mainfrm != null) {
        IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
        // A dotted name such as "comp.Doc" resolves component "comp" and creates "Doc" there. A
        // missing component is logged with the class name, and null is returned.
        if (ClassName.lastIndexOf('.') == -1) {
          //call application CreateDocument with class name
          newobj = (EX) app.CreateDocument(ClassName);
        } else {
          //extract component name
          String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null) {
            newobj = (EX) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1)); 
          } else {
            app.getDTTObj().AddMsg(1, "", 191, "CreateEX",
              "Can't find component "+CompNameSpace+" while handling EX class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          };
        }
      }
    }
    return newobj;
  }

  /**
   * Synchronized so factory name changes are seen consistently by CreateEX callers.
   */
  public static synchronized void SetClassName(String cn) {
    ClassName = cn;
  }
  
  /**
   * Changes the concept on the shared metadata property, so every instance sees it; the property
   * object is locked during the write.
   */
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    DOMDObj MD = GetDOMD_EX();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized (MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }

  /**
   * OnShow may rewrite the form name; an empty result opens no form and returns null.
   */
  public WebForm Show(int OpenAs) {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0) {
      return com.progamma.is.WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
    } else {
      return null;
    }
  }

  public static boolean IsMyInstance(Object obj) {
    return obj instanceof EX;
  }

  /**
   * With FullName false and Glb.ClassWithPackage true, the package prefix and dot are cut:
   * "IxroTor.EX" becomes "EX".
   */
  public static String GetClassName(boolean FullName) {
    return FullName? EX.class.getName() : 
           (Glb.ClassWithPackage(EX.class))? EX.class.getName().substring(EX.class.getPackage().getName().length() + 1) :
           EX.class.getName();
  }
  /**
   * Sets the modal title only for a non-empty title, then raises the alert. Returns 0 on success
   * and -1 after reporting an exception.
   */
  public static int MessageBox(IDVariant message,IDVariant title,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    if(title.compareTo(new IDVariant(""),true)!=0)
    {
      setModalMessageTitle(title,  MainFrm, IMDB);
    }
    
    MainFrm.set_AlertMessage( message);
    
    return 0;
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "MessageBox", _e);
        
        return -1;
      }
  }
  public static IDVariant MessageConfirmEx(IDVariant message,IDVariant options,IDVariant title,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    if(title.compareTo(new IDVariant(""),true)!=0)
    {
      setModalMessageTitle(title,  MainFrm, IMDB);
    }
    
    // The entry point's confirm result is wrapped in a new variant; on failure an empty variant is
    // returned.
    return new IDVariant(MainFrm.MessageConfirmEx( message,  options));
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "MessageConfirmEx", _e);
        
        return new IDVariant();
      }
  }
  public static IDVariant InputBox(IDVariant message,IDVariant title,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    DevTools.ToBeReviewed( new IDVariant("this method does not work well when debug is on, since the inputbox is called twice, a workaround is to exclude it from debug or compile without debug. The reason is unknown."),  MainFrm, IMDB);
    
    if(title.compareTo(new IDVariant(""),true)!=0)
    {
      setModalMessageTitle(title,  MainFrm, IMDB);
    }
    
    // Returns the entry point's input result directly; exceptions yield an empty variant.
    return MainFrm.InputBox( message);
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "InputBox", _e);
        
        return new IDVariant();
      }
  }
  public static int executeOnClient(IDVariant command,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    // A leading "*" is stripped because the template below supplies its own.
    if(IDL.Left( command,new IDVariant(1L)).equals(new IDVariant("*"),true))
    {
      // Right with length minus one drops just the first character.
      command = IDL.Right( command,IDL.Sub( IDL.Length( command),new IDVariant(1L)));
    }
    
    IDVariant v_PROTECCOMMAN  =  null;
    // Wraps the command so client script errors are swallowed: "*alert(1)" becomes
    // "*try{alert(1)}catch(ex){}".
    v_PROTECCOMMAN = IDL.FormatMessage(new IDVariant("*try{|1}catch(ex){}"), command);
    
    MainFrm.ExecuteOnClient( v_PROTECCOMMAN.stringValue());
    
    return 0;
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "executeOnClient", _e);
        
        return -1;
      }
  }
  public static IDVariant getApplicationUrl(IDVariant withdefaultdocument,IDVariant withdefaultport,IDVariant specificUrl,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    IDVariant v_COMPUTEDURL  =  new IDVariant(0, 5);
    IDVariant v_INPUTURL  =  new IDVariant(0, 5);
    IDVariant v_INDERETRIURL  =  null;
    // The application URL is always computed, but only used when no specific URL is passed.
    v_INDERETRIURL = new IDVariant( MainFrm.GetAppUrl(withdefaultdocument.booleanValue(), withdefaultport.booleanValue()));
    
    if(specificUrl.compareTo(new IDVariant(""),true)!=0)
    {
      v_INPUTURL = new IDVariant(specificUrl);
    }
    else
    {
      v_INPUTURL = new IDVariant(v_INDERETRIURL);
    }
    
    IDVariant v_PORTLESSIP  =  null;
    // The URL is cut with ":" and 2 by SH.LeftUpToDelimiter, and that part is what the IP test
    // checks.
    v_PORTLESSIP = SH.LeftUpToDelimiter( v_INPUTURL,new IDVariant(":"),new IDVariant(2L), MainFrm, IMDB);
    
    IDVariant v_IPCONTAIANIP  =  null;
    v_IPCONTAIANIP = new IDVariant( Misc.containsAnIp( v_PORTLESSIP,  MainFrm, IMDB));
    
    // IP-based URLs pass through unchanged. Host names are switched to https.
    if(v_IPCONTAIANIP.booleanValue())
    {
      v_COMPUTEDURL = new IDVariant(v_INPUTURL);
    }
    else
    {
      v_COMPUTEDURL = IDL.Replace( v_INPUTURL,new IDVariant("http://"),new IDVariant("https://"));
      v_COMPUTEDURL = new IDVariant(v_COMPUTEDURL.stringValue().replaceFirst(":80(?![0-9])", ""));
    }
    
    return v_COMPUTEDURL;
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "getApplicationUrl", _e);
        
        return new IDVariant();
      }
  }
  private static int setModalMessageTitle(IDVariant title,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    // Only Bootstrap themes get the title through client script. Ionic and other themes just log a
    // debug message with code 999 and level 1.
    if(MainFrm.IsBootstrap())
    {
      IDVariant v_COMMAND  =  null;
      // escape the title so it stays inside the JavaScript string literal
      IDVariant v_SAFETITLE = new IDVariant(title.stringValue().replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n"));
      // Targets the first element with class "modal-title", and any client error is swallowed.
      v_COMMAND = IDL.FormatMessage(new IDVariant("* try{document.getElementsByClassName(\"modal-title\")[0].innerText = '|1'} catch(ex){}"), v_SAFETITLE);
      
      MainFrm.ExecuteOnClient( v_COMMAND.stringValue());
    }
    else
    {
      if(MainFrm.IsIonic())
      {
        MainFrm.DTTObj.Add(new IDVariant("Ionic has titleless messages so title is not settable").stringValue(),new IDVariant(999L).intValue(),new IDVariant(1L).intValue());
      }
      else
      {
        MainFrm.DTTObj.Add(new IDVariant("Only Bootstrap supported").stringValue(),new IDVariant(999L).intValue(),new IDVariant(1L).intValue());
      }
    }
    
    return 0;
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "setModalMessageTitle", _e);
        
        return -1;
      }
  }
  public static int Sleep(IDVariant value,IDVariant valueInMilliseconds,MyWebEntryPoint MainFrm,IMDBObj IMDB){ StringBuffer __IDESqlBuffer = new StringBuffer();int TransCount=0;int ReturnStatus=0; try{ 
    
    TransCount = 0;
    
    // The flag chooses milliseconds; otherwise the value counts seconds, so 3 sleeps 3000 ms.
    if(valueInMilliseconds.booleanValue())
    {
      IDL.Sleep(value.intValue());
    }
    else
    {
      IDL.Sleep(value.intValue() * 1000);
    }
    
    return 0;
    
    
    }catch(Exception _e){
        MainFrm.ErrObj.ProcError("EX", "Sleep", _e);
        
        return -1;
      }
  }
}
