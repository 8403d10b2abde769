/*
 * Holds one parsed CSV line as a document. create splits a text line using the separator from a
 * CSV object and stores each token under its matching header in the CONTENT map, along with the
 * row index and the CSV's date format. getValue reads values back trimmed, and replaceValue
 * overwrites only headers that are already present. The rest connects the row to the document
 * framework: static metadata built on first use describes two indexed properties and one map
 * property, SetMainFrm binds the row to its entry point and in-memory DB, and CreateCSVRow acts as
 * a class factory that can send construction to another class name.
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

import java.util.HashMap;
import java.util.LinkedList;

public class CSVRow extends IDDocument {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	private static String ClassName = null;
	/**
	 * Property indexes are 1-based and must match the Index values set in GetDOMD_CSVRow. MAX_VARS
	 * plus BASE_VARS sets the size of the aVars slot array.
	 */
	public static int CSVROW_INDEX = 1;
	public static int CSVROW_DATEFORMAT = 2;
	public static int MAX_VARS = 2;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

	public IDVariant getINDEX() { return (GetPropDirect(CSVROW_INDEX)); }
	public void setINDEX(IDVariant NewValue) { ChangePropDirect(CSVROW_INDEX,NewValue,false); }


	public IDVariant getDATEFORMAT() { return (GetPropDirect(CSVROW_DATEFORMAT)); }
	public void setDATEFORMAT(IDVariant NewValue) { ChangePropDirect(CSVROW_DATEFORMAT,NewValue,false); }


	/**
	 * Maps each header name to the raw token from the same column. It is filled by create and read
	 * by getValue and replaceValue.
	 */
	public IDMap CONTENT = new IDMap();
	public static void ImdbInit(IMDBObj IMDB) {

	}

	public CSVRow() {}
	public CSVRow(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null) SetMainFrm(w,imdb);
	}

	public void SetMainFrm(Object mainfrm, Object imdb) {
		// A rebind counts as a change only when a non-null imdb is given and either none is stored
		// yet or the new one reports a larger DBSize. A smaller or equal one is ignored once a
		// main frame is set.
		boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
		if ((MainFrm == null) || IMDBChanged) {
			// The first main frame is kept. Later calls can replace only the IMDB.
			if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB  = (IMDBObj)imdb;
			// aVars is allocated and initialised once, so repeated binds keep the property values
			// already set.
			if (aVars == null)  {
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}


			DOMDObj MD = GetMD();
			// The metadata declares zero collections, so this loop does not run for this class.
			for(int i = 1;i <= MD.GetNumColl();i++) {
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}

			super.SetMainFrm(mainfrm,imdb);
		}
	}
	public Object GetMainFrm() {
		return (MainFrm);
	}

	public IDDocHelper GetDocHelper() {
		if (MainFrm != null) return (MainFrm.DocHelper); else return (null);
	}
	public Object GetIMDB() {
		return (IMDB);
	}

	public void RefreshUI() {
		if (MainFrm != null) MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList() {
		if (MainFrm != null) return (MainFrm.DOModifiedList); else return (null);
	}

	public HashMap GetSchemaCache() {
		if (MainFrm != null) return (MainFrm.SchemaCache); else return (null);
	}

	public IDConnection GetDBObj(boolean Open) {
		return (super.GetDBObj(Open));
	}

	private static DOMDObj MDOCSVRow;


	/**
	 * Builds the metadata on first call and returns the cached static instance after that. The
	 * method is synchronized so concurrent first calls cannot build two copies.
	 */
	public static synchronized DOMDObj GetDOMD_CSVRow() {

		if (MDOCSVRow != null) return (MDOCSVRow);

		DOMDProp MDP;


		MDOCSVRow = new DOMDObj();
		MDOCSVRow.ObjTag = "CSVRow";
		MDOCSVRow.ObjGUID = "E73D84DD-7948-472F-BDE5-BCBBBB0B4917";
		MDOCSVRow.UIName = "CSV Row";
		MDOCSVRow.Services = 0;
		MDOCSVRow.BaseProps = 0;
		MDOCSVRow.BaseOtherProps = 0;
		MDOCSVRow.BaseColls = 0;
		// Two indexed properties (INDEX, DATEFORMAT) and one other property (CONTENT) follow.
		// DATEFORMAT is registered after CONTENT but still uses prop slot 2.
		MDOCSVRow.SetNumProp(2);
		MDOCSVRow.SetNumOtherProp(1);

		MDP = new DOMDProp();
		MDOCSVRow.SetProp(1,MDP);
		MDP.Index = 1;
		MDP.ObjTag = "INDEX";
		MDP.Name = "Index";
		MDP.UIName = "Index";
		MDP.GUID = "5934BDF4-A675-4E42-9118-B59A8316B7CC";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;

		//OtherProp
		MDP = new DOMDProp();
		MDOCSVRow.SetOtherProp(1,MDP);
		MDP.Index = 1;
		MDP.ObjTag = "CONTENT";
		MDP.Name = "Content";
		MDP.UIName = "Content";
		MDP.GUID = "8709B256-C187-4A3E-A8FD-E55E2A75583C";
		MDP.DataType = 13;
		MDP.DataTypeName = "IDMap";
		MDP.MaxLength = 10;
		MDP.vScale = 0;

		MDP = new DOMDProp();
		MDOCSVRow.SetProp(2,MDP);
		MDP.Index = 2;
		MDP.ObjTag = "DATEFORMAT";
		MDP.Name = "DateFormat";
		MDP.UIName = "Date Format";
		MDP.GUID = "1C97190B-1B6B-4063-9E21-F416F680F91B";
		MDP.DataType = 5;
		MDP.MaxLength = 9;
		MDP.vScale = 0;

		MDOCSVRow.SetNumColl(0);

		return (MDOCSVRow);
	}

	public DOMDObj GetMD() {
		DOMDObj md;
		md = GetDOMD_CSVRow();
		com.progamma.doc.IOTConnector.InitMetadata(GetMainFrm(),md);
		return (md);
	}

	public DOMDObj GetMD(String ClassName) {
		try {
			return (MyMDOInit.GetMetaData(ClassName));
		}
		catch(Exception e) {
			System.err.println("[CSVRow.GetMD] Exception while computing MetaData: " + e);
			return (null);
		}
	}

	public IDDocument CreateDocument(String ClassName) {
		try {
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			// The local initializer is tried first. The main frame's factory is used only when
			// that returns null.
			if ((d == null) && (MainFrm != null)) d = MainFrm.CreateDocument(ClassName);
			// If both factories returned null, this line throws. The catch then logs the error and
			// the method returns null.
			d.SetMainFrm(MainFrm, IMDB);
			return(d);
		}
		catch(Exception e) {
			System.err.println("[CSVRow.CreateDocument] Exception while creating document: " + e);
			return(null);
		}
	}


	public void InitDefaults() {
		super.InitDefaults();
	}
	public void Init() throws Exception {
		InitDefaults();

		MDOInit.Init(this);
	}

	/**
	 * Routes the two known indexes to their typed setters. Any other index goes to the base class.
	 */
	public void SetPropByIndex(int Idx,IDVariant NewValue) {
		if (Idx == CSVROW_INDEX)
			this.setINDEX(NewValue);
		else
			if (Idx == CSVROW_DATEFORMAT)
				this.setDATEFORMAT(NewValue);
			else
				super.SetPropByIndex(Idx,NewValue);
	}

	public Object GetOtherPropByIndex(int Idx) {
		switch (Idx) {
			case 1: return(this.CONTENT);
			default:
				return(super.GetOtherPropByIndex(Idx));
		}

	}

	public void SetOtherPropByIndex(int Idx, Object NewValue) {
		switch (Idx) {
			case 1 :
				// This cast fails with ClassCastException if the value passed for index 1 is not
				// an IDMap.
				this.CONTENT = (IDMap) NewValue;
				break;
		}
		// Runs for every index, including 1, so the base class also sees the new CONTENT value.
		super.SetOtherPropByIndex(Idx, NewValue);
	}

	public IDCollection GetCollByIndex(int Idx) {
		return(super.GetCollByIndex(Idx));
	}


	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
	}

	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
		String[] SqlText = new String[6];
		if (SqlText[0] == null) { super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc); return; }
		StringBuffer SQL = new StringBuffer();
		for(int i =0;i <6;i++)
			if (SqlText[i] != null) {
				SQL.append(SqlText[i]);
				if (i == 2) {
					IDVariant AddWC = new IDVariant();
					DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
					if (AddWC.stringValue().length() > 0) {
						if (SqlText[i].length() == 0) SQL.append(" where "); else SQL.append(" and ");
						SQL.append(AddWC);
					}
				}
			}
		SQLStmt.set(new IDVariant(SQL.toString()));
	}





	public void InternalValidate(int Reason, IDVariant bError) {
		MDOInit.InternalValidate(this,Reason, bError);
	}

	public String GetDBExpr(int PropIdx) {
		return("");
	}

	public static CSVRow CreateCSVRow() { return(CreateCSVRow(null,null)); }

	public static CSVRow CreateCSVRow(Object mainfrm, Object imdb) { return(CreateCSVRow(mainfrm,imdb,null)); }
	/**
	 * With no override class name, the row is built directly. Otherwise mainfrmCF is used in place
	 * of a null mainfrm. A dotted name such as "Comp.Row" is split into component namespace "Comp"
	 * and class "Row". If no frame is available, or the component is missing, the method returns
	 * null.
	 */
	public static CSVRow CreateCSVRow(Object mainfrm, Object imdb, Object mainfrmCF) {
		IWebEntryPoint app;
		CSVRow newobj=null;
		if (ClassName == null)
			newobj = new CSVRow((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
		else {
			if (mainfrm == null) mainfrm = mainfrmCF;
			if (mainfrm != null) {
				app = ((IWebEntryPoint)mainfrm).GetApplication();
				if (ClassName.lastIndexOf('.') == -1)
					newobj = (CSVRow) app.CreateDocument(ClassName);
				else {
					String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) newobj = (CSVRow)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					else {
						// Records the missing component and the requested class name as a message
						// before returning null.
						app.getDTTObj().AddMsg(1,"",191,"CreateCSVRow","Can't find component " + CompNameSpace + " while handling CSVRow class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);
					}
				}
			}
		}
		return(newobj);
	}

	public synchronized static void SetClassName(String cn) { ClassName = cn; }


	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
		DOMDObj MD = GetDOMD_CSVRow();
		com.progamma.doc.DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		// The lock is on the shared, cached property metadata, because every CSVRow instance reads
		// it.
		synchronized(MPR) { MPR.Concept = Concept.stringValue(); }
	}

	public WebForm Show(int OpenAs) {

		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		// OnShow may replace the form name. An empty result means no form is opened and the method
		// returns null.
		OnShow(ClassName);

		if (ClassName.stringValue().length() > 0)
			return(WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(), ClassName.stringValue(),OpenAs,this));
		else
			return(null);
	}

	static public boolean IsMyInstance(Object obj) { return(obj instanceof CSVRow); }
	public static String GetClassName(boolean FullName) {
		// With FullName false and Glb.ClassWithPackage returning true, the package prefix is cut,
		// for example "IxroTor.CSVRow" becomes "CSVRow".
		return(FullName ? CSVRow.class.getName() : Glb.ClassWithPackage(CSVRow.class) ? CSVRow.class.getName().substring(CSVRow.class.getPackage().getName().length()+1) : CSVRow.class.getName());
	}

	public int replaceValue(IDVariant header, IDVariant value) {
		StringBuffer str_Proc = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try{
			TransCount = 0;

			// Only headers that already exist are overwritten, and an unknown header is silently
			// ignored. The method returns 0 in both cases and -1 only on an exception.
			if (CONTENT.ContainsKey(header)) {
				CONTENT.set_Value(header,value);
			}


			return (0);
		}catch (Exception _e) {
			MainFrm.ErrObj.ProcError("CSVRow", "replaceValue", _e);
			return (-1);
		}
	}

	// Splits contentString with the CSV separator and pairs each token with its header;
	// returns null when the token count differs from the header count.
	public static CSVRow create(IDVariant index, IDVariant contentString, CSV csv, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		StringBuffer str_Proc = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try{
			TransCount = 0;

			CSVRow v_CSVR;
			v_CSVR = new CSVRow(MainFrm, IMDB);
			v_CSVR.setINDEX(new IDVariant(index));
			// The date format is taken from the source CSV, so every row from the same file shares
			// it.
			v_CSVR.setDATEFORMAT(csv.getDATEFORMAT());
			IDArray v_TOKENS;
			v_TOKENS = SH.tokenizeToArray(contentString, csv.getSeparator(), new IDVariant(), MainFrm, IMDB);
			IDArray v_HEADERS;
			v_HEADERS = csv.getHeaders();
			// The token count must equal the header count. For example, 3 headers and 4 tokens
			// return null with no row created.
			if (!new IDVariant(v_TOKENS.Size()).equals(new IDVariant(v_HEADERS.Size()), true)) {
				return (null);
			}

			for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_TOKENS.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L))) {
				IDVariant v_KEY;
				v_KEY = v_HEADERS.get_Value(I);
				IDVariant v_VALUE;
				v_VALUE = v_TOKENS.get_Value(I);
				v_CSVR.CONTENT.set_Value(v_KEY, v_VALUE);
			}

			return (v_CSVR); //Success
		}catch (Exception _e) {
			// Errors also return null, so callers cannot tell a failure apart from a column-count
			// mismatch by the return value alone.
			MainFrm.ErrObj.ProcError("CSVRow", "create", _e);
			return (null); //Error
		}
	}

	public IDVariant getValue(IDVariant field) {
		StringBuffer str_Proc = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try{
			TransCount = 0;

			IDVariant v_VALUE;
			// This default is returned unchanged when the field is not a key in CONTENT.
			v_VALUE = new IDVariant(0, 5);

			if (CONTENT.ContainsKey(field)) {
				// Leading and trailing whitespace is trimmed from the stored token. CONTENT itself
				// keeps the raw value.
				v_VALUE = IDL.Trim(CONTENT.get_Value(field),true,true);
			}

			return (v_VALUE); //Success
		}catch (Exception _e) {
			MainFrm.ErrObj.ProcError("CSVRow", "getValue", _e);
			// On exception the error is reported and an empty IDVariant is returned instead of the
			// default above.
			return(new IDVariant()); //Error
		}
	}


}
