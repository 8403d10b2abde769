/*
 * Wraps one file path as a framework document. Path, folder, file name, extension and encoding are
 * indexed properties described by lazily built static metadata, and the file-handle number, path
 * separator and line counter are held as private extra properties. Create builds an instance, runs
 * Init, stores the path and calls ParsePath to derive the folder, name and extension and to create
 * the folder. The read and write methods take a free handle from the main frame's VBFile when
 * INDEX is empty, use it, then close it and clear INDEX, while reset also zeroes the line counter.
 * The file operations catch their exceptions, report them through MainFrm.ErrObj and return -1,
 * null, false or an empty variant.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IDZip;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.StringTokenizer;
import com.progamma.VBFiles;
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
 * Every file operation below relies on MainFrm having been set, since each one reaches VBFile,
 * TempPath or ErrObj through it.
 */
public class FH	extends IDDocument {
	// Private Vars
	private MyWebEntryPoint        MainFrm;
	private IMDBObj IMDB;
	/**
	 * When set through SetClassName, CreateFH builds the named class instead of FH itself.
	 */
	private static String 		ClassName = null;
	/**
	 * Property indices 1 to 5 match the order given to SetProp in GetDOMD_FH, and GetPropDirect,
	 * ChangePropDirect and SetPropByIndex all use them.
	 */
	public static int FH_EXTENSION = 1;
	public static int FH_FILENAME = 2;
	public static int FH_PATH = 3;
	public static int FH_FOLDER = 4;
	public static int FH_ENCODING = 5;
	/**
	 * MAX_VARS plus BASE_VARS sizes the aVars array allocated in SetMainFrm, one slot per
	 * property.
	 */
	public static int MAX_VARS = 5;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;
	/**
	 * Handle number obtained from VBFile.FreeFile; an empty IDVariant means no file is currently
	 * open through this object.
	 */
	private IDVariant INDEX = new IDVariant(0, 1);
	/**
	 * Separator used to split and rebuild paths; OnInit sets it from the operating system.
	 */
	private IDVariant PATHSEPARATO = new IDVariant(0, 5);
	/**
	 * Counts the lines returned by getNextLine since the last reset; zero tells getNextLine to
	 * open the file from the start.
	 */
	private IDVariant CURRLINENUMB = new IDVariant(0, 1);
	
	// Use E9A608F0-4F42-4014-A428-B95772D302AF to reference this property
	public IDVariant getEXTENSION() { return GetPropDirect(FH_EXTENSION); }
	public void setEXTENSION(IDVariant NewValue) { ChangePropDirect(FH_EXTENSION, NewValue, false); }


	// Use CFC62D7A-7199-4D1F-94C8-8E2CB6562876 to reference this property
	public IDVariant getFILENAME() { return GetPropDirect(FH_FILENAME); }
	public void setFILENAME(IDVariant NewValue) { ChangePropDirect(FH_FILENAME, NewValue, false); }


	// Use 4C223839-A833-4196-806B-3C7F92149CD8 to reference this property
	public IDVariant getPATH() { return GetPropDirect(FH_PATH); }
	public void setPATH(IDVariant NewValue) { ChangePropDirect(FH_PATH, NewValue, false); }


	// Use 909BE547-1424-4158-B488-D18C3145E3F7 to reference this property
	public IDVariant getFOLDER() { return GetPropDirect(FH_FOLDER); }
	public void setFOLDER(IDVariant NewValue) { ChangePropDirect(FH_FOLDER, NewValue, false); }


	// Use D49B10C9-E1A0-4F8A-B242-013E93AA8F2F to reference this property
	public IDVariant getENCODING() { return GetPropDirect(FH_ENCODING); }
	public void setENCODING(IDVariant NewValue) { ChangePropDirect(FH_ENCODING, NewValue, false); }

	public static void ImdbInit(IMDBObj IMDB) {
	}


	public FH() {
	}

	/**
	 * With a null main frame nothing is wired, and SetMainFrm must be called before the
	 * metadata-based members are used.
	 */
	public FH(MyWebEntryPoint w, IMDBObj imdb) {

		if (w != null)
			SetMainFrm(w, imdb);
	}

	// ---------------------------------------------------------------------------
	// Help functions and Properties
	// ---------------------------------------------------------------------------

	public void SetMainFrm(Object mainfrm, Object imdb) {
		// A new database object replaces the held one only when none is held yet or the new one
		// reports a larger DBSize, so a smaller one never downgrades it.
		boolean  IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
		if (MainFrm == null || IMDBChanged) {
			// The main frame is kept from the first call, and later calls only swap the database
			// object.
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;
			// The variant array and the MyMDOInit initialisation happen once per instance, on the
			// first wiring.
			if(aVars == null) {
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);			
			}
	 		DOMDObj MD = GetMD();
			// Pushes the main frame and database object into each collection; the metadata
			// declares zero collections, so this loop currently does nothing.
			for(int i = 1; i <= MD.GetNumColl(); i++) {
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);				
				c.set_imdb(imdb);
			}		
			super.SetMainFrm(mainfrm, imdb);
		}
	}

	public Object GetMainFrm() {return MainFrm; }

	public IDDocHelper GetDocHelper() {
		if(MainFrm != null)
			return MainFrm.DocHelper;
		return null;
	}


	public Object GetIMDB() { return IMDB; }

	public void RefreshUI() {
		if(MainFrm != null) MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList() {
		if(MainFrm != null) return MainFrm.DOModifiedList;
		else return null;
	}

	public HashMap GetSchemaCache() {
		if(MainFrm != null) return MainFrm.SchemaCache;
		else return null;
	}

	public IDConnection GetDBObj(boolean Open ) {
		return super.GetDBObj(Open);
	}


	// ---------------------------------------------------------------------------
	// Global MetaData public functions
	// ---------------------------------------------------------------------------
	private static DOMDObj MDOFH = null;
	/**
	 * Built once and cached in MDOFH; synchronized so concurrent first calls cannot build two
	 * copies. Later callers share the same object, so changes such as SetPropertyConcept affect
	 * every instance.
	 */
	static public synchronized DOMDObj GetDOMD_FH () {
		if(MDOFH != null) return MDOFH;
		MDOFH = new DOMDObj();
		MDOFH.ObjTag = "FH";
		MDOFH.ObjGUID = "090D43D9-AE5B-476F-B617-28C6F5D50EFF";
		MDOFH.UIName = "FH";
		MDOFH.Services = 0; 
		MDOFH.BaseProps = 0;
		MDOFH.BaseOtherProps = 0;
		MDOFH.BaseColls = 0;
		// Five public properties and three private extra properties are registered below, and each
		// Index must match the FH_ constants and the switch cases in the by-index methods.
		MDOFH.SetNumProp(5);
		MDOFH.SetNumOtherProp(3);
		
		DOMDProp MDP = new DOMDProp();
		MDOFH.SetProp(1, MDP );
		MDP.Index = 1;
		MDP.ObjTag = "EXTENSION";
		MDP.Name = "Extension";
		MDP.UIName = "Extension";
		MDP.GUID = "E9A608F0-4F42-4014-A428-B95772D302AF";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		
		MDP = new DOMDProp();
		MDOFH.SetProp(2, MDP );
		MDP.Index = 2;
		MDP.ObjTag = "FILENAME";
		MDP.Name = "Filename";
		MDP.UIName = "Filename";
		MDP.GUID = "CFC62D7A-7199-4D1F-94C8-8E2CB6562876";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		
		MDP = new DOMDProp();
		MDOFH.SetProp(3, MDP );
		MDP.Index = 3;
		MDP.ObjTag = "PATH";
		MDP.Name = "Path";
		MDP.UIName = "Path";
		MDP.GUID = "4C223839-A833-4196-806B-3C7F92149CD8";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		
		MDP = new DOMDProp();
		MDOFH.SetProp(4, MDP );
		MDP.Index = 4;
		MDP.ObjTag = "FOLDER";
		MDP.Name = "Folder";
		MDP.UIName = "Folder";
		MDP.GUID = "909BE547-1424-4158-B488-D18C3145E3F7";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		
		// The other properties are the private state fields INDEX, PATHSEPARATO and CURRLINENUMB,
		// flagged Private.
		MDP = new DOMDProp();
		MDOFH.SetOtherProp(1, MDP);
		MDP.Index = 1;
		MDP.ObjTag = "INDEX";
		MDP.Name = "Index";
		MDP.UIName = "Index";
		MDP.GUID = "156FE9CC-3244-42EB-A2FE-8B86D195EE69";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;
		MDP.Private = true;
		
		MDP = new DOMDProp();
		MDOFH.SetOtherProp(2, MDP);
		MDP.Index = 2;
		MDP.ObjTag = "PATHSEPARATO";
		MDP.Name = "PathSeparator";
		MDP.UIName = "Path Separator";
		MDP.GUID = "7C25122F-4233-4981-923B-36FCB1C318AC";
		MDP.DataType = 12;
		MDP.MaxLength = 1;
		MDP.vScale = 0;
		MDP.Private = true;
		
		MDP = new DOMDProp();
		MDOFH.SetOtherProp(3, MDP);
		MDP.Index = 3;
		MDP.ObjTag = "CURRLINENUMB";
		MDP.Name = "CurrentLineNumber";
		MDP.UIName = "Current Line Number";
		MDP.GUID = "22AD13F2-5A1D-4B63-91E7-F0CD3DAEAED4";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;
		MDP.Private = true;
		
		// ENCODING is registered last in the code but sits in slot 5, so slot order, not code
		// order, is what the indices follow.
		MDP = new DOMDProp();
		MDOFH.SetProp(5, MDP );
		MDP.Index = 5;
		MDP.ObjTag = "ENCODING";
		MDP.Name = "Encoding";
		MDP.UIName = "Encoding";
		MDP.GUID = "D49B10C9-E1A0-4F8A-B242-013E93AA8F2F";
		MDP.DataType = 5;
		MDP.MaxLength = 50;
		MDP.vScale = 0;
		
		MDOFH.SetNumColl(0);
		return MDOFH; 
	}; // GetDOMD

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_FH();
		// Unlike the static getter, this also passes the shared metadata to
		// IOTConnector.InitMetadata with this instance's main frame on every call.
		IOTConnector.InitMetadata(this.GetMainFrm(), md);
		return md;
	}
	
	public DOMDObj GetMD(String ClassName) {
		try {
			return MyMDOInit.GetMetaData(ClassName);
		} catch(Exception e) {
			System.err.println("[FH.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName) {
		IDDocument d = null;
		try {
			// The local initialiser is tried first and the main frame second, and any failure,
			// including no document from either, is printed to standard error and gives null.
			d = MyMDOInit.CreateDocument(ClassName);
			if(d == null && MainFrm != null)
				d = MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm, IMDB);		
		} catch(Exception e) {
			System.err.println("[FH.CreateDocument] Exception while creating document: " + e);
			return null;
		}
		return d;
	}


	// ---------------------------------------------------------------------------
	// Object Default Public functions
	// ---------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see com.progamma.doc.IDDocument#InitDefaults()
	 */
	public void InitDefaults() {
		super.InitDefaults();
	}

	public void Init() throws Exception {
		InitDefaults();
		MDOInit.Init(this);
	}

	/* (non-Javadoc)
	 * @see com.progamma.doc.IDDocument#SetPropByIndex(int, com.progamma.IDVariant)
	 */
	public void SetPropByIndex(int Idx, IDVariant NewValue) {
		// Indices 1 to 5 go to the typed setters, and any other index is left to the base
		// document.
		if(Idx == FH_EXTENSION) { setEXTENSION(NewValue); }
		else if(Idx == FH_FILENAME) { setFILENAME(NewValue); }
		else if(Idx == FH_PATH) { setPATH(NewValue); }
		else if(Idx == FH_FOLDER) { setFOLDER(NewValue); }
		else if(Idx == FH_ENCODING) { setENCODING(NewValue); }
		else super.SetPropByIndex(Idx, NewValue);
	}

	public Object GetOtherPropByIndex(int Idx) {
		// Indices 1 to 3 follow the SetOtherProp order in GetDOMD_FH: handle, separator, line
		// counter.
		switch(Idx) {
		case 1: return INDEX;
		case 2: return PATHSEPARATO;
		case 3: return CURRLINENUMB;
		}
		return super.GetOtherPropByIndex(Idx);
	}

	public void SetOtherPropByIndex(int Idx, Object NewValue) {
		switch(Idx) {
		// A fresh IDVariant is built from the incoming value, and the base class is told of the
		// change afterwards for every index.
		case 1: INDEX = new IDVariant((IDVariant) NewValue); break;
		case 2: PATHSEPARATO = new IDVariant((IDVariant) NewValue); break;
		case 3: CURRLINENUMB = new IDVariant((IDVariant) NewValue); break;
		}
		super.SetOtherPropByIndex(Idx, NewValue);
	}

	public IDCollection GetCollByIndex(int Idx) {
		return super.GetCollByIndex(Idx);
	}

	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
	}

	/**
	 * Builds SQL from up to six text pieces, and when the first piece is null the base processing
	 * builds the statement instead.
	 */
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
		String [] SqlText = new String[6];
		if (SqlText[0] == null) {
			// No custom query text, use standard processing
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
			return;
		}
		StringBuffer SQL = new StringBuffer();
		for (int i = 0; i<6; i++) {
			if (SqlText[i] != null) {
				SQL.append(SqlText[i]);
				// After the third piece (index 2) the dummy document may add conditions through
				// OnSQLQuery, joined with " where " when that piece is empty and with " and "
				// otherwise.
				if (i == 2) {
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

	public void InternalValidate(int Reason, IDVariant bError) {
		MDOInit.InternalValidate(this, Reason, bError);
	}

	public String GetDBExpr(int PropIdx) { 
		return "";
	}

	// ---------------------------------------------------------------------------
	// Object Specific public static functions to be invoked in generated code
	// ---------------------------------------------------------------------------

	public static FH CreateFH() { return CreateFH(null, null); }
	public static FH CreateFH(Object mainfrm, Object imdb) { return CreateFH(mainfrm, imdb,  null); }
	/**
	 * Without an override name a plain FH is built. Otherwise a main frame is needed, from mainfrm
	 * or else mainfrmCF, and null is returned without one.
	 */
	public static FH CreateFH(Object mainfrm, Object imdb, Object mainfrmCF) {
		FH newobj=null;
		if (ClassName == null) { // No overloading class set
			newobj = new FH((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
		}
		else {
			if (mainfrm == null)
				mainfrm = mainfrmCF;
			if (mainfrm == null)
				return null;
			IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
			// A name with no dot is created by the application itself, and a dotted name such as
			// Comp.MyFH is split at the last dot into component namespace Comp and document name
			// MyFH.
			if (ClassName.lastIndexOf('.') == -1) {
				newobj = (FH)app.CreateDocument(ClassName);
			}
			else {
				String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
				WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);

				if (cmp != null)
					newobj = (FH)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
				else {
					// An unknown component is logged as message 191 with the class name as a
					// parameter, and null is returned.
					app.getDTTObj().AddMsg(1, "", 191, "CreateFH",
							"Can't find component " + CompNameSpace + " while handling FH class factory");
					app.getDTTObj().AddParameter("", "",  "ClassName", ClassName);
				}
			}
		}
		return newobj;
	}

	public static synchronized void SetClassName(String cn) { ClassName = cn; }

	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
		DOMDObj MD = GetDOMD_FH();
		// Locks the shared metadata property while setting its concept, because the metadata
		// object is shared across instances.
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		synchronized(MPR) { 
			MPR.Concept = Concept.stringValue();
		}
	}
	
	public WebForm Show(int OpenAs) {
		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		// OnShow may change the form name, and an empty result means no form is opened and null is
		// returned.
		OnShow(ClassName);
		if (ClassName.stringValue().length() > 0) {
			return  WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, (IDDocument)this);
		}
		return null;
	}


	// ---------------------------------------------------------------------------
	// Class Instantiation Helpers
	// ---------------------------------------------------------------------------

	public static boolean IsMyInstance(Object obj) {
		return (obj instanceof FH);
	}

	public static String GetClassName(boolean FullName) {
		// The short form drops the package prefix when Glb.ClassWithPackage says the class has
		// one, so IxroTor.FH becomes FH.
		return FullName ? 
				FH.class.getName() : 
					Glb.ClassWithPackage(FH.class) ?
							FH.class.getName().substring(FH.class.getPackage().getName().length()+1) : FH.class.getName();
	}

	// ---------------------------------------------------------------------------
	// Methods
	// ---------------------------------------------------------------------------

	
	private int ParsePath () {
		// Derives FOLDER, FILENAME and EXTENSION from PATH and creates the folder on disk if it is
		// missing; returns 0, or -1 after reporting an error.
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			setFOLDER(new IDVariant(""));
			IDVariant   v_PATHELEMENT = new IDVariant(0, 5);
			StringTokenizer v_PATHTOKENIZE = null;
			v_PATHTOKENIZE = new StringTokenizer();
			v_PATHTOKENIZE.setString(getPATH(), PATHSEPARATO);
			// Rebuild the folder from every path element except the last one (the file name)
			while(v_PATHTOKENIZE.hasNext()){
				// The element read in one pass is only joined on the next pass, so the element
				// read last, the file name, never reaches the folder.
				setFOLDER(SH.join(getFOLDER(),v_PATHELEMENT,PATHSEPARATO,MainFrm,IMDB));
				v_PATHELEMENT = v_PATHTOKENIZE.next();
			      }
			// A trailing separator is added, which the name step below needs so that removing the
			// folder text leaves only the file name.
			setFOLDER(IDL.Add(getFOLDER(),PATHSEPARATO));
			setFOLDER(IDL.Trim(getFOLDER(),true,true));
			// On linux a slash is put in front so that the rebuilt folder starts from the root.
			if (OSHandler.getOS(MainFrm, IMDB).equals(new IDVariant("linux"),true)){
			    setFOLDER(IDL.Add(new IDVariant("/"),getFOLDER()));
			      }
			IDVariant   v_FILEWITHEXTE = null;
			// Removing the folder text from the path leaves the file name with its extension; with
			// folder /tmp/a/, the path /tmp/a/report.tar.gz leaves report.tar.gz.
			v_FILEWITHEXTE = IDL.Replace(getPATH(),getFOLDER(),new IDVariant(""));
			StringTokenizer v_NAMETOKENIZE = null;
			v_NAMETOKENIZE = new StringTokenizer();
			v_NAMETOKENIZE.setString(v_FILEWITHEXTE, new IDVariant("."));
			// The text before the first dot becomes the file name, report in that example, and the
			// remaining pieces are joined back with dots into the extension, tar and gz.
			setFILENAME(v_NAMETOKENIZE.next());
			while(v_NAMETOKENIZE.hasNext()){
			    setEXTENSION(SH.join(getEXTENSION(),v_NAMETOKENIZE.next(),new IDVariant("."),MainFrm,IMDB));
			      }
			// Making the folder here means later writes to PATH find their directory.
			if (!(VBFiles.DirectoryExists(getFOLDER()))){
			    VBFiles.MkDir(getFOLDER());
			      }
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "ParsePath", _e);
		}
		return -1;
	}

	
	
	/**
	 * Factory used by createTemporary: initialises the document, stores a copy of the path and
	 * parses it. The encoding is set only when non-empty, so an empty one leaves the default from
	 * Init.
	 */
	public static FH Create (IDVariant path, IDVariant encoding, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			 FH F = null;
			F = new FH(MainFrm, IMDB);
			F.Init();
			F.setPATH(new IDVariant(path));
			// The status from ParsePath is not checked, so a parse error is reported but the
			// object is still returned.
			F.ParsePath();
			if ((encoding.compareTo(new IDVariant(""),true)!=0)){
			    F.setENCODING(new IDVariant(encoding));
			      }
    return F;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "Create", _e);
		}
		return null;
	}

	
	
	/**
	 * Extracts this archive into a new subfolder and returns the value IDZip.Unzip gives; an empty
	 * folder argument means the main frame's temp path.
	 */
	public IDVariant unzip (IDVariant extractionFolder)  {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			IDVariant   v_ROOTPATH = null;
			v_ROOTPATH = extractionFolder.equals(new IDVariant(""),true) ? new IDVariant(MainFrm.TempPath()) : extractionFolder;
			// Ensures the root ends with the separator before the subfolder name is appended.
			if ((IDL.Right(v_ROOTPATH,new IDVariant(1L)).compareTo(PATHSEPARATO,true)!=0)){
			    v_ROOTPATH = IDL.Add(v_ROOTPATH,PATHSEPARATO);
			      }
			IDVariant   v_EXTRACTIPATH = null;
			// The subfolder name is the file name, an underscore and the current INDEX value,
			// placed under the root and ending with a separator.
			v_EXTRACTIPATH = IDL.FormatMessage(new IDVariant("|1|2_|3"),v_ROOTPATH,getFILENAME(),INDEX);
			v_EXTRACTIPATH = IDL.Add(v_EXTRACTIPATH,PATHSEPARATO);
			try {
			    IDVariant   v_ZIPPEDPATH = null;
			    v_ZIPPEDPATH = new IDVariant(IDZip.Unzip(this.getPATH().stringValue(),v_EXTRACTIPATH.stringValue()));
    return v_ZIPPEDPATH;
			} catch (Exception _ObjectError) {
    // An unzip failure is turned into an exception with code 200, which the outer catch reports;
    // an empty variant is then returned.
    throw new Exception (new IDVariant(200L).stringValue()+" - "+new IDVariant("Error unzipping the file"));
			}
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "unzip", _e);
		}
		return new IDVariant();
	}

	
	
	/**
	 * Reads the file into an array of lines, stopping after numberOfRows lines when that is
	 * positive, and reading everything when it is zero or negative.
	 */
	public IDArray contentToArray (IDVariant numberOfRows)  {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			// Closes any handle left open by line-by-line reading and zeroes the counter, so
			// reading starts at the first line.
			reset();
			if (INDEX.equals(new IDVariant(),true)){
			    INDEX = MainFrm.VBFile.FreeFile();
			      }
			MainFrm.VBFile.OpenForInput(getPATH(),INDEX, getENCODING());
			IDArray   v_CONTENT = null;
			v_CONTENT = new IDArray();
			IDVariant   v_LINE = new IDVariant(0, 5);
			IDVariant   v_LINECOUNTER = null;
			v_LINECOUNTER = new IDVariant(1L);
			while(!MainFrm.VBFile.EOF(INDEX)){
			    // The counter starts at 1 and rises before each read. With numberOfRows 3, the
			    // reads leave it at 2, 3 and 4, and the break after the third line returns 3
			    // lines.
			    v_LINECOUNTER = IDL.Add(v_LINECOUNTER,new IDVariant(1L));
			    v_LINE = MainFrm.VBFile.ReadLine(INDEX);
			    v_CONTENT.add_Value(v_LINE);
			    if (v_LINECOUNTER.compareTo(numberOfRows,true) > 0 && numberOfRows.compareTo(new IDVariant(0L),true) > 0) {
			        break;
			      }
			      }
			// Closing and clearing INDEX returns the handle, so the next operation takes a fresh
			// free handle.
			MainFrm.VBFile.Close(INDEX);
			INDEX = new IDVariant();
    return v_CONTENT;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "contentToArray", _e);
			reset();
		}
		return null;
	}

	
	
	/**
	 * True when the file at PATH exists; false on error after reporting it.
	 */
	public boolean exists () {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			IDVariant   v_EXISTS = null;
			v_EXISTS = new IDVariant(VBFiles.FileExists(getPATH()));
    return v_EXISTS.booleanValue();
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "exists", _e);
		}
		return false;
	}

	
	
	/**
	 * Passes the main frame, the given folder and this file's path to IDZip.Zip, returning 0 on
	 * success and -1 on error.
	 */
	public int zipFile (IDVariant folder) {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			IDVariant   v_ZIPPATH = null;
			v_ZIPPATH = new IDVariant(IDZip.Zip(MainFrm,folder.stringValue(),getPATH().stringValue()));
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "zipFile", _e);
		}
		return -1;
	}

	
	
	/**
	 * Makes the same IDZip.Zip call as zipFile.
	 */
	public int ZipFolder (IDVariant folder)  {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			IDZip.Zip(MainFrm,folder.stringValue(),getPATH().stringValue());
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "ZipFolder", _e);
		}
		return -1;
	}

	
	
	/**
	 * Writes each array element as a line, from index 0 to Size minus 1, opening with the flag
	 * false, unlike addLine, which passes true.
	 */
	public int arrayToContent (IDArray array) {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			if (INDEX.equals(new IDVariant(),true)){
			    INDEX = MainFrm.VBFile.FreeFile();
			      }
			MainFrm.VBFile.OpenForOutput(getPATH(),INDEX, false, getENCODING());
			// An empty array writes no lines, but the file is still opened for output and closed.
			for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(array.Size()),true)<0; I = IDL.Add(I,new IDVariant(1L))) {
			    IDVariant   v_LINE = null;
			    v_LINE = array.get_Value(I);
			    MainFrm.VBFile.WriteLine(INDEX,v_LINE);
			      }
			MainFrm.VBFile.Close(INDEX);
			INDEX = new IDVariant();
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "arrayToContent", _e);
		}
		return -1;
	}

	
	
	/**
	 * Reads the whole file into one string, with lines joined by a newline when breakLines is true
	 * and run together otherwise.
	 */
	public IDVariant contentToString (IDVariant breakLines)  {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			if (INDEX.equals(new IDVariant(),true)){
			    INDEX = MainFrm.VBFile.FreeFile();
			      }
			MainFrm.VBFile.OpenForInput(getPATH(),INDEX, getENCODING());
			IDVariant   v_CONTENT = null;
			v_CONTENT = new IDVariant("");
			IDVariant   v_LINE = new IDVariant(0, 5);
			IDVariant   v_LINESEPARATO = null;
			v_LINESEPARATO = breakLines.booleanValue() ? new IDVariant("\n") : new IDVariant("");
			while(!MainFrm.VBFile.EOF(INDEX)){
			    v_LINE = MainFrm.VBFile.ReadLine(INDEX);
			    v_CONTENT = SH.join(v_CONTENT,v_LINE,v_LINESEPARATO,MainFrm,IMDB);
			      }
			MainFrm.VBFile.Close(INDEX);
			INDEX = new IDVariant();
    return v_CONTENT;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "contentToString", _e);
			reset();
		}
		return new IDVariant();
	}

	
	
	/**
	 * Writes one line with the output flag set to true, then closes the handle right away, so
	 * every call reopens the file.
	 */
	public int addLine (IDVariant newLine) {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			if (INDEX.equals(new IDVariant(),true)){
			    INDEX = MainFrm.VBFile.FreeFile();
			      }
			MainFrm.VBFile.OpenForOutput(getPATH(),INDEX, true, getENCODING());
			MainFrm.VBFile.WriteLine(INDEX,newLine);
			MainFrm.VBFile.Close(INDEX);
			INDEX = new IDVariant();
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "addLine", _e);
		}
		return -1;
	}

	
	
	/**
	 * Builds a path in the main frame's temp folder with the OS separator, creates the handler,
	 * and registers the path with AddTempFile.
	 */
	public static FH createTemporary (IDVariant filename, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			IDVariant   v_SEPARATOR = null;
			v_SEPARATOR = OSHandler.getOS(MainFrm, IMDB).equals(new IDVariant("linux"),true) ? new IDVariant("/") : new IDVariant("\\");
			IDVariant   v_FOLDER = null;
			// Create then runs ParsePath on this path, which makes the temp folder if it does not
			// exist.
			v_FOLDER = IDL.Add(new IDVariant(MainFrm.TempPath()),v_SEPARATOR);
			IDVariant   v_PATH = null;
			v_PATH = IDL.Add(v_FOLDER,filename);
			FH   v_FH = null;
			v_FH = Create(v_PATH,new IDVariant(""),MainFrm, IMDB);
			MainFrm.AddTempFile(v_PATH.stringValue());
    return v_FH;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "createTemporary", _e);
		}
		return null;
	}

	
	
	/**
	 * Closes this object's handle before removing the file, and returns 0 even when the file did
	 * not exist.
	 */
	public int delete () {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			if (exists()){
			    MainFrm.VBFile.Close(INDEX);
			    INDEX = new IDVariant();
			    VBFiles.Kill(getPATH());
			      }
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "delete", _e);
		}
		return -1;
	}

	
	
	/**
	 * Returns / for linux and a backslash for any other OS value, whereas OnInit picks the
	 * backslash only for windows.
	 */
	public static IDVariant getSeparator (MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			 IDVariant v_OS = null;
			v_OS = OSHandler.getOS(MainFrm, IMDB);
			 IDVariant   v_SEPARATOR = null;
			v_SEPARATOR = v_OS.equals(new IDVariant("linux"),true) ? new IDVariant("/") : new IDVariant("\\");
    return v_SEPARATOR;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "getSeparator", _e);
		}
		return new IDVariant();
	}

	/**
	 * Number of lines getNextLine has returned since the last reset.
	 */
	public IDVariant getCurrentLineNumber()  {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
    return CURRLINENUMB;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "getCurrentLineNumber", _e);
		}
		return new IDVariant();
	}

	
	
	/**
	 * Returns the next line and raises CURRLINENUMB, or at end of file calls reset and returns an
	 * empty variant. Meant to be looped with hasNextLine, which opens the file when needed.
	 */
	public IDVariant getNextLine () {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			if (INDEX.equals(new IDVariant(),true)){
			    INDEX = MainFrm.VBFile.FreeFile();
			    // Opens the file only when no line has been read yet; otherwise the new handle is
			    // used without an open.
			    if (CURRLINENUMB.equals(new IDVariant(0L),true)){
			        MainFrm.VBFile.OpenForInput(getPATH(),INDEX, getENCODING());
			          }
			      }
			IDVariant   v_NEXTLINE = null;
			v_NEXTLINE = new IDVariant();
			if (!MainFrm.VBFile.EOF(INDEX)){
			    v_NEXTLINE = MainFrm.VBFile.ReadLine(INDEX);
			    CURRLINENUMB = IDL.Add(CURRLINENUMB,new IDVariant(1L));
			      }else {
			    reset();
			      }
    return v_NEXTLINE;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "getNextLine", _e);
		}
		return new IDVariant();
	}

	
	
	/**
	 * Opens the file on first use and reports whether more lines remain, and at end of file it
	 * resets so the next pass starts again from line one.
	 */
	public boolean hasNextLine () {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			IDVariant   v_HASNEXT = new IDVariant(0, 1);
			if (INDEX.equals(new IDVariant(),true)){
			    INDEX = MainFrm.VBFile.FreeFile();
			    MainFrm.VBFile.OpenForInput(getPATH(),INDEX, getENCODING());
			      }
			v_HASNEXT = new IDVariant(!MainFrm.VBFile.EOF(INDEX));
			if (!v_HASNEXT.booleanValue()){
			    reset();
			      }
    return v_HASNEXT.booleanValue();
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "hasNextLine", _e);
		}
		return false;
	}

	/**
	 * Closes the handle held in INDEX, zeroes the line counter and clears INDEX; every reader
	 * calls it before or after a pass so no handle stays open.
	 */
	private int reset () {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			MainFrm.VBFile.Close(INDEX);
			CURRLINENUMB = new IDVariant(0L);
			INDEX = new IDVariant();
    return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "reset", _e);
		}
		return -1;
	}

	
	
	/**
	 * Starts each new instance with no open handle and a separator matching the OS: a backslash
	 * for windows, / otherwise.
	 */
	public void OnInit () {
		StringBuffer _lastSql = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {
			TransCount = 0;
			reset();
			 IDVariant v_OS = null;
			v_OS = OSHandler.getOS(MainFrm, IMDB);
			PATHSEPARATO = v_OS.equals(new IDVariant("windows"),true) ? new IDVariant("\\") : new IDVariant("/");
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("FH", "OnInit", _e);
		}
		
	}

	

	}
