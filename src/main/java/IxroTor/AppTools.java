package IxroTor;

import com.progamma.IDConnection;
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

public class AppTools extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static private String ClassName = null;
 

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;
 static public int BASE_COLLS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public AppTools() {
 }

 public AppTools(MyWebEntryPoint w, IMDBObj imdb) {
 if (w != null)
 SetMainFrm(w, imdb);
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   aVars = new IDVariant[MAX_VARS + BASE_VARS];
    MyMDOInit.Initialize(this);
 }
    // Assegna oggetto MainFrm ed IMDB a tutte le Collections di oggetto
    // Get metadata for the object
    DOMDObj MD  = GetMD();
    for(int i=1;i<=MD.GetNumColl();i++)
{
 IDCollection c;
  c = GetCollByIndex(i);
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
 if (MainFrm != null)
 return MainFrm.DocHelper;
 return null;
 }

 public Object GetIMDB() {
 return IMDB;
 }

 public void RefreshUI() {
 if (MainFrm != null)
    MainFrm.set_RefreshUI(true);
 }

 public LinkedList GetModifiedList() {
 if (MainFrm != null)
    return MainFrm.DOModifiedList;
 return null;
 }

 public HashMap GetSchemaCache() {
 if (MainFrm != null)
    return MainFrm.SchemaCache;
 return null;
 }

 @Override
 public IDConnection GetDBObj(boolean Open) {
 return super.GetDBObj(Open);
 }


 // Meta Data
 static private DOMDObj MDOAppTools = null;
 static synchronized public DOMDObj GetDOMD_AppTools()
 {
 if (MDOAppTools != null)
 return MDOAppTools;

 MDOAppTools=new DOMDObj();

 MDOAppTools.ObjTag = "AppTools";
 MDOAppTools.ObjGUID = "6EB84F77-A8DC-4035-B271-3E0FDA82B192";
 MDOAppTools.UIName = "App Tools";
 MDOAppTools.Services = 0;
 MDOAppTools.BaseProps = 0;
 MDOAppTools.BaseOtherProps = 0;
 MDOAppTools.BaseColls = 0;

 // Initialize the variable/properties array
 MDOAppTools.SetNumProp(0);
 MDOAppTools.SetNumOtherProp(0);
 MDOAppTools.SetNumColl(0);

 return MDOAppTools;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_AppTools();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

 public DOMDObj GetMD(String ClassName)
 {
 try
 {
   return MyMDOInit.GetMetaData(ClassName);
 } catch (Exception e) {
   System.err.println("[AppTools.GetMD] Exception while computing MetaData: " + e);
   return null;
 }
 }

 public IDDocument CreateDocument(String ClassName)
 {
 try
 {
   IDDocument d = MyMDOInit.CreateDocument(ClassName);
   if (d == null && MainFrm != null)
        d = MainFrm.CreateDocument(ClassName);
   d.SetMainFrm(MainFrm, IMDB);
   return d;
 } catch (Exception e) {
   System.err.println("[AppTools.CreateDocument] Exception while creating document: " + e);
   return null;
 }
 }

 // Initialization
 @Override
 public void InitDefaults()
 {
 // superclass
 super.InitDefaults();
 }

 @Override
 public void Init() throws Exception
 {
 InitDefaults();

 MDOInit.Init(this);
 }

 @Override
 public void SetPropByIndex(int Idx, IDVariant NewValue)
 {
  super.SetPropByIndex(Idx, NewValue);
 }

 @Override
 public Object GetOtherPropByIndex(int Idx)
 {
  return super.GetOtherPropByIndex(Idx);
 }

 @Override
 public void SetOtherPropByIndex(int Idx, Object NewValue)
 {
  super.SetOtherPropByIndex(Idx, NewValue);
 }

 @Override
 public IDCollection GetCollByIndex(int Idx)
 {
  return super.GetCollByIndex(Idx);
 }

 // CallBack for queries
 public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
 }

 @Override
 public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
 String[] SqlText = new String[6];
 if (SqlText[0] == null)
 {
   super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
   return;
 }
 else
 {
   StringBuffer SQL = new StringBuffer();
   int i = 0;
   for (; i < 6; i++)
   {
     if (SqlText[i] != null)
     {
       SQL.append(SqlText[i]);
       if (i == 2)
       {
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
          if (AddWC.stringValue().length() > 0) {
             if (SqlText[i].length() == 0)
                SQL.append(" where ");
             else
                SQL.append(" and ");
             SQL.append(AddWC);
          }
       }
     }
   }
   SQLStmt.set(new IDVariant(SQL.toString()));
 }
 }

 // Internal Validation
 public void InternalValidate(int Reason, IDVariant bError) {
  MDOInit.InternalValidate(this, Reason, bError);
 }

 // Property util for PropIdx
 public String GetDBExpr(int PropIdx) {
  return "";
 }

 // Class Factory
 public static AppTools CreateAppTools()
 {
 return CreateAppTools(null,null);
 }

 public static AppTools CreateAppTools(Object mainfrm, Object imdb)
 {
 return CreateAppTools(mainfrm, imdb, null);
 }

 public static AppTools CreateAppTools(Object mainfrm, Object imdb, Object mainfrmCF)
 {
 AppTools newobj = null;
 if (ClassName == null)
    newobj = new AppTools((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
 else
 {
   if (mainfrm == null)
      mainfrm = mainfrmCF;
   if (mainfrm != null)
   {
    IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    if (ClassName.lastIndexOf('.') == -1)
       newobj = (AppTools)app.CreateDocument(ClassName);
    else
    {
     String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
     WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
     if (cmp != null)
       newobj = (AppTools)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
     else
     {
       app.getDTTObj().AddMsg(1, "", 191, "CreateAppTools", "Can't find component " + CompNameSpace + " while handling AppTools class factory");
       app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
     }
      }
   }
 }
 return newobj;
 }

 public static synchronized void SetClassName(String cn)
 {
 ClassName = cn;
 }

 public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
 {
 DOMDObj MD = GetDOMD_AppTools();
 DOMDProp MPR = MD.GetProp(PropIdx.intValue());
 synchronized(MPR)
 {
   MPR.Concept = Concept.stringValue();
 }
 }

 // Window Activation
 public WebForm Show(int OpenAs)
 {
 DOMDObj MD = GetMD();
 IDVariant ClassName = new IDVariant(MD.FormName);
 OnShow(ClassName);
 if (ClassName.stringValue().length() > 0)
    return  WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
 return null;
 }

 //------------------------------------------//
 //-- Boradcast methods of Document Clients
 //------------------------------------------//

 public static boolean IsMyInstance(Object obj)
 {
 return (obj instanceof AppTools);
 }

 public static String GetClassName(boolean FullName)
 {
 return FullName ? AppTools.class.getName() : Glb.ClassWithPackage(AppTools.class) ? AppTools.class.getName().substring(AppTools.class.getPackage().getName().length() + 1) : AppTools.class.getName();
 }

}
