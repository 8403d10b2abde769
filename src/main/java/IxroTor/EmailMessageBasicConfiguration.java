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

public class EmailMessageBasicConfiguration extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static private String ClassName = null;
 

 // property indexes
 public static int EMAMESBASCON_BUTTONCOLOR = 1;

 static public int MAX_VARS = 1;
 static public int BASE_VARS = 0;
 static public int BASE_COLLS = 0;


 // Properties
 public IDVariant getBUTTONCOLOR() {
 return GetPropDirect(EMAMESBASCON_BUTTONCOLOR);
 }

 public void setBUTTONCOLOR(IDVariant NewValue) {
 ChangePropDirect(EMAMESBASCON_BUTTONCOLOR, NewValue, false);
 }

 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public EmailMessageBasicConfiguration() {
 }

 public EmailMessageBasicConfiguration(MyWebEntryPoint w, IMDBObj imdb) {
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
 static private DOMDObj MDOEmailMessageBasicConfiguration = null;
 static synchronized public DOMDObj GetDOMD_EmailMessageBasicConfiguration()
 {
 if (MDOEmailMessageBasicConfiguration != null)
 return MDOEmailMessageBasicConfiguration;

 MDOEmailMessageBasicConfiguration=new DOMDObj();

 MDOEmailMessageBasicConfiguration.ObjTag = "EmailMessageBasicConfiguration";
 MDOEmailMessageBasicConfiguration.ObjGUID = "93CDEBED-761F-4157-B76E-2F7B8ECCDBFD";
 MDOEmailMessageBasicConfiguration.UIName = "Email Message Basic Configuration";
 MDOEmailMessageBasicConfiguration.Services = 0;
 MDOEmailMessageBasicConfiguration.BaseProps = 0;
 MDOEmailMessageBasicConfiguration.BaseOtherProps = 0;
 MDOEmailMessageBasicConfiguration.BaseColls = 0;

 // Initialize the variable/properties array
 MDOEmailMessageBasicConfiguration.SetNumProp(1);
 DOMDProp MDP = new DOMDProp();
 MDOEmailMessageBasicConfiguration.SetProp(1, MDP);
 MDP.Index = 1;
 MDP.ObjTag = "BUTTONCOLOR";
 MDP.Name = "ButtonColor";
 MDP.UIName = "Button Color";
 MDP.Description = "background and border colour of the email buttons, e.g. #1F6FB2";
 MDP.GUID = "0E82724B-AF82-4D3C-AF55-33B1609AFA22";
 MDP.DataType = 5;
 MDP.MaxLength = 20;
 MDP.vScale = 0;
 MDOEmailMessageBasicConfiguration.SetNumOtherProp(0);
 MDOEmailMessageBasicConfiguration.SetNumColl(0);

 return MDOEmailMessageBasicConfiguration;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_EmailMessageBasicConfiguration();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

 public DOMDObj GetMD(String ClassName)
 {
 try
 {
   return MyMDOInit.GetMetaData(ClassName);
 } catch (Exception e) {
   System.err.println("[EmailMessageBasicConfiguration.GetMD] Exception while computing MetaData: " + e);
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
   System.err.println("[EmailMessageBasicConfiguration.CreateDocument] Exception while creating document: " + e);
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
  if (Idx == EMAMESBASCON_BUTTONCOLOR)
     setBUTTONCOLOR(NewValue);
  else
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
 public static EmailMessageBasicConfiguration CreateEmailMessageBasicConfiguration()
 {
 return CreateEmailMessageBasicConfiguration(null,null);
 }

 public static EmailMessageBasicConfiguration CreateEmailMessageBasicConfiguration(Object mainfrm, Object imdb)
 {
 return CreateEmailMessageBasicConfiguration(mainfrm, imdb, null);
 }

 public static EmailMessageBasicConfiguration CreateEmailMessageBasicConfiguration(Object mainfrm, Object imdb, Object mainfrmCF)
 {
 EmailMessageBasicConfiguration newobj = null;
 if (ClassName == null)
    newobj = new EmailMessageBasicConfiguration((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
 else
 {
   if (mainfrm == null)
      mainfrm = mainfrmCF;
   if (mainfrm != null)
   {
    IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    if (ClassName.lastIndexOf('.') == -1)
       newobj = (EmailMessageBasicConfiguration)app.CreateDocument(ClassName);
    else
    {
     String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
     WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
     if (cmp != null)
       newobj = (EmailMessageBasicConfiguration)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
     else
     {
       app.getDTTObj().AddMsg(1, "", 191, "CreateEmailMessageBasicConfiguration", "Can't find component " + CompNameSpace + " while handling EmailMessageBasicConfiguration class factory");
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
 DOMDObj MD = GetDOMD_EmailMessageBasicConfiguration();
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
 return (obj instanceof EmailMessageBasicConfiguration);
 }

 public static String GetClassName(boolean FullName)
 {
 return FullName ? EmailMessageBasicConfiguration.class.getName() : Glb.ClassWithPackage(EmailMessageBasicConfiguration.class) ? EmailMessageBasicConfiguration.class.getName().substring(EmailMessageBasicConfiguration.class.getPackage().getName().length() + 1) : EmailMessageBasicConfiguration.class.getName();
 }

}
