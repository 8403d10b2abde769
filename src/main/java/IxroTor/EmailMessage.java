package IxroTor;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDColl;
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

public class EmailMessage extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static private String ClassName = null;
 

 // other-prop indexes
 public static int EMAILMESSAGE_CONTENTS = 1;
 public static int EMAILMESSAGE_EMAMESBASCON = 2;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;
 static public int BASE_COLLS = 0;

 // the content blocks of the message (collection 1)
 public IDCollection CONTENTS = new IDCollection();
 // basic settings applied to the blocks (e.g. button colour)
 private EmailMessageBasicConfiguration EMAMESBASCON = null;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public EmailMessage() {
 }

 public EmailMessage(MyWebEntryPoint w, IMDBObj imdb) {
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
 static private DOMDObj MDOEmailMessage = null;
 static synchronized public DOMDObj GetDOMD_EmailMessage()
 {
 if (MDOEmailMessage != null)
 return MDOEmailMessage;

 MDOEmailMessage=new DOMDObj();

 MDOEmailMessage.ObjTag = "EmailMessage";
 MDOEmailMessage.ObjGUID = "E48028BD-9CBF-4B94-AD73-1FB444958A57";
 MDOEmailMessage.UIName = "Email Message";
 MDOEmailMessage.Services = 0;
 MDOEmailMessage.BaseProps = 0;
 MDOEmailMessage.BaseOtherProps = 0;
 MDOEmailMessage.BaseColls = 0;

 // Initialize the variable/properties array
 MDOEmailMessage.SetNumProp(0);
 MDOEmailMessage.SetNumOtherProp(2);
 DOMDProp MDP = new DOMDProp();
 MDOEmailMessage.SetOtherProp(1, MDP);
 MDP.Index = 1;
 MDP.ObjTag = "CONTENTS";
 MDP.Name = "Contents";
 MDP.UIName = "Contents";
 MDP.GUID = "5EF8FC06-3506-4BF6-922C-8A107ED92D6C";
 MDP.Transient = true;
 MDP.Visible = true;
 MDP.DataType = 13;
 MDP.DataTypeName = "IDCollection";
 MDP.ChildrenName = "EmailContent";
 MDP.MaxLength = 9;
 MDP.vScale = 0;

 MDP = new DOMDProp();
 MDOEmailMessage.SetOtherProp(2, MDP);
 MDP.Index = 2;
 MDP.ObjTag = "EMAMESBASCON";
 MDP.Name = "EmailMessageBasicConfiguration";
 MDP.UIName = "Email Message Basic Configuration";
 MDP.GUID = "22968F32-9666-438C-8635-300721DD5825";
 MDP.Visible = true;
 MDP.DataType = 13;
 MDP.DataTypeName = "EmailMessageBasicConfiguration";
 MDP.MaxLength = 9;
 MDP.vScale = 0;
 MDP.Private = true;

 MDOEmailMessage.SetNumColl(1);
 DOMDColl MDC = new DOMDColl();
 MDOEmailMessage.SetColl(1, MDC);
 MDC.Index = 1;
 MDC.Name = "Contents";
 MDC.ChildrenName = "EmailContent";
 MDC.Transient = true;
 MDC.Visible = true;

 return MDOEmailMessage;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_EmailMessage();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

 public DOMDObj GetMD(String ClassName)
 {
 try
 {
   return MyMDOInit.GetMetaData(ClassName);
 } catch (Exception e) {
   System.err.println("[EmailMessage.GetMD] Exception while computing MetaData: " + e);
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
   System.err.println("[EmailMessage.CreateDocument] Exception while creating document: " + e);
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
  switch (Idx) {
  case 1:
     return CONTENTS;
  case 2:
     return EMAMESBASCON;
  default:
     return super.GetOtherPropByIndex(Idx);
  }
 }

 @Override
 public void SetOtherPropByIndex(int Idx, Object NewValue)
 {
  switch (Idx) {
  case 1:
     CONTENTS = (IDCollection)NewValue;
     break;
  case 2:
     EMAMESBASCON = (EmailMessageBasicConfiguration)NewValue;
     break;
  }
  super.SetOtherPropByIndex(Idx, NewValue);
 }

 @Override
 public IDCollection GetCollByIndex(int Idx)
 {
  if (Idx == 1 + BASE_COLLS)
     return CONTENTS;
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
 public static EmailMessage CreateEmailMessage()
 {
 return CreateEmailMessage(null,null);
 }

 public static EmailMessage CreateEmailMessage(Object mainfrm, Object imdb)
 {
 return CreateEmailMessage(mainfrm, imdb, null);
 }

 public static EmailMessage CreateEmailMessage(Object mainfrm, Object imdb, Object mainfrmCF)
 {
 EmailMessage newobj = null;
 if (ClassName == null)
    newobj = new EmailMessage((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
 else
 {
   if (mainfrm == null)
      mainfrm = mainfrmCF;
   if (mainfrm != null)
   {
    IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    if (ClassName.lastIndexOf('.') == -1)
       newobj = (EmailMessage)app.CreateDocument(ClassName);
    else
    {
     String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
     WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
     if (cmp != null)
       newobj = (EmailMessage)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
     else
     {
       app.getDTTObj().AddMsg(1, "", 191, "CreateEmailMessage", "Can't find component " + CompNameSpace + " while handling EmailMessage class factory");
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
 DOMDObj MD = GetDOMD_EmailMessage();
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
 return (obj instanceof EmailMessage);
 }

 public static String GetClassName(boolean FullName)
 {
 return FullName ? EmailMessage.class.getName() : Glb.ClassWithPackage(EmailMessage.class) ? EmailMessage.class.getName().substring(EmailMessage.class.getPackage().getName().length() + 1) : EmailMessage.class.getName();
 }

// The basic configuration of the message (null until set)
public EmailMessageBasicConfiguration getEMailMessageBasicConfiguration() {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      return EMAMESBASCON;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("EmailMessage", "getEMailMessageBasicConfiguration", _e);
      return null;
   }
}

public int setEMailMessageBasicConfiguration(EmailMessageBasicConfiguration configuration) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      EMAMESBASCON = configuration;
      return 0;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("EmailMessage", "setEMailMessageBasicConfiguration", _e);
      return -1;
   }
}

// Adds a content block to CONTENTS (its Parent() becomes this message)
public int addContent(EmailContent content) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      CONTENTS.Add(content);
      return 0;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("EmailMessage", "addContent", _e);
      return -1;
   }
}
}
