/*
 * Holds modal-form settings as a document with one Skip flag and one collection of ModalButtonInfo
 * items, and links them to a WebForm through the object tag "configData". The static create builds
 * an instance through the constructor, which calls SetMainFrm, then fills the collection from the
 * given items or from two defaults. applyToForm stores the instance on a form and getConfigData
 * reads it back. Metadata is built once into a shared static DOMDObj and completed for the current
 * application each time GetMD runs. Both the property and the collection use index 1.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.ListIterator;

public class ModalFormConfigData extends com.progamma.doc.IDDocument
{
    /**
     * Assigned only on the first SetMainFrm call; later calls can replace IMDB but keep this first
     * entry point.
     */
    private MyWebEntryPoint MainFrm;

    /**
     * Replaced only when SetMainFrm receives a non-null imdb and none is held yet or the new one
     * reports a larger DBSize.
     */
    private IMDBObj IMDB;

    /**
     * Class Name to instantiate
     */
    private static java.lang.String ClassName = null;

    //
    // index constants
    //
    public static int MODFORCONDAT_SKIP = 1;
    /**
     * Index in the other-props and collections space, which is separate from the property space,
     * so sharing the value 1 with MODFORCONDAT_SKIP does not clash.
     */
    public static int MODFORCONDAT_MODABUTTINFO = 1;
    // var counts, base and max
    public static int MAX_VARS = 1;
    /**
     * SetMainFrm sizes aVars as MAX_VARS + BASE_VARS, which is 1 slot here.
     */
    public static int BASE_VARS = 0;
    // collection count and base coll
    public static int BASE_COLLS = 0;

    // holds the child collection
    private IDCollection MODABUTTINFO = new IDCollection();

    /**
     * Metadata cache shared by every instance; GetDOMD_ModalFormConfigData fills it on first use.
     */
    private static DOMDObj MDOModalFormConfigData = null;

    public IDVariant getSKIP()
    {
        return GetPropDirect(MODFORCONDAT_SKIP);
    }

    public void setSKIP(IDVariant NewValue)
    {
        // SetPropByIndex routes index MODFORCONDAT_SKIP here, so both write paths end in
        // ChangePropDirect.
        ChangePropDirect(MODFORCONDAT_SKIP, NewValue, false);
    }

    public static void ImdbInit(IMDBObj IMDB)
    {
    }

    /**
     * Leaves MainFrm, IMDB and aVars unset until SetMainFrm is called.
     */
    public ModalFormConfigData()
    {
        super();
    }

    /**
     * With a null w, SetMainFrm is skipped, so aVars stays unallocated and the collection is not
     * linked to any main frame.
     */
    public ModalFormConfigData(MyWebEntryPoint w, IMDBObj imdb)
    {
        if (w != null)
        {
            SetMainFrm(w, imdb);
        }
    }

    public void SetMainFrm(Object mainfrm, Object imdb)
    {
        // Example: with a held DBSize of 10, an imdb reporting 12 gives true and one reporting 10
        // gives false, so a call on an already bound document with that second imdb does nothing.
        boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj) imdb)
                .DBSize() > IMDB.DBSize()));
        if (MainFrm == null || IMDBChanged)
        {
            if (MainFrm == null)
            {
                MainFrm = ((MyWebEntryPoint) mainfrm);
            }
            IMDB = ((IMDBObj) imdb);
            // Allocation and MyMDOInit.Initialize run only on the first binding, so values set
            // later are not reset by rebinding.
            if (aVars == null)
            {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }

            // Calling GetMD also runs IOTConnector.InitMetadata, so the shared metadata is
            // completed for this main frame before the collections are counted.
            DOMDObj MD = GetMD();

            // Collections are numbered from 1 to GetNumColl; with one declared collection, index 1
            // resolves to MODABUTTINFO, which receives the same main frame and imdb as this
            // document.
            for (int i = 1; i <= MD.GetNumColl(); i++)
            {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            // The base class is updated last, after the fields and child collections already point
            // at the new objects.
            super.SetMainFrm(mainfrm, imdb);
        }
    }

    public java.lang.Object GetMainFrm()
    {
        return this.MainFrm;
    }

    /**
     * Returns null while the document is not bound to a main frame.
     */
    public IDDocHelper GetDocHelper()
    {
        if (MainFrm != null)
        {
            return MainFrm.DocHelper;
        }
        return null;
    }

    public Object GetIMDB()
    {
        return this.IMDB;
    }

    public void RefreshUI()
    {
        if (MainFrm != null)
            MainFrm.set_RefreshUI(true);
    }

    public java.util.LinkedList GetModifiedList()
    {
        // Yields the main frame's shared modified-document list, or null when unbound.
        if (MainFrm != null)
            return MainFrm.DOModifiedList;
        return null;
    }

    public java.util.HashMap GetSchemaCache()
    {
        // Yields the main frame's schema cache, or null when unbound.
        if (MainFrm != null)
            return MainFrm.SchemaCache;
        return null;
    }

    public com.progamma.IDConnection GetDBObj(boolean Open)
    {
        return super.GetDBObj(Open);
    }

    /**
     * Synchronized on the class so only one thread builds the cache; every later call returns that
     * same object, so its property entries are shared by all documents.
     */
    public synchronized static com.progamma.doc.DOMDObj GetDOMD_ModalFormConfigData()
    {
        if (MDOModalFormConfigData != null)
        {
            return MDOModalFormConfigData;
        }
        else
        {
            MDOModalFormConfigData = new DOMDObj();
            MDOModalFormConfigData.ObjTag = "ModalFormConfigData";
            MDOModalFormConfigData.ObjGUID = "2A6F85EE-C2AD-4256-AE89-E188C91CAFA9";
            MDOModalFormConfigData.UIName = "Modal Form Config Data";
            MDOModalFormConfigData.Services = 0;
            // Zero offsets match the BASE_VARS and BASE_COLLS constants.
            MDOModalFormConfigData.BaseProps = 0; // BASE_VARS;
            MDOModalFormConfigData.BaseOtherProps = 0;
            MDOModalFormConfigData.BaseColls = 0; // BASE_COLLS;
            // One regular property (SKIP) and one other property (MODABUTTINFO) are declared
            // below.
            MDOModalFormConfigData.SetNumProp(1);
            MDOModalFormConfigData.SetNumOtherProp(1);
            com.progamma.doc.DOMDProp MDP;
            MDP = new com.progamma.doc.DOMDProp();
            MDOModalFormConfigData.SetProp(1, MDP);
            // Must equal MODFORCONDAT_SKIP so metadata lookups and GetPropDirect agree on the
            // slot.
            MDP.Index = 1;
            MDP.ObjTag = "SKIP";
            MDP.Name = "Skip";
            MDP.UIName = "Skip";
            MDP.Description = "seto true to avoid any transformation";
            MDP.GUID = "9E51411C-E9CD-4E10-B943-74EAFD26C703";
            MDP.DataType = 11;
            MDP.MaxLength = 9;
            MDP.vScale = 0;

            // other props
            MDP = new com.progamma.doc.DOMDProp();
            // Slot 1 matches case 1 in GetOtherPropByIndex and SetOtherPropByIndex.
            MDOModalFormConfigData.SetOtherProp(1, MDP);
            MDP.Index = 1;
            MDP.ObjTag = "MODABUTTINFO";
            MDP.Name = "ModalButtonInfo";
            MDP.UIName = "Modal Button Info";
            MDP.GUID = "8EE5EE2F-7142-4C83-BCC5-11061C071E78";
            MDP.Transient = true;
            MDP.Visible = true;
            MDP.DataType = 13;
            MDP.DataTypeName = "IDCollection";
            MDP.ChildrenName = "ModalButtonInfo";
            MDP.MaxLength = 9;
            MDP.vScale = 0;
            MDP.Private = true;

            // collections
            MDOModalFormConfigData.SetNumColl(1);
            com.progamma.doc.DOMDColl MDC;
            MDC = new com.progamma.doc.DOMDColl();
            // Slot 1 matches GetCollByIndex, which answers index 1 + BASE_COLLS with MODABUTTINFO.
            MDOModalFormConfigData.SetColl(1, MDC);
            MDC.Index = 1;
            MDC.Name = "ModalButtonInfo";
            MDC.ChildrenName = "ModalButtonInfo";
            MDC.Transient = true;
            MDC.Visible = true;

            return MDOModalFormConfigData;
        }
    }

    public com.progamma.doc.DOMDObj GetMD()
    {
        // The shared object is completed on every call using GetMainFrm, which is null for an
        // unbound document.
        com.progamma.doc.DOMDObj md = GetDOMD_ModalFormConfigData();

        // completes the shared metadata for the current application
        com.progamma.doc.IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;

    }

    /**
     * Looks metadata up by class name through MyMDOInit; any exception is printed to standard
     * error and null is returned, so callers must handle null.
     */
    public com.progamma.doc.DOMDObj GetMD(String ClassName)
    {
        try
        {
            return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e)
        {
            System.err
                    .println("[ModalFormConfigData.GetMD] Exception while computing MetaData: "
                            + e);
            return null;
        }
    }

    /**
     * Tries MyMDOInit first and falls back to the main frame's factory, then binds the result to
     * this document's MainFrm and IMDB; any exception is logged and null is returned.
     */
    public com.progamma.doc.IDDocument CreateDocument(String ClassName)
    {
        try
        {
            com.progamma.doc.IDDocument d = MyMDOInit
                    .CreateDocument(ClassName);
            if (d == null && MainFrm != null)
            {
                d = MainFrm.CreateDocument(ClassName);
            }
            d.SetMainFrm(MainFrm, IMDB);
            return d;
        } catch (Exception e)
        {
            System.err.println("[ModalFormConfigData.CreateDocument] "
                    + "Exception while creating document: " + e);
            return null;
        }
    }

    public void InitDefaults()
    {
        super.InitDefaults();
    }

    public void Init() throws Exception
    {
        // Defaults are applied before MDOInit.Init runs on this document.
        InitDefaults();
        com.progamma.doc.MDOInit.Init(this);
    }

    public void SetPropByIndex(int Idx, IDVariant NewValue)
    {
        // Only SKIP is handled here; every other index goes to the base class.
        if (Idx == MODFORCONDAT_SKIP)
        {
            setSKIP(NewValue);
        }
        else
        {
            super.SetPropByIndex(Idx, NewValue);
        }
    }

    public Object GetOtherPropByIndex(int Idx)
    {
        switch (Idx)
        {
        case 1:
            // Returns the field itself, so changes made by the caller affect this document's
            // collection.
            return MODABUTTINFO;
        default:
            return super.GetOtherPropByIndex(Idx);
        }
    }

    /**
     * Index 1 replaces the local field, and the value is passed to the base class for every index;
     * a value that is not an IDCollection throws ClassCastException on the cast.
     */
    public void SetOtherPropByIndex(int Idx, Object NewValue)
    {
        switch (Idx)
        {
        case 1:
            MODABUTTINFO = (IDCollection) NewValue;
            break;
        default:
            break;
        }
        super.SetOtherPropByIndex(Idx, NewValue);
    }

    public IDCollection GetCollByIndex(int Idx)
    {
        // With BASE_COLLS at 0 this matches index 1 only.
        if (Idx == 1 + BASE_COLLS)
        {
            return MODABUTTINFO;
        }
        return (super.GetCollByIndex(Idx));
    }

    /**
     * Empty body: the document defines no master query and leaves SqlText untouched.
     */
    public void GetMasterQuery(String[] SqlText,
            com.progamma.IDVariant MasterTableAlias,
            java.util.LinkedList ColAssignment)
    {
    }

    public void GetValueSource(com.progamma.IDVariant SQLStmt,
            java.util.LinkedList ColAssignment, IDCollection Coll,
            IDDocument DummyDoc)
    {
        String[] SqlText = new String[6];
        // SqlText is newly allocated just above, so its first slot is null here and the request is
        // passed to the base class.
        if (SqlText[0] == null)
        {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }
        StringBuffer SQL = new StringBuffer();
        for (int i = 0; i < 6; i++)
        {
            if (SqlText[i] != null)
            {
                SQL.append(SqlText[i]);
                if (i == 2)
                {
                    com.progamma.IDVariant AddWC = new com.progamma.IDVariant();
                    DummyDoc.OnSQLQuery(new com.progamma.IDVariant(SQL
                            .toString()), new com.progamma.IDVariant(
                            2L), AddWC);
                    // Example: if piece 2 is empty and OnSQLQuery returns a clause, " where " plus
                    // the clause is added; if piece 2 holds text, " and " plus the clause is
                    // added.
                    if (AddWC.stringValue().length() > 0)
                    {
                        if (SqlText[i].length() == 0)
                            SQL.append(" where ");
                        else
                            SQL.append(" and ");
                        SQL.append(AddWC);
                    }
                }
            }
        }
        SQLStmt.set(new com.progamma.IDVariant(SQL.toString()));
    }

    public void InternalValidate(int Reason, com.progamma.IDVariant bError)
    {
        // Validation is done entirely by the shared MDOInit routine for the given reason code.
        com.progamma.doc.MDOInit.InternalValidate(this, Reason, bError);
    }

    public String GetDBExpr(int PropIdx)
    {
        // Returns an empty expression for every property index.
        return ("");
    }

    public static ModalFormConfigData CreateModalFormConfigData()
    {
        // Shorthand for the three-argument factory with all arguments null.
        return CreateModalFormConfigData(null, null);
    }

    public static ModalFormConfigData CreateModalFormConfigData(
            java.lang.Object mainfrm, java.lang.Object imdb)
    {
        return CreateModalFormConfigData(mainfrm, imdb, null);
    }

    /**
     * Without a class name registered through SetClassName, the plain constructor is used;
     * otherwise the document comes from the application taken from mainfrm, or from mainfrmCF when
     * mainfrm is null, and null is returned when both are null.
     */
    public static ModalFormConfigData CreateModalFormConfigData(
            java.lang.Object mainfrm, java.lang.Object imdb,
            java.lang.Object mainfrmCF)
    {
        ModalFormConfigData newobj = null;
        if (ClassName == null)
        {
            newobj = new ModalFormConfigData((MyWebEntryPoint) mainfrm,
                    (IMDBObj) imdb);
        }
        else
        {
            if (mainfrm == null)
            {
                mainfrm = mainfrmCF;
            }
            if (mainfrm != null)
            {
                IWebEntryPoint app = ((IWebEntryPoint) mainfrm)
                        .GetApplication();
                if (ClassName.lastIndexOf('.') == -1)
                {
                    newobj = (ModalFormConfigData) app
                            .CreateDocument(ClassName);
                }
                else
                {
                    // Example: "Comp.Sub.MyDoc" gives namespace "Comp.Sub" and class "MyDoc",
                    // which that component then creates.
                    String CompNameSpace = ClassName.substring(0, ClassName
                            .lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null)
                    {
                        newobj = (ModalFormConfigData) cmp
                                .CreateDocument(ClassName.substring(1 + ClassName.lastIndexOf('.')));
                    }
                    else
                    {
                        // When the component cannot be found, a message and the class name are
                        // recorded on the application's DTT object and null is returned.
                        app.getDTTObj().AddMsg(
                                1,
                                "",
                                191,
                                "CreateModalFormConfigData",
                                "Can't find component " + CompNameSpace
                                        + " while handling"
                                        + " ModalFormConfigData class factory");
                        app.getDTTObj().AddParameter("", "", "ClassName",
                                ClassName);
                    }
                }
            }
        }
        return newobj;
    }

    /**
     * Synchronized on the class, like the metadata builder, so the factory reads a consistently
     * set name.
     */
    public synchronized static void SetClassName(String cn)
    {
        ClassName = cn;
    }

    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
    {
        // Changes Concept on the shared metadata, so the new value applies to every instance; the
        // index is used as given without a range check.
        com.progamma.doc.DOMDObj MD = GetDOMD_ModalFormConfigData();
        com.progamma.doc.DOMDProp MPR = MD.GetProp(PropIdx.intValue());

        synchronized (MPR)
        {
            MPR.Concept = Concept.stringValue();
        }
    }

    public WebForm Show(int OpenAs)
    {
        com.progamma.doc.DOMDObj MD = GetMD();

        // The form name comes from metadata, and OnShow may change it through the variant it
        // receives.
        com.progamma.IDVariant ClassName = new com.progamma.IDVariant(
                MD.FormName);
        OnShow(ClassName);
        // An empty name opens no form and returns null.
        if (ClassName.stringValue().length() > 0)
        {
            return WebForm.NewInstance((WebEntryPoint) GetMainFrm(),
                    (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this);
        }
        return null;
    }

    public static boolean IsMyInstance(Object obj)
    {
        return (obj instanceof ModalFormConfigData);
    }

    public static String GetClassName(boolean FullName)
    {
        // Example: true gives "IxroTor.ModalFormConfigData"; false with Glb.ClassWithPackage true
        // drops the package name and its dot ("IxroTor" has 7 characters, so the substring starts
        // at 8), giving "ModalFormConfigData".
        return (FullName
                ? ModalFormConfigData.class.getName()
                : (Glb.ClassWithPackage(ModalFormConfigData.class)
                        ? ModalFormConfigData.class.getName()
                                .substring(
                                        ModalFormConfigData.class.getPackage()
                                                .getName().length() + 1)
                        : ModalFormConfigData.class.getName()));

    }

    /**
     * Items are copied into the new document in iteration order; an item that is not a
     * ModalButtonInfo throws ClassCastException, which is reported through MainFrm.ErrObj, and the
     * method then returns null.
     */
    public static ModalFormConfigData create(IDCollection buttonInfoCollection,
            MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
        /*
         * Description:
         * create the config data with the given or the default button infos
         */

        StringBuffer _ll = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        TransCount = 0;

        try
        {

            ModalFormConfigData v_MFCD = null;
            IDCollection v_COLL = null;
            // needed object
            v_MFCD = new ModalFormConfigData(MainFrm, IMDB);

            // fill the MFC
            if (buttonInfoCollection != null)
            {
                v_COLL = buttonInfoCollection;
            }
            else
            {
                // lets create some defaults
                v_COLL = createDefaultButtonInfo(MainFrm, IMDB);
            }
            for (ListIterator L4 = v_COLL.GetLoopCollection().listIterator(); L4
                    .hasNext();)
            {
                ModalButtonInfo C4_COLL1 = (ModalButtonInfo) L4
                        .next();
                v_MFCD.addModalButtonInfo(C4_COLL1);
            }

            return v_MFCD;

        } catch (Exception _e)
        {

            MainFrm.ErrObj
                    .ProcError("ModalFormConfigData", "create", _e);
        }
        return null;
    }

    public int applyToForm(WebForm Form)
    {
        /*
         * Description:
         * attach config data to form (using form object tag)
         */

        StringBuffer _ll = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        TransCount = 0;

        try
        {

            // getConfigData reads the same "configData" key, so the tag text must match in both
            // methods.
            Form.SetObjTag(new IDVariant("configData"), this);

            return 0;

        } catch (Exception _e)
        {

            MainFrm.ErrObj.ProcError("ModalFormConfigData", "applyToForm",
                    _e);
        }
        return -1;
    }

    public static ModalFormConfigData getConfigData(WebForm Form,
            MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
        /*
         * Description:
         * get the config data attached to the form, null if there is none
         */

        StringBuffer _ll = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        TransCount = 0;

        try
        {

            ModalFormConfigData v_MFCD = null;
            IDDocument v_DOC = null;
            // get the current config data
            v_DOC = (IDDocument) Form
                    .GetObjTag(new IDVariant("configData"));
            // IsMyInstance is false for null and for other document types, so v_MFCD stays null in
            // those cases.
            if (IsMyInstance(v_DOC))
            {
                v_MFCD = (ModalFormConfigData) v_DOC;
            }
            return v_MFCD;

        } catch (Exception _e)
        {

            MainFrm.ErrObj.ProcError("ModalFormConfigData",
                    "getConfigData", _e);
        }
        return null;
    }

    public int addModalButtonInfo(ModalButtonInfo buttonInfo)
    {
        /*
         * Description:
         * add a button info to collection
         */

        StringBuffer _ll = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        TransCount = 0;

        try
        {

            // Returns 0 when the add succeeds and -1 after an exception has been reported.
            MODABUTTINFO.Add(buttonInfo);

            return 0;

        } catch (Exception _e)
        {

            MainFrm.ErrObj.ProcError("ModalFormConfigData",
                    "addModalButtonInfo", _e);
        }
        return -1;
    }

    public IDCollection getAllModalButtonInfo()
    {
        /*
         * Description:
         * get the collection
         */

        StringBuffer _ll = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        TransCount = 0;

        try
        {

            // Returns the field itself, not a copy.
            return MODABUTTINFO;

        } catch (Exception _e)
        {

            MainFrm.ErrObj.ProcError("ModalFormConfigData",
                    "getAllModalButtonInfo", _e);
        }
        return null;
    }

    public static IDCollection createDefaultButtonInfo(MyWebEntryPoint MainFrm,
            IMDBObj IMDB)
    {
        /*
         * Description:
         * create conf and cancel button configs
         */

        StringBuffer _ll = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        TransCount = 0;

        try
        {

            ModalButtonInfo v_CONFIRBUTTON = null;
            ModalButtonInfo v_CANCELBUTTON = null;
            IDCollection v_COLL = null;

            // The confirm entry is built from "con" and added first, then the cancel entry from
            // "clo", so the defaults keep that order.
            v_CONFIRBUTTON = ModalButtonInfo.create(new IDVariant("con"),
                    MainFrm, IMDB);
            v_CANCELBUTTON = ModalButtonInfo.create(new IDVariant("clo"),
                    MainFrm, IMDB);
            v_COLL = new IDCollection();
            v_COLL.Add(v_CONFIRBUTTON);
            v_COLL.Add(v_CANCELBUTTON);

            return v_COLL;

        } catch (Exception _e)
        {

            MainFrm.ErrObj.ProcError("ModalFormConfigData",
                    "createDefaultButtonInfo", _e);
        }
        return null;
    }

}
