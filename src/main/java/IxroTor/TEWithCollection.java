/*
 * Holds an ordered collection of temporal expressions as one temporal expression: it wires the
 * collection to the same main form and in-memory database as its owner, and describes it through
 * cached metadata. It writes the children to JSON and rebuilds them from JSON through TEFactory.
 * It also reports the earliest first date across the children. Public methods that change or read
 * the collection report failures through MainFrm.ErrObj and return -1 or an empty IDVariant
 * instead of throwing.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDColl;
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

/***************************** Class Declaration ******************************/

public class TEWithCollection extends TemporalExpression 
{
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;
	private static String ClassName = null;
	public static int TEWITHCOLLEC_TEMPOREXPRES =  1;
	public static int MAX_VARS =  0 ;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

	public IDCollection TEMPOREXPRES = new IDCollection();
	private static DOMDObj MDOTEWithCollection;

public static void ImdbInit(IMDBObj IMDB)
{
	// Nothing to initialize for this class
}

// -----------------------
// Constructors & base
// -----------------------

public TEWithCollection()
{
}

/**
 * With a null w nothing is wired, so the collection keeps no main form until SetMainFrm is called
 * later.
 */
public TEWithCollection(MyWebEntryPoint w, IMDBObj imdb)
{
	if (w!=null){
		SetMainFrm(w, imdb);
	}
}

public void SetMainFrm(Object mainfrm, Object imdb)
{
	// The database counts as changed when a new one is given and either none was held or the new
	// one reports a larger DBSize, so a smaller or equal database passed later is ignored.
	boolean IMDBChanged = (imdb!=null) && ((IMDB==null) || (((IMDBObj) imdb).DBSize()>IMDB.DBSize()));
	if ((MainFrm==null) || IMDBChanged){
		// MainFrm is only taken the first time; later calls can replace IMDB but never the main
		// form.
		if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
		IMDB = (IMDBObj) imdb;
		// The variable array and MDO initialization run once per instance, guarded by aVars still
		// being null.
		if (aVars == null) {
			aVars = new IDVariant[MAX_VARS + BASE_VARS];  
			MyMDOInit.Initialize(this); 
		}
		DOMDObj MD = GetMD();
		// Collections are numbered from 1, and each one receives the main form and database so its
		// children are created with the same context.
		for (int i=1; i<=MD.GetNumColl(); i++) {
			IDCollection c = GetCollByIndex(i);
			c.set_MainFrm(MainFrm);
			c.set_imdb(imdb);
		}

		// The base class is updated last, so it sees the collections already wired.
		super.SetMainFrm(mainfrm, imdb);
 	}
}

public Object GetMainFrm()    
{                                	
	return MainFrm;                                
} 

public IDDocHelper GetDocHelper()
{
	if (MainFrm != null){ 
		return MainFrm.DocHelper;
	}
	return null;
}

public Object GetIMDB()    
{                                	
	return IMDB;                                
} 

public void RefreshUI()
{
	if (MainFrm != null){
		MainFrm.set_RefreshUI(true);
	}
}

public LinkedList GetModifiedList()
{ 
	if (MainFrm != null){
		return MainFrm.DOModifiedList;
	}
	return null;
}

public HashMap GetSchemaCache()
{ 
	if (MainFrm != null){
		return MainFrm.SchemaCache;
	}
	return null;
}

public IDConnection GetDBObj(boolean Open){
	return super.GetDBObj(Open);
}

public synchronized static DOMDObj GetDOMD_TEWithCollection(){
	// Built lazily once and then shared by every instance; the method is synchronized so
	// concurrent first calls cannot build it twice.
	if (MDOTEWithCollection != null){ return MDOTEWithCollection; } //Return the cached one if it was already created
	MDOTEWithCollection = new DOMDObj();
	MDOTEWithCollection.ObjTag = "TEWithCollection";
	MDOTEWithCollection.ObjGUID = "5D3B184A-6AEF-4C29-9971-E821BD5536BE";
	MDOTEWithCollection.UIName = "TE With Collection";
	MDOTEWithCollection.Services = 0;
	MDOTEWithCollection.BaseProps = 0;
	MDOTEWithCollection.BaseOtherProps = 0;
	MDOTEWithCollection.BaseColls = 0;

	// Metadata of the base class
	try { MDOTEWithCollection.BaseMD = MyMDOInit.GetMetaData("TemporalExpression"); }
	catch (Exception e) {}

	MDOTEWithCollection.SetNumProp(0);
	// The collection is described both as other property 1 and as collection 1 below; both are
	// transient.
	MDOTEWithCollection.SetNumOtherProp(1); 
	DOMDProp MDP = null;

	// Temporal Expressions collection
	MDP = new DOMDProp();
	MDOTEWithCollection.SetOtherProp(1, MDP);
	MDP.Index = 1;
	MDP.ObjTag = "TEMPOREXPRES"; 
	MDP.Name = "TemporalExpressions";
	MDP.UIName = "Temporal Expressions";
	MDP.GUID = "C9D65EAB-9C84-4B92-94D9-396182876259";
	MDP.Transient = true; 
	MDP.DataType = 13;
	MDP.DataTypeName = "IDCollection";
	MDP.ChildrenName = "TemporalExpression";
	MDP.MaxLength = 10;
	MDP.vScale = 0; 
	// Collections
	MDOTEWithCollection.SetNumColl(1);
	DOMDColl MDC;
	MDC = new DOMDColl(); 
	MDOTEWithCollection.SetColl(1, MDC);

	MDC.Index = 1;
	MDC.Name = "TemporalExpressions";
	MDC.ChildrenName = "TemporalExpression";
	MDC.Transient = true;


	return MDOTEWithCollection;
}

public DOMDObj GetMD()
{
	DOMDObj md = GetDOMD_TEWithCollection();
	// Metadata is handed to the connector on each call, with this instance's main form.
	IOTConnector.InitMetadata(GetMainFrm(), md);
	return md;
}

public DOMDObj GetMD(String ClassName)
{
	try{
		return MyMDOInit.GetMetaData(ClassName);
	}catch(Exception e){
		System.err.println("[TEWithCollection.GetMD] Exception while computing MetaData: " + e);
	};
	return null;
}

public IDDocument CreateDocument(String ClassName) 
{ 
	try{
		IDDocument d = MyMDOInit.CreateDocument(ClassName);

		// Fall back to the application when the class is not known here
		if (d==null && MainFrm!=null) d = MainFrm.CreateDocument(ClassName);
		
		d.SetMainFrm(MainFrm, IMDB);
		return d;
	}catch(Exception e){
		System.err.println("[TEWithCollection.CreateDocument] Exception while creating document: " + e);
		return null;
	}
}
	
public void InitDefaults()
{
	super.InitDefaults();  
}

public void Init() throws Exception
{
	InitDefaults(); 
	MDOInit.Init(this);
}

public void SetPropByIndex(int Idx, IDVariant NewValue )
{
	super.SetPropByIndex(Idx,NewValue);
}

public Object GetOtherPropByIndex(int Idx)
{
	switch(Idx){
		case 	1: return TEMPOREXPRES;
		default: return super.GetOtherPropByIndex(Idx);
	}
}

public void SetOtherPropByIndex(int Idx, Object NewValue)
{
	switch(Idx){
		// The new value is stored here and still forwarded to the base class for every index,
		// including 1.
		case 	1 : TEMPOREXPRES = (IDCollection)NewValue; 
		break;
	}

	super.SetOtherPropByIndex(Idx, NewValue);
}
 

public IDCollection GetCollByIndex(int Idx){
	// With BASE_COLLS at 0 the owned collection answers index 1; any other index goes to the base
	// class.
	if (Idx == 1 + BASE_COLLS)  return TEMPOREXPRES;
	return super.GetCollByIndex(Idx);
}


public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
{
	super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
}

public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
{
	String[] SqlText = new String[6];
	// SqlText is a fresh array here, so its first slot is null and the base implementation builds
	// the statement.
	if (SqlText[0]==null) {
		//There was no SELECT clause, use the base implementation
		super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
		return;
	}
	StringBuffer SQL = new StringBuffer();
	for (int i= 0; i<6; i++)
		if (SqlText[i] != null) {
			SQL.append(SqlText[i]);
			if (i==2) { //That's the WHERE clause
				//Add additional restrictions imposed by the user. We handle this by issuing an OnSQL Query
				IDVariant AddWC = new IDVariant();
				DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
				// A non-empty extra restriction is joined with " where " when the WHERE slot is
				// empty, and with " and " otherwise.
				if (AddWC.stringValue().length() > 0) {
					if (SqlText[i].length()==0) 
						SQL.append(" where "); 
					else
						SQL.append(" and ");
					SQL.append(AddWC);
				}
			}
		}
	//Finally assign the SQLStatement
	SQLStmt.set(new IDVariant(SQL.toString()));				
}

public void InternalValidate(int Reason, IDVariant bError) {
	MDOInit.InternalValidate(this, Reason, bError);
}

public String GetDBExpr(int PropIdx){
	return super.GetDBExpr(PropIdx);
}

public static TEWithCollection CreateTEWithCollection(){
	return CreateTEWithCollection(null, null);
} 

public static TEWithCollection CreateTEWithCollection(Object mainfrm, Object imdb){
	return CreateTEWithCollection(mainfrm, imdb, null);
}  

public static TEWithCollection CreateTEWithCollection(Object mainfrm, Object imdb, Object mainfrmCF){
	TEWithCollection newobj=null;

	// Without a registered class name the object is built directly; with one, the application or a
	// component creates it, so a subclass can be substituted.
	if (ClassName==null){
		newobj = new TEWithCollection((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
	}else{
		// The second main form is only used when the first is null; with both null the result is
		// null.
		if (mainfrm==null) mainfrm = mainfrmCF;
		if (mainfrm!=null){ 
			IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
			// An undotted name is created by the application itself; a dotted one such as "a.b.C"
			// is split at the last dot into component namespace "a.b" and class "C".
			if (ClassName.lastIndexOf('.')==-1){
				newobj = (TEWithCollection)app.CreateDocument(ClassName);
			}else{
				String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
				WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
				if (cmp!=null){
					newobj = (TEWithCollection)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
				}else{
					// When the component cannot be found, a message with the class name is logged
					// and null is returned.
					app.getDTTObj().AddMsg(1,"",191,"CreateTEWithCollection","Can't find component " + CompNameSpace + " while handling TEWithCollection class factory"); 
					app.getDTTObj().AddParameter("","","ClassName",ClassName);
				}
			}
		}
	}
	
	return newobj;
}

public synchronized static void SetClassName(String cn){
	ClassName = cn;
}

public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept){
	DOMDObj MD = GetDOMD_TEWithCollection();
	DOMDProp MPR = MD.GetProp(PropIdx.intValue());
	// The shared metadata property is locked while its concept is replaced, since every instance
	// sees the same object.
	synchronized(MPR){ 
		MPR.Concept = Concept.stringValue(); 
	}
}

public WebForm Show(int OpenAs)
{ 
	DOMDObj MD = GetMD();
	IDVariant ClassName = new IDVariant(MD.FormName);
	OnShow(ClassName); 
	// OnShow can change or clear the form name; an empty name means no form is opened and null is
	// returned.
	if (ClassName.stringValue().length() > 0){
		return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs,this);
	} else {
		return null;
	}
}

public static boolean IsMyInstance(Object obj)
{
	return (obj instanceof TEWithCollection);
}

public static String GetClassName(boolean FullName)
{
	// The short name strips the package and its dot, so "IxroTor.TEWithCollection" becomes
	// "TEWithCollection"; without a package the full name is returned.
	return (FullName? TEWithCollection.class.getName() : (Glb.ClassWithPackage(TEWithCollection.class)? TEWithCollection.class.getName().substring(TEWithCollection.class.getPackage().getName().length()+1) : TEWithCollection.class.getName()));
} 
public IDCollection getTEs() {
	{
		StringBuffer SQLString = new StringBuffer();
	}
	int TransCount = 0;
	int ReturnStatus = 0;
	try {
		TransCount = 0;
		// Returns the live collection, so changes made by the caller affect this object directly.
		return TEMPOREXPRES;
	}
	catch(Exception _e) {
		MainFrm.ErrObj.ProcError("TEWithCollection","getTEs",_e);
		return null;
	}
}


public int addTE(TemporalExpression temporalExpression) {
	{
		StringBuffer SQLString = new StringBuffer();
	}
	int TransCount = 0;
	int ReturnStatus = 0;
	try {
		TransCount = 0;
		TEMPOREXPRES.Add(temporalExpression);
		// Returns 0 on success and -1 after reporting an exception.
		return 0;
	}
	catch(Exception _e) {
		MainFrm.ErrObj.ProcError("TEWithCollection","addTE",_e);
		return -1;
	}
}


public int clearTEs() {
	{
		StringBuffer SQLString = new StringBuffer();
	}
	int TransCount = 0;
	int ReturnStatus = 0;
	try {
		TransCount = 0;
		// Removes every child; loadFromJson relies on this to replace the contents rather than
		// append to them.
		TEMPOREXPRES.Clear();
		return 0;
	}
	catch(Exception _e) {
		MainFrm.ErrObj.ProcError("TEWithCollection","clearTEs",_e);
		return -1;
	}
}


public IDVariant toJson() {
	//DECLARATION OF VARIABLES
	IDVariant v_PREFIX = null;
	IDVariant v_BODY = null;
	IDVariant v_SUFFIX = null;
	IDVariant v_CODE = null;

	//ASSIGMENT INIT STATMENTS
	v_BODY = new IDVariant(0,5);

	{
		StringBuffer SQLString = new StringBuffer();
	}
	int TransCount = 0;
	int ReturnStatus = 0;
	try {
		TransCount = 0;
		// The template's |1 placeholder is filled with simplifiedName(), so the output has the
		// form {"name":[...]} with each child's own JSON inside the brackets.
		v_PREFIX = IDL.FormatMessage(new IDVariant("{\"|1\":["),super.simplifiedName());
		ListIterator L2 = TEMPOREXPRES.GetLoopCollection().listIterator();
		while (	L2.hasNext()) {
			TemporalExpression C2_TEMPOREXPRES = (TemporalExpression)L2.next();
			v_BODY = SH.Concat(v_BODY,C2_TEMPOREXPRES.toJson(),new IDVariant(","),MainFrm, IMDB);
		}
		v_SUFFIX = new IDVariant("]}");
		v_CODE = IDL.Add(v_PREFIX,v_BODY);
		v_CODE = IDL.Add(v_CODE,v_SUFFIX);
		return(v_CODE);
	}
	catch(Exception _e) {
		MainFrm.ErrObj.ProcError("TEWithCollection","toJson",_e);
		return new IDVariant();
	}
}


public int loadFromJson(IDVariant json) {
	//DECLARATION OF VARIABLES
	Object v_CL;
	IDArray v_IDA1;
	Object v_ARRAYELEMENT;
	IDVariant v_JSONELEMENT;
	TemporalExpression v_TE;

	//ASSIGMENT INIT STATMENTS
	v_CL = null;
	v_IDA1 = null;
	v_ARRAYELEMENT = null;
	v_JSONELEMENT = null;
	v_TE = null;

	{
		StringBuffer SQLString = new StringBuffer();
	}
	int TransCount = 0;
	int ReturnStatus = 0;
	try {
		TransCount = 0;
		// The collection is cleared before parsing, so a failed parse or cast still leaves it
		// empty and returns -1.
		this.clearTEs();
		v_CL = IDL.JSON_Parse(json.stringValue());
		// The input must parse to a JSON array; any other value fails this cast and ends in the
		// catch block.
		v_IDA1 = (IDArray)v_CL;
		// K runs from 0 to Size()-1, so an empty array adds nothing and still returns 0.
		for (IDVariant K = new IDVariant(0, 1); K.compareTo(new IDVariant(v_IDA1.Size()), true) < 0; K = IDL.Add(K,new IDVariant(1L))) {		
			v_ARRAYELEMENT = v_IDA1.get_Object(K);
			// Each element is turned back into JSON text so the factory can choose and build the
			// right kind of temporal expression.
			v_JSONELEMENT = new IDVariant(IDL.JSON_Stringify(v_ARRAYELEMENT));
			v_TE = TEFactory.createFromJson(v_JSONELEMENT, MainFrm, IMDB);
			this.addTE(v_TE);
		}
		return 0;
	}
	catch(Exception _e) {
		MainFrm.ErrObj.ProcError("TEWithCollection","loadFromJson",_e);
		return -1;
	}
}


public IDVariant getFirstDate() {
	//DECLARATION OF VARIABLES
	IDVariant v_STARTDATE = null;
	IDVariant v_STARDATFORTE = null;

	{
		StringBuffer SQLString = new StringBuffer();
	}
	int TransCount = 0;
	int ReturnStatus = 0;
	try {
		TransCount = 0;
		// The result starts as a null IDVariant, which is what is returned when there are no
		// children or all of them give null.
		v_STARTDATE = new IDVariant();

		// Keep the earliest non-null first date among the expressions
		ListIterator L2 = TEMPOREXPRES.GetLoopCollection().listIterator();
		while (	L2.hasNext()) {
			TemporalExpression C2_TEMPOREXPRES = (TemporalExpression)L2.next();
			v_STARDATFORTE = C2_TEMPOREXPRES.getFirstDate();
			if (	IDL.IsNull(v_STARDATFORTE)
				)
				continue;
			if (	IDL.IsNull(v_STARTDATE)
				|| v_STARDATFORTE.compareTo(v_STARTDATE, true) < 0) {
				// A copy is stored, so later changes to the child's value do not alter the result.
				v_STARTDATE = new IDVariant(v_STARDATFORTE);
			}		
		}		
		return(v_STARTDATE);
	}
	catch(Exception _e) {
		MainFrm.ErrObj.ProcError("TEWithCollection","getFirstDate",_e);
		return new IDVariant();
	}
}


}
