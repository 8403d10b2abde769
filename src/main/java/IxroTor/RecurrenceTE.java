/*
 * RecurrenceTE is a document object that produces recurring dates from two child temporal
 * expressions kept in its TEMPOREXPRES collection: a date interval that gives the start and
 * optional end, and a simple periodicity that gives the step. Its metadata is built once into a
 * static DOMDObj whose base metadata is that of IntersectionTE, and SetMainFrm passes the main
 * frame and IMDB on to the object's collections. The create factory builds both children and adds
 * them. getNextDates starts at the interval start and steps forward with DateAdd. includes asks
 * getNextDates for one date and compares it with the given date.
 */
package IxroTor;

import com.progamma.IDArray;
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
import java.util.ListIterator;

public class RecurrenceTE extends IntersectionTE {
/**
* The Main Frame application object.
*/
private MyWebEntryPoint MainFrm;
/**
* The Interface Management Database object.
*/
private IMDBObj IMDB;
/**
 * When set through SetClassName, this makes CreateRecurrenceTE obtain the instance from the
 * application or from a component. When it is null, the factory calls the constructor directly.
 */
private static String ClassName = null;
   /**
    * MAX_VARS plus BASE_VARS gives the length of the aVars array that SetMainFrm allocates. Both
    * are zero here, so the array is empty.
    */
   public static int MAX_VARS=0;
   public static int BASE_VARS=0;
   public static int BASE_COLLS=1;
   /**
    * Holds the metadata that GetDOMD_RecurrenceTE builds on its first call. Later calls return
    * this cached object.
    */
   private static DOMDObj MDORecurrenceTE;
public static void  ImdbInit(IMDBObj IMDB)
{
}
/**
* The default class constructor.
*/
public RecurrenceTE()
{
}
/**
* The class constructor used to identify the application main frame
* and IMDB objects.
* @param  w The Main Frame application object.
* @param  imdb The Interface Management Database object.

*/
public RecurrenceTE(MyWebEntryPoint w, IMDBObj imdb)
{
    // A null main frame leaves the object unbound until SetMainFrm is called.
    if (w != null)
    {
	    SetMainFrm(w, imdb);
    } // if
}

public void SetMainFrm(Object mainfrm, Object imdb)
{
   // may come with a newer imdb object so we should refresh MDO stuff
   boolean IMDBChanged = (imdb != null && 
                           (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
   // The refresh runs on the first binding, or when the new IMDB reports a larger DBSize than the
   // current one. For example, with a current size of 10, a new size of 12 refreshes, while a new
   // size of 10 is skipped.
   if (MainFrm == null || IMDBChanged)
   {
       // The first main frame stays in place, and a later refresh only replaces the IMDB.
       if (MainFrm == null)
           MainFrm = (MyWebEntryPoint)mainfrm;
       IMDB = (IMDBObj) imdb;
       // aVars and the MDO initialization are set up only once, on the first binding.
       if (aVars == null)
       {
           aVars = new IDVariant[MAX_VARS + BASE_VARS];
            MyMDOInit.Initialize (this);
       }    
       // Pass application objects to collected items
       DOMDObj MD;
       MD =  GetMD();
       // Collection indexes are 1-based, so the loop runs from 1 to GetNumColl inclusive.
       for (int i=1; i <= MD.GetNumColl(); i ++)
       {
           IDCollection c;
           c = GetCollByIndex (i);
           c.set_MainFrm (MainFrm);
           c.set_imdb (imdb);
       }
       // The base class gets the same main frame and IMDB after this class's collections have been
       // updated.
       super.SetMainFrm(mainfrm, imdb);
   } 
}

public Object GetMainFrm()
{
     return MainFrm;
}
/**
* Pointer to the internal document helper object.  
* Can be overloaded to point to external documents helpers.
* @return  The pointer to the document helper object
*/
public IDDocHelper GetDocHelper()
{
    if (MainFrm != null)
        return MainFrm.DocHelper;
    return null;
}
/**
* Returns the Interface Management Database object.
* @return  The IMDB Object
*/
public Object GetIMDB()
{
    return IMDB;
}
/**
* Method used to refresh the UI.
*/
public void RefreshUI()
{
    if (MainFrm != null)
        MainFrm.set_RefreshUI(true);
}
public LinkedList GetModifiedList()
{
   if (MainFrm != null)
       return MainFrm.DOModifiedList;
   else
       return null;
}
public HashMap GetSchemaCache()
{   
    if (MainFrm != null)
        return MainFrm.SchemaCache;
    return null;
}
public com.progamma.IDConnection GetDBObj(boolean Open)
{
    return super.GetDBObj(Open);
}

/**
 * The method is synchronized, so concurrent first calls cannot build two metadata objects. The new
 * object is cached before its fields are filled in.
 */
public static synchronized DOMDObj GetDOMD_RecurrenceTE()
{
    if (MDORecurrenceTE != null)
      return MDORecurrenceTE;

    DOMDObj MD;
    MD = new DOMDObj();
    MDORecurrenceTE = MD;
    MD.ObjTag = "RecurrenceTE";
    MD.ObjGUID = "420DC8E6-EADB-4610-8742-CFAF7714AC04";
    MD.UIName = "Recurrence TE";
    MD.Services = 0;
    MD.BaseProps = 0; 
    MD.BaseOtherProps = 1;
    MD.BaseColls = 1;
    // Any failure while loading the IntersectionTE metadata is caught silently, and BaseMD is then
    // left unset.
    try
    {    
      MD.BaseMD = MyMDOInit.GetMetaData ("IntersectionTE");
    }
    catch (Exception e)
    {    
    }

   
    // internal properties;
    MD.SetNumProp(0);

    // external properties 
    MD.SetNumOtherProp(0);

    // The class declares no properties or collections of its own, so all of them come from the
    // base metadata.
    MD.SetNumColl (0);
    return MD;
}
/**
* Returns the class Metadata Object.
* @return  The class Metadata Object.
*/
public DOMDObj GetMD()
{
	DOMDObj md = GetDOMD_RecurrenceTE ();
	// The metadata is linked to the current main frame on each call, before it is returned.
	IOTConnector.InitMetadata(GetMainFrm(), md);
	return md;
}
public DOMDObj GetMD (String ClassName)
{
    try
    {    
      return MyMDOInit.GetMetaData (ClassName);
    }
    catch (Exception e)
    {    
      System.err.println ("[RecurrenceTE.GetMD] Exception while computing MetaData: "+ e);
      return null;
    }
}
public IDDocument CreateDocument(String ClassName)
{
   try
   {
     IDDocument d =  MyMDOInit.CreateDocument(ClassName);
     // The main frame's factory is only tried when MyMDOInit returns no document. Any exception,
     // including the one raised when neither factory returns a document, is logged and gives null.
     if (d == null && MainFrm != null)
       d =  MainFrm.CreateDocument(ClassName);
     d.SetMainFrm(MainFrm, IMDB);
     return d;
   }
   catch (Exception e)
   {
     System.err.println ("[RecurrenceTE.CreateDocument] Exception while creating document: "+ e);
     return null;
   }
}
/**
* Initialize the internal property objects.  
*/
public void InitDefaults()
{
    super.InitDefaults();
}
    /**
     * Custom initialization method.
     */ 
public void Init() throws Exception
{ 
    InitDefaults();
    MDOInit.Init(this);
}
public void SetPropByIndex(int Idx, IDVariant NewValue)
{
  super.SetPropByIndex(Idx, NewValue);
}
public Object GetOtherPropByIndex(int Idx)
{
  return super.GetOtherPropByIndex(Idx); 
}
public void SetOtherPropByIndex(int Idx, Object NewValue)
{
  super.SetOtherPropByIndex(Idx, NewValue);
}
public IDCollection GetCollByIndex(int Idx)
{
  return super.GetCollByIndex(Idx); 
}
public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
{
  super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
}  

public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
{
  // Six parts of the statement are joined in index order. An extra WHERE condition from the
  // document is applied only to the part at index 2.
  String[] SqlText = new String[6];
  if (SqlText[0] == null)
  {
     //  use default expression from properties and collections
     super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
  }
  else
  {
    StringBuffer SQL = new StringBuffer();
    for (int i=0; i<6; i++)
    {
        if (SqlText[i] != null)
        {
            SQL.append(SqlText[i]);
            // If OnSQLQuery returns a non-empty condition, it is appended after " where " when the
            // WHERE part is empty, and after " and " otherwise. For example, "a=1" after an empty
            // part becomes " where a=1".
            if (i == 2) // WHERE part
            {
                IDVariant AddWC = new IDVariant();
                DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                if (AddWC.stringValue().length() > 0)
                {
                    if (SqlText[i].length() == 0)
                        SQL.append(" where ");
                    else
                        SQL.append(" and ");
                    SQL.append(AddWC);
                }
            }
        }
    }
    // returns the complete SQL Statement
    SQLStmt.set(new IDVariant(SQL.toString()));
  }
}
public void InternalValidate(int Reason, IDVariant bError)
{
    MDOInit.InternalValidate(this, Reason, bError);
}

public String GetDBExpr(int PropIdx)
{
    String ExternalDBExpr;
    ExternalDBExpr = super.GetDBExpr(PropIdx);
    return ExternalDBExpr;
}

public static RecurrenceTE CreateRecurrenceTE() {  return CreateRecurrenceTE(null, null);  }
public static RecurrenceTE CreateRecurrenceTE(Object mainfrm, Object imdb)
{
    return CreateRecurrenceTE(mainfrm, imdb, null);
}
public static RecurrenceTE CreateRecurrenceTE(Object mainfrm, Object imdb, Object mainfrmCF)
{
  RecurrenceTE newobj = null;
  if (ClassName == null)
  {
     newobj = new RecurrenceTE ((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
  }
  else
  {
     // mainfrmCF is used only when no main frame was passed.
     if (mainfrm == null)  mainfrm = mainfrmCF;
     if (mainfrm != null)
     {
       IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
       // A name without a dot is created by the application. For "Comp.Name", the component for
       // namespace "Comp" is looked up and asked to create "Name".
       if (ClassName.lastIndexOf('.') == -1) // no namespace - use mainframe
           newobj = (RecurrenceTE) app.CreateDocument(ClassName); 
       else
       {
           String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
           WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
           if (cmp != null) 
           {
                newobj = (RecurrenceTE) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1)); 
           }
           else
           {
               // When the component is missing, a message with the class name is logged and the
               // factory returns null.
               app.getDTTObj().AddMsg (1, "", 191, "CreateRecurrenceTE", "Can't find component "+CompNameSpace+" while handling RecurrenceTE class factory");
               app.getDTTObj().AddParameter ("", "", "ClassName", ClassName);
           }
       }
     }
  }
  return newobj;
}
public static synchronized void SetClassName (String cn)
{
     ClassName = cn;
}  
/**
 * The concept is written to the shared static metadata, so it affects every RecurrenceTE instance.
 * The lock is taken on the single property object.
 */
public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
{    
    // Applies the change directly to MDO, not the Doc Object
    DOMDObj MD = GetDOMD_RecurrenceTE();

    DOMDProp MPR;
    MPR = MD.GetProp(PropIdx.intValue());
    synchronized (MPR)
    {
        MPR.Concept = Concept.stringValue();
    }
}

/**
* Shows the form associated to the object.
* @param  OpenAs  The way the form is opened.
* @return  The GUI
*/
public WebForm Show(int OpenAs)
{
    DOMDObj MD;

    MD = GetMD();

    IDVariant ClassName=new IDVariant(MD.FormName);


   
    // OnShow may change the form name. An empty name means no form is opened and the method
    // returns null.
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
        return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(),OpenAs, this);
    else 
        return null;
}

/* Returns true if the object belongs to this class */
  public static boolean IsMyInstance (Object obj)
  {
      return obj instanceof RecurrenceTE;
  }
    
  /* Returns the name of the class, supports packages */
  public static String GetClassName (boolean FullName)
  {
      // When Glb.ClassWithPackage is true, the short name drops the package and the dot, so
      // "IxroTor.RecurrenceTE" becomes "RecurrenceTE".
      return (FullName ?  RecurrenceTE.class.getName() :
               Glb.ClassWithPackage (RecurrenceTE.class) ? 
                       RecurrenceTE.class.getName().substring(RecurrenceTE.class.getPackage().getName().length() + 1) :
                       RecurrenceTE.class.getName());
  }
/**
 * Builds the interval and the periodicity, then adds them as children. The lookups later find each
 * child by its type, not by its position. Any exception is reported through MainFrm.ErrObj, and
 * the method then returns null.
 */
public static RecurrenceTE create(IDVariant datePart,
IDVariant quantity,
IDVariant startDate,
IDVariant endDate, MyWebEntryPoint MainFrm, IMDBObj IMDB)  {
  StringBuffer ds_prevstmt = new StringBuffer();
  int ds_prevstmt_TransCount = 0;
  int ds_prevstmt_ReturnStatus = 0;
  try {
    // BEGIN GENCODE

    ds_prevstmt_TransCount=0;
    DateIntervalTE v_DITE=null;
    v_DITE=DateIntervalTE.create(startDate,endDate,
MainFrm, IMDB);

    SimplePeriodicityTE v_SPTE=null;
    v_SPTE=SimplePeriodicityTE.create(datePart,quantity,
MainFrm, IMDB);

    RecurrenceTE v_RTE=null;
    v_RTE=new RecurrenceTE(MainFrm, IMDB);

    v_RTE.addTE(v_DITE);

    v_RTE.addTE(v_SPTE);
    return v_RTE;

    // END GENCODE
  } catch (Exception _e) {
     MainFrm.ErrObj.ProcError("RecurrenceTE", "create", _e);
     return null;
     
   }
}

/**
 * A date is included when the first occurrence on or after it is the date itself. With a start of
 * 1 Jan and a one-month step, 1 Mar gives 1 Mar and returns true, while 15 Mar gives 1 Apr and
 * returns false.
 */
public boolean includes(IDVariant date)  {
  StringBuffer ds_prevstmt = new StringBuffer();
  int ds_prevstmt_TransCount = 0;
  int ds_prevstmt_ReturnStatus = 0;
  try {
    // BEGIN GENCODE

    ds_prevstmt_TransCount=0;
    IDArray v_IDA=null;
    v_IDA=getNextDates(new IDVariant(1L),date);

    IDVariant v_NEXTDATE=null;
    v_NEXTDATE=v_IDA.get_Value(new IDVariant(0L));
    
    return v_NEXTDATE.equals(date, true);
    
    // END GENCODE
  } catch (Exception _e) {
     MainFrm.ErrObj.ProcError("RecurrenceTE", "includes", _e);
     return false;
     
   }
}

/**
 * The result is the interval's start date, or today when no DateIntervalTE child exists. On an
 * exception the method returns an empty IDVariant.
 */
public IDVariant getFirstDate()  {
  StringBuffer ds_prevstmt = new StringBuffer();
  int ds_prevstmt_TransCount = 0;
  int ds_prevstmt_ReturnStatus = 0;
  try {
    // BEGIN GENCODE

    ds_prevstmt_TransCount=0;
    IDVariant v_FIRSTDATE=null;
    v_FIRSTDATE=IDL.Today();

    DateIntervalTE v_DITE1=null;
    v_DITE1=getDateInterval();

    if (v_DITE1!=null) {
      v_FIRSTDATE=v_DITE1.getSTARTDATE();
    }
    return v_FIRSTDATE;
    
    // END GENCODE
  } catch (Exception _e) {
     MainFrm.ErrObj.ProcError("RecurrenceTE", "getFirstDate", _e);
     return new IDVariant();
     
   }
}

public IDArray getNextDates(IDVariant numberOfDates,
IDVariant startFrom)  {
  StringBuffer ds_prevstmt = new StringBuffer();
  int ds_prevstmt_TransCount = 0;
  int ds_prevstmt_ReturnStatus = 0;
  try {
    // BEGIN GENCODE

    ds_prevstmt_TransCount=0;
    IDArray v_NEXTDATES=null;
    v_NEXTDATES=new IDArray();

    IDVariant v_FIRSTDATE=null;
    v_FIRSTDATE=getFirstDate();

    DateIntervalTE v_DITE=null;
    v_DITE=getDateInterval();

    IDVariant v_ENDDATISNOSE=null;
    // An end date whose year is before 1900 means the recurrence has no end.
    v_ENDDATISNOSE=new IDVariant((IDL.Year(v_DITE.getENDDATE())).compareTo(new IDVariant(1900L),true)<0);

    SimplePeriodicityTE v_PERIODICITY=null;
    v_PERIODICITY=getPeriodicity();

    // The first date is added only if it is not before startFrom. It is not checked against the
    // end date.
    if (v_FIRSTDATE.compareTo(startFrom,true)>=0) v_NEXTDATES.add_Value(v_FIRSTDATE);

   IDVariant D = null;
   D = new IDVariant(v_FIRSTDATE);
    // Each pass adds one period to D. Dates before startFrom are skipped, and the loop stops when
    // numberOfDates dates have been collected or a date passes a real end date. Example: start 1
    // Jan, one month, end 31 Mar, five dates asked from 15 Jan. 1 Jan is skipped, 1 Feb and 1 Mar
    // are added, and 1 Apr passes the end, so two dates are returned.
    while (new IDVariant(v_NEXTDATES.Size()).compareTo(numberOfDates,true)<0) {
      D=IDL.DateAdd(v_PERIODICITY.getDATEPART(), v_PERIODICITY.getQUANTITY(), D);
      if (D.compareTo(startFrom,true)>=0) {
        if (!v_ENDDATISNOSE.booleanValue()&&D.compareTo(v_DITE.getENDDATE(),true)>0) break;
        v_NEXTDATES.add_Value(D);
      }
    }
    return v_NEXTDATES;
    
    // END GENCODE
  } catch (Exception _e) {
     MainFrm.ErrObj.ProcError("RecurrenceTE", "getNextDates", _e);
     return null;
     
   }
}

private SimplePeriodicityTE getPeriodicity()  {
  StringBuffer ds_prevstmt = new StringBuffer();
  int ds_prevstmt_TransCount = 0;
  int ds_prevstmt_ReturnStatus = 0;
  try {
    // BEGIN GENCODE

    ds_prevstmt_TransCount=0;
    // Returns the first child that is a SimplePeriodicityTE, or null if there is none.
    ListIterator L2 = (this.TEMPOREXPRES.GetLoopCollection()).listIterator();
    TemporalExpression C2_TEMPOREXPRES; 
    while ( L2.hasNext()) {
      C2_TEMPOREXPRES = (TemporalExpression) L2.next();
      if (SimplePeriodicityTE.IsMyInstance(C2_TEMPOREXPRES)) {
        SimplePeriodicityTE v_SPTE=null;
        v_SPTE=(SimplePeriodicityTE)C2_TEMPOREXPRES;
        return v_SPTE;
      }
    }
    return null;
    
    // END GENCODE
  } catch (Exception _e) {
     MainFrm.ErrObj.ProcError("RecurrenceTE", "getPeriodicity", _e);
     return null;
     
   }
}

private DateIntervalTE getDateInterval()  {
  StringBuffer ds_prevstmt = new StringBuffer();
  int ds_prevstmt_TransCount = 0;
  int ds_prevstmt_ReturnStatus = 0;
  try {
    // BEGIN GENCODE

    ds_prevstmt_TransCount=0;
    // Returns the first child that is a DateIntervalTE, or null if there is none. getFirstDate
    // accepts null here, but getNextDates reads the end date without checking.
    ListIterator L2 = (this.TEMPOREXPRES.GetLoopCollection()).listIterator();
    TemporalExpression C2_TEMPOREXPRES; 
    while ( L2.hasNext()) {
      C2_TEMPOREXPRES = (TemporalExpression) L2.next();
      if (DateIntervalTE.IsMyInstance(C2_TEMPOREXPRES)) {
        DateIntervalTE v_DITE=null;
        v_DITE=(DateIntervalTE)C2_TEMPOREXPRES;
        return v_DITE;
      }
    }
    return null;
    
    // END GENCODE
  } catch (Exception _e) {
     MainFrm.ErrObj.ProcError("RecurrenceTE", "getDateInterval", _e);
     return null;
     
   }
}
} // RecurrenceTE
