/*
 * Builds an HTML table as text, with the cells holding numbered "@n@" placeholders, and plugs into
 * the document framework through static metadata with five private other-properties. The static
 * create method sets the row and column counts, optionally writes a title, and then calls
 * PrepareTable. PrepareTable calls PrepareRow once per row, and PrepareRow calls prepareColumn
 * once per column. All of these share the TABLEINHTML text and the PARAMECOUNTE counter, so
 * placeholders are numbered row by row. SetMainFrm binds the object to its main frame and IMDB,
 * and its collections must be bound before the framework uses them.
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

public class TableFactoryHtml extends IDDocument{

	// the form the document belongs to - can be null
	private MyWebEntryPoint MainFrm;
	
	// the IMDB the document belongs to
	private IMDBObj IMDB;
	
	// the default classname
	private static String ClassName = null;
	
	// data needed for creating temp properties and collections
	public static int MAX_VARS = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

	// property values
	private IDVariant  TABLEINHTML  = new IDVariant( 0, 5 );
	private IDVariant  TITLE  = new IDVariant( 0, 5 );
	private IDVariant  COLUMNS  = new IDVariant( 0, 1 );
	private IDVariant  ROWS  = new IDVariant( 0, 1 );
	private IDVariant  PARAMECOUNTE  = new IDVariant( 0, 1 );
	// static metadata object associated with the class
	private static DOMDObj    MDOTableFactoryHtml = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	// constructor
	public TableFactoryHtml() {
	}
	public TableFactoryHtml(MyWebEntryPoint w,IMDBObj imdb) {
		if( w != null ) this.SetMainFrm(w, imdb);
	}

	// connects the dbobj to the mainfrm/imdb object and initializes temp properties
	// and collections if needed
	@Override
	public void SetMainFrm(Object mainfrm,Object imdb) {
		// True when a non-null IMDB arrives and either none is held yet or the new one reports a
		// larger DBSize; a smaller or equal one is ignored once an IMDB is set.
		boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize()));
		if (MainFrm == null || IMDBChanged) {
			if (MainFrm==null) MainFrm = (MyWebEntryPoint) mainfrm;
			IMDB = (IMDBObj) imdb;
			// Temp variables are allocated and initialized only on the first binding, so rebinding
			// to a larger IMDB keeps their values.
			if( aVars==null ){
			    aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}
			DOMDObj MD=GetMD();
			// Collection indices start at 1, and each collection gets the same frame and IMDB as
			// the document before the base class is told.
			for(int i=1;i<=MD.GetNumColl();i++){
			    IDCollection c=GetCollByIndex(i);
			    c.set_MainFrm(MainFrm);
			    c.set_imdb(imdb);
			}
			super.SetMainFrm(mainfrm,imdb);
		}
	}

	public Object GetMainFrm() {
		return MainFrm;
	}

	// returns the DocHelper object of the application (avoiding code involving MainFrm or IWebEntryPoint !!)
	public IDDocHelper GetDocHelper() {
		// Returns null for an unbound object, so callers must handle a missing helper.
		if (MainFrm != null) return MainFrm.DocHelper;
		else return null;
	}
	  
	// returns the IMDB object of the application (avoiding code involving IMDBObj !!)
	public Object GetIMDB() {
		return IMDB;
	}	

	// sets RefreshUI flag to true (used in case of automatic recalculation)
	public void RefreshUI() {
		if (MainFrm!=null) MainFrm.set_RefreshUI(true);
	}

	// returns DOModifiedList LinkedList in case of automatic recalculation
	// (avoiding code that directly accesses MainFrm !)
	public LinkedList GetModifiedList() {
		if (MainFrm!=null) return MainFrm.DOModifiedList;
		else return null;
	}	        

	// returns the schema cache of the application
	public HashMap GetSchemaCache() {
		if (MainFrm!=null) return MainFrm.SchemaCache;
		else return null;
	}

	// if the DBObj is already open then return it.
	// If DBObj is not open, - if Open - then create/open it, if Open==false return current value (null)
	@Override
	public IDConnection GetDBObj(boolean Open) {
		return super.GetDBObj(Open);
	}

	// builds the static OM class and returns with a reference to it
	public static synchronized DOMDObj GetDOMD_TableFactoryHtml() {
	    DOMDProp MDP;
	    // already created => return immediately
		if (MDOTableFactoryHtml != null) return MDOTableFactoryHtml;

		// initialize the static class object
	    MDOTableFactoryHtml = new DOMDObj();
	    MDOTableFactoryHtml.ObjTag = "TableFactoryHtml";
        MDOTableFactoryHtml.ObjGUID = "D4241311-4D26-4A52-ACC0-CE57495D5EBD";
        MDOTableFactoryHtml.UIName = "Table Factory Html";
        MDOTableFactoryHtml.Services = 0;
        MDOTableFactoryHtml.BaseProps = 0;
        MDOTableFactoryHtml.BaseOtherProps = 0;
        MDOTableFactoryHtml.BaseColls = 0;
		MDOTableFactoryHtml.SetNumProp(0);
		// Five other-properties, numbered 1 to 5; these indices must stay in step with the
		// switches in GetOtherPropByIndex and SetOtherPropByIndex.
		MDOTableFactoryHtml.SetNumOtherProp(5);

		// other property #1 : TABLEINHTML
        MDP = new DOMDProp();
    	MDOTableFactoryHtml.SetOtherProp(1, MDP);
        MDP.Index = 1;
		MDP.ObjTag = "TABLEINHTML";
		MDP.Name = "TableInHTML";
		MDP.UIName = "Table In HTML";
		MDP.Description = "the result table in HTML";
        MDP.GUID = "09C5DDAB-B1F7-4DC1-9666-CC129273581B";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		MDP.Private = true;

		// other property #2 : TITLE
        MDP = new DOMDProp();
    	MDOTableFactoryHtml.SetOtherProp(2, MDP);
        MDP.Index = 2;
		MDP.ObjTag = "TITLE";
		MDP.Name = "Title";
		MDP.UIName = "Title";
		MDP.Description = "title of the table";
        MDP.GUID = "91DA3B50-49AB-412B-93F0-433E9E14F918";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		MDP.Private = true;

		// other property #3 : COLUMNS
        MDP = new DOMDProp();
    	MDOTableFactoryHtml.SetOtherProp(3, MDP);
        MDP.Index = 3;
		MDP.ObjTag = "COLUMNS";
		MDP.Name = "Columns";
		MDP.UIName = "Columns";
		MDP.Description = "Colums of the table to be built";
        MDP.GUID = "03D8667E-B2B8-49F6-906E-9CA15B8343F4";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;
		MDP.Private = true;

		// other property #4 : ROWS
        MDP = new DOMDProp();
    	MDOTableFactoryHtml.SetOtherProp(4, MDP);
        MDP.Index = 4;
		MDP.ObjTag = "ROWS";
		MDP.Name = "Rows";
		MDP.UIName = "Rows";
		MDP.Description = "Rows of the table to be built";
        MDP.GUID = "73D7C3F4-6E6F-4B15-ACFC-CBF51F7713E4";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;
		MDP.Private = true;

		// other property #5 : PARAMECOUNTE
        MDP = new DOMDProp();
    	MDOTableFactoryHtml.SetOtherProp(5, MDP);
        MDP.Index = 5;
		MDP.ObjTag = "PARAMECOUNTE";
		MDP.Name = "ParameterCounter";
		MDP.UIName = "Parameter Counter";
        MDP.GUID = "243C94E0-6055-4D55-9B44-2CEA8FA41950";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;
		MDP.Private = true;

		// no Collections
		MDOTableFactoryHtml.SetNumColl(0);

		return(MDOTableFactoryHtml);
	}
	
	// returns the Meta Data of the class
	public DOMDObj GetMD() {
		// Each call passes the shared metadata through IOTConnector.InitMetadata with the current
		// main frame, which may be null.
		DOMDObj md=GetDOMD_TableFactoryHtml();
		IOTConnector.InitMetadata(this.GetMainFrm(),md);
		return md;
	}

	public DOMDObj GetMD(String ClassName) {
		try {
			// Any exception is printed to standard error and turned into a null result, so callers
			// must check for null.
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch(Exception e) {
			System.err.println("[TableFactoryHtml.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}

	// creates the document for a given class name
	public IDDocument CreateDocument(String ClassName) {
		try {
			// Falls back to the main frame's factory only when MyMDOInit yields nothing and a
			// frame is bound.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null) 
				d = MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm, IMDB);
			return d;
		}
		catch(Exception e) {
			System.err.println("[TableFactoryHtml.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	// initializes default property values
	@Override
	public void InitDefaults() {
	    super.InitDefaults();
	}

	// Init method
	@Override
	public void Init() throws Exception {
		// let init default (nes) props
		InitDefaults();
				
		// let MDOInit perform the remaining initialization
		MDOInit.Init(this);
	}

	// property writer
	@Override
	public void SetPropByIndex(int Idx,IDVariant NewValue) {
		super.SetPropByIndex(Idx,NewValue);
	}

	// property reader
	@Override
	public Object GetOtherPropByIndex(int Idx) {
		switch(Idx) {
			case 1 : return TABLEINHTML;
			case 2 : return TITLE;
			case 3 : return COLUMNS;
			case 4 : return ROWS;
			case 5 : return PARAMECOUNTE;
			default: return super.GetOtherPropByIndex(Idx);
		}
	}
	
	// property writer
	@Override
	public void SetOtherPropByIndex(int Idx,Object NewValue) {
		switch(Idx) {
			// A value that is not an IDVariant throws ClassCastException, which is not caught
			// here; indices outside 1 to 5 only reach the base class.
			case 1 : TABLEINHTML=new IDVariant((IDVariant)NewValue); break;
			case 2 : TITLE=new IDVariant((IDVariant)NewValue); break;
			case 3 : COLUMNS=new IDVariant((IDVariant)NewValue); break;
			case 4 : ROWS=new IDVariant((IDVariant)NewValue); break;
			case 5 : PARAMECOUNTE=new IDVariant((IDVariant)NewValue); break;
			default: break;
		}
	    super.SetOtherPropByIndex(Idx,NewValue);
	}
		
	// collection reader
	@Override
	public IDCollection GetCollByIndex(int Idx) {
		switch(Idx) {
			default: return super.GetCollByIndex(Idx);
		}
	}

	// master table query: no master table
	public void GetMasterQuery(String[] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment) {
	}
		
	@Override
	public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc) {
        String[] SqlText = new String[6];
        // A freshly allocated String array has only null entries, so this branch is taken and the
        // base class builds the statement.
        if (SqlText[0]== null) {
        	super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);
        	return;
        }
        StringBuffer SQL = new StringBuffer();
        for(int i=0;i<6;i++) {
        	if (SqlText[i] != null) {
        		SQL.append(SqlText[i]);
        		if (i == 2) {
        			IDVariant AddWC = new IDVariant();
        			DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
        			if (AddWC.stringValue().length() >0) {
        				if (SqlText[i].length() == 0) SQL.append(" where ");
        				else SQL.append(" and ");
        				SQL.append(AddWC); 
        			}
        		}
        	}
        }
        SQLStmt.set(new IDVariant(SQL.toString()));
	}

	// builds the internal rule set and adds it to the class
	public void InternalValidate(int Reason, IDVariant bError) {
		MDOInit.InternalValidate(this, Reason, bError);
	}

	// returns the properties' initial expressions for CreateObj calls
	public String GetDBExpr(int PropIdx) {
		return "";
	}

	public static TableFactoryHtml CreateTableFactoryHtml(){
		return CreateTableFactoryHtml(null,null);
	}
	public static TableFactoryHtml CreateTableFactoryHtml(Object mainfrm,Object imdb) {
		return CreateTableFactoryHtml(mainfrm,imdb,null);
	}
	public static TableFactoryHtml CreateTableFactoryHtml(Object mainfrm,Object imdb,Object mainfrmCF) {
		TableFactoryHtml newobj = null;
		// With no class name set, mainfrmCF is ignored and the object is built directly, even when
		// mainfrm is null.
		if(ClassName == null) newobj = new TableFactoryHtml((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		else {
			// When neither frame is given and a class name is set, nothing is created and null is
			// returned.
			if (mainfrm==null) mainfrm=mainfrmCF;
			if(mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				if (ClassName.lastIndexOf('.') == -1)
					newobj = (TableFactoryHtml)app.CreateDocument(ClassName);
				else {
					// Splits at the last dot: "Comp.Sub.Doc" gives namespace "Comp.Sub" and
					// document name "Doc".
					String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) 
						newobj = (TableFactoryHtml)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
					else {
						// An unknown component is logged as a message with the class name as
						// parameter, and null is returned.
						app.getDTTObj().AddMsg(1,"",191,"CreateTableFactoryHtml","Can't find component " + CompNameSpace + " while handling TableFactoryHtml class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);
					}
				}
			}
		}
		return newobj;
	}

	public static synchronized void SetClassName(String cn){
		ClassName=cn;
	}

	public static void SetPropertyConcept(IDVariant PropIdx,IDVariant Concept) {
		DOMDObj MD=GetDOMD_TableFactoryHtml();
		DOMDProp MPR=MD.GetProp(PropIdx.intValue());
		// Locks on the shared property metadata object, because all instances and threads see the
		// same metadata.
		synchronized(MPR){
		    MPR.Concept=Concept.stringValue();
		}
	}
	
	public WebForm Show(int OpenAs) {
		DOMDObj MD=GetMD();
		IDVariant ClassName=new IDVariant(MD.FormName);
		// OnShow may rewrite the form name; when the result is empty, no form is opened and null
		// is returned.
		OnShow(ClassName);
		if(ClassName.stringValue().length()>0) return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(),ClassName.stringValue(),OpenAs,this);
		return null;
	}
	
	public static boolean IsMyInstance(Object obj) {
		return (obj instanceof TableFactoryHtml);
	}

	public static String GetClassName(boolean FullName){
		// For example, FullName true gives "IxroTor.TableFactoryHtml"; otherwise
		// "TableFactoryHtml" when Glb.ClassWithPackage is true, else the full name.
		return FullName?TableFactoryHtml.class.getName():(Glb.ClassWithPackage(TableFactoryHtml.class)?TableFactoryHtml.class.getName().substring(TableFactoryHtml.class.getPackage().getName().length()+1):TableFactoryHtml.class.getName());
	}


    // builds a table factory with the given size and optional title, and prepares its HTML
    public static TableFactoryHtml create(IDVariant rows, IDVariant columns, IDVariant title, MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        TableFactoryHtml v_TABLEFACTORY = null;
        try{
            TransCount=0;

	        v_TABLEFACTORY = new TableFactoryHtml(MainFrm, IMDB);

	        v_TABLEFACTORY.setRows(rows);
	        v_TABLEFACTORY.setColumns(columns);

	        // A header is written only for a non-empty title, and it must come before PrepareTable
	        // because PrepareHeader replaces TABLEINHTML rather than appending to it.
	        if(title.compareTo(new IDVariant(""), true)!=0)
	        {

	            v_TABLEFACTORY.setHeader(title);
	            v_TABLEFACTORY.PrepareHeader();
	        }

	        // For rows=2 and columns=3, the cells get placeholders @1@ to @6@, numbered left to
	        // right and then downward.
	        v_TABLEFACTORY.PrepareTable();
	        return v_TABLEFACTORY;
        }
        catch (Exception _e) {
            // Errors are reported through the main frame, so a null MainFrm here would itself
            // throw.
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "create", _e);
            return null;
        }
    }


    public IDVariant getTable()
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        IDVariant v_RESULTITABLE = null;
        try{
            TransCount=0;
	        // Returns a new variant built from the current HTML; it is empty until PrepareTable
	        // (and optionally PrepareHeader) has run.
	        v_RESULTITABLE = new IDVariant(TABLEINHTML);

	        return v_RESULTITABLE;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "getTable", _e);
            return new IDVariant();
        }
    }


    public int setHeader(IDVariant header)
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        try{
            TransCount=0;
	        // Only stores the title; the HTML changes only when PrepareHeader is called
	        // afterwards.
	        TITLE = new IDVariant(header);
	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "setHeader", _e);
            return -1;
        }
    }

    public int setRows(IDVariant rows)
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        try{
            TransCount=0;
	        // Read by PrepareTable as the loop limit; zero or a negative value produces a table
	        // with no rows.
	        ROWS = new IDVariant(rows);
	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "setRows", _e);
            return -1;
        }
    }


    public int setColumns(IDVariant columns)
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        try{
            TransCount=0;
	        // Read by PrepareRow as the loop limit; zero or a negative value gives rows
	        // "<tr></tr>" with no cells.
	        COLUMNS = new IDVariant(columns);
	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "setColumns", _e);
            return -1;
        }
    }




    private int PrepareRow()
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        try{
            TransCount=0;
	        TABLEINHTML=IDL.Add(TABLEINHTML, new IDVariant("<tr>"));
	        IDVariant I=new IDVariant(0, 1);
	        for(I=new IDVariant(1L);I.compareTo(COLUMNS, true)<=0;I=IDL.Add(I,new IDVariant(1L)))
	        {
		        prepareColumn();
	        }
	        TABLEINHTML=IDL.Add(TABLEINHTML, new IDVariant("</tr>"));

	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "PrepareRow", _e);
            return -1;
        }
    }

    public int PrepareTable()
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        try{
            TransCount=0;
	        // Appends to the existing text, so a title written by PrepareHeader stays in front;
	        // calling this twice appends a second table.
	        TABLEINHTML=IDL.Add(TABLEINHTML, new IDVariant("<table style=\"width:100%\">"));
	        // Restarting the counter at 1 means each table built by this method numbers its
	        // placeholders from @1@.
	        PARAMECOUNTE=new IDVariant(1L);
	        IDVariant I=new IDVariant(0, 1);

	        for(I=new IDVariant(1L);I.compareTo(ROWS, true)<=0;I=IDL.Add(I,new IDVariant(1L)))
	        {
		        PrepareRow();
	        }
	        TABLEINHTML=IDL.Add(TABLEINHTML, new IDVariant("</table><br>"));

	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "PrepareTable", _e);
            return -1;
        }
    }



    // appends a cell holding the next "@n@" placeholder
    private int prepareColumn()
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        IDVariant v_CURRENPARAME = null;
        IDVariant v_COLUMN = null;
        try{
            TransCount=0;

	        // Placeholder text is "@", then the counter, then "@"; a counter of 4 gives "@4@".
	        v_CURRENPARAME = IDL.Add(IDL.Add(new IDVariant("@"),IDL.ToString(PARAMECOUNTE)),new IDVariant("@"));
	        // SH.Concat receives the opening and closing cell tags and the placeholder, and its
	        // result is appended as the cell.
	        v_COLUMN = SH.Concat(new IDVariant("<td>"),new IDVariant("</td>"),v_CURRENPARAME,MainFrm,IMDB);
	        // The counter is advanced before the cell is appended, so the next call in any row
	        // gets the following number.
	        PARAMECOUNTE = IDL.Add(PARAMECOUNTE, new IDVariant(1L));
	        TABLEINHTML = IDL.Add(TABLEINHTML, v_COLUMN);
	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "prepareColumn", _e);
            return -1;
        }
    }

    public int PrepareHeader()
    {
        StringBuffer __SQL= new StringBuffer();
        int TransCount=0, ReturnStatus=0;
        try{
            TransCount=0;
	        // Overwrites any earlier HTML with the title followed by two line breaks, so it must
	        // run before PrepareTable.
	        TABLEINHTML = new IDVariant(TITLE);
	        TABLEINHTML=IDL.Add(TABLEINHTML, new IDVariant("<br><br>"));
	        return 0;
        }
        catch (Exception _e) {
            MainFrm.ErrObj.ProcError("TableFactoryHtml", "PrepareHeader", _e);
            return -1;
        }
    }
	
}
