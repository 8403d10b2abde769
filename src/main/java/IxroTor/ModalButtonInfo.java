/*
 * Holds the settings of one dialog button (its kind, caption, side and position) as a document
 * whose five properties live by index in the aVars array and are described by metadata built once
 * and shared by every instance. The constructor attaches the document to an entry point and
 * in-memory database through SetMainFrm, which sizes aVars and runs initialization only once. The
 * static create method accepts only the kinds "con" and "clo", builds the document and calls
 * setDefaultValues to fill caption, side and a 10-pixel position. A static class name, once set,
 * makes CreateModalButtonInfo ask the application or a component for the instance instead of
 * constructing it here.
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

public class ModalButtonInfo extends IDDocument {
	/**
	 * Taken only on the first SetMainFrm call; later calls keep the first entry point even when
	 * they pass another one.
	 */
	private MyWebEntryPoint MainFrm = null;
	/**
	 * Replaced whenever SetMainFrm receives a database reporting a larger DBSize than the one
	 * held.
	 */
	private IMDBObj IMDB = null;

public IDVariant getBUTTONTYPE() {
	return GetPropDirect(MODABUTTINFO_BUTTONTYPE);
}
public void setBUTTONTYPE(IDVariant NewValue) {
	ChangePropDirect(MODABUTTINFO_BUTTONTYPE,NewValue, false);
}


public IDVariant getCAPTION() {
	return GetPropDirect(MODABUTTINFO_CAPTION);
}
public void setCAPTION(IDVariant NewValue) {
	ChangePropDirect(MODABUTTINFO_CAPTION,NewValue, false);
}


public IDVariant getSIDE() {
	return GetPropDirect(MODABUTTINFO_SIDE);
}
public void setSIDE(IDVariant NewValue) {
	ChangePropDirect(MODABUTTINFO_SIDE,NewValue, false);
}


public IDVariant getPOSITIONTYPE() {
	return GetPropDirect(MODABUTTINFO_POSITIONTYPE);
}
public void setPOSITIONTYPE(IDVariant NewValue) {
	ChangePropDirect(MODABUTTINFO_POSITIONTYPE,NewValue, false);
}


public IDVariant getPOSITIOVALUE() {
	return GetPropDirect(MODABUTTINFO_POSITIOVALUE);
}
public void setPOSITIOVALUE(IDVariant NewValue) {
	ChangePropDirect(MODABUTTINFO_POSITIOVALUE,NewValue, false);
}


public static void ImdbInit(IMDBObj IMDB) {
}

/**
 * Indexes 1 to 5 match the indexes given to SetProp in the metadata and the branches of
 * SetPropByIndex.
 */
public static int MODABUTTINFO_BUTTONTYPE = 1;
public static int MODABUTTINFO_CAPTION = 2;
public static int MODABUTTINFO_SIDE = 3;
public static int MODABUTTINFO_POSITIONTYPE = 4;
public static int MODABUTTINFO_POSITIOVALUE = 5;

	/**
	 * MAX_VARS plus BASE_VARS sets the length of aVars, here 5 slots.
	 */
	public static int MAX_VARS = 5;
	public static int BASE_VARS = 0;

public static int BASE_COLLS = 0;

public ModalButtonInfo() {
}

/**
 * With a null entry point nothing is attached and aVars stays null until SetMainFrm is called
 * later.
 */
public ModalButtonInfo(MyWebEntryPoint w, IMDBObj  imdb) {
	if (w != null) {
		SetMainFrm(w,  imdb);
	}/*if*/
}

@Override
public void SetMainFrm(Object mainfrm, Object imdb) {
	// True only for a non-null imdb when none is held yet or the new one is larger; for example, a
	// held size of 3 against a new size of 5 gives true, and 3 against 3 gives false.
	boolean IMDBChanged = (imdb!=null)&&((IMDB == null)||(((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
   if (MainFrm == null || IMDBChanged) {
		if (MainFrm == null)
			MainFrm = (MyWebEntryPoint)mainfrm;
     	IMDB = (IMDBObj)imdb;

		// Storage is allocated and MyMDOInit.Initialize runs once per instance, so repeated
		// attachments keep property values.
		if (aVars == null) {
			aVars = new IDVariant[MAX_VARS+BASE_VARS];
			MyMDOInit.Initialize(this);
		}//if null

		DOMDObj MD = GetMD();
		// Collection indexes start at 1; the metadata built below declares zero collections.
		for (int i = 1; i <= MD.GetNumColl(); i++) {
			IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
		}//for

      	// The base class is told after the local fields and storage are already set.
      	super.SetMainFrm(mainfrm, imdb);
	}//if null
}//SetMainFrm

public Object GetMainFrm() {
	return MainFrm;
}

public IDDocHelper GetDocHelper()
{
 	// Returns null while no entry point is attached, as do the other accessors below.
 	if(MainFrm != null)  
 		return(MainFrm.DocHelper);
 	return(null);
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
}/*GetModifiedList*/

public HashMap GetSchemaCache() {
	if (MainFrm != null)
		return MainFrm.SchemaCache;
	return null;
}/*GetSchemaCache*/

@Override
public IDConnection GetDBObj(boolean Open) {
	return super.GetDBObj(Open);
}

      /**
       * Built on first request and then returned to all instances, so changes to it are seen by
       * every document of this class.
       */
      private static DOMDObj MDOModalButtonInfo = null;

/**
 * Synchronized so that concurrent first calls build and cache a single metadata object.
 */
public static synchronized DOMDObj GetDOMD_ModalButtonInfo() {
		DOMDProp MDP;

	if (MDOModalButtonInfo != null)
		return MDOModalButtonInfo;

	MDOModalButtonInfo = new DOMDObj();

	MDOModalButtonInfo.ObjTag = "ModalButtonInfo";
	MDOModalButtonInfo.ObjGUID = "9596EF11-4B63-4C99-9BF6-F97FBAE6D0CA";
	MDOModalButtonInfo.UIName = "Modal Button Info";
	MDOModalButtonInfo.Services = 0;
	MDOModalButtonInfo.BaseProps = 0;
	MDOModalButtonInfo.BaseOtherProps = 0;
	MDOModalButtonInfo.BaseColls = 0;

	MDOModalButtonInfo.SetNumProp(5);
	MDOModalButtonInfo.SetNumOtherProp(0);
	MDP = new DOMDProp();
	MDOModalButtonInfo.SetProp(1, MDP);
	MDP.Index = 1;
	MDP.ObjTag = "BUTTONTYPE";
	MDP.Name = "ButtonType";
	MDP.UIName = "Button Type";
	MDP.GUID = "411A8265-5114-4554-A813-EB65AD0386EC";
	// Each pair ends with the code stored in the property, as setDefaultValues stores con and clo.
	MDP.Domain = "\"Confirm\",\"con\",\"Close\",\"clo\"";
	MDP.DataType = 5;
	MDP.MaxLength = 9;
	MDP.vScale = 0;
       
	MDP = new DOMDProp();
	MDOModalButtonInfo.SetProp(2, MDP);
	MDP.Index = 2;
	MDP.ObjTag = "CAPTION";
	MDP.Name = "Caption";
	MDP.UIName = "Caption";
	MDP.GUID = "1F878791-1B5E-4006-AE99-DE1DA85209D6";
	MDP.DataType = 5;
	MDP.MaxLength = 50;
	MDP.vScale = 0;
       
	MDP = new DOMDProp();
	MDOModalButtonInfo.SetProp(3, MDP);
	MDP.Index = 3;
	MDP.ObjTag = "SIDE";
	MDP.Name = "Side";
	MDP.UIName = "Side";
	MDP.GUID = "B943236F-1818-49AD-9AEE-83F43BB1B392";
	MDP.Visible = true;
	MDP.Domain = "\"left\",\"left\",\"right\",\"right\"";
	MDP.DataType = 5;
	MDP.MaxLength = 9;
	MDP.vScale = 0;
       
	MDP = new DOMDProp();
	MDOModalButtonInfo.SetProp(4, MDP);
	MDP.Index = 4;
	MDP.ObjTag = "POSITIONTYPE";
	MDP.Name = "PositioningType";
	MDP.UIName = "Positioning Type";
	MDP.GUID = "0E2E6DC8-8DB4-4DAB-BB0F-D52F77FB0A2A";
	MDP.Visible = true;
	// setDefaultValues stores the code px from this list.
	MDP.Domain = "\"pixels\",\"px\",\"percentage\",\"%\"";
	MDP.DataType = 5;
	MDP.MaxLength = 9;
	MDP.vScale = 0;
       
	MDP = new DOMDProp();
	MDOModalButtonInfo.SetProp(5, MDP);
	MDP.Index = 5;
	MDP.ObjTag = "POSITIOVALUE";
	MDP.Name = "PositioningValue";
	MDP.UIName = "Positioning Value";
	MDP.GUID = "7DD88674-C4A8-4DE7-A8E9-036E35752F18";
	// Unlike the other four properties this one uses data type 1; setDefaultValues fills it with
	// the integer 10.
	MDP.DataType = 1;
	MDP.MaxLength = 9;
	MDP.vScale = 0;
       
	MDOModalButtonInfo.SetNumColl(0);

    return(MDOModalButtonInfo);
}

public DOMDObj GetMD() {
	DOMDObj md = GetDOMD_ModalButtonInfo();
	// The cached metadata is passed to IOTConnector.InitMetadata with this instance's entry point
	// on every call.
	IOTConnector.InitMetadata(GetMainFrm(), md);
	return md;
}/*GetMD*/

/**
 * Logs to standard error and returns null when the lookup fails.
 */
public DOMDObj GetMD(String ClassName) {
	try {
		return MyMDOInit.GetMetaData(ClassName);
	}
	catch (Exception e) {
		System.err.println("[ModalButtonInfo.GetMD] Exception while computing MetaData: " + e);
		return null;
	}
}/*GetMD*/

/**
 * Tries MyMDOInit first and falls back to the entry point; if both give null, the call on d throws
 * and the catch turns it into a null result.
 */
public IDDocument CreateDocument(String ClassName) {
	try {
		IDDocument d = MyMDOInit.CreateDocument(ClassName);
		if (d == null && MainFrm != null) {
			d = MainFrm.CreateDocument(ClassName);
		}
		d.SetMainFrm(MainFrm, IMDB);
		return d;
	}
	catch (Exception e) {
		System.err.println("[ModalButtonInfo.CreateDocument] Exception while creating document: " + e);
		return null;
	}
}/*CreateDocument*/

@Override
public void InitDefaults() {
	super.InitDefaults();
} //InitDefaults

@Override
public void Init() throws Exception {
	InitDefaults();
	MDOInit.Init(this);
}

@Override
public void SetPropByIndex(int Idx, IDVariant NewValue) {
	// Indexes outside 1 to 5 are passed on to the base class.
	if (Idx == MODABUTTINFO_BUTTONTYPE)
		setBUTTONTYPE(NewValue);
	else if (Idx == MODABUTTINFO_CAPTION)
		setCAPTION(NewValue);
	else if (Idx == MODABUTTINFO_SIDE)
		setSIDE(NewValue);
	else if (Idx == MODABUTTINFO_POSITIONTYPE)
		setPOSITIONTYPE(NewValue);
	else if (Idx == MODABUTTINFO_POSITIOVALUE)
		setPOSITIOVALUE(NewValue);
	else
		super.SetPropByIndex(Idx, NewValue);
}

@Override
public Object GetOtherPropByIndex(int Idx) {
	return super.GetOtherPropByIndex(Idx);
} //GetOtherPropByIndex

@Override
public void SetOtherPropByIndex(int Idx, Object NewValue) {
	super.SetOtherPropByIndex(Idx, NewValue);
}

@Override
public IDCollection GetCollByIndex(int Idx) {
	return super.GetCollByIndex(Idx);
}

public void GetMasterQuery(String SqlText[], IDVariant MasterTableAlias, java.util.LinkedList ColAssignment) {
}/*GetMasterQuery*/

@Override
public void GetValueSource(IDVariant SQLStmt, java.util.LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
	String SqlText[] = new String[6];

	// Every slot of the new array is null, so the base class builds the statement.
	if (SqlText[0] == null) {
		super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
		return;
	}
	StringBuffer SQL = new StringBuffer();
	for (int i = 0; i < SqlText.length; i++) {
		if (SqlText[i] != null) {
			SQL.append(SqlText[i]);
			if (i == 2) {
				IDVariant AddWC = new IDVariant();
				DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
				if (AddWC.stringValue().length() > 0) {
					if (SqlText[i].length() == 0)
						SQL.append(" where ");
					else
						SQL.append(" and ");
					SQL.append(AddWC);
				}//if
			}//if
		}//if
	}//for
	SQLStmt.set(new IDVariant(SQL.toString()));
}//GetValueSource

public void InternalValidate(int Reason, IDVariant bError) {
	MDOInit.InternalValidate(this, Reason, bError);
}

/**
 * Every property index gives an empty expression.
 */
public String GetDBExpr(int	PropIdx)  {
	return("");
}

public static ModalButtonInfo CreateModalButtonInfo() {
	return CreateModalButtonInfo(null, null);
}
public static ModalButtonInfo CreateModalButtonInfo(Object mainfrm, Object imdb) {
	return CreateModalButtonInfo(mainfrm, imdb, null);
}
/**
 * Without a class name this class is constructed directly; otherwise a plain name goes to the
 * application, and a dotted name such as Comp.Button is split at its last dot into namespace Comp
 * and class Button for that component. A missing component is logged and null returned, as is the
 * case where both entry points are null.
 */
public static ModalButtonInfo CreateModalButtonInfo(Object mainfrm, Object imdb, Object mainfrmCF) {
	ModalButtonInfo newobj = null;
	
	if (ClassName == null) {
		newobj = new ModalButtonInfo((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
	}
	else {
		if (mainfrm == null)
			mainfrm = mainfrmCF;
		if (mainfrm != null){
			IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
			if (ClassName.lastIndexOf('.')==-1){
				newobj = (ModalButtonInfo)app.CreateDocument(ClassName);
			}/*if*/else{
				String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
				WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
				if (cmp != null)
					newobj = (ModalButtonInfo)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
				else{
					app.getDTTObj().AddMsg(1, "", 191, "CreateModalButtonInfo", "Can't find component " + CompNameSpace + " while handling ModalButtonInfo class factory");
					app.getDTTObj().AddParameter( "", "", "ClassName", ClassName);
				}/*else*/
			}/*else*/
		}//if 
	}//else
	return(newobj);
}/*Create*/
      /**
       * Set through SetClassName; once non-null, every later factory call is redirected.
       */
      private static String ClassName = null;

public static synchronized void SetClassName(String cn) {
	ClassName = cn;
}/*SetClassName*/

/**
 * Writes onto the shared metadata, so the concept applies to all instances; the lock is on the
 * single property object.
 */
public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
	DOMDObj MD = GetDOMD_ModalButtonInfo();
	DOMDProp MPR = MD.GetProp(PropIdx.intValue());
	synchronized (MPR) {
		MPR.Concept = Concept.stringValue();
	}//synchronized
}//SetPropertyConcept

       /**
        * Creation of an UI form, according to the class definition. 
        * Then proceed to showing this UI.
        * 
        * @return A reference to the newly created UI instance
        */
       public WebForm Show(int OpenAs) {
    		DOMDObj MD = GetMD();
    		// OnShow may replace the form name; an empty name means no form is opened and null is
    		// returned.
    		IDVariant ClassName = new IDVariant(MD.FormName);
			OnShow(ClassName);
    		if (ClassName.stringValue().length() > 0)
    			return(WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this));
    		return null;
      }
public static boolean IsMyInstance(Object obj) {
	return obj instanceof ModalButtonInfo;
}
/**
 * For IxroTor.ModalButtonInfo the short form strips the package name and the dot, giving
 * ModalButtonInfo, but only when Glb.ClassWithPackage says the class has a package.
 */
public static String GetClassName(boolean FullName){
	return FullName?ModalButtonInfo.class.getName():
				(Glb.ClassWithPackage(ModalButtonInfo.class)? ModalButtonInfo.class.getName().substring(ModalButtonInfo.class.getPackage().getName().length()+1)
							:ModalButtonInfo.class.getName());
}/*GetClassname*/

/**
 * Stores the kind, then con gives caption Confirm on the right and clo gives Cancel on the left;
 * any other kind leaves caption and side untouched. Position is always set to 10 px. Returns 0, or
 * -1 after the exception is reported through ErrObj.
 */
public int setDefaultValues(IDVariant buttonType){
	StringBuffer SQL = new StringBuffer();
	 int TransCount = 0;
	 int ReturnStatus = 0;
try
{
	TransCount = 0;
	setBUTTONTYPE(new IDVariant(buttonType/*Parm*/));
	
	// A switch with only a default case runs its body once; break serves as the exit.
	switch (1) {
		default:
		if (buttonType.equals(new IDVariant("con"/*IDLiteral*/))) {
			setCAPTION(new IDVariant("Confirm"/*IDLiteral*/));
			setSIDE(new IDVariant("right"/*IDLiteral*/));
		}
		else if (buttonType.equals(new IDVariant("clo"/*IDLiteral*/))) {
			setCAPTION(new IDVariant("Cancel"/*IDLiteral*/));
			setSIDE(new IDVariant("left"/*IDLiteral*/));
		}
		setPOSITIOVALUE(new IDVariant(10L/*IDLiteral*/));
		setPOSITIONTYPE(new IDVariant("px"/*IDLiteral*/));
		break;
	}
	return(0);
}
catch (Exception _e)
{
	MainFrm.ErrObj.ProcError("ModalButtonInfo", "setDefaultValues", _e);
	return(-1);
}
}

/**
 * Returns a document with defaults for con or clo; any other kind adds message code 999 to DTTObj
 * and returns null. The result of setDefaultValues is not checked.
 */
public static ModalButtonInfo create(IDVariant buttonType, MyWebEntryPoint MainFrm, IMDBObj IMDB){
	StringBuffer SQL = new StringBuffer();
	 int TransCount = 0;
	 int ReturnStatus = 0;
try
{
	TransCount = 0;
	ModalButtonInfo v_MFCD = null;
	
	// The document is built before the kind is checked, so an unsupported kind still attaches one
	// to the entry point.
	v_MFCD = new ModalButtonInfo(MainFrm, IMDB);
	
	switch (1) {
		default:
		// For example px matches neither code and leads to the null result.
		if (/*In*/!buttonType.equals(new IDVariant("clo"/*IDLiteral*/)) && !buttonType.equals(new IDVariant("con"/*IDLiteral*/))) {
			MainFrm.DTTObj.Add(new IDVariant("unsupported modal button type"/*IDLiteral*/).stringValue(), new IDVariant(999L/*IDLiteral*/).intValue(), new IDVariant(1L).intValue());
			v_MFCD = null;
		}
		else {
			v_MFCD.setDefaultValues(/*Call*/buttonType/*Parm*/);
		}
		break;
	}
	return(v_MFCD);
}
catch (Exception _e)
{
	MainFrm.ErrObj.ProcError("ModalButtonInfo", "create", _e);
	return(null);
}
}
}//Class
