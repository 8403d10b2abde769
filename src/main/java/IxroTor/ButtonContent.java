/*
 * ButtonContent is an e-mail content block that renders as a single centred link button. It holds
 * three values: a caption, an href and a background colour. Metadata describing those values is
 * built once into a shared static object and then used for attaching the document and indexing its
 * values. create() builds an instance attached to a main frame and sets the caption and href.
 * applySettings() takes the colour from the parent e-mail message's basic configuration. toHTML()
 * then formats the three values into a table-row HTML fragment.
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
 * The button values live in the three other-property fields rather than in aVars, because no
 * ordinary properties are declared.
 */
public class ButtonContent extends EmailContent {

	// Variable Declaration
	//-- Variable declaration
	
	// Private members
	private MyWebEntryPoint	MainFrm;
	/**
	 * This is replaced in SetMainFrm only when the incoming object reports a larger DBSize than
	 * the one already held.
	 */
	private IMDBObj         IMDB;

	/**
	 * While this is null, CreateButtonContent builds a plain ButtonContent; otherwise it resolves
	 * this name through the application.
	 */
	private static String ClassName = null;          // Set through SetClassName().

	//- Class variables
	public static int MAX_VARS = 0;
	/**
	 * MAX_VARS plus BASE_VARS sizes the aVars array allocated in SetMainFrm, and both are zero
	 * here.
	 */
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

	// Property variables
	private IDVariant 			BACKGROCOLOR = new IDVariant(0,5);
	/**
	 * Indexes 1 to 3 for background colour, caption and href must match the metadata slots and the
	 * switch cases in Get/SetOtherPropByIndex.
	 */
	private IDVariant 			CAPTION = new IDVariant(0,5);
	private IDVariant 			HREF = new IDVariant(0,5);

	// Constructors
	//-- Static Initializer
	public static void  ImdbInit(IMDBObj IMDB){
	}
	//-- Clean Constructor
	public ButtonContent() {
		super();
	}
	//-- Document Constructor
	public ButtonContent(MyWebEntryPoint w, IMDBObj imdb){    
		super();
		// A null frame leaves the document detached until SetMainFrm is called directly.
		if (w!=null)
			SetMainFrm(w,imdb);
	}

	//-- Set Main Frame
	public void SetMainFrm(Object mainfrm,Object imdb) {
		// For example, with a held IMDB of size 10, a new one of size 12 counts as changed and one
		// of size 8 does not; a null imdb never counts.
		boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
		
		if ((MainFrm == null) || IMDBChanged)
		{
			// The frame is kept from the first attach only, so later calls with a bigger IMDB swap
			// the IMDB but keep the frame.
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;
			
			// The variant array and its MyMDOInit initialisation run once, on the first attach.
			if (aVars == null){
				aVars = new com.progamma.IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}
			// Refresh collections
			DOMDObj MD = GetMD();
			// Collections are numbered from 1, and with zero collections declared this loop visits
			// nothing.
			for(int i = 1; i<=MD.GetNumColl(); i++){
				IDCollection c =  GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			// The base class is updated last, after the local frame, IMDB and collections are set.
			super.SetMainFrm(mainfrm,imdb);
		} 
	}
	
	//- MainFrm access
	public Object GetMainFrm(){
		return MainFrm;
	}
	
	/**
	 * This and the other frame accessors below return null until a main frame is attached.
	 */
	public IDDocHelper GetDocHelper(){
		if(MainFrm != null)
			return MainFrm.DocHelper;
		else 
			return null;
	}
	
	public Object GetIMDB(){
		return IMDB;
	}
	//- Refresh client UI
	public void RefreshUI() {
		if(MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}
	
	public LinkedList GetModifiedList() {
		if (MainFrm != null)
			return MainFrm.DOModifiedList;
		else 
			return null;
	}
	
	public HashMap GetSchemaCache() {
		if (MainFrm != null)
			return MainFrm.SchemaCache;
		else 
			return null;
	}
	
	public IDConnection GetDBObj(boolean Open){
			return super.GetDBObj(Open);
	}// getDBObj
	
	private static DOMDObj	MDOButtonContent;

	/**
	 * The method is synchronized, so the first concurrent callers build the metadata only once,
	 * and every later call returns the cached object.
	 */
	public static synchronized  DOMDObj GetDOMD_ButtonContent(){
		if (MDOButtonContent != null)return MDOButtonContent;

		MDOButtonContent = new DOMDObj();

		MDOButtonContent.ObjTag = "ButtonContent";
		MDOButtonContent.ObjGUID = "1753968C-EE58-4BC1-9738-C127D8CAE393";
		MDOButtonContent.UIName = "Button Content";
		MDOButtonContent.Services = 0;

		MDOButtonContent.BaseProps = 0;
		MDOButtonContent.BaseOtherProps = 0;
		MDOButtonContent.BaseColls = 0;

		//Get Base MD
		try {
			// If the EmailContent base metadata cannot be loaded, the exception is swallowed and
			// BaseMD stays unset.
			MDOButtonContent.BaseMD = MyMDOInit.GetMetaData("EmailContent");
		} catch (Exception e) {
		}
		// No ordinary properties are declared, and the three values are defined as other
		// properties 1 to 3.
		MDOButtonContent.SetNumProp(0);
	
		MDOButtonContent.SetNumOtherProp(3);
		//----- Property Definitions
		{
			DOMDProp MDP;
		
		{
			MDP = new DOMDProp();
			// The slot given to SetOtherProp and MDP.Index agree here and in the two blocks below.
			MDOButtonContent.SetOtherProp(1, MDP);
			MDP.Index = 1;
			MDP.ObjTag = "BACKGROCOLOR";
			MDP.Name = "BackgroundColor";
			MDP.UIName = "Background Color";
			MDP.GUID = "9EB8650D-8816-4C8D-93D0-5786CE0D60CF";
			MDP.DataType = 12;
			MDP.MaxLength = 7;
			MDP.vScale = 0;
			MDP.Private = true;
		}
		{
			MDP = new DOMDProp();
			MDOButtonContent.SetOtherProp(2, MDP);
			MDP.Index = 2;
			MDP.ObjTag = "CAPTION";
			MDP.Name = "Caption";
			MDP.UIName = "Caption";
			MDP.GUID = "D1E6D56C-A39E-4242-8B48-4AD489701556";
			MDP.Visible = true;
			MDP.DataType = 5;
			MDP.MaxLength = 50;
			MDP.vScale = 0;
			MDP.Private = true;
		}
		{
			MDP = new DOMDProp();
			MDOButtonContent.SetOtherProp(3, MDP);
			MDP.Index = 3;
			MDP.ObjTag = "HREF";
			MDP.Name = "Href";
			MDP.UIName = "Href";
			MDP.GUID = "4A48AA6B-BA53-4377-91F3-AC3787883716";
			MDP.Visible = true;
			MDP.DataType = 5;
			MDP.MaxLength = 50;
			MDP.vScale = 0;
			MDP.Private = true;
		}
		}

		//----- Collection Definitions
		{
			int n_colls = 0;
		
			// Because no collections are declared, GetNumColl gives the SetMainFrm loop nothing to
			// refresh.
			MDOButtonContent.SetNumColl(n_colls);
		}

		return(MDOButtonContent);
	}
	
	public DOMDObj GetMD(){
		DOMDObj md = GetDOMD_ButtonContent();
		// On each call, IOTConnector initialises the cached metadata against the current frame,
		// which may be null.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}
	
	public DOMDObj GetMD(String ClassName){
		try {
			// If the lookup throws, the error is logged to stderr and null is returned.
			return MyMDOInit.GetMetaData(ClassName);
		} catch (Exception e) {
			System.err.println("[ButtonContent.GetMD] Exception while computing MetaData: "+e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName){
		try {
			// MyMDOInit is tried first, then the frame's factory if that yields null; the new
			// document is attached to this document's frame and IMDB.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null)
				d = MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		} catch (Exception e) {
			System.err.println("[ButtonContent.CreateDocument] Exception while creating document: "+e);
			return null;
		}
	}

	// Methods
	
	//- Init defaults
	public void InitDefaults() {
		super.InitDefaults();
		
	}

	//- Init
	public void   Init() throws Exception{
		// Defaults are applied before MDOInit.Init runs for this document.
		InitDefaults();        
		MDOInit.Init(this);
	} // Init

	public void SetPropByIndex( int Idx, IDVariant NewValue){
	super.SetPropByIndex(Idx,NewValue);
	}

	/**
	 * Indexes 1 to 3 return the local fields; any other index is answered by the base class.
	 */
	public Object GetOtherPropByIndex(int Idx){
		switch(Idx){
			case 1:
				return BACKGROCOLOR;
			case 2:
				return CAPTION;
			case 3:
				return HREF;
		}
		return super.GetOtherPropByIndex(Idx);
	}

	/**
	 * Indexes 1 to 3 store a new IDVariant built from the value, and the call is always forwarded
	 * to the base class as well. Any value that is not an IDVariant fails the cast.
	 */
	public void SetOtherPropByIndex(int Idx,Object NewValue){
		switch(Idx){
			case 1:
				BACKGROCOLOR = new IDVariant((IDVariant)NewValue);
				break;
			case 2:
				CAPTION = new IDVariant((IDVariant)NewValue);
				break;
			case 3:
				HREF = new IDVariant((IDVariant)NewValue);
				break;
		}
		super.SetOtherPropByIndex(Idx,NewValue);
	}
	//- Get collection by index
	public IDCollection GetCollByIndex(int Idx) {
		return super.GetCollByIndex(Idx);
	}

	//- Get SQL query to fill master document with data
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
	{
		super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
		
		
	} // GetMasterQuery
	
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
		String[] SqlText = new String[6];

		if (SqlText[0] == null) {
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
			return;
		}
		// Join the query sections; after the where section, append the extra where clause from OnSQLQuery
		StringBuffer SQL = new StringBuffer();
		for (int i = 0; i < 6; i++) {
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
					}
				}
			}
		}
		SQLStmt.set(new IDVariant(SQL.toString()));
	}

	public void InternalValidate(int Reason, IDVariant bError) {
		MDOInit.InternalValidate(this, Reason, bError);
	}

	//- Get default db expression of a property
	public String GetDBExpr(int PropIdx){
		return super.GetDBExpr(PropIdx);
	}

	// Factory methods
	public static ButtonContent CreateButtonContent(){
		return CreateButtonContent(null,null);
	}

	public static ButtonContent CreateButtonContent(Object mainfrm, Object imdb){
		return CreateButtonContent(mainfrm,imdb,null);
	}
	
	//static factory that first checks client's real application and then in cloudframe
	public static ButtonContent CreateButtonContent(Object mainfrm, Object imdb,Object mainfrmCF){
		// Without a ClassName, a plain ButtonContent attached to mainfrm is returned. Otherwise
		// the name is resolved through the application of mainfrm, or of mainfrmCF when mainfrm is
		// null.
		ButtonContent newobj = null;

		// - Create default instance
		if(ClassName == null)
			newobj = new ButtonContent((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		else {
			// If Main Frame, search the most specific one: first search in real client application
			if(mainfrm==null)
				mainfrm = mainfrmCF;
			// If ClassName is set but neither frame is given, null is returned.
			if(mainfrm!=null){
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				// A name without a dot is created by the application itself. Otherwise the text
				// before the last dot names a component and the rest names the class; for example,
				// "A.B.Btn" looks up component "A.B" and creates "Btn".
				if(ClassName.lastIndexOf('.')==-1)
					newobj = (ButtonContent)app.CreateDocument(ClassName);
				else {
					String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));

					com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if(cmp != null)
						newobj = (ButtonContent)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					else{
						// When the component is missing, a message and the class name are recorded
						// on the application's DTT object, and null is returned.
						app.getDTTObj().AddMsg(1,"",191,"CreateButtonContent", "Can't find component "+CompNameSpace+ " while handling ButtonContent class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);
					}
				}
			}
		}
		return newobj;
	}

	public static synchronized void SetClassName(String cn){
		ClassName = cn;
	}
	
	/**
	 * PropIdx selects an ordinary property in the shared metadata, and the concept is written
	 * while holding that property's lock.
	 */
	public static void SetPropertyConcept(IDVariant PropIdx,IDVariant Concept){
		DOMDObj MD = GetDOMD_ButtonContent();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		synchronized (MPR){
			MPR.Concept = Concept.stringValue();
		}
	}
	
	//- Show Document
	public WebForm Show(int OpenAs){
		// OnShow may replace the form name; if it ends up empty, no form is opened and null is
		// returned.
		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length()> 0)
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(),ClassName.stringValue(), OpenAs,this);
		else
			return null;
	}

	//- Check Document Class
	public static boolean IsMyInstance(Object obj)  { 
		return (obj instanceof ButtonContent); 
	}
	
	//- Get Mixed or Full class name
	public static String GetClassName(boolean FullName){
			// For the short name, the package and its dot are stripped when Glb.ClassWithPackage
			// returns true, so IxroTor.ButtonContent becomes ButtonContent.
			if(!FullName)
				return Glb.ClassWithPackage(ButtonContent.class) ? ButtonContent.class.getName().substring(ButtonContent.class.getPackage().getName().length()+1) : ButtonContent.class.getName();
			else
				return ButtonContent.class.getName();
		}

	// Hand code
	
	public IDVariant toHTML()
		{
			// The three arguments after the template fill |1 with the encoded href, |2 with the
			// encoded caption and |3 with the background colour. The colour is used both as the
			// cell bgcolor and as the link border colour.
			StringBuffer emailHTML = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try{
			TransCount = 0;
			IDVariant v_TEXTUALHTML = new IDVariant(0,5);

			v_TEXTUALHTML= com.progamma.IDL.FormatMessage(new IDVariant(
			"<tr>\n" +
			"<td>\n"+
			"<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin-left: auto;margin-right: auto\">\n" +
			"  <tr>\n" +
			"  <td align=\"center\">\n" +
			"  <table cellspacing=\"0\" cellpadding=\"0\">\n" +
			"  <tr>\n" +
			"  <td style=\"border-radius: 5px;\" bgcolor=\"|3\">\n" +
			"  <a href=\"|1\" target=\"_blank\" style=\"padding: 8px 12px; border: 1px solid |3;border-radius: 2px;font-family: Barlow, Arial;font-size: 14px; color: #ffffff;text-decoration: none;font-weight:bold;display: inline-block;\">\n" +
			"  |2           \n" +
			"  </a>\n" +
			"  </td>\n" +
			"  </tr>\n" +
			"  </table>\n" +
			"  </td>\n" +
			"  </tr>\n" +
			"</table>\n" +
			"</td>\n" +
			"</tr>"
			),

			new IDVariant(htmlEncode(HREF.stringValue())),new IDVariant(htmlEncode(CAPTION.stringValue())),BACKGROCOLOR);						
			return v_TEXTUALHTML; 
		}
		catch (Exception _e)
		{
			// On failure, the error is reported through the frame's error object and an empty
			// IDVariant is returned.
			MainFrm.ErrObj.ProcError("ButtonContent", "toHTML", _e);
			return new IDVariant();
		}
}
			
	/**
	 * Ampersand, angle brackets and both quote kinds are replaced with entities, and null gives an
	 * empty string; for example, a<"b becomes a&lt;&quot;b.
	 */
	private static String htmlEncode(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The button colour is read from the base class's e-mail message through its basic
	 * configuration and stored as the background colour. It returns 0 on success, or -1 after any
	 * failure on that chain is reported.
	 */
	public int applySettings()
		{
			StringBuffer emailHTML = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try{
			TransCount = 0;
			EmailMessage v_EM = null;

			v_EM= super.getEmailMessage();
			EmailMessageBasicConfiguration v_EMBC = null;

			v_EMBC= v_EM.getEMailMessageBasicConfiguration();
			IDVariant v_BUTTONCOLOR = null;

			v_BUTTONCOLOR= v_EMBC.getBUTTONCOLOR();
			BACKGROCOLOR= new IDVariant(v_BUTTONCOLOR);
			return 0;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("ButtonContent", "applySettings", _e);
			return -1;
		}
}
			
	/**
	 * The new instance is attached to the given frame before the caption and href are set. The
	 * setters' status codes are not checked, and null is returned only if an exception escapes.
	 */
	public static ButtonContent create(IDVariant caption,IDVariant href,MyWebEntryPoint MainFrm,IMDBObj IMDB)
		{
			StringBuffer emailHTML = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try{
			TransCount = 0;
			ButtonContent v_BC = null;

			v_BC= null;
			v_BC= new ButtonContent(MainFrm,IMDB);
			v_BC.setCaption(caption);
			v_BC.setHref(href);
			return v_BC;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("ButtonContent", "create", _e);
			return null;
		}
}
			
	/**
	 * The caption is replaced with a new IDVariant built from value, returning 0, or -1 after a
	 * failure is reported.
	 */
	public int setCaption(IDVariant value)
		{
			StringBuffer emailHTML = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try{
			TransCount = 0;
			CAPTION= new IDVariant(value);

			return 0;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("ButtonContent", "setCaption", _e);
			return -1;
		}
}
			
	/**
	 * The href is set the same way as the caption, with the same 0 or -1 result.
	 */
	public int setHref(IDVariant value)
		{
			StringBuffer emailHTML = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try{
			TransCount = 0;
			HREF= new IDVariant(value);

			return 0;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("ButtonContent", "setHref", _e);
			return -1;
		}
}
			
}
