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

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedList;

public class DTH extends IDDocument {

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
 public DTH() {
 }

 public DTH(MyWebEntryPoint w, IMDBObj imdb) {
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
 static private DOMDObj MDODTH = null;
 static synchronized public DOMDObj GetDOMD_DTH()
 {
 if (MDODTH != null)
 return MDODTH;

 MDODTH=new DOMDObj();

 MDODTH.ObjTag = "DTH";
 MDODTH.ObjGUID = "CE327203-F3E5-4B1E-94A7-0DB0FA582613";
 MDODTH.UIName = "DTH";
 MDODTH.Services = 0;
 MDODTH.BaseProps = 0;
 MDODTH.BaseOtherProps = 0;
 MDODTH.BaseColls = 0;

 // Initialize the variable/properties array
 MDODTH.SetNumProp(0);
 MDODTH.SetNumOtherProp(0);
 MDODTH.SetNumColl(0);

 return MDODTH;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_DTH();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

 public DOMDObj GetMD(String ClassName)
 {
 try
 {
   return MyMDOInit.GetMetaData(ClassName);
 } catch (Exception e) {
   System.err.println("[DTH.GetMD] Exception while computing MetaData: " + e);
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
   System.err.println("[DTH.CreateDocument] Exception while creating document: " + e);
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
 public static DTH CreateDTH()
 {
 return CreateDTH(null,null);
 }

 public static DTH CreateDTH(Object mainfrm, Object imdb)
 {
 return CreateDTH(mainfrm, imdb, null);
 }

 public static DTH CreateDTH(Object mainfrm, Object imdb, Object mainfrmCF)
 {
 DTH newobj = null;
 if (ClassName == null)
    newobj = new DTH((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
 else
 {
   if (mainfrm == null)
      mainfrm = mainfrmCF;
   if (mainfrm != null)
   {
    IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    if (ClassName.lastIndexOf('.') == -1)
       newobj = (DTH)app.CreateDocument(ClassName);
    else
    {
     String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
     WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
     if (cmp != null)
       newobj = (DTH)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
     else
     {
       app.getDTTObj().AddMsg(1, "", 191, "CreateDTH", "Can't find component " + CompNameSpace + " while handling DTH class factory");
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
 DOMDObj MD = GetDOMD_DTH();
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
 return (obj instanceof DTH);
 }

 public static String GetClassName(boolean FullName)
 {
 return FullName ? DTH.class.getName() : Glb.ClassWithPackage(DTH.class) ? DTH.class.getName().substring(DTH.class.getPackage().getName().length() + 1) : DTH.class.getName();
 }

// Spreadsheet serial day of a date (1900-01-01 = 1, with the 1900 leap-year bug: 1900-03-01 = 61, 2024-01-31 = 45322).
// date may be a date or a string such as "2024-01-31"; null when it cannot be read as a date.
public static IDVariant daysFrom1900(IDVariant date, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      IDVariant v_DATE = new IDVariant(date, 3);
      if (v_DATE.isNull())
         return new IDVariant();
      LocalDate v_DAY = v_DATE.dateValue().toLocalDate();
      // serial 60 is the non-existent 1900-02-29, so from 1900-03-01 on count from 1899-12-30
      LocalDate v_BASE = v_DAY.isBefore(LocalDate.of(1900, 3, 1)) ? LocalDate.of(1899, 12, 31) : LocalDate.of(1899, 12, 30);
      return new IDVariant(ChronoUnit.DAYS.between(v_BASE, v_DAY));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DTH", "daysFrom1900", _e);
      return new IDVariant();
   }
}
}
