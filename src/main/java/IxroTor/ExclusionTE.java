/*
 * Defines a temporal-expression document type with no properties or collections of its own. Its
 * metadata is built once per class and takes the TemporalExpression metadata as its base. Each
 * instance must be bound to a main frame and an in-memory database through SetMainFrm before the
 * frame-backed accessors and temporal methods can use them. Property, collection and query hooks
 * hand their work to the base class. A static factory either builds the class directly or, after
 * SetClassName, asks the application or a named component to create the document. The temporal
 * methods log an abstract-call message and return neutral values.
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

public class ExclusionTE extends TemporalExpression {

	/**
	 * Both fields are set by SetMainFrm. MainFrm is assigned only while it is still null, so later
	 * calls can replace IMDB but not the frame.
	 */
	private MyWebEntryPoint	MainFrm = null;			private IMDBObj	IMDB = null;
	/**
	 * MAX_VARS plus BASE_VARS sizes the aVars array allocated on first binding. Both are zero
	 * here, so that array is empty.
	 */
	public static int MAX_VARS = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public ExclusionTE() {}

	/**
	 * Binding happens only when a frame is supplied. The no-argument form leaves the object
	 * unbound until SetMainFrm is called.
	 */
	public ExclusionTE(MyWebEntryPoint w, IMDBObj i) { if (w != null) SetMainFrm(w,i); }

	public void SetMainFrm(Object mainfrm, Object imdb)  {
		// A rebind is accepted for a non-null database that is either the first one seen or
		// reports a larger DBSize. For example, with a current size of 10, a database of size 12
		// triggers a rebind, while one of size 8 is ignored once a frame is set.
		boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
		if (MainFrm == null || IMDBChanged) {
			if (MainFrm == null) MainFrm = (MyWebEntryPoint) mainfrm;
			IMDB = (IMDBObj) imdb;
			// The variable array and the MyMDOInit initialization run only on the first binding,
			// because aVars stays non-null afterwards.
			if (aVars == null) {
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize((IOTConnector)this);
			}
			DOMDObj MD = GetMD();
			// Collections are indexed from 1 up to the metadata count. Each collection receives
			// the frame and database before the base class is told, so it shares the document's
			// binding.
			for (int i=1;i<=MD.GetNumColl();i++) {
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			super.SetMainFrm(mainfrm,imdb);
		}
	}

	public Object GetMainFrm() { return MainFrm; }

	/**
	 * This accessor and the frame-backed ones below return null, or do nothing, until a main frame
	 * has been bound.
	 */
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
	private static DOMDObj MDOExclusionTE = null;

	/**
	 * Builds the class metadata lazily. Synchronization makes concurrent first calls share one
	 * object, and every later call returns that cached instance.
	 */
	public static synchronized DOMDObj GetDOMD_ExclusionTE() {
		if (MDOExclusionTE != null) return MDOExclusionTE;
		MDOExclusionTE = new DOMDObj();
		MDOExclusionTE.ObjTag = "ExclusionTE";
		MDOExclusionTE.ObjGUID = "EABBEA05-CA9F-4BB6-890B-76ADB22ABEE7";
		MDOExclusionTE.UIName = "Exclusion TE";

		MDOExclusionTE.Services = 0;
		MDOExclusionTE.BaseProps = 0;
		MDOExclusionTE.BaseOtherProps = 0;
		MDOExclusionTE.BaseColls = 0;
		// The TemporalExpression metadata becomes the base. If loading it throws, the exception is
		// dropped and BaseMD keeps its default.
		try { MDOExclusionTE.BaseMD = MyMDOInit.GetMetaData("TemporalExpression"); } catch (Exception e) {}

		// The counts of properties, other properties and collections are all zero, so what this
		// class exposes comes through its base metadata.
		MDOExclusionTE.SetNumProp(0);

		MDOExclusionTE.SetNumOtherProp(0);

		MDOExclusionTE.SetNumColl(0);

		return MDOExclusionTE;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_ExclusionTE();
		// Every call runs InitMetadata on the shared metadata object against the current frame
		// before returning it.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}

	/**
	 * Looks up another class's metadata by name. A failure is printed to standard error and
	 * reported as null.
	 */
	public DOMDObj GetMD(String ClassName) {
		try {
			return MyMDOInit.GetMetaData(ClassName);
		} catch (Exception e) {
			System.err.println("[ExclusionTE.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName) {
		try {
			// Resolution tries MyMDOInit first and falls back to the frame's CreateDocument. If
			// both yield null, the SetMainFrm call below throws, and the catch prints the error
			// and returns null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null) { 
				if (MainFrm != null) { // search component default
					d = MainFrm.CreateDocument(ClassName);
				}
			}
			// The new document shares this document's frame and database.
			d.SetMainFrm(MainFrm, IMDB);
			return d; 
		} catch (Exception e) {
			System.err.println("[ExclusionTE.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	public void InitDefaults() {
		super.InitDefaults();
	}

	/**
	 * Defaults are set before MDOInit.Init runs on this instance.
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

	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
		super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment); 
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
						if(AddWC.stringValue().length()>0){
							if(SqlText[i].length()==0){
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

	public String GetDBExpr(int PropIdx) {
		return super.GetDBExpr(PropIdx);
	}

	//------------------------------------ CLASS FACTORY
	
	public static ExclusionTE CreateExclusionTE()  {
		// This overload passes no frame or database, so with no ClassName set it returns an
		// unbound instance.
		return CreateExclusionTE(null, null);
	}

	public static ExclusionTE CreateExclusionTE(Object mainfrm, Object imdb)  {
		return CreateExclusionTE(mainfrm, imdb, null);
	}

	/**
	 * Once set through SetClassName, this value redirects the factory to create documents through
	 * the application or a component instead of this constructor.
	 */
	private static String ClassName = null;

	public static ExclusionTE CreateExclusionTE(Object mainfrm, Object imdb, Object mainfrmCF)  {
		ExclusionTE newobj = null;

		if (ClassName == null) {
			newobj = new ExclusionTE((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		}
		else {
			// mainfrmCF serves as a fallback frame. If both frames are null, no document is
			// created and null is returned.
			if (mainfrm == null) mainfrm = mainfrmCF;
			if (mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				// A name without a dot is created by the application itself. Otherwise the text
				// before the last dot names the component and the rest names the class, so "A.B.X"
				// gives component "A.B" and class "X".
				if (ClassName.lastIndexOf('.') == -1) {
					newobj = (ExclusionTE)app.CreateDocument(ClassName);
				} else {
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) {
						newobj = (ExclusionTE)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
					} 
					else {
						// A missing component is reported through the application's DTT object,
						// with the class name added as a parameter, and null is returned.
						app.getDTTObj().AddMsg(1,"",191,"CreateExclusionTE","Can't find component " + CompNameSpace +
								" while handling ExclusionTE class factory");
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
		// The change is made on the shared cached metadata, so it affects every instance. Locking
		// on the property entry serializes writers to it.
		DOMDObj MD = GetDOMD_ExclusionTE();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		synchronized(MPR) {
			MPR.Concept = Concept.stringValue();
		}
	}

	public WebForm Show(int OpenAs) {
		DOMDObj MD = GetMD();
		// OnShow can replace the form name held in this variant. An empty name opens no form and
		// returns null.
		IDVariant ClassName = new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length()>0) {
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(),ClassName.stringValue(),OpenAs,this);
		} else return null;
	}

	public static boolean IsMyInstance(Object obj){
		return (obj instanceof ExclusionTE);
	}

	public static String GetClassName(boolean FullName) {
		// The short form strips the package and its dot when Glb.ClassWithPackage reports a
		// packaged class, turning "IxroTor.ExclusionTE" into "ExclusionTE".
		return FullName ?  ExclusionTE.class.getName() :  
			(Glb.ClassWithPackage(ExclusionTE.class)) ? ExclusionTE.class.getName().substring(ExclusionTE.class.getPackage().getName().length() + 1) : ExclusionTE.class.getName();
	}

	//----------------------------TE functions

	public boolean includes(/*in*/IDVariant date){
		StringBuffer	ProcedureLog =	new	StringBuffer();
		int				TransCount =	0;
		int				ReturnStatus =	0;
		
		try
		{
				// Only records an "Abstract class called" message on the frame's DTT object and
				// returns the boolean value of a zero variant. Any exception goes to the frame's
				// ProcError and yields false.
				TransCount	=	0;
				
			//TE is abstract class
				
			MainFrm.DTTObj.Add( new IDVariant("Abstract class called").stringValue(), new IDVariant(0L).intValue(), new IDVariant(1L).intValue());
				
			return	new IDVariant(0L).booleanValue();
		}
		
		catch(Exception	_e)
		{
			MainFrm.ErrObj.ProcError( "ExclusionTE", "includes", _e );
			return false;
		}
}


public	IDVariant	getDescription (){
		StringBuffer	ProcedureLog =	new	StringBuffer();
		int				TransCount =	0;
		int				ReturnStatus =	0;
		
		try{
				// Follows the same pattern, returning an empty-string variant, or an empty variant
				// after an error.
				TransCount	=	0;
				
			//TE is abstract class
				
			MainFrm.DTTObj.Add( new IDVariant("Abstract class called").stringValue(), new IDVariant(0L).intValue(), new IDVariant(1L).intValue());
				
					
			return	new IDVariant("");
		}
		catch(Exception	_e)
		{
			MainFrm.ErrObj.ProcError( "ExclusionTE", "getDescription", _e );
			return new IDVariant();
		}
				
}

	
public	IDVariant	toJson (){
		StringBuffer	ProcedureLog =	new	StringBuffer();
		int				TransCount =	0;
		int				ReturnStatus =	0;
		
		try{
				// Also returns an empty-string variant after logging the abstract-call message.
				TransCount	=	0;
				
			//TE is abstract class
				
			MainFrm.DTTObj.Add( new IDVariant("Abstract class called").stringValue(), new IDVariant(0L).intValue(), new IDVariant(1L).intValue());
				
			return	new IDVariant("");
			
		}
		catch(Exception	_e)
		{
			MainFrm.ErrObj.ProcError( "ExclusionTE", "toJson", _e );
			return new IDVariant();
		}
		
}

public	WebForm		getForm ()
{
		StringBuffer	ProcedureLog =	new	StringBuffer();
		int				TransCount =	0;
		int				ReturnStatus =	0;
		
				TransCount	=	0;
				
			// Returns null without consulting any state.
			return	null;
}

}
