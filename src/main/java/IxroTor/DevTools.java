/*
 * Defines a document type whose metadata declares zero properties and collections, binds it to an
 * application frame and an in-memory database, and adds static procedures. SetMainFrm has to run
 * before the frame-based getters return anything but null. It allocates the variant array once,
 * runs MyMDOInit and passes frame and database to each collection. Metadata is built once into a
 * static object shared by all instances. CreateDevTools builds the object directly, or asks the
 * application or a named component when SetClassName has registered a replacement class. The
 * static procedures report exceptions through the frame's error object and return 0, or -1 after
 * an exception.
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

public class DevTools extends IDDocument {
    /**
     * Set by the first SetMainFrm call that binds a frame and never replaced afterwards; the
     * frame-based getters below return null while it is unset.
     */
    private MyWebEntryPoint MainFrm;
    /**
     * Replaced by SetMainFrm only when the offered database is non-null and either none is bound
     * yet or the new one reports a larger DBSize.
     */
    private IMDBObj IMDB;
    /**
     * Class registered through SetClassName; while null, CreateDevTools constructs this class
     * directly.
     */
    private static String ClassName = null;
    /**
     * MAX_VARS plus BASE_VARS gives the length of the aVars array allocated in SetMainFrm.
     */
    static public int MAX_VARS = 0;
    static public int BASE_VARS = 0;
    static public int BASE_COLLS = 0;
    
    public static void ImdbInit(IMDBObj IMDB) {
    }

    public DevTools() {
    }

    /**
     * A null frame leaves the document unbound until SetMainFrm is called explicitly.
     */
    public DevTools(MyWebEntryPoint w, IMDBObj imdb) {
        if (w != null)
            SetMainFrm(w, imdb);
    };

    /**
     * Binds the document and its collections to the application frame and the
     * in-memory database; a larger database replaces the current one.
     */
    public void SetMainFrm(Object mainfrm, Object imdb) {
        boolean IMDBChanged;

        // Example: with a bound database of DBSize 10, offering one of size 20 sets this to true
        // and offering one of size 5 leaves it false.
        IMDBChanged = ((imdb != null) && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize()));

        if (MainFrm == null || IMDBChanged) {
            // Only the first frame is kept; later calls with a larger database swap just the
            // database.
            if (MainFrm == null)
                MainFrm = (MyWebEntryPoint) mainfrm;
            IMDB = (IMDBObj) imdb;
            // The null check keeps the variants and MyMDOInit initialisation from being redone
            // when a later call only swaps the database.
            if (aVars == null) {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];

                MyMDOInit.Initialize(this);
            }

            DOMDObj MD = GetMD();
            int i;
            IDCollection c;
            
            // Collection indexes are 1-based, so the loop runs from 1 up to and including
            // GetNumColl.
            for (i = 1; i <= MD.GetNumColl(); i++) {
                c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }

            // The base class is notified only after this class has stored its own frame and
            // database and updated the collections.
            super.SetMainFrm(mainfrm, imdb);
        }
    }

    public Object GetMainFrm() {
        return MainFrm;
    }

    public IDDocHelper GetDocHelper() {
        if (MainFrm != null) {
            return MainFrm.DocHelper;
        }
        return null;
    }

    public Object GetIMDB() {
        return IMDB;
    }

    public void RefreshUI() {
        if (MainFrm != null) {
            MainFrm.set_RefreshUI(true);
        }
    }

    public LinkedList GetModifiedList() {
        if (MainFrm != null) {
            return MainFrm.DOModifiedList;
        }
        return null;
    }

    public HashMap GetSchemaCache() {
        if (MainFrm != null) {
            return MainFrm.SchemaCache;
        }
        return null;
    }

    public IDConnection GetDBObj(boolean Open) {
        return super.GetDBObj(Open);
    }

    /**
     * Cached metadata shared by every instance; it stays null until the first call to
     * GetDOMD_DevTools.
     */
    static private DOMDObj MDODevTools;

    /**
     * Returns the shared metadata of this document class, building it on first use.
     */
    static public synchronized DOMDObj GetDOMD_DevTools() {
        // The method is synchronized, so concurrent first calls still build only one metadata
        // object.
        if (MDODevTools != null)
            return MDODevTools;

        MDODevTools = new DOMDObj();
        DOMDObj md = MDODevTools;

        md.ObjTag = "DevTools";
        md.ObjGUID = "081F15B6-F79A-4495-9B51-2F47245C0D24";
        md.UIName = "Dev Tools";
        md.Services = 0;

        // All base offsets and counts are zero, so this metadata starts with no properties, other
        // properties or collections.
        md.BaseProps = 0;
        md.BaseOtherProps = 0;
        md.BaseColls = 0;
        md.SetNumProp(0);
        md.SetNumOtherProp(0);
        md.SetNumColl(0);

        return MDODevTools;
    }

    public DOMDObj GetMD() {
        DOMDObj md = GetDOMD_DevTools();
        // The shared metadata is passed through IOTConnector.InitMetadata with the current frame
        // on every call, not only when it is first built.
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }

    public DOMDObj GetMD(String ClassName) {
        try {
            return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e) {
            System.err.println("[DevTools.GetMD] Exception while computing MetaData: " + e);
        }

        return null;
    }

    public IDDocument CreateDocument(String ClassName) {
        try {
            IDDocument d = MyMDOInit.CreateDocument(ClassName);
            // The frame gets a chance to create the document only when MyMDOInit returns null and
            // a frame is bound.
            if ( d == null && MainFrm !=null ) {
            	d = MainFrm.CreateDocument(ClassName);
            }
            // If neither source produced a document this call throws; the catch below logs it and
            // null is returned.
            d.SetMainFrm(MainFrm,IMDB);
            return d;
        } catch (Exception e) {
            System.err.println("[DevTools.CreateDocument] Exception while creating document: " + e);
        }
        return null;
    }

    public void InitDefaults() {
        super.InitDefaults();
    }

    public void Init() throws Exception {
        InitDefaults();
        MDOInit.Init(this);
    }

    public void SetPropByIndex(int Idx, IDVariant NewValue) {
        super.SetPropByIndex(Idx, NewValue);
    }

    public Object GetOtherPropByIndex(int Idx) {
        return super.GetOtherPropByIndex(Idx);
    }

    public void SetOtherPropByIndex(int Idx, Object NewValue) {
        super.SetOtherPropByIndex(Idx, NewValue);
    }

    public IDCollection GetCollByIndex(int Idx) {
        return super.GetCollByIndex(Idx);
    }

    public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
    }

    /**
     * Builds the value source query from its parts; with no parts the base
     * implementation is used.
     */
    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
        String[] SqlText = new String[6];

        // When the first part is unset, the base class builds the query; otherwise the parts are
        // joined in order.
        if (SqlText[0] == null) {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
        } 
        else {
            StringBuffer SQL = new StringBuffer();

            for (int i = 0; i < 6; i++) {
                if (SqlText[i] != null) {
                    SQL.append(SqlText[i]);

                    // After part 2 is appended, DummyDoc.OnSQLQuery can supply an extra condition,
                    // joined with " where " when part 2 is empty and with " and " otherwise.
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
    }

    public void InternalValidate(int Reason, IDVariant bError) {
        MDOInit.InternalValidate(this, Reason, bError);
    }

    public String GetDBExpr(int PropIdx) {
        return "";
    }

    public static DevTools CreateDevTools() {
        return CreateDevTools(null, null);
    }

    public static DevTools CreateDevTools(Object mainfrm, Object imdb) {
        return CreateDevTools(mainfrm, imdb, null);
    }

    /**
     * Class factory: creates this class, or the class registered with SetClassName,
     * possibly in another component.
     */
    public static DevTools CreateDevTools(Object mainfrm, Object imdb, Object mainfrmCF) {
        DevTools newobj = null;

        if (ClassName == null) {
            newobj = new DevTools((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
        } 
        else {
            // The class-factory frame is used only when no main frame was passed; with neither,
            // the result is null.
            if (mainfrm == null)
                mainfrm = mainfrmCF;
                
            if (mainfrm != null) {
                IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();

                // A name without a dot is created by the application itself; for "Comp.Doc" the
                // component for namespace "Comp" creates "Doc".
                if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (DevTools) app.CreateDocument(ClassName);
                } 
                else {
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);

                    if (cmp != null)
                        newobj = (DevTools) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    else {
                        // When the component is missing, the message and the class name go to the
                        // application's DTT object and null is returned.
                        app.getDTTObj().AddMsg(1, "", 191, "CreateDevTools", "Can't find component " + CompNameSpace + " while handling DevTools class factory");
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

    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
        DOMDObj MD = GetDOMD_DevTools();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());

        // The property metadata belongs to the static object shared by all instances, so the write
        // is done while holding that property's lock.
        synchronized (MPR) {
            MPR.Concept = Concept.stringValue();
        }
    }

    public WebForm Show(int OpenAs) {
        DOMDObj MD = GetMD();
        IDVariant ClassName = new IDVariant(MD.FormName);

        // OnShow can change the form name; an empty name means no form is opened and null is
        // returned.
        OnShow(ClassName);
        if (ClassName.stringValue().length() > 0)
            return WebForm.NewInstance(((WebEntryPoint) GetMainFrm()), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this);
        else
            return null;
    }

    public static boolean IsMyInstance(Object obj) {
        return (obj instanceof DevTools);
    }

	/**
	 * With FullName true the result is "IxroTor.DevTools"; otherwise, when Glb.ClassWithPackage
	 * reports a package, the package and its dot are removed to give "DevTools".
	 */
	public static String GetClassName(boolean FullName) {
		return FullName ? 
			DevTools.class.getName() : 
			((Glb.ClassWithPackage(DevTools.class)) ? 
		     DevTools.class.getName().substring(DevTools.class.getPackage().getName().length()+1) : 
		     DevTools.class.getName());
	}
    
    /**
     * Marker procedure; it does nothing at runtime.
     */
    public static int RefactoringOpportunity (IDVariant Details, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
	    StringBuffer DevTools_LMSG_TRA = new StringBuffer();
	    int TransCount = 0;
	    int ReturnStatus = 0;

	    TransCount = 0;
	    // The try block is empty, so the procedure always returns 0 and the catch is never
	    // reached.
	    try {
	    }
	    catch (Exception e) {
	        MainFrm.ErrObj.ProcError("DevTools", "RefactoringOpportunity", e);
	        ReturnStatus = -1;
	    }
	    return ReturnStatus;
    }
    

    /**
     * Marker procedure; it does nothing at runtime.
     */
    public static int commentNeeded (IDVariant Details, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
	    StringBuffer DevTools_LMSG_TRA = new StringBuffer();
	    int TransCount = 0;
	    int ReturnStatus = 0;

	    TransCount = 0;
	    // Same as RefactoringOpportunity: nothing runs in the try block and the result is always
	    // 0.
	    try {
	    }
	    catch (Exception e) {
	        MainFrm.ErrObj.ProcError("DevTools", "commentNeeded", e);
	        ReturnStatus = -1;
	    }
	    return ReturnStatus;
    }
    

    /**
     * Marker procedure; it does nothing at runtime.
     */
    public static int ToBeReviewed (IDVariant Details, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
	    StringBuffer DevTools_LMSG_TRA = new StringBuffer();
	    int TransCount = 0;
	    int ReturnStatus = 0;

	    TransCount = 0;
	    // Same as RefactoringOpportunity: nothing runs in the try block and the result is always
	    // 0.
	    try {
	    }
	    catch (Exception e) {
	        MainFrm.ErrObj.ProcError("DevTools", "ToBeReviewed", e);
	        ReturnStatus = -1;
	    }
	    return ReturnStatus;
    }
    

    /**
     * Logs a warning once the running Inde version reaches the version at which
     * the workaround is due to be removed.
     */
    public static int temporaryWorkaround (IDVariant Details, IDVariant requiredIndeVersion, IDVariant typeOfWorkaround, IDVariant howToTest, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
	    StringBuffer DevTools_LMSG_TRA = new StringBuffer();
	    int TransCount = 0;
	    int ReturnStatus = 0;

	    try {
	        TransCount = 0;

	        IDVariant v_CLECURINDVER = null;
	        // The value returned from MainFrm.IDVer is kept as text for the message below and
	        // converted to a float for the comparison.
	        v_CLECURINDVER = SH.LeftUpToDelimiter(new IDVariant(MainFrm.IDVer), new IDVariant("."), new IDVariant(2L), MainFrm, IMDB);
	        IDVariant v_CURINDVETOFL = null;
	        v_CURINDVETOFL = IDL.ToFloat(v_CLECURINDVER);
	        IDVariant v_REQINDVETOFL = null;
	        v_REQINDVETOFL = IDL.ToFloat(requiredIndeVersion);

	        // Example: a current value of 22.0 against a required 21.5 compares as greater or
	        // equal, so the warning is logged; against 23.0 nothing is logged.
	        if (v_CURINDVETOFL.compareTo(v_REQINDVETOFL, true) >= 0) {
	            // In the message, |1, |2 and |3 are filled in order with Details, the required
	            // version and the current version text.
	            MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("The temporary workaround '|1' should be removed since it is marked to be removed for Inde |2 and the current inde Version is |3"), Details, requiredIndeVersion, v_CLECURINDVER).stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());
	            // The second message is added only when the type of workaround or the test hint is
	            // non-empty.
	            if (typeOfWorkaround.compareTo(new IDVariant(""), true) != 0 || howToTest.compareTo(new IDVariant(""), true) != 0) {
	                MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("Type of workaround: '|1' - how to test: '|2'"), typeOfWorkaround, howToTest).stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());
	            }
	        }
	    }
	    catch (Exception e) {
	        // Any failure, such as a version value that cannot be converted, is reported through
	        // the frame's error object and the procedure returns -1.
	        MainFrm.ErrObj.ProcError("DevTools", "temporaryWorkaround", e);
	        ReturnStatus = -1;
	    }
	    return ReturnStatus;
    }
    

}
