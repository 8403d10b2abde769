/*
 * Binds a document to a web entry point and an in-memory database object, and reaches the frame's
 * lists, caches and doc helper through that binding. The constructor calls SetMainFrm, which
 * allocates the variant storage and runs MyMDOInit once, then passes the frame and database object
 * to every collection before the base class is bound. Metadata is one static DOMDObj, built on
 * first request under a lock and shared by every instance. CreateDOHelper either constructs the
 * class directly or, once SetClassName has registered a name, asks the application or a namespaced
 * component to create it.
 */
package IxroTor;

import com.progamma.Collection;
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
import com.progamma.is.WebEntryPoint;

public class DOHelper extends IDDocument
{
 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB; 
 private static String ClassName = null;

 public static void  ImdbInit (IMDBObj IMDB)
 {
 }

 public static int MAX_VARS       = 0;
 public static int BASE_VARS      = 0;
 public static int BASE_COLLS     = 0;

 public DOHelper()
 {
 }

 public DOHelper(MyWebEntryPoint w, IMDBObj imdb)
 {
  if (w != null) SetMainFrm(w, imdb);
 }

 public void SetMainFrm(Object mainfrm, Object imdb)
 {
  // Rebinding is needed only when a non-null imdb arrives and either none is held yet or the new
  // one has a larger DBSize. For example, with a held size of 10, a new size of 12 rebinds and a
  // new size of 8 is ignored.
  boolean IMDBChanged = ((imdb != null) && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
  if (MainFrm == null || IMDBChanged)
  {
   // The frame is taken only on the first binding, so later calls keep the original frame even
   // when they pass another one.
   if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
   IMDB = (IMDBObj)imdb;
   // Storage is allocated and initialized only on the first binding, with MAX_VARS + BASE_VARS
   // slots.
   if (aVars == null)
   {
    aVars = new IDVariant[MAX_VARS + BASE_VARS];
    MyMDOInit.Initialize(this);
   }
   DOMDObj MD = GetMD();											// For each object collection init its main frame and imdb.
   // Collection indexes here run from 1 to GetNumColl inclusive.
   for (int i = 1; i <= MD.GetNumColl(); i++)
   {
    IDCollection c = GetCollByIndex (i);
    c.set_MainFrm(MainFrm); c.set_imdb(imdb);
   }
   super.SetMainFrm(mainfrm,imdb);
  }
 }

 public Object GetMainFrm()
 {
  return MainFrm;
 }

 public IDDocHelper GetDocHelper()
 {
  // This getter and the list and cache getters below return null while no frame is bound.
  if (MainFrm != null) return MainFrm.DocHelper;
  return null;
 }

 public Object GetIMDB()
 {
  return IMDB;
 }

 public void RefreshUI()
 {
  if (MainFrm != null) MainFrm.set_RefreshUI(true);
 }

 public java.util.LinkedList GetModifiedList()
 {
  if (MainFrm != null) return MainFrm.DOModifiedList;
  return null;
 }

 public java.util.HashMap GetSchemaCache()
 {
  if (MainFrm != null) return MainFrm.SchemaCache;
  return null;
 }

 public IDConnection GetDBObj(boolean Open)
 {
  return super.GetDBObj(Open);
 }

 private static DOMDObj MDODOHelper;
 public static synchronized DOMDObj GetDOMD_DOHelper()
 {
  // The metadata is built once and then reused, and the method is synchronized so concurrent first
  // calls cannot build it twice.
  if (MDODOHelper != null) return MDODOHelper;
  MDODOHelper = new DOMDObj();
  MDODOHelper.ObjTag = "DOHelper"; MDODOHelper.ObjGUID = "D705E195-B4A8-45BE-902D-CB369C6898E7"; MDODOHelper.UIName = "DO Helper";
  MDODOHelper.Services = 0x0; MDODOHelper.BaseProps = 0;  MDODOHelper.BaseOtherProps = 0; MDODOHelper.BaseColls = 0;
  MDODOHelper.SetNumProp(0);
  MDODOHelper.SetNumOtherProp(0);
  MDODOHelper.SetNumColl(0);
  return MDODOHelper;
 }

 public DOMDObj GetMD()
 {
  DOMDObj md = GetDOMD_DOHelper();
  // Frame-specific metadata initialization runs on every call, using whichever frame is bound at
  // that moment.
  IOTConnector.InitMetadata(GetMainFrm(),md);
  return md;
 }

 public DOMDObj GetMD(String ClassName)
 {
  try
  {
   // On failure the exception is printed to standard error and null is returned.
   return MyMDOInit.GetMetaData(ClassName);
  } 
  catch (Exception e) 
  {
   System.err.println("[DOHelper.GetMD] Exception while computing MetaData: " + e);
   return null;
  }
 }

 public IDDocument CreateDocument(String ClassName)
 {
  try
  {
   IDDocument d = MyMDOInit.CreateDocument(ClassName);
   // The frame is only a fallback when MyMDOInit yields nothing. If both yield null, the
   // SetMainFrm call throws, the catch block logs it and the method returns null.
   if (d == null && MainFrm != null) d = MainFrm.CreateDocument(ClassName);
   d.SetMainFrm(MainFrm, IMDB);
   return d;
  } 
  catch (Exception e)
  {
   System.err.println("[DOHelper.CreateDocument] Exception while creating document: " + e);
   return null;
  }
 }

 public void InitDefaults()
 {
  super.InitDefaults();
 }

 public void Init() throws Exception
 {
  // Defaults must be set before MDOInit.Init runs on this document.
  InitDefaults();
  MDOInit.Init(this);
 }

 public void SetPropByIndex (int Idx, IDVariant NewValue)
 {
  super.SetPropByIndex (Idx, NewValue);
 }


 public Object GetOtherPropByIndex (int Idx)
 {
  return super.GetOtherPropByIndex (Idx);
 }

 public void SetOtherPropByIndex (int Idx, Object NewValue)
 {
  super.SetOtherPropByIndex (Idx, NewValue);
 }

 public IDCollection GetCollByIndex (int Idx)
 {
  return super.GetCollByIndex (Idx);
 }

 public void GetMasterQuery (String[] SqlText, IDVariant MasterTableAlias, java.util.LinkedList ColAssignment)
 { }

 public void GetValueSource (IDVariant SQLStmt, java.util.LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
 {
  String[] SqlText = new String[6];
  if (SqlText[0] != null)
  {
   StringBuffer SQL = new StringBuffer();
   for (int i = 0; i < 6; i++)
   {
    if (SqlText[i] != null)
    {
     SQL.append(SqlText[i]);
     // After the third SQL fragment, the document's OnSQLQuery hook can supply an extra condition.
     // It is joined with " where " when that fragment is empty and with " and " otherwise.
     if (i == 2)
     {
      IDVariant AddWC = new IDVariant();
      DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
      if (AddWC.stringValue().length() > 0)
      {
       if (SqlText[i].length() == 0) SQL.append(" where "); else SQL.append(" and ");
       SQL.append(AddWC);
      }
     }
    }
   }
   SQLStmt.set(new IDVariant(SQL.toString()));
  }
  else super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
 }

 public void InternalValidate (int Reason, IDVariant bError)
 {
  MDOInit.InternalValidate(this, Reason, bError);
 }

 public String GetDBExpr (int PropIdx)
 {
  return "";
 }

 public static DOHelper CreateDOHelper()
 {
  return CreateDOHelper(null, null);
 }

 public static DOHelper CreateDOHelper(Object mainfrm, Object imdb)
 {
  return CreateDOHelper(mainfrm, imdb, null);
 }

 public static DOHelper CreateDOHelper(Object mainfrm, Object imdb, Object mainfrmCF)
 {
  DOHelper newobj = null;
  // With no registered class name, the factory constructs this class directly.
  if (ClassName == null) newobj = new DOHelper ((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
  else
  {
   if (mainfrm == null) mainfrm = mainfrmCF;
   if (mainfrm != null)
   {
    IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    // An unqualified name is created by the application. A qualified name is split at its last
    // dot, so "Comp.Sub.MyDoc" looks up component "Comp.Sub" and creates "MyDoc" there.
    if (ClassName.lastIndexOf('.') == -1) newobj = (DOHelper) app.CreateDocument(ClassName);
    else
    {
     String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
     WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
     if (cmp != null) newobj = (DOHelper) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
     else
     {
      // When the component cannot be found, a message and the class name are recorded, and null is
      // returned.
      app.getDTTObj().AddMsg(1, "", 0xbf, "CreateDOHelper", "Can't find component " + CompNameSpace + " while handling DOHelper class factory");
      app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
     }
    }
   }
  }
  return newobj;
 }
 public static synchronized void SetClassName(String cn) {ClassName = cn;}

 public static void SetPropertyConcept (IDVariant PropIdx, IDVariant Concept)
 {
  DOMDObj MD = GetDOMD_DOHelper ();
  DOMDProp MPR = MD.GetProp(PropIdx.intValue());
  // The property metadata is shared by all instances, so its Concept field is written under that
  // object's lock.
  synchronized (MPR) { MPR.Concept = Concept.stringValue(); }
 }

 public com.progamma.is.WebForm Show(int OpenAs)
 {
  DOMDObj MD = GetMD ();
  IDVariant ClassName = new IDVariant (MD.FormName);
  // OnShow can replace the form name. If the result is empty, no form is opened and null is
  // returned.
  OnShow(ClassName);
  if (ClassName.stringValue().length() > 0) return com.progamma.is.WebForm.NewInstance((com.progamma.is.WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this);
  return null;
 }

 public static boolean IsMyInstance(Object obj)
 {
  return (obj instanceof DOHelper);
 }

 public static String GetClassName(boolean FullName)
 {
  // When FullName is false and ClassWithPackage is true, the package prefix and its dot are
  // removed, so "IxroTor.DOHelper" becomes "DOHelper".
  return FullName?DOHelper.class.getName():(com.progamma.is.Glb.ClassWithPackage(DOHelper.class)?DOHelper.class.getName().substring(DOHelper.class.getPackage().getName().length()+1):DOHelper.class.getName());
 }

public static IDVariant getDocumentErrorsAsString(IDDocument IdDocument, IDVariant separator, MyWebEntryPoint MainFrm, IMDBObj IMDB)
{
 StringBuffer FunctionCallStack = new StringBuffer(); int TransCount = 0, ReturnStatus = 0;
 try
 {
  TransCount = 0;
  IDVariant v_ERRORS = new IDVariant(0, 5);
  Collection C = null;
  C = (new Collection());
  IdDocument.GetDocErrors(C.GetNative());
  // The loop runs from 0 to Count minus 1, passing each error string with the separator to
  // SH.Concat and keeping the result.
  for (IDVariant I=new IDVariant(0, 1); I.compareTo(new IDVariant (C.Count()),true) < 0; I=IDL.Add(I,new IDVariant(1L)) )
  {
   v_ERRORS = SH.Concat(v_ERRORS, new IDVariant (C.GetString(I.intValue())), separator, MainFrm, IMDB);
  }
  return v_ERRORS;
 }
 catch (Exception _e)
 {
  // Any exception is reported through the frame's error object, and an empty IDVariant is
  // returned.
  MainFrm.ErrObj.ProcError("DOHelper", "getDocumentErrorsAsString", _e);
  return new IDVariant();
 }
}


}
