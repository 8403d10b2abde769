/*
 * Models a time period bounded by a start date and an end date, stored as the two framework
 * properties at indexes 1 and 2 and described by lazily built metadata shared by all instances.
 * SetMainFrm must run before the object is usable, because it allocates the property array, runs
 * MyMDOInit.Initialize and records the entry point and in-memory database that the document
 * factories, form creation and error reporting use. The static factories either construct the
 * class directly or, once SetClassName has registered a replacement, resolve it through the
 * application or one of its components. Business methods such as includes, getDescription and
 * toJson read the two dates through getSTARTDATE and getENDDATE, and the public setters report
 * exceptions through the entry point's ErrObj.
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

/**
 *	Tipo temporal: periodo di tempo delimitato dalla data di inizio e fine.
 *
 */
public class DateIntervalTE extends TemporalExpression {

    /**
     * Application entry point; it is assigned only by the first SetMainFrm call that runs its
     * body, and later calls keep it.
     */
    private MyWebEntryPoint    MainFrm;
    /**
     * In-memory database handed to child documents and forms; SetMainFrm replaces it when it is
     * first set or when a larger database is supplied.
     */
    private IMDBObj IMDB;
    /**
     * Name of a replacement class registered through SetClassName; while it is null the factories
     * construct DateIntervalTE directly.
     */
    private static String ClassName = null;

    // Properties
    
    /**Data di inizio	
     * 
     */
    public static int DATEINTERVTE_STARTDATE = 1;	
    /**Data di fine	
     * 
     */
    public static int DATEINTERVTE_ENDDATE = 2;	

    // Metadata management
    public static int MAX_VARS = 2;
    /**
     * Offsets added to this class's own counts when sizing storage; both are zero, so aVars holds
     * exactly MAX_VARS (2) entries.
     */
    public static int BASE_VARS = 0;
    public static int BASE_COLLS = 0;

    /**
     * Metadata shared by every instance, built on first request by GetDOMD_DateIntervalTE and then
     * returned unchanged.
     */
    private static DOMDObj MDODateIntervalTE;

    public IDVariant getSTARTDATE() {
        return GetPropDirect(DATEINTERVTE_STARTDATE);
    }
    public void setSTARTDATE(IDVariant NewValue) {
        ChangePropDirect(DATEINTERVTE_STARTDATE, NewValue, false);
    }
    public IDVariant getENDDATE() {
        return GetPropDirect(DATEINTERVTE_ENDDATE);
    }
    public void setENDDATE(IDVariant NewValue) {
        ChangePropDirect(DATEINTERVTE_ENDDATE, NewValue, false);
    }

    public static void ImdbInit(IMDBObj IMDB) {
    }
	
    /**
     * Costruttore vuoto
     * 
     */
    public DateIntervalTE() {
    }
	
    /**
     * Costruttore pubblico. Richiede i componenti principali del framework.
     * 
     * @param w Riferimento al WebEntryPoint dell'applicazione.
     * @param imdb Riferimento al database di memoria.
     */
    public DateIntervalTE(MyWebEntryPoint w, IMDBObj imdb) {
        // With a null entry point nothing is initialised, so aVars stays unallocated until
        // SetMainFrm is called later.
        if (w != null) {
            SetMainFrm(w, imdb);
        }
    }

    public void SetMainFrm(Object mainfrm, Object imdb) {
        // True when a database is supplied and either none is held yet or the new one reports a
        // larger DBSize; a smaller or equal one is ignored. For example, holding a database of
        // size 5 and passing one of size 3 leaves IMDBChanged false.
        boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
	
        // When an entry point is already set and the database has not grown, the whole body is
        // skipped, including the base class call.
        if (MainFrm == null || IMDBChanged) {
            if (MainFrm == null) {
                MainFrm = (MyWebEntryPoint) mainfrm;
            }
	    
            IMDB = (IMDBObj) imdb;
	    
            // Storage is allocated and initialised only once, so a second qualifying call keeps
            // the existing property values.
            if (aVars == null) {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }
	    
            DOMDObj MD = GetMD();
		
            // Collection indexes are 1-based; the count comes from metadata that sets it to zero
            // when built here.
            for (int i = 1; i <= MD.GetNumColl(); i++) {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }

            // The base class is updated last, after this class has stored its own references.
            super.SetMainFrm(mainfrm, imdb);
        }
    }
    
    public Object GetMainFrm() {
        return MainFrm;
    }
	
    /**
     * The accessors below return null while no entry point has been attached.
     */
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
     * Synchronized so concurrent first callers build the shared metadata only once; later calls
     * return the cached object without further changes.
     */
    public static synchronized DOMDObj GetDOMD_DateIntervalTE() {
        if (MDODateIntervalTE != null) {
            return MDODateIntervalTE;
        }

        MDODateIntervalTE = new DOMDObj();

        MDODateIntervalTE.ObjTag = "DateIntervalTE";
        MDODateIntervalTE.ObjGUID = "32DFB740-3734-4A66-B9A2-0624A499DA7B";
        MDODateIntervalTE.UIName = "Date Interval TE";
	
        MDODateIntervalTE.Services = 0;
		
        MDODateIntervalTE.BaseProps = 0;
        MDODateIntervalTE.BaseOtherProps = 0;
        MDODateIntervalTE.BaseColls = 0;
	
        try {
            // Links to the parent type's metadata; if the lookup throws, BaseMD stays unassigned
            // and construction goes on.
            MDODateIntervalTE.BaseMD = MyMDOInit.GetMetaData("TemporalExpression");
        } catch (Exception e) {}

        MDODateIntervalTE.SetNumProp(2);
        MDODateIntervalTE.SetNumOtherProp(0);

        DOMDProp MDP = new DOMDProp();
        // Property slot 1 matches DATEINTERVTE_STARTDATE, so index-based access and metadata
        // agree.
        MDODateIntervalTE.SetProp(1, MDP);

        MDP.Index = 1;
        MDP.ObjTag = "STARTDATE";
        MDP.Name = "StartDate";
        MDP.UIName = "Start Date";
        MDP.GUID = "4CB9750A-055D-4501-BAB8-B6016925B5C3";
        MDP.DataType = 6;
        MDP.MaxLength = 10;
        MDP.vScale = 0;

        MDP = new DOMDProp();
        // Property slot 2 matches DATEINTERVTE_ENDDATE.
        MDODateIntervalTE.SetProp(2, MDP);

        MDP.Index = 2;
        MDP.ObjTag = "ENDDATE";
        MDP.Name = "EndDate";
        MDP.UIName = "End Date";
        MDP.GUID = "6CDE46EA-3993-4601-A659-61C528CA5A8F";
        MDP.DataType = 6;
        MDP.MaxLength = 10;
        MDP.vScale = 0;

        //No relationships with any other object
        MDODateIntervalTE.SetNumColl(0);

        return MDODateIntervalTE;
    }
	
    public DOMDObj GetMD() {
        DOMDObj md = GetDOMD_DateIntervalTE();
        // The shared metadata is passed through IOTConnector.InitMetadata on each call, together
        // with the current entry point.
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }

    /**
     * Looks up metadata of another class by name; any failure is printed to standard error and
     * yields null.
     */
    public DOMDObj GetMD(String ClassName) {
        try {
            return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e) {
            System.err.println("[DateIntervalTE.GetMD] Exception while computing MetaData: " + e);
            return null;
        }
    }
	
    public IDDocument CreateDocument(String ClassName) {
        try {
            // Creation is tried through MyMDOInit first and falls back to the entry point only
            // when that returns null and an entry point exists; the result then receives this
            // object's entry point and database.
            IDDocument d = MyMDOInit.CreateDocument(ClassName);
		    
            if (d == null && MainFrm != null) {
                d = MainFrm.CreateDocument(ClassName);
            }

            d.SetMainFrm(MainFrm, IMDB);
                
            return d;
        } catch (Exception e) {
            System.err.println("[DateIntervalTE.CreateDocument] Exception while creating document: " + e);
            return null;
        }
    }
	
    public void InitDefaults() {
        super.InitDefaults();
    }
	
    // Init
    public void Init() throws Exception {
        // Defaults are applied before MDOInit.Init runs its initialisation on the object.
        InitDefaults();
        MDOInit.Init(this);
    }
	
    public void SetPropByIndex(int Idx, IDVariant NewValue) {
        // Indexes 1 and 2 go through the typed setters; any other index is handed to the base
        // class.
        if (Idx == DATEINTERVTE_STARTDATE) {
            setSTARTDATE(NewValue);
        } else if (Idx == DATEINTERVTE_ENDDATE) {
            setENDDATE(NewValue);
        } else {
            super.SetPropByIndex(Idx, NewValue);
        }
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
        super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
    }
	
    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
        String[] SqlText = new String[6];
        if (SqlText[0] == null) {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }

        StringBuffer SQL = new StringBuffer();
	
        for (int i = 0; i < 6; i++) {
            if (SqlText[i] != null) {
                SQL.append(SqlText[i]);

                if (i == 2) // Let the document add its own where clause
                {
                    IDVariant AddWC = new IDVariant();
                    DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);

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
        // Validation for the given reason is delegated to MDOInit, which reports errors through
        // bError.
        MDOInit.InternalValidate(this, Reason, bError);
    }
	
    public String GetDBExpr(int PropIdx) {
        return super.GetDBExpr(PropIdx);
    }
	
    public static DateIntervalTE CreateDateIntervalTE() {
        return CreateDateIntervalTE(null, null);
    }

    public static DateIntervalTE CreateDateIntervalTE(Object mainfrm, Object imdb) {
        return CreateDateIntervalTE(mainfrm, imdb, null);
    }
	
    public static DateIntervalTE CreateDateIntervalTE(Object mainfrm, Object imdb, Object mainfrmCF) {
        DateIntervalTE newobj = null;

        // Without a registered class name the entry point and database are cast and passed
        // straight to the constructor.
        if (ClassName == null) {
            newobj = new DateIntervalTE((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
        } else {
            // The secondary entry point is used only when the primary one is null; if both are
            // null the method returns null.
            if (mainfrm == null) {
                mainfrm = mainfrmCF;
            }
		
            if (mainfrm != null) {
                IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
	
                // A name without a dot is created by the application itself.
                if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (DateIntervalTE) app.CreateDocument(ClassName);
                } else {
                    // A dotted name is split at its last dot: "a.b.Sub" looks up component "a.b"
                    // and asks it for document "Sub".
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null) {
                        newobj = (DateIntervalTE) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    } else {
                        // When the component is missing, a message naming the namespace and a
                        // ClassName parameter are added to the application's DTT object, and null
                        // is returned.
                        app.getDTTObj()
                            .AddMsg(1,
                                    "",
                                    191,
                                    "CreateDateIntervalTE",
                                    "Can't find component " + CompNameSpace + " while handling DateIntervalTE class factory");
                        (app.getDTTObj()).AddParameter("", "", "ClassName", ClassName);
                    }
                }
            }
        }
		
        return newobj;
    }
	
    /**
     * Changes the class used by every later CreateDateIntervalTE call.
     */
    public static synchronized void SetClassName(String cn)
    {
        ClassName = cn;
    }
	
    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
        // Changes the shared metadata, so the new concept is seen by all instances; the lock is
        // held on the property object being changed.
        DOMDObj MD = GetDOMD_DateIntervalTE();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());

        synchronized (MPR) {
            MPR.Concept = Concept.stringValue();
        }
    }

    // Form management
    public WebForm Show(int OpenAs) {
        // The form name from metadata may be replaced by OnShow, which receives it as a mutable
        // IDVariant.
        DOMDObj MD = GetMD();
	
        IDVariant ClassName = new IDVariant(MD.FormName);
        OnShow(ClassName);
	
        // An empty form name, whether from metadata or from OnShow, opens nothing and returns
        // null.
        if (ClassName.stringValue().length() > 0) {
            return WebForm.NewInstance((WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this);
        } else {
            return null;
        }
    }
	
    public static boolean IsMyInstance(Object obj) {
        return (obj instanceof DateIntervalTE);
    }
	
    public static String GetClassName(boolean FullName) {
        // With FullName false and a packaged class, the package and its dot are cut off:
        // "IxroTor.DateIntervalTE" loses its first 8 characters and becomes "DateIntervalTE".
        return (FullName ? DateIntervalTE.class.getName() :
                (Glb.ClassWithPackage(
                    DateIntervalTE.class) ?
                 DateIntervalTE.class.getName().substring((DateIntervalTE.class.getPackage().getName()).length() + 1) :
                 DateIntervalTE.class.getName()));
    }



  /**
   * Imposta la data di inizio.
   * @param date Data di inizio.
   */
  public int setStartDate(

     IDVariant date)

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // The argument is wrapped in a new IDVariant before storing; the method returns 0 on
      // success, or -1 after reporting the exception through ErrObj.
      setSTARTDATE(new IDVariant(
         date));
      return 0;
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","setStartDate",_e);
      return -1;
    }

  } // Fine metodo setStartDate

  /**
   * Imposta la data di fine.
   * @param date Data di fine.
   */
  public int setEndDate(

     IDVariant date)

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // Same pattern as setStartDate: 0 on success, -1 after the error has been reported.
      setENDDATE(new IDVariant(
         date));
      return 0;
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","setEndDate",_e);
      return -1;
    }

  } // Fine metodo setEndDate



  /**
   * Ritorna la notazione JSON dell'espressione temporale.
   */
  public IDVariant toJson()

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      IDVariant v_CODE = null;
      // The template's slots |1, |2 and |3 are paired, in argument order, with simplifiedName(),
      // the start date and the end date, giving an object keyed by the simplified name that holds
      // startdate and enddate fields.
      v_CODE = IDL.FormatMessage(new IDVariant(
         "{\"|1\":{\"startdate\":\"|2\",\"enddate\":\"|3\"}}"),super.simplifiedName(),getSTARTDATE(),getENDDATE());
      return v_CODE;
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","toJson",_e);
      return new IDVariant();
    }

  } // Fine metodo toJson

  /**
   * Restituisce la data di inizio.
   */
  public IDVariant getStartDate()

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // Returns the stored start property; on an exception the error is reported and an empty
      // IDVariant is returned.
      return getSTARTDATE();
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","getStartDate",_e);
      return new IDVariant();
    }

  } // Fine metodo getStartDate

  /**
   * Restituisce la data di fine.
   */
  public IDVariant getEndDate()

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // Same as getStartDate, for the end property.
      return getENDDATE();
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","getEndDate",_e);
      return new IDVariant();
    }

  } // Fine metodo getEndDate

  /**
   * Costruisce la descrizione testuale del periodo di tempo.
   */
  public IDVariant getDescription()

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      IDVariant v_UNFORMDESCRI = null;
      // The template always has a start slot; the end slot is added only for an end date whose
      // year is after 1900.
      v_UNFORMDESCRI = new IDVariant("Dal |1");
      // An end date with year 1900 or earlier leaves only "Dal |1", so the end value passed below
      // fills no slot.
      if(IDL.Year(getENDDATE()).compareTo(new IDVariant(1900L),true) > 0)
      {
        v_UNFORMDESCRI = IDL.Add(v_UNFORMDESCRI,new IDVariant(" |2"));
      }
      return IDL.FormatMessage(v_UNFORMDESCRI,getSTARTDATE(),getENDDATE());
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","getDescription",_e);
      return new IDVariant();
    }

  } // Fine metodo getDescription

  /**
   * Restituisce la form di interfaccia dell'espressione temporale.
   * @see TemporalExpression#getForm() TemporalExpression.getForm
   */
  public WebForm getForm()

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      DateIntervalTEForm v_FRTEF = null;
      // Opens DateIntervalTEForm with the opening mode taken from the integer value of -3, then
      // sends SET_TE with this object as both arguments.
      v_FRTEF = (DateIntervalTEForm)WebForm.NewInstance(MainFrm,IMDB,
         "DateIntervalTEForm",new IDVariant(-3L).intValue());
      v_FRTEF.SendMessage(new IDVariant("SET_TE"),this,this);
      return v_FRTEF;
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","getForm",_e);
      return null;
    }

  } // Fine metodo getForm

  /**
   * Verifica se una data è compresa nel periodo di tempo.
   * @see TemporalExpression#includes(IDVariant) TemporalExpression.includes
   */
  public boolean includes(
     IDVariant date)

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      IDVariant v_AFTERSTART = null;
      // Both bounds are inclusive: a date equal to the start gives compareTo 0, which passes >= 0,
      // and the same holds for a date equal to the end.
      v_AFTERSTART = new IDVariant(date.compareTo(getSTARTDATE(),true) >= 0);
      IDVariant v_BEFOREEND = null;
      v_BEFOREEND = new IDVariant(getENDDATE().compareTo(date,true) >= 0);
      // The date must pass both checks; any exception is reported and counts as not included.
      return v_AFTERSTART.booleanValue() && v_BEFOREEND.booleanValue();
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","includes",_e);
      return false;
    }

  } // Fine metodo includes

  /**
   * Crea un periodo di tempo.
   * @param startDate Data di inizio.
   * @param endDate Data di fine.
   * @param MainFrm Riferimento al WebEntryPoint dell'applicazione.
   * @param IMDB Riferimento al database di memoria.
   */
  public static  DateIntervalTE create(

     IDVariant startDate,
     IDVariant endDate,
     MyWebEntryPoint MainFrm,
     IMDBObj IMDB)

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      DateIntervalTE v_RIYTE = null;
      // The constructor attaches the entry point and database only when the entry point is
      // non-null; the setters' status codes are not checked.
      v_RIYTE = new DateIntervalTE(MainFrm,IMDB);
      v_RIYTE.setStartDate(startDate);
      v_RIYTE.setEndDate(endDate);
      return v_RIYTE;
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","create",_e);
      return null;
    }

  } // Fine metodo create

  /**
   * Restituisce la prima data del periodo (data di inizio).
   * @see TemporalExpression#getFirstDate() TemporalExpression.getFirstDate
   */
  public IDVariant getFirstDate()

  {
    StringBuffer    SQLText = new StringBuffer();
    int    TransCount = 0;
    int    ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // The first date of this expression is simply its start date.
      return getSTARTDATE();
    }
    catch(Exception _e)
    {
      (MainFrm.ErrObj).ProcError("DateIntervalTE","getFirstDate",_e);
      return new IDVariant();
    }

  } // Fine metodo getFirstDate


}
