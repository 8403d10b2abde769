/*
 * Defines a date-rule document type on the IDDocument framework: its own date test is a
 * placeholder, and getNextDates scans forward day by day with includes to list the matching dates.
 * SetMainFrm wires the instance to its web entry point and in-memory database, allocates the
 * variant array once, and passes the frame on to each collection. Metadata is built lazily into
 * one shared static DOMDObj and refreshed through IOTConnector on each GetMD call. The static
 * CreateTemporalExpression factory builds the instance directly, or through the application or a
 * named component when SetClassName has set a replacement class name. loadFromJson fills
 * properties from a JSON object by matching keys against lower-cased property tags.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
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

import java.util.LinkedList;

public class TemporalExpression extends IDDocument
{
//------------------------------------------------------------------------------
// Member Variables
//------------------------------------------------------------------------------
	private MyWebEntryPoint MainFrm;
	/**
	 * In-memory database object, replaced whenever SetMainFrm receives one with a larger DBSize.
	 */
	private IMDBObj IMDB;

	// Class Maintenance Variables
	private static String ClassName = null;
	public static int MAX_VARS = 0, BASE_VARS = 0, BASE_COLLS = 0;
    /**
     * Shared metadata cache filled on first use by GetDOMD_TemporalExpression.
     */
    private static DOMDObj MDOTemporalExpression;

//------------------------------------------------------------------------------
// Class Init method
//------------------------------------------------------------------------------
	public static void ImdbInit (IMDBObj IMDB) {}

//------------------------------------------------------------------------------
// Constructor methods
//------------------------------------------------------------------------------
	public TemporalExpression() {}

	/**
	 * A null entry point leaves the instance unbound until SetMainFrm is called later.
	 */
	public TemporalExpression(MyWebEntryPoint w, IMDBObj imdb)
	{
		if (w != null)
			SetMainFrm(w,imdb);
	}

	public void SetMainFrm(Object mainfrm, Object imdb)
	{
		// A new database counts as a change only when none is held yet or the new one reports a
		// larger DBSize, so a smaller or equal one is ignored.
		boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
		if (MainFrm == null || IMDBChanged)
		{
			// The entry point is kept from the first call, so a later call that only brings a
			// larger database keeps the old frame.
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;
			// The variant array is sized MAX_VARS + BASE_VARS and initialised only once, so
			// repeated calls do not reset property values.
			if (aVars == null)
			{
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}
		// Propagate to collections
            DOMDObj MD = GetMD();
            // Collections are indexed from 1 up to GetNumColl, and each one gets the same frame
            // and database as this document.
            for (int i=1; i<=MD.GetNumColl(); i++)
            {
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			// The superclass is told only when something changed, in the same step as the
			// collections.
			super.SetMainFrm(mainfrm, imdb);
		}
	}

	public Object GetMainFrm() {return MainFrm;}

	public IDDocHelper GetDocHelper()
	{
		if (MainFrm != null)
			return MainFrm.DocHelper;
		return null;
	}

	public Object GetIMDB() {return IMDB;}

	public void RefreshUI()
	{
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}

	public java.util.LinkedList GetModifiedList()
	{
		if (MainFrm != null)
			return MainFrm.DOModifiedList;
		return null;
	}

	public java.util.HashMap GetSchemaCache()
	{
		if (MainFrm != null)
			return MainFrm.SchemaCache;
		return null;
	}

	public IDConnection GetDBObj(boolean Open)
	{
		return super.GetDBObj(Open);
	}

	/**
	 * Synchronized so concurrent first callers build and store a single metadata object; later
	 * calls return it without building.
	 */
	public static synchronized DOMDObj GetDOMD_TemporalExpression()
	{
		if (MDOTemporalExpression != null)
			return MDOTemporalExpression;
		MDOTemporalExpression = new DOMDObj();
		MDOTemporalExpression.ObjTag = "TemporalExpression";
		MDOTemporalExpression.ObjGUID = "A4A8D6FF-D162-466F-9911-1C99170BD708";
		MDOTemporalExpression.UIName = "Temporal Expression";
		MDOTemporalExpression.Services = 0;
		MDOTemporalExpression.BaseProps = 0;
		MDOTemporalExpression.BaseOtherProps = 0;
		MDOTemporalExpression.BaseColls = 0;
		// The type declares no properties, other properties or collections of its own.
		MDOTemporalExpression.SetNumProp(0);
		MDOTemporalExpression.SetNumOtherProp(0);
		MDOTemporalExpression.SetNumColl(0);
		return MDOTemporalExpression;
	}

	public DOMDObj GetMD()
	{
		DOMDObj md = GetDOMD_TemporalExpression();
		// Metadata is passed through IOTConnector on every call, not only when it is first built.
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	public DOMDObj GetMD(String ClassName)
	{
		try
		{
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch (Exception e)
		{
			System.err.println("[TemporalExpression.GetMD] Exception while computing MetaData: " + e);
		}
		return null;
	}

	public IDDocument CreateDocument(String ClassName)
	{
		try
		{
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			// The local initialiser is tried first and the entry point is the fallback; any
			// exception is logged and null is returned.
			if (d == null && MainFrm != null)
				d = MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm, IMDB);
			return d;
		}
		catch (Exception e)
		{
			System.err.println("[TemporalExpression.CreateDocument] Exception while creating document: " + e);
		}
		return null;
	}

//------------------------------------------------------------------------------
// Methods
//------------------------------------------------------------------------------
	public void InitDefaults()
	{
		super.InitDefaults();
	}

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
    }

	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
	{
		String[] SqlText = new String[6];
		// SqlText is a new array of six slots here, so its first slot is null when checked.
		if (SqlText[0] == null)
		{
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
			return;
		}
		StringBuffer SQL = new StringBuffer();

                // Joins the six SQL parts; after part 2 it asks DummyDoc for an extra condition,
                // added with where if that part is empty and with and otherwise.
                for(int i=0; i<6; i++)
		{
			if (SqlText[i] != null)
			{
				SQL.append(SqlText[i]);
				if (i == 2)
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
        SQLStmt.set(new IDVariant(SQL.toString()));
	}

	public void InternalValidate(int Reason, IDVariant bError)
	{
		MDOInit.InternalValidate(this, Reason, bError);
	}

    public String GetDBExpr(int PropIdx)
    {
        return "";
    }
//------------------------------------------------------------------------------
// Create methods
//------------------------------------------------------------------------------
	public static TemporalExpression CreateTemporalExpression()
        {
		return CreateTemporalExpression(null,null);
	}

	public static TemporalExpression CreateTemporalExpression(Object mainfrm, Object imdb)
        {
		return CreateTemporalExpression(mainfrm,imdb,null);
	}

	public static TemporalExpression CreateTemporalExpression(Object mainfrm, Object imdb, Object mainfrmCF)
	{
        // Stays null if no entry point can be found or the component lookup fails, and the caller
        // receives that null.
        TemporalExpression newobj = null;
		if (ClassName == null)
            newobj = new TemporalExpression((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
		else
		{
			// mainfrmCF is used only when no primary entry point was given.
			if (mainfrm == null)
				mainfrm = mainfrmCF;
			if (mainfrm != null)
			{
		            IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
		            // A name without a dot is created by the application itself, while a dotted
		            // name is split at its last dot: for example Comp.MyTE asks component Comp for
		            // document MyTE.
		            if (ClassName.lastIndexOf('.') == -1)
		                newobj = (TemporalExpression)app.CreateDocument(ClassName);
		            else
		            {
		                String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
	                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
	                    if (cmp != null)
                                newobj = (TemporalExpression)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
		                else
				{
			            // A missing component is logged with the class name as a parameter, and no
			            // document is created.
			            app.getDTTObj().AddMsg(1, "", 191, "CreateTemporalExpression", "Can't find component " + CompNameSpace + " while handling TemporalExpression class factory");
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
                DOMDObj MD = GetDOMD_TemporalExpression();
                DOMDProp MPR = MD.GetProp(PropIdx.intValue());
                // The lock is on the shared property metadata object, so concurrent writers of the
                // same property's concept do not interleave.
                synchronized(MPR)
                {
                        MPR.Concept = Concept.stringValue();
                }

	}

//------------------------------------------------------------------------------
// Form Viewer support
//------------------------------------------------------------------------------
	public WebForm Show(int OpenAs)
	{
		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		// OnShow may change the form name, and an empty result means no form is opened and null is
		// returned.
		OnShow(ClassName);
		if (ClassName.stringValue().length() > 0)
	        return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(),
	                ClassName.stringValue(), OpenAs, this);
		return null;
	}

//------------------------------------------------------------------------------
// Static class methods
//------------------------------------------------------------------------------
	public static boolean IsMyInstance(Object obj)
	{
		return obj instanceof TemporalExpression;
	}

	public static String GetClassName(boolean FullName)
	{
		// With FullName true this gives IxroTor.TemporalExpression; otherwise, when
		// Glb.ClassWithPackage is true, the package name and its dot are cut off, leaving
		// TemporalExpression.
		return FullName ? TemporalExpression.class.getName() : (Glb.ClassWithPackage(TemporalExpression.class) ? TemporalExpression.class.getName().substring(TemporalExpression.class.getPackage().getName().length() + 1) : TemporalExpression.class.getName());
	}
//{** ========== TemporalExpression.includes ==========   *******************************
//*
//* Parameters :
//* Returns : boolean
//*
//****************************************************************************************
//}
public boolean includes(IDVariant date) {
    // The base version logs an abstract-call message through DTTObj and answers false, so
    // getNextDates finds nothing unless a subclass overrides includes.
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        //{ABSTRACT METHOD}
        MainFrm.DTTObj.Add(new IDVariant("Abstract class called").stringValue(),new IDVariant(0L).intValue(),new IDVariant(1L).intValue());
        return new IDVariant(0L).booleanValue();
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"includes",e);
        return false;    }
}

//{** ========== TemporalExpression.getDescription ==========   *******************************
//*
//* Parameters :
//* Returns : String
//*
//****************************************************************************************
//}
public IDVariant getDescription() {
    // Like includes, this base version only logs the abstract-call message and returns an empty
    // string.
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        //{ABSTRACT METHOD}
        MainFrm.DTTObj.Add(new IDVariant("Abstract class called").stringValue(),new IDVariant(0L).intValue(),new IDVariant(1L).intValue());
        return new IDVariant("");    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"getDescription",e);
        return new IDVariant();    }
}

//{** ========== TemporalExpression.toJson ==========   *******************************
//*
//* Parameters :
//* Returns : String
//*
//****************************************************************************************
//}
public IDVariant toJson() {
    // Base version that logs the abstract-call message and returns an empty string, not a JSON
    // text.
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        //{ABSTRACT METHOD}
        MainFrm.DTTObj.Add(new IDVariant("Abstract class called").stringValue(),new IDVariant(0L).intValue(),new IDVariant(1L).intValue());
        return new IDVariant("");    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"toJson",e);
        return new IDVariant();    }
}

//{** ========== TemporalExpression.getForm ==========   *******************************
//*
//* Parameters :
//* Returns : Form
//*
//****************************************************************************************
//}
public WebForm getForm() {
    // Returns null, so this base type offers no editing form.
    int TransCount = 0;
    int ReturnStatus = 0;
    TransCount = 0;
    return null;
}

//{** ========== TemporalExpression.getNextDates ==========   *******************************
//*
//* Parameters :
//*   --    numberOfDates: Integer
//*   --    startFrom: Date, optional
//* Returns : Array
//*
//****************************************************************************************
//}
public IDArray getNextDates(IDVariant numberOfDates,IDVariant startFrom) {
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        // The loop limit is raised to 2000 cycles for the scan below and set to 100 once it ends.
        MainFrm.DTTObj.MaxLoopCycles = new IDVariant(2000L).intValue();
        IDVariant ITERATIONS = new IDVariant(0,1);
        IDArray FOUNDDATES = null;
        FOUNDDATES = new IDArray();
        IDVariant DATE = null;
        DATE = new IDVariant();
        // A missing start date or a year of 1899 or earlier counts as unset; the scan then starts
        // at getFirstDate, or today if that is null.
        if (IDL.IsNull(startFrom) || IDL.Year(startFrom).compareTo(new IDVariant(1899L),true) <= 0) {
            DATE = getFirstDate();
            if (IDL.IsNull(DATE)) DATE = IDL.Today();
        } else DATE = new IDVariant(startFrom);
        // Scan day by day, at most 1000 days
        while (ITERATIONS.compareTo(new IDVariant(1000L),true) < 0 && new IDVariant(FOUNDDATES.Size()).compareTo(numberOfDates,true) < 0) {
            // The counter goes up before each check, so at most 1000 dates are tested even if
            // fewer matches exist.
            ITERATIONS = IDL.Add(ITERATIONS,new IDVariant(1L));
            IDVariant DATEINCLINTE = null;
            DATEINCLINTE = new IDVariant(includes(DATE));
            if (DATEINCLINTE.booleanValue()) {
                FOUNDDATES.add_Value(DATE);
            }
            // Moves one calendar day forward whether or not the current date matched.
            DATE = IDL.DateAdd(new IDVariant("d"),new IDVariant(1L),DATE);
        }
        MainFrm.DTTObj.MaxLoopCycles = new IDVariant(100L).intValue();
        return FOUNDDATES;    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"getNextDates",e);
        return null;    }
}

//{** ========== TemporalExpression.simplifiedName ==========   *******************************
//*
//* Parameters :
//* Returns : String
//*
//****************************************************************************************
//}
public IDVariant simplifiedName() {
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        // Removes TE from the type name, so a type named TEDaily gives Daily.
        return IDL.Replace(new IDVariant(TypeName()),new IDVariant("TE"),new IDVariant(""));    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"simplifiedName",e);
        return new IDVariant();    }
}

//{** ========== TemporalExpression.loadFromJson ==========   *******************************
//*
//* Parameters :
//*   --    json: String
//* Returns : Integer
//*
//****************************************************************************************
//}
public int loadFromJson(IDVariant json) {
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        Object CL = null;
        // The parsed value is cast to IDMap, so JSON that is not an object fails the cast and the
        // method returns -1.
        CL = IDL.JSON_Parse(json.stringValue());
        IDMap IDM = null;
        IDM = (IDMap)CL;
        DOMDObj IDDS = null;
        IDDS = GetMD();
        // Copy each property whose lower-case tag is a key of the JSON object
        IDVariant I = new IDVariant(0,1);
        // Property indexes run from 1 to GetNumProp inclusive, matching the metadata numbering.
        for (I = new IDVariant(1L); I.compareTo(new IDVariant(IDDS.GetNumProp()),true) <= 0; I = IDL.Add(I,new IDVariant(1L))) {
            DOMDProp IDPD = null;
            IDPD = IDDS.GetProp(I.intValue());
            IDVariant CORRESPONKEY = null;
            // A property tagged StartDate is filled from the key startdate; JSON keys that match
            // no property are ignored.
            CORRESPONKEY = IDL.Lower(new IDVariant(IDPD.ObjTag));
            if (IDM.ContainsKey(CORRESPONKEY)) {
                // The value is stored by the property's own metadata Index, which can differ from
                // the loop counter.
                SetPropByIndex(new IDVariant(IDPD.Index).intValue(),IDM.get_Value(CORRESPONKEY));
            }
        }
        // 0 means success; -1 is returned after any exception is handed to ErrObj.
        return 0;    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"loadFromJson",e);
        return -1;    }
}

//{** ========== TemporalExpression.getFirstDate ==========   *******************************
//*
//* Parameters :
//* Returns : Date
//*
//****************************************************************************************
//}
public IDVariant getFirstDate() {
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
        TransCount = 0;
        // The base start date is today; getNextDates uses it when no usable start date is given.
        return IDL.Today();    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("TemporalExpression",/* $Method */"getFirstDate",e);
        return new IDVariant();    }
}

}
