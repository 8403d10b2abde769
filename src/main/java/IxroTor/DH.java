/*
 * Defines a document class with no properties or collections and acts as a static library of date
 * helpers. When a document is attached through SetMainFrm, it stores the entry point and in-memory
 * database and passes both to each metadata collection and to the superclass. Metadata is built
 * once into a static DOMDObj shared by all instances. CreateDH builds either this class directly
 * or, after SetClassName, a named replacement through the application or a component. The static
 * date procedures use IDL and report failures through MainFrm's error object.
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

public class DH extends IDDocument {

 /**
  * Set only on the first SetMainFrm call and never replaced afterwards; GetDocHelper, RefreshUI,
  * GetModifiedList and GetSchemaCache return null or do nothing while it is unset.
  */
 private MyWebEntryPoint MainFrm;
 /**
  * Unlike MainFrm, this is replaced by SetMainFrm whenever a non-null database with a larger
  * DBSize arrives.
  */
 private IMDBObj IMDB;

 /**
  * When null, CreateDH builds DH itself; otherwise it names the class the factory asks the
  * application to create.
  */
 static private String ClassName = null;
 

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;
 static public int BASE_COLLS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public DH() {
 }

 public DH(MyWebEntryPoint w, IMDBObj imdb) {
 if (w != null)
 SetMainFrm(w, imdb);
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // True when the incoming database is non-null and either none is held yet or its DBSize exceeds
 // the current one, so a same-size or smaller database is ignored once one is set.
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   // Allocated only once per instance, so later calls never reset property values.
   aVars = new IDVariant[MAX_VARS + BASE_VARS];
    MyMDOInit.Initialize(this);
 }
    // Assegna oggetto MainFrm ed IMDB a tutte le Collections di oggetto
    // Get metadata for the object
    DOMDObj MD  = GetMD();
    // Collection indexes start at 1 and run through GetNumColl, so each collection gets the same
    // entry point and database as this document.
    for(int i=1;i<=MD.GetNumColl();i++)
{
 IDCollection c;
  c = GetCollByIndex(i);
  c.set_MainFrm(MainFrm);
  c.set_imdb(imdb);

}
      // The superclass is notified only when this block runs; a repeat call with the same frame
      // and no larger database does nothing at all.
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
 static private DOMDObj MDODH = null;
 /**
  * Synchronized so concurrent first callers cannot build two instances; every DH then shares this
  * one metadata object.
  */
 static synchronized public DOMDObj GetDOMD_DH()
 {
 if (MDODH != null)
 return MDODH;

 MDODH=new DOMDObj();

 MDODH.ObjTag = "DH";
 MDODH.ObjGUID = "58977C71-9708-4828-9F7B-B4BE0C7EDE17";
 MDODH.UIName = "DH";
 MDODH.Services = 0;
 MDODH.BaseProps = 0;
 MDODH.BaseOtherProps = 0;
 MDODH.BaseColls = 0;

 // Initialize the variable/properties array
 MDODH.SetNumProp(0);
 MDODH.SetNumOtherProp(0);
 MDODH.SetNumColl(0);

 return MDODH;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_DH();
 // Runs on every call against the shared metadata using the current entry point, so it returns the
 // static object after that initialization.
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

 public DOMDObj GetMD(String ClassName)
 {
 try
 {
   // Any exception is written to standard error and null is returned, so callers must handle a
   // null result.
   return MyMDOInit.GetMetaData(ClassName);
 } catch (Exception e) {
   System.err.println("[DH.GetMD] Exception while computing MetaData: " + e);
   return null;
 }
 }

 public IDDocument CreateDocument(String ClassName)
 {
 try
 {
   // The generated initializer is tried first, and the entry point is used only when it returns
   // null; the result inherits this document's frame and database.
   IDDocument d = MyMDOInit.CreateDocument(ClassName);
   if (d == null && MainFrm != null)
        d = MainFrm.CreateDocument(ClassName);
   d.SetMainFrm(MainFrm, IMDB);
   return d;
 } catch (Exception e) {
   System.err.println("[DH.CreateDocument] Exception while creating document: " + e);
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
 // Defaults are applied before MDOInit.Init so the initializer sees them.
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
 // Six SQL fragments are combined in index order, and any null fragment is skipped.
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
       // Only after fragment 2 is added, DummyDoc.OnSQLQuery may return an extra condition in
       // AddWC; it is joined with " where " if that fragment is empty and with " and " if not.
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
   // The assembled text is written back into the caller's SQLStmt.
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
 public static DH CreateDH()
 {
 return CreateDH(null,null);
 }

 public static DH CreateDH(Object mainfrm, Object imdb)
 {
 // The third argument is null, so a frame is needed for a named class to be created.
 return CreateDH(mainfrm, imdb, null);
 }

 public static DH CreateDH(Object mainfrm, Object imdb, Object mainfrmCF)
 {
 DH newobj = null;
 if (ClassName == null)
    newobj = new DH((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
 else
 {
   // mainfrmCF is used only when mainfrm is null; if both are null with ClassName set, null is
   // returned.
   if (mainfrm == null)
      mainfrm = mainfrmCF;
   if (mainfrm != null)
   {
    IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    if (ClassName.lastIndexOf('.') == -1)
       newobj = (DH)app.CreateDocument(ClassName);
    else
    {
     // Splits at the last dot, e.g. "Comp.Sub.Doc" gives namespace "Comp.Sub" and document name
     // "Doc".
     String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
     WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
     if (cmp != null)
       newobj = (DH)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
     else
     {
       // An unknown component is logged as a message with the class name as a parameter, and null
       // is returned.
       app.getDTTObj().AddMsg(1, "", 191, "CreateDH", "Can't find component " + CompNameSpace + " while handling DH class factory");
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
 DOMDObj MD = GetDOMD_DH();
 DOMDProp MPR = MD.GetProp(PropIdx.intValue());
 // Locks the property's metadata object because that object is shared by all DH instances through
 // the static metadata.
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
 // OnShow receives the form name in a mutable IDVariant and may change or clear it; an empty name
 // opens no form and Show returns null.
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
 return (obj instanceof DH);
 }

 public static String GetClassName(boolean FullName)
 {
 // If FullName is false and Glb.ClassWithPackage is true, the package prefix is removed, turning
 // "IxroTor.DH" into "DH".
 return FullName ? DH.class.getName() : Glb.ClassWithPackage(DH.class) ? DH.class.getName().substring(DH.class.getPackage().getName().length() + 1) : DH.class.getName();
 }



public static IDVariant differenceInDays(IDVariant startDate, IDVariant endDate, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_DIFF= null;
   try {
      TransCount = 0;
      // The end date minus the start date, so an end before the start gives a negative result.
      v_DIFF = IDL.Sub(endDate, startDate);
      return new IDVariant(new IDVariant(v_DIFF), 1);
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "differenceInDays", _e);
      return new IDVariant();
   }
}
public static IDVariant dateToString(IDVariant date, IDVariant extended, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_FORMATTEDATE= null;
   try {
      TransCount = 0;
      v_FORMATTEDATE = new IDVariant();
      // The extended format "d mmmm yyyy" is used with the given separators and the it-IT locale;
      // otherwise the short format "dd/mm/yyyy" is used with MainFrm's settings.
      if (extended.booleanValue()) {
         v_FORMATTEDATE = IDL.Format(date, new IDVariant("d mmmm yyyy"), MainFrm, new IDVariant(","), new IDVariant("."), new IDVariant("it-IT"));
      } else {
         v_FORMATTEDATE = IDL.Format(date, new IDVariant("dd/mm/yyyy"), MainFrm);
      }
      return v_FORMATTEDATE;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "dateToString", _e);
      return new IDVariant();
   }
}
public static IDVariant stringToDate(IDVariant stringToBeConverted, IDVariant format, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_CONVERTEDATE= null;
   try {
      TransCount = 0;
      // A string shorter than the format cannot contain every field, so a message is added and an
      // empty value returned before parsing.
      if (IDL.Length(stringToBeConverted).compareTo(IDL.Length(format), true) < 0) {
         MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("Impossible to convert to date the string '|1' with format '|2'"), stringToBeConverted, format).stringValue(), 999, 2);
         return new IDVariant();
      }
      IDVariant v_DAYPOSITION = null;
      IDVariant v_MONTHPOSITIO = null;
      IDVariant v_YEARPOSITION = null;
      IDVariant v_DAY = null;
      IDVariant v_MONTH = null;
      IDVariant v_YEAR = null;
      v_CONVERTEDATE = new IDVariant(0, 3);
      // Each field is located where its token occurs in the format, e.g. format "dd/mm/yyyy" with
      // "25/12/2023" takes 2 characters at each "dd" and "mm" position and 4 at "yyyy" to give 25,
      // 12, 2023.
      v_DAYPOSITION = IDL.Find(format , new IDVariant("dd"));
      v_MONTHPOSITIO = IDL.Find(format , new IDVariant("mm"));
      v_YEARPOSITION = IDL.Find(format , new IDVariant("yyyy"));
      v_DAY = IDL.ToInteger(IDL.SubStr(stringToBeConverted , v_DAYPOSITION, new IDVariant(2L)));
      v_MONTH = IDL.ToInteger(IDL.SubStr(stringToBeConverted , v_MONTHPOSITIO, new IDVariant(2L)));
      v_YEAR = IDL.ToInteger(IDL.SubStr(stringToBeConverted , v_YEARPOSITION, new IDVariant(4L)));
      try {
         // An invalid combination such as month 13 goes to the inner catch, which adds a message
         // with a different severity from the length check and returns an empty value.
         v_CONVERTEDATE = IDL.ToDate(v_YEAR, v_MONTH, v_DAY);
         return v_CONVERTEDATE;
      } catch (Exception e) {
         MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("Impossible to convert to date the string '|1' with format '|2'"), stringToBeConverted, format).stringValue(), 999, 1);
         return new IDVariant();
      }
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "stringToDate", _e);
      return new IDVariant();
   }
}
public static IDVariant daysInMonth(IDVariant month, IDVariant year, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_DAYS= null;
   IDVariant v_BISESTILE= null;
   try {
      TransCount = 0;
      v_DAYS = new IDVariant(0L);
      switch (month.intValue()) {
         case 2:
            v_BISESTILE = new IDVariant(0, 1);
            // Century years are leap only when divisible by 400 and other years when divisible by
            // 4, so 1900 gives 28 while 2000 and 2024 give 29.
            if (IDL.Mod(year, new IDVariant(100L)).equals(new IDVariant(0L), true)) {
               v_BISESTILE = new IDVariant(IDL.Mod(year, new IDVariant(400L)).equals(new IDVariant(0L), true));
            } else {
               v_BISESTILE = new IDVariant(IDL.Mod(year, new IDVariant(4L)).equals(new IDVariant(0L), true));
            }
            v_DAYS = v_BISESTILE.booleanValue() ? new IDVariant(29L) : new IDVariant(28L);
            break;
         case 4:
         case 6:
         case 9:
         case 11:
            v_DAYS = new IDVariant(30L);
            break;
         // Every value not listed, including out-of-range months such as 0 or 13, yields 31.
         default:
            v_DAYS = new IDVariant(31L);
            break;
      }
      return v_DAYS;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "daysInMonth", _e);
      return new IDVariant();
   }
}
public static IDVariant remainingDaysInMonth(IDVariant date, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_MONTH= null;
   IDVariant v_YEAR= null;
   IDVariant v_DAYSINMONTH= null;
   IDVariant v_REMAININDAYS= null;
   try {
      TransCount = 0;
      v_MONTH = IDL.Month(date);
      v_YEAR = IDL.Year(date);
      v_DAYSINMONTH = daysInMonth(v_MONTH, v_YEAR, MainFrm, IMDB);
      // Days left after the given day, excluding that day, e.g. 20 Feb 2024 gives 29 - 20 = 9.
      v_REMAININDAYS = IDL.Sub(v_DAYSINMONTH, IDL.Day(date));
      return v_REMAININDAYS;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "remainingDaysInMonth", _e);
      return new IDVariant();
   }
}
public static IDVariant getLastDayOfMonth(IDVariant numberOfMonthsInFuture, IDVariant referenceDate, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_NULLDATE= null;
   IDVariant v_LASTDAYOFMON= null;
   IDVariant v_FIRSDAYOFMON= null;
   IDVariant D= null;
   try {
      TransCount = 0;
      D = IDL.Today();

      v_NULLDATE = new IDVariant(0, 3);
      if (referenceDate.compareTo(v_NULLDATE, true) != 0)
         D = new IDVariant(referenceDate);
      // The first day of the month after the target month is requested, then one day is
      // subtracted, e.g. reference 15 Mar 2024 with 0 gives 1 Apr 2024 minus one day, which is 31
      // Mar 2024.
      v_FIRSDAYOFMON = GetFirstDayOfMonth(IDL.Add(numberOfMonthsInFuture, new IDVariant(1L)), referenceDate, MainFrm, IMDB);
      v_LASTDAYOFMON = IDL.DateAdd(new IDVariant("d"), new IDVariant(-1L), v_FIRSDAYOFMON);
      return v_LASTDAYOFMON;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "getLastDayOfMonth", _e);
      return new IDVariant();
   }
}
public static IDVariant GetFirstDayOfMonth(IDVariant numberOfMonthsInFuture, IDVariant referenceDate, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_NULLDATE= null;
   IDVariant v_FIRSDAYOFMON= null;
   IDVariant D= null;
   try {
      TransCount = 0;
      D = IDL.Today();

      v_NULLDATE = new IDVariant(0, 3);
      // A reference date comparing equal to IDVariant(0, 3) means today's date is used.
      if (referenceDate.compareTo(v_NULLDATE, true) != 0)
         D = new IDVariant(referenceDate);
      v_FIRSDAYOFMON = new IDVariant();
      // The date is truncated to day 1 before the month shift, so adding months never overflows
      // into the next month, e.g. 15 Mar 2024 plus 2 gives 1 May 2024.
      v_FIRSDAYOFMON = IDL.ToDate(IDL.Year(D), IDL.Month(D),new IDVariant(1L));
      v_FIRSDAYOFMON = IDL.DateAdd(new IDVariant("m"), numberOfMonthsInFuture, v_FIRSDAYOFMON);
      return v_FIRSDAYOFMON;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "GetFirstDayOfMonth", _e);
      return new IDVariant();
   }
}
public static IDVariant getEasterDate(IDVariant year, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant E= null;
   IDVariant v_DAY= null;
   IDVariant L= null;
   IDVariant G= null;
   IDVariant B= null;
   IDVariant v_MONTH= null;
   IDVariant C= null;
   IDVariant H= null;
   IDVariant F= null;
   IDVariant D= null;
   IDVariant K= null;
   IDVariant M= null;
   IDVariant I= null;
   IDVariant v_COMPEASTDATE= null;
   IDVariant A= null;
   try {
      TransCount = 0;
      // Gregorian Easter Sunday (anonymous Gregorian algorithm)
      A = IDL.Mod(year, new IDVariant(19L));
      B = IDL.Div(year, new IDVariant(100L));
      C = IDL.Mod(year, new IDVariant(100L));
      D = IDL.Div(B, new IDVariant(4L));
      E = IDL.Mod(B, new IDVariant(4L));
      F = IDL.Div(IDL.Add(B, new IDVariant(8L)), new IDVariant(25L));
      G = IDL.Div(IDL.Add(IDL.Sub(B, F), new IDVariant(1L)), new IDVariant(3L));
      H = IDL.Mod(IDL.Add(IDL.Sub(IDL.Sub(IDL.Add(IDL.Mul(new IDVariant(19L), A), B), D), G), new IDVariant(15L)), new IDVariant(30L));
      I = IDL.Div(C, new IDVariant(4L));
      K = IDL.Mod(C, new IDVariant(4L));
      L = IDL.Mod(IDL.Sub(IDL.Sub(IDL.Add(IDL.Add(new IDVariant(32L), IDL.Mul(new IDVariant(2L), E)), IDL.Mul(new IDVariant(2L), I)), H), K), new IDVariant(7L));
      M = IDL.Div(IDL.Add(IDL.Add(A, IDL.Mul(new IDVariant(11L), H)), IDL.Mul(new IDVariant(22L), L)), new IDVariant(451L));
      v_MONTH = IDL.Div(IDL.Add(IDL.Sub(IDL.Add(H, L), IDL.Mul(new IDVariant(7L), M)), new IDVariant(114L)), new IDVariant(31L));
      v_DAY = IDL.Add(IDL.Mod(IDL.Add(IDL.Sub(IDL.Add(H, L), IDL.Mul(new IDVariant(7L), M)), new IDVariant(114L)), new IDVariant(31L)), new IDVariant(1L));
      v_COMPEASTDATE = IDL.ToDate(year, v_MONTH, v_DAY);
      return v_COMPEASTDATE;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "getEasterDate", _e);
      return new IDVariant();
   }
}
public static boolean isWeekend(IDVariant date, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDVariant v_ISWEEKENDDAY= null;
   IDVariant v_WEEKDAY= null;
   try {
      TransCount = 0;
      v_WEEKDAY = IDL.WeekDay(date);
      // Weekday values 1 and 7 count as weekend; -1 is used as the true value before it is
      // converted to boolean.
      v_ISWEEKENDDAY = (v_WEEKDAY.equals(new IDVariant(1L), true)) || (v_WEEKDAY.equals(new IDVariant(7L), true)) ? new IDVariant(-1L) : new IDVariant(0L);
      return v_ISWEEKENDDAY.booleanValue();
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DH", "isWeekend", _e);
      // Errors return false, so a failure looks the same as a weekday to the caller.
      return false;
   }
}
}
