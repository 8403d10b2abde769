/*
 * Defines an execution-unit document with no properties, collections or base metadata of its own.
 * Each instance is bound to a main frame and an in-memory database through SetMainFrm, which also
 * passes the binding to the document's collections. Metadata is built once per class and
 * initialized against the frame on every GetMD call. The query hooks add nothing: GetMasterQuery
 * does nothing and GetDBExpr returns an empty string. A static factory builds instances directly
 * or, after SetClassName, through the application or a named component.
 */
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

public class ExecutionUnit extends IDDocument {

	/**
	 * Filled by SetMainFrm. The frame is kept from the first binding, while the database may later
	 * be swapped for a larger one.
	 */
	private MyWebEntryPoint	MainFrm = null;			private IMDBObj	IMDB = null;
	/**
	 * These constants size the aVars array; their sum is zero here.
	 */
	public static int MAX_VARS = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public ExecutionUnit() {}

	/**
	 * Without a frame the instance stays unbound, and the frame-backed accessors return null.
	 */
	public ExecutionUnit(MyWebEntryPoint w, IMDBObj i) { if (w != null) SetMainFrm(w,i); }

	public void SetMainFrm(Object mainfrm, Object imdb)  {
		// A non-null database replaces the current one when none is held yet or its DBSize is
		// larger. For example, a size of 5 replacing 3 rebinds, while 2 replacing 3 does not once
		// a frame is set.
		boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
		if (MainFrm == null || IMDBChanged) {
			if (MainFrm == null) MainFrm = (MyWebEntryPoint) mainfrm;
			IMDB = (IMDBObj) imdb;
			// Allocation and MyMDOInit initialization happen once per instance, guarded by aVars
			// being null.
			if (aVars == null) {
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize((IOTConnector)this);
			}
			DOMDObj MD = GetMD();
			// Propagation runs before the base call, so each collection, indexed from 1, holds the
			// same frame and database as the document.
			for (int i=1;i<=MD.GetNumColl();i++) {
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			super.SetMainFrm(mainfrm,imdb);
		}
	}

	public Object GetMainFrm() { return MainFrm; }

	public IDDocHelper GetDocHelper() {
		if (MainFrm!=null) return MainFrm.DocHelper;
		else return null;
	}

	public Object GetIMDB() { return IMDB; }

	public void RefreshUI() {
		if (MainFrm!=null) MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList() {
		if (MainFrm!=null) return MainFrm.DOModifiedList;
		else return null;
	}

	public HashMap GetSchemaCache() {
		if (MainFrm!=null) return MainFrm.SchemaCache;
		else return null;
	}

	public IDConnection GetDBObj(boolean Open)  {
		return super.GetDBObj(Open);
	}

	// Metadata object for IOTConnector interface.
	private static DOMDObj MDOExecutionUnit = null;

	/**
	 * Lazily creates the shared metadata under the class lock; later calls return the cached
	 * object.
	 */
	public static synchronized DOMDObj GetDOMD_ExecutionUnit() {
		if (MDOExecutionUnit != null) return MDOExecutionUnit;
		MDOExecutionUnit = new DOMDObj();
		MDOExecutionUnit.ObjTag = "ExecutionUnit";
		MDOExecutionUnit.ObjGUID = "D9BFB406-5095-4AE6-8D4F-E6E69C8539A8";
		MDOExecutionUnit.UIName = "Execution Unit";

		MDOExecutionUnit.Services = 0;
		MDOExecutionUnit.BaseProps = 0;
		MDOExecutionUnit.BaseOtherProps = 0;
		MDOExecutionUnit.BaseColls = 0;
		// Unlike the temporal-expression types, no BaseMD is assigned, and all counts are zero.
		MDOExecutionUnit.SetNumProp(0);

		MDOExecutionUnit.SetNumOtherProp(0);

		MDOExecutionUnit.SetNumColl(0);

		return MDOExecutionUnit;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_ExecutionUnit();
		// Reinitializes the shared metadata against this instance's frame each time it is
		// requested.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}

	/**
	 * Failures while loading another class's metadata are printed and turned into null.
	 */
	public DOMDObj GetMD(String ClassName) {
		try {
			return MyMDOInit.GetMetaData(ClassName);
		} catch (Exception e) {
			System.err.println("[ExecutionUnit.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName) {
		try {
			// Falls back to the frame's factory when MyMDOInit has no such class. A null result
			// from both makes the next line throw, and the catch returns null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null) { 
				if (MainFrm != null) { // search component default
					d = MainFrm.CreateDocument(ClassName);
				}
			}
			// Binding the child to the same frame and database keeps its lookups consistent with
			// this document.
			d.SetMainFrm(MainFrm, IMDB);
			return d; 
		} catch (Exception e) {
			System.err.println("[ExecutionUnit.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	public void InitDefaults() {
		super.InitDefaults();
	}

	/**
	 * InitDefaults must run before MDOInit.Init.
	 */
	public void Init() throws Exception {
		InitDefaults();

		MDOInit.Init(this);
	}

	public void SetPropByIndex(int Idx, IDVariant NewValue)  {
		switch (Idx) {
		}

		super.SetPropByIndex(Idx, NewValue);
	}

	public Object GetOtherPropByIndex(int Idx) {
		Object RetVal = null;

		RetVal = super.GetOtherPropByIndex(Idx);

		return RetVal;
	}

	public void SetOtherPropByIndex(int Idx, Object NewValue)  {
		switch (Idx) {
		}

		super.SetOtherPropByIndex(Idx, NewValue);
	}

	public IDCollection GetCollByIndex(int Idx)  {
		IDCollection RetVal = null;

		RetVal = super.GetCollByIndex(Idx);

		return RetVal;
	}

	/**
	 * Leaves the caller's SqlText and alias untouched and does not consult the base class.
	 */
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
	}

	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {

		String[] SqlText = new String[6];
		if (SqlText[0] == null) {
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc); return;
		}
		else {
			StringBuffer SQL = new StringBuffer();
			for (int i = 0; i < SqlText.length; i++) {
				if (SqlText[i] != null) {
					SQL.append(SqlText[i]);
					if(i==2) {
						IDVariant AddWC = new IDVariant();
						DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
						if(AddWC.stringValue().length()>0) {
							if(SqlText[i].length()==0) {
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
	}

	public void InternalValidate(int Reason, IDVariant bError) {
		MDOInit.InternalValidate(this, Reason, bError);
	}

	/**
	 * Supplies an empty expression for every property index.
	 */
	public String GetDBExpr(int PropIdx) {
		return("");
	}

	//------------------------------------ CLASS FACTORY
	
	public static ExecutionUnit CreateExecutionUnit()  {
		// With no frame, database or ClassName, this yields an unbound instance.
		return CreateExecutionUnit(null, null);
	}

	public static ExecutionUnit CreateExecutionUnit(Object mainfrm, Object imdb)  {
		return CreateExecutionUnit(mainfrm, imdb, null);
	}

	/**
	 * When non-null, the factory resolves documents by this name through the application instead
	 * of calling the constructor.
	 */
	private static String ClassName = null;

	public static ExecutionUnit CreateExecutionUnit(Object mainfrm, Object imdb, Object mainfrmCF)  {
		ExecutionUnit newobj = null;

		if (ClassName == null) {
			newobj = new ExecutionUnit((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		}
		else {
			// The CF frame is used only when no main frame is given.
			if (mainfrm == null) mainfrm = mainfrmCF;
			if (mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				// The name is split at its last dot: "Pkg.Comp.Unit" looks up component "Pkg.Comp"
				// and creates "Unit" there, while a dotless name goes to the application.
				if (ClassName.lastIndexOf('.') == -1) {
					newobj = (ExecutionUnit)app.CreateDocument(ClassName);
				} else {
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) {
						newobj = (ExecutionUnit)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
					} 
					else {
						// If the component is absent, the error and class name are logged and
						// newobj stays null.
						app.getDTTObj().AddMsg(1,"",191,"CreateExecutionUnit","Can't find component " + CompNameSpace +
								" while handling ExecutionUnit class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);
					}
				}
			}
		}

		return newobj;
	}

	public static synchronized void SetClassName(String cn) {
		ClassName = cn;
	}

	// changs the concept of a property, every form or collection that uses this prop will use this concept
	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
		// Writes to the class-wide metadata, so every form or collection that reads this property
		// sees the new concept.
		DOMDObj MD = GetDOMD_ExecutionUnit();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		synchronized(MPR) {
			MPR.Concept = Concept.stringValue();
		}
	}

	public WebForm Show(int OpenAs) {
		DOMDObj MD = GetMD();
		// The form name comes from metadata, but OnShow may change or clear it before the form is
		// opened.
		IDVariant ClassName = new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length()>0) {
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(),ClassName.stringValue(),OpenAs,this);
		} else return null;
	}

	public static boolean IsMyInstance(Object obj) {
		return (obj instanceof ExecutionUnit);
	}

	public static String GetClassName(boolean FullName) {
		// Returns the full name, or the name without its package prefix when Glb.ClassWithPackage
		// is true.
		return FullName ?  ExecutionUnit.class.getName() :
			(Glb.ClassWithPackage(ExecutionUnit.class)) ? ExecutionUnit.class.getName().substring(ExecutionUnit.class.getPackage().getName().length() + 1) : ExecutionUnit.class.getName();
	}

	public	int			execute ()
	{
	

		//List for storing any Procedure Logs encountered
		StringBuffer	ProcedureLog =	new	StringBuffer();
		
		//Number of open transactions in the DBMS
		int				TransCount =	0;
		
		//Transaction handling variable
		int				ReturnStatus =	0;

		// Performs no work and always reports 0.
		TransCount	=	0;
	

		return	0;
}

	public IDVariant	getDescription ()
	{
		StringBuffer	ProcedureLog =	new	StringBuffer();
		int				TransCount =	0;
		int				ReturnStatus =	0;
		
		try
		{
			TransCount	=	0;
						
			// Reads the "description" tag of this document. An exception is passed to the frame's
			// ProcError and an empty variant is returned.
			return	this.GetTag(new IDVariant("description"));
		}
		catch(Exception	_e)
		{
			MainFrm.ErrObj.ProcError( "ExecutionUnit", "getDescription", _e );
			return new IDVariant();
		}
		
		
}

}
