/*
 * Holds one set of SMTP mail settings (host, port, credentials, security mode, reply-to,
 * organization, sender address and name) as an IDDocument whose nine values are addressed by index
 * constants and described by lazily built static metadata. Instances come from the constructors,
 * the CreateSmtpConfiguration factory, or create, which initializes a document and then copies
 * each supplied value into it. SetMainFrm binds the main frame and IMDB, allocates the value store
 * and pushes both bindings to collections and the base class. The helpers, metadata
 * initialization, Show and CreateDocument all rely on that main frame. Typed setters and
 * SetPropByIndex go through ChangePropDirect, and getters through GetPropDirect, using the same
 * indexes the metadata assigns.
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

public class SmtpConfiguration extends IDDocument {

	// class attributes
	private MyWebEntryPoint MainFrm ;
	/**
	 * Replaced by SetMainFrm whenever a larger or first IMDB arrives, unlike MainFrm which is set
	 * only once.
	 */
	private IMDBObj IMDB ;
	/**
	 * Shared by every instance; when SetClassName sets it, CreateSmtpConfiguration builds that
	 * named class instead of this one.
	 */
	private static String ClassName = null;

	// property indexes
	public static  int 
		SMTPCONFIGUR_HOST           = 1,
		SMTPCONFIGUR_PORT           = 2,
		SMTPCONFIGUR_USERNAME       = 3,
		SMTPCONFIGUR_PASSWORD       = 4,
		SMTPCONFIGUR_SECURETYPE     = 5,
		SMTPCONFIGUR_REPLYTO        = 6,
		SMTPCONFIGUR_ORGANIZATION   = 7,
		SMTPCONFIGUR_FROMADDRESS    = 8,
		SMTPCONFIGUR_FROMNAME       = 9;

	/**
	 * MAX_VARS plus BASE_VARS sizes the value array allocated in SetMainFrm, so adding a property
	 * means raising MAX_VARS along with the index constants and metadata.
	 */
	public static  int
		MAX_VARS  = 9,
		BASE_VARS = 0,
		BASE_COLLS = 0;

	// MetaData
	private static DOMDObj MDOSmtpConfiguration = null;

	//============================================================================================
	// VARIABLE PROPERTIES
	public IDVariant getHOST() {
		return GetPropDirect(SMTPCONFIGUR_HOST);
	}

	public void setHOST(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_HOST, NewValue, false);
	}

	public IDVariant getPORT() {
		return GetPropDirect(SMTPCONFIGUR_PORT);
	}

	public void setPORT(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_PORT, NewValue, false);
	}

	public IDVariant getUSERNAME() {
		return GetPropDirect(SMTPCONFIGUR_USERNAME);
	}

	public void setUSERNAME(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_USERNAME, NewValue, false);
	}

	public IDVariant getPASSWORD() {
		return GetPropDirect(SMTPCONFIGUR_PASSWORD);
	}

	public void setPASSWORD(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_PASSWORD, NewValue, false);
	}

	public IDVariant getSECURETYPE() {
		return GetPropDirect(SMTPCONFIGUR_SECURETYPE);
	}

	public void setSECURETYPE(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_SECURETYPE, NewValue, false);
	}

	public IDVariant getREPLYTO() {
		return GetPropDirect(SMTPCONFIGUR_REPLYTO);
	}

	public void setREPLYTO(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_REPLYTO, NewValue, false);
	}

	public IDVariant getORGANIZATION() {
		return GetPropDirect(SMTPCONFIGUR_ORGANIZATION);
	}

	public void setORGANIZATION(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_ORGANIZATION, NewValue, false);
	}

	public IDVariant getFROMADDRESS() {
		return GetPropDirect(SMTPCONFIGUR_FROMADDRESS);
	}

	public void setFROMADDRESS(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_FROMADDRESS, NewValue, false);
	}

	public IDVariant getFROMNAME() {
		return GetPropDirect(SMTPCONFIGUR_FROMNAME);
	}

	public void setFROMNAME(IDVariant NewValue) {
		ChangePropDirect(SMTPCONFIGUR_FROMNAME, NewValue, false);
	}

	//=================================================================================================
	// IMDB Methods
	public static void ImdbInit(IMDBObj IMDB) {
	}

	//=================================================================================================
	// Constructors
	public SmtpConfiguration() {
		super() ;
	}
	/**
	 * A null frame skips binding entirely, leaving the value store unallocated until SetMainFrm is
	 * called later.
	 */
	public SmtpConfiguration(MyWebEntryPoint w, IMDBObj imdb) {
		super() ;
		if (w != null)
			SetMainFrm (w, imdb) ;
	}
	public void SetMainFrm (Object mainfrm, Object imdb) {
		// Overrides the method in IDDocument

		boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
		if ((MainFrm == null) || IMDBChanged) {	// only if not already set or changed

			//mainfrm cannot change anymore!!

			// Set Mainfrm and imdb for this document
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint)mainfrm ;
			// Assigned even when only the frame triggered this pass, so a null imdb here clears a
			// previously held one.
			IMDB 	 = (IMDBObj) imdb;


			// The value store and MyMDOInit setup happen once per instance; later rebinds keep
			// existing values.
			if (aVars == null) {		// Allocate Space for Value Store
				aVars = new IDVariant [MAX_VARS+BASE_VARS] ;

				MyMDOInit.Initialize (this) ;
			}
            // Set Mainfrm and imdb for all collections
            DOMDObj MD = GetMD();

            // Runs once per collection the metadata declares, passing the frame stored above
            // rather than the argument so the first frame stays in effect.
            for (int i = 1; i <= MD.GetNumColl(); i++) {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
            }

			//Propagate Ifc
			super.SetMainFrm(mainfrm, imdb) ;
		}
	}

	public Object GetMainFrm() {
		return(MainFrm) ;
	}
	/**
	 * Without a main frame, each of these accessors returns null instead of failing, so callers
	 * must handle null.
	 */
	public IDDocHelper GetDocHelper() {
		if (MainFrm != null)
			return MainFrm.DocHelper ;
		else
			return null;
	}

	public Object GetIMDB() {
		return(IMDB) ;
	}

	public void RefreshUI() {
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true) ;
	}

	public LinkedList GetModifiedList() {
		if (MainFrm != null)
			return MainFrm.DOModifiedList ;
		else
			return null ;
	}

	public HashMap  GetSchemaCache() {
		if (MainFrm != null)
			return MainFrm.SchemaCache ;
		else
			return null ;
	}


	// Returns the active database source
	public IDConnection GetDBObj(boolean Open) {
		return super.GetDBObj(Open);
	}

	//=================================================================================================
	// IOT Engine Methods
	// Embedded MetaData that describes the document
	public static synchronized DOMDObj GetDOMD_SmtpConfiguration() {
		// Built once and cached in a static field; the method is synchronized so concurrent first
		// calls build a single shared object that every instance then uses.
		if (MDOSmtpConfiguration != null)
			return MDOSmtpConfiguration;
		MDOSmtpConfiguration = new DOMDObj();
		MDOSmtpConfiguration.ObjTag = "SmtpConfiguration";
		MDOSmtpConfiguration.ObjGUID = "B6CFC57D-DA7A-4871-86A3-C350FA9DDF8D";
		MDOSmtpConfiguration.UIName = "Smtp Configuration";
		MDOSmtpConfiguration.Services = 0;    // No Interface Services by default
		MDOSmtpConfiguration.BaseProps 		  = 0; // None for top-level class
		MDOSmtpConfiguration.BaseOtherProps = 0; // None for top-level class
		MDOSmtpConfiguration.BaseColls      = 0; // None for top-level class
		MDOSmtpConfiguration.SetNumProp(9);
		MDOSmtpConfiguration.SetNumOtherProp(0);
		// Embedded MetaInfo of variable properties
		DOMDProp MDP = new DOMDProp();
		// Slot numbers passed to SetProp match both MDP.Index and the SMTPCONFIGUR_ constants;
		// keeping all three aligned is what lets index-based access reach the right value.
		MDOSmtpConfiguration.SetProp(1, MDP);
		 { 
				MDP.Index = 1;
				MDP.ObjTag = "HOST";
				MDP.Name = "Host";
				MDP.UIName = "Host";
				MDP.GUID = "5929588A-7C50-4C86-A1F8-E4205C241BF9";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(2, MDP);
		 { 
				MDP.Index = 2;
				MDP.ObjTag = "PORT";
				MDP.Name = "Port";
				MDP.UIName = "Port";
				MDP.GUID = "2C54063E-2B43-4E1C-B0C0-B7AB87C9EE95";
				MDP.DataType = 1;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(3, MDP);
		 { 
				MDP.Index = 3;
				MDP.ObjTag = "USERNAME";
				MDP.Name = "Username";
				MDP.UIName = "Username";
				MDP.GUID = "BF35CEF8-A3EE-4E26-A985-65065D6541C2";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(4, MDP);
		 { 
				MDP.Index = 4;
				MDP.ObjTag = "PASSWORD";
				MDP.Name = "Password";
				MDP.UIName = "Password";
				MDP.GUID = "7E8D040A-CE89-4193-B6EB-6EF716CF4295";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(5, MDP);
		 { 
				MDP.Index = 5;
				MDP.ObjTag = "SECURETYPE";
				MDP.Name = "SecureType";
				MDP.UIName = "Secure Type";
				MDP.GUID = "7C79DAF7-1518-402C-A848-9D313C2E96EA";
				// The domain lists label and value pairs, so the stored value -1 shows as "SSL/TLS
				// " and -2 as "STARTTLS".
				MDP.Domain = "\"NONE\",\"0\",\"SSL/TLS \",\"-1\",\"STARTTLS\",\"-2\"";
				// PORT and SECURETYPE share this data type, while the seven text fields use type
				// 5.
				MDP.DataType = 1;
				MDP.MaxLength = 9;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(6, MDP);
		 { 
				MDP.Index = 6;
				MDP.ObjTag = "REPLYTO";
				MDP.Name = "ReplyTo";
				MDP.UIName = "Reply To";
				MDP.GUID = "410CFBF5-FB02-4F2B-B59F-940D40EA49E2";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(7, MDP);
		 { 
				MDP.Index = 7;
				MDP.ObjTag = "ORGANIZATION";
				MDP.Name = "Organization";
				MDP.UIName = "Organization";
				MDP.GUID = "28A6708A-1046-4479-B003-71A05BA66E89";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(8, MDP);
		 { 
				MDP.Index = 8;
				MDP.ObjTag = "FROMADDRESS";
				MDP.Name = "FromAddress";
				MDP.UIName = "From Address";
				MDP.GUID = "1E0BA4A6-9211-4F9F-8530-846B8009567C";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		MDP = new DOMDProp();
		MDOSmtpConfiguration.SetProp(9, MDP);
		 { 
				MDP.Index = 9;
				MDP.ObjTag = "FROMNAME";
				MDP.Name = "FromName";
				MDP.UIName = "From Name";
				MDP.GUID = "567E0B62-6BC7-41D9-8166-7875277A975D";
				MDP.DataType = 5;
				MDP.MaxLength = 50;
				MDP.vScale = 0;
		 } 
		// No collections are declared, which bounds the collection loop in SetMainFrm.
		MDOSmtpConfiguration.SetNumColl(0);
		return MDOSmtpConfiguration;
	}
	// Metadata instance
	public DOMDObj GetMD() {
		// The cached metadata is passed through IOTConnector.InitMetadata with the current frame
		// on each call.
		DOMDObj md = GetDOMD_SmtpConfiguration();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
	// Returns a DOMDObj for a class
	public DOMDObj GetMD(String ClassName) {
		// Failures are logged to standard error and reported as a null result rather than
		// rethrown.
		try {
			return MyMDOInit.GetMetaData(ClassName) ;
		} catch(Exception e) {
			System.err.println("[SmtpConfiguration.GetMD] Exception while computing MetaData: "+e);
			return null ;
		}
	}
	// Creates a document of the given class, falling back to the main frame
	public IDDocument CreateDocument(String ClassName) {
		try {
			// The class's own initializer is tried first, and the main frame's factory only when
			// it yields null; the result is then bound to this document's frame and IMDB, and any
			// exception is logged with null returned.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null)
				if (MainFrm != null)
					d = MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm, IMDB);
			return d;
		} catch(Exception e) {
			System.err.println("[SmtpConfiguration.CreateDocument] Exception while creating document: "+e);
			return null ;
		}
	}

	//=================================================================================================
	// IOT Engine Hook Methods and Overriden Property Methods

	// Property Initializations
	public void InitDefaults() {
		super.InitDefaults();
	}

	//Init method to be called explicitly from query
	public void Init() throws Exception{
		// Defaults are applied before MDOInit.Init, so the base defaults are in place when it
		// runs.
		InitDefaults();
		MDOInit.Init(this);
	}

	//Overrides IDDocument.setPropByIndex
	public void SetPropByIndex(int Idx, IDVariant NewValue){
		// Indexes 1 to 9 go through the typed setters; any other index is passed to the base class
		// unchanged.
		if (Idx == SMTPCONFIGUR_HOST)
			setHOST(NewValue) ;
		else if (Idx == SMTPCONFIGUR_PORT)
			setPORT(NewValue) ;
		else if (Idx == SMTPCONFIGUR_USERNAME)
			setUSERNAME(NewValue) ;
		else if (Idx == SMTPCONFIGUR_PASSWORD)
			setPASSWORD(NewValue) ;
		else if (Idx == SMTPCONFIGUR_SECURETYPE)
			setSECURETYPE(NewValue) ;
		else if (Idx == SMTPCONFIGUR_REPLYTO)
			setREPLYTO(NewValue) ;
		else if (Idx == SMTPCONFIGUR_ORGANIZATION)
			setORGANIZATION(NewValue) ;
		else if (Idx == SMTPCONFIGUR_FROMADDRESS)
			setFROMADDRESS(NewValue) ;
		else if (Idx == SMTPCONFIGUR_FROMNAME)
			setFROMNAME(NewValue) ;
		else
			super.SetPropByIndex(Idx, NewValue);
	}

	//Overrides GetOtherPropByIndex
	public Object GetOtherPropByIndex(int Idx) {
		Object RetVal = super.GetOtherPropByIndex(Idx);
		return RetVal;
	}

	//Overrides SetOtherPropByIndex
	public void SetOtherPropByIndex(int Idx, Object NewValue) {
		super.SetOtherPropByIndex(Idx, NewValue);
	}

	//Overrides IDDocument.GetCollByIndex
	public IDCollection GetCollByIndex(int Idx) {
		IDCollection RetColl = super.GetCollByIndex(Idx);
		return RetColl;
	}

	//=================================================================================================
	//Special collections
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {


	}
	/**
	 * Builds the SQL for a value source from up to six text fragments, falling back to the base
	 * implementation when the first fragment is absent.
	 */
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
		// no master query: fall back to the base implementation
		String [] SqlText = new String[6] ;
		if (SqlText[0] == null) {
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc) ;
			return ;
		}

		StringBuffer SQL = new StringBuffer() ;
		for (int i=0; i<6; i++) {
			if (SqlText[i] != null) {
				SQL.append(SqlText[i]) ;
				// Fragment 2 is where the extra condition from OnSQLQuery is attached: with
				// fragment 2 empty and a returned condition "x=1", the text gains " where x=1";
				// with fragment 2 non-empty it gains " and x=1".
				if (i == 2)
				{
					// common element of the query : additional condition

					// basic additional query (OnSQLQuery event)
					IDVariant	AddWC  = new IDVariant();
					DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
					if (AddWC.stringValue().length() > 0) {
						if (SqlText[i].length() == 0) { // there was no Where/Ordby/...
							// no where part yet
							SQL.append(" where ") ;
						}
						else {
							// there is already a where part
							SQL.append(" and ") ;
						}
						SQL.append(AddWC) ;
					}
				}
			}
		}

		// The result is written into the caller's SQLStmt variant instead of being returned.
		SQLStmt.set(new IDVariant(SQL.toString())) ;
	}
	//=================================================================================================
	//== Validation Handlers ==
	public void InternalValidate(int Reason, IDVariant bError) {
		// Validation is delegated with the given reason; errors come back through bError.
		MDOInit.InternalValidate(this, Reason, bError);
	}

	// Hook for inclusion of DB Expressions in WHERE part of anchored wizards
	public String GetDBExpr(int PropIdx) {
		return "";
	}
	//=================================================================================================

	public static SmtpConfiguration CreateSmtpConfiguration() {
		// Both shorter overloads end in the three-argument factory with null frame arguments.
		return CreateSmtpConfiguration(null, null);
	}

	public static SmtpConfiguration CreateSmtpConfiguration(Object mainfrm, Object imdb) {
		return CreateSmtpConfiguration(mainfrm, imdb, null);
	}


	// Class factory: uses the configured class name when set, otherwise a plain instance
	public static SmtpConfiguration CreateSmtpConfiguration(Object mainfrm, Object imdb, Object mainfrmCF) {
		SmtpConfiguration newobj = null;
		// With no configured class name the plain constructor is used, and a null frame is allowed
		// here.
		if (ClassName == null) {
			newobj = new SmtpConfiguration((MyWebEntryPoint)mainfrm, (IMDBObj) imdb);
		}
		else {
			// The class-factory frame is used only when no main frame was given; if both are null
			// the result is null.
			if (mainfrm == null)
				mainfrm = mainfrmCF;

			if (mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				// A name without a dot is created by the application itself; "a.b.Doc" instead
				// looks up component namespace "a.b" and asks it for "Doc".
				if (ClassName.lastIndexOf('.')==-1)
					newobj = (SmtpConfiguration)app.CreateDocument(ClassName);
				else {
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null)
						newobj = (SmtpConfiguration)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					else {
						// A missing component is reported through the application's message log
						// with the class name as a parameter, and the factory returns null.
						app.getDTTObj().AddMsg(1, "", 191,
							"CreateSmtpConfiguration",
							"Can't find component "+CompNameSpace+" while handling SmtpConfiguration class factory");
						app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					}
				}
			}
		}
		return newobj;
	}


	public static synchronized void SetClassName(String cn) {
		ClassName = cn;
	}


	/**
	 * Changes the shared static metadata, so the new concept is seen by every instance; locking on
	 * the property object serializes concurrent writers.
	 */
	public static void SetPropertyConcept (IDVariant PropIdx, IDVariant Concept) {

		DOMDObj MD = GetDOMD_SmtpConfiguration() ;
		DOMDProp MPR = MD.GetProp (PropIdx.intValue()) ;
		synchronized (MPR) {
			MPR.Concept = Concept.stringValue() ;
		}
	}


	public WebForm Show(int OpenAs) {
		DOMDObj MD = GetMD();
		// OnShow receives the metadata form name and may replace it; an empty name after the event
		// means no form is opened and null is returned.
		IDVariant ClassName	= new IDVariant(MD.FormName);
		OnShow(ClassName);							// Raise Show Event
		if (ClassName.stringValue().length() > 0)
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
		else
			return null;
	}


	public static boolean IsMyInstance(Object obj){
		return (obj instanceof SmtpConfiguration);
	}


	public static String GetClassName(boolean FullName){
		// With FullName false and Glb.ClassWithPackage true, the "IxroTor." prefix is stripped,
		// giving "SmtpConfiguration"; otherwise the fully qualified name is returned.
		return FullName ? SmtpConfiguration.class.getName() : Glb.ClassWithPackage(SmtpConfiguration.class)
				 ? SmtpConfiguration.class.getName().substring( SmtpConfiguration.class.getPackage().getName().length()+1 )
				 : SmtpConfiguration.class.getName();
	}


	public static SmtpConfiguration create(IDVariant host, IDVariant port, IDVariant username, IDVariant password, IDVariant replyTo, IDVariant organization, IDVariant fromAddress, IDVariant fromName, IDVariant secureType, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		final StringBuffer v_procname = new StringBuffer ();
		int TransCount = 0;
		int ReturnStatus = 0;
		SmtpConfiguration v_SC;

		try {
			TransCount = 0;
			v_SC = null;
			// The constructor binds MainFrm and IMDB when MainFrm is non-null, and Init then runs
			// before the setters so that defaults it applies are overwritten by the supplied
			// values.
			v_SC = new SmtpConfiguration(MainFrm, IMDB);
			v_SC.Init();
			// Each argument is wrapped in a new IDVariant before being stored, so the document
			// receives its own variant objects.
			v_SC.setHOST(new IDVariant(host));
			v_SC.setPORT(new IDVariant(port));
			v_SC.setUSERNAME(new IDVariant(username));
			v_SC.setPASSWORD(new IDVariant(password));
			v_SC.setREPLYTO(new IDVariant(replyTo));
			v_SC.setORGANIZATION(new IDVariant(organization));
			v_SC.setFROMADDRESS(new IDVariant(fromAddress));
			v_SC.setFROMNAME(new IDVariant(fromName));
			v_SC.setSECURETYPE(new IDVariant(secureType));

			return v_SC;
		}catch(Exception _e){
			// Any exception is routed to the frame's error object and the caller receives null.
			MainFrm.ErrObj.ProcError("SmtpConfiguration", "create", _e);
			return null;
		}
	}


	public void OnInit() {
		final StringBuffer v_procname = new StringBuffer ();
		int TransCount = 0;
		int ReturnStatus = 0;

		try {
			TransCount = 0;

			// New documents default to the secure type -1, which the metadata domain labels
			// "SSL/TLS ".
			setSECURETYPE(new IDVariant(-1L));
		}catch(Exception _e){
			MainFrm.ErrObj.ProcError("SmtpConfiguration", "OnInit", _e);
		}
	}


}  // Class SmtpConfiguration
