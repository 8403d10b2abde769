package IxroTor;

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

//@ 0:00:00.0: begin Class API : IDDocument
public class API extends IDDocument {
    private MyWebEntryPoint MainFrm;//@ 0:00:00.0: Add Property MainFrm : MyWebEntryPoint
    private IMDBObj IMDB;//@ 0:00:00.0: Add Property IMDB : IMDBObj
    private static String ClassName = null;//@ 0:00:00.0: Add Property ClassName : String
    public static int MAX_VARS = 0;//@ 0:00:00.0: Add Property MAX_VARS : Integer
    public static int BASE_VARS = 0;//@ 0:00:00.0: Add Property BASE_VARS : Integer
    public static int BASE_COLLS = 0;//@ 0:00:00.0: Add Property BASE_COLLS : Integer
    private static DOMDObj MDOAPI;//@ 0:00:00.0: Add Property MDOAPI : DOMDObj
    
    //@ 0:00:00.0: Begin Function ImdbInit (IMDB : IMDBObj)
    public static void ImdbInit(IMDBObj IMDB) {
    }
    //@ 0:00:00.0: End Function ImdbInit
    
    //@ 0:00:00.0: begin Constructor ()
    public API() {
    }
    
    //@ 0:00:00.0: begin Constructor (w : MyWebEntryPoint, imdb : IMDBObj)
    public API(MyWebEntryPoint w, IMDBObj imdb) {
        // With a null frame the document stays unbound until SetMainFrm is called, and the getters
        // below return null.
        if (w != null) {
            SetMainFrm(w, imdb);//@ 0:00:00.0: Call SetMainFrm (w, imdb)
        }
    }
    
    //@ 0:00:00.0: Begin Function SetMainFrm (mainfrm : Object,imdb : Object)
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // The data source counts as changed only when a non-null one is passed and there is none
        // yet, or the new one reports a larger DBSize. For example, with a current DBSize of 10,
        // passing one of 12 rebinds the document, while passing one of 8 or a null one is ignored.
        boolean IMDBChanged = (((imdb) != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));//@ 0:00:00.0: Compute IMDBChanged = (((imdb <> null) and ((IMDB == null) or (imdb(IMDBObj).DBSize() > IMDB.DBSize())))
        if ((MainFrm == null) || (IMDBChanged)) {//@ 0:00:00.0: If ((MainFrm == null) or (IMDBChanged)) Then
            // The main frame is taken only once. Later calls that switch the data source keep the
            // first frame, so a document cannot be moved to another frame this way.
            if (MainFrm == null) {//@ 0:00:00.0: If (MainFrm == null) Then
                MainFrm = (MyWebEntryPoint)mainfrm;//@ 0:00:00.0: Compute MainFrm = mainfrm(MyWebEntryPoint)
            }//@ 0:00:00.0: End If
            // When there is no frame yet, this branch runs even for a null data source, so the
            // first call can store a null IMDB.
            IMDB = (IMDBObj)imdb;//@ 0:00:00.0: Compute IMDB = imdb(IMDBObj)
            // The variant array and the metadata initialization happen only on the first binding.
            // With MAX_VARS and BASE_VARS both 0, the array has length 0.
            if (aVars == null) {//@ 0:00:00.0: If (aVars == null) Then
                aVars = new IDVariant [MAX_VARS+BASE_VARS];
                
                MyMDOInit.Initialize(this);//@ 0:00:00.0: Call MyMDOInit.Initialize(Me)
                
            }//@ 0:00:00.0: End If
            DOMDObj MD = GetMD();//@ 0:00:00.0: Compute MD = GetMD()
            // Collection indices run from 1 up to and including GetNumColl(). Because GetDOMD_API
            // sets the count to 0, this loop does not run for this class.
            for (int i = 1; i <= MD.GetNumColl(); i++) {//@ 0:00:00.0: For i = 1 To MD.GetNumColl() Step 1
                IDCollection c = GetCollByIndex(i);//@ 0:00:00.0: Compute c = GetCollByIndex(i)
                c.set_MainFrm(MainFrm);//@ 0:00:00.0: Compute c.MainFrm = MainFrm
                c.set_imdb(imdb);//@ 0:00:00.0: Compute c.IMDB = imdb
            }//@ 0:00:00.0: Next i
            // The base class is told about the frame and data source only after every collection
            // has been rebound.
            super.SetMainFrm(mainfrm, imdb);//@ 0:00:00.0: Call super.SetMainFrm(mainfrm, imdb)
        }//@ 0:00:00.0: End If
    }
    //@ 0:00:00.0: End Function SetMainFrm
    
    //@ 0:00:00.0: Begin Function GetMainFrm () As Object
    public Object GetMainFrm() {
        return MainFrm;//@ 0:00:00.0: Add MainFrm(Object)
    }
    //@ 0:00:00.0: End Function GetMainFrm
    
    //@ 0:00:00.0: Begin Function GetDocHelper () As IDDocHelper
    public IDDocHelper GetDocHelper() {
        // Without a bound frame there is no helper, so callers must handle null.
        if (MainFrm != null) {//@ 0:00:00.0: If (MainFrm <> null) Then
            return MainFrm.DocHelper;//@ 0:00:00.0: Add MainFrm.DocHelper(IDDocHelper)
        }//@ 0:00:00.0: End If
        return null;//@ 0:00:00.0: Add null(IDDocHelper)
    }
    //@ 0:00:00.0: End Function GetDocHelper
    
    //@ 0:00:00.0: Begin Function GetIMDB () As Object
    public Object GetIMDB() {
        return IMDB;//@ 0:00:00.0: Add IMDB(Object)
    }
    //@ 0:00:00.0: End Function GetIMDB
    
    //@ 0:00:00.0: Begin Function RefreshUI ()
    public void RefreshUI() {
        // This only raises a flag on the frame. Nothing happens when the document is unbound.
        if (MainFrm != null) {//@ 0:00:00.0: If (MainFrm <> null) Then
            MainFrm.set_RefreshUI(true);//@ 0:00:00.0: Compute MainFrm.RefreshUI = true
        }//@ 0:00:00.0: End If
    }
    //@ 0:00:00.0: End Function RefreshUI
    
    //@ 0:00:00.0: Begin Function GetModifiedList () As LinkedList
    public LinkedList GetModifiedList() {
        // The list belongs to the frame and is shared by every document bound to it. It is not
        // copied.
        if (MainFrm != null) {//@ 0:00:00.0: If (MainFrm <> null) Then
            return MainFrm.DOModifiedList;//@ 0:00:00.0: Add MainFrm.DOModifiedList(LinkedList)
        }//@ 0:00:00.0: End If
        return null;//@ 0:00:00.0: Add null(LinkedList)
    }
    //@ 0:00:00.0: End Function GetModifiedList
    
    //@ 0:00:00.0: Begin Function GetSchemaCache () As HashMap
    public HashMap GetSchemaCache() {
        // Returns the frame's own cache map, which is shared by the documents bound to that frame.
        if (MainFrm != null) {//@ 0:00:00.0: If (MainFrm <> null) Then
            return MainFrm.SchemaCache;//@ 0:00:00.0: Add MainFrm.SchemaCache(HashMap)
        }//@ 0:00:00.0: End If
        return null;//@ 0:00:00.0: Add null(HashMap)
    }
    //@ 0:00:00.0: End Function GetSchemaCache
    
    //@ 0:00:00.0: begin Function GetDBObj (Open : boolean) As IDConnection
    public IDConnection GetDBObj(boolean Open) {
        return super.GetDBObj(Open);//@ 0:00:00.0: Add super.GetDBObj(Open)
    }
    //@ 0:00:00.0: End Function GetDBObj
    
    //@ 0:00:00.0: begin Function GetDOMD_API () As DOMDObj
    public synchronized static DOMDObj GetDOMD_API() {
        if (MDOAPI != null) {//@ 0:00:00.0: If (MDOAPI <> null) Then
            return MDOAPI;//@ 0:00:00.0: Add MDOAPI(DOMDObj)
        }//@ 0:00:00.0: End If
        MDOAPI = new DOMDObj();//@ 0:00:00.0: Compute MDOAPI = new DOMDObj()
        MDOAPI.ObjTag = "API";//@ 0:00:00.0: Compute MDOAPI.ObjTag = "API"
        MDOAPI.ObjGUID = "56A195B2-A04B-45EC-B609-90A5A3633AE9";//@ 0:00:00.0: Compute MDOAPI.ObjGUID = "56A195B2-A04B-45EC-B609-90A5A3633AE9"
        MDOAPI.UIName = "API";//@ 0:00:00.0: Compute MDOAPI.UIName = "API"
        MDOAPI.Services = 1024;//@ 0:00:00.0: Compute MDOAPI.Services = 1024
        MDOAPI.BaseProps = 0;//@ 0:00:00.0: Compute MDOAPI.BaseProps = 0
        MDOAPI.BaseOtherProps = 0;//@ 0:00:00.0: Compute MDOAPI.BaseOtherProps = 0
        MDOAPI.BaseColls = 0;//@ 0:00:00.0: Compute MDOAPI.BaseColls = 0
        MDOAPI.WebApiMethods = "";//@ 0:00:00.0: Compute MDOAPI.WebApiMethods = ""
        MDOAPI.SetNumProp(0);//@ 0:00:00.0: Call MDOAPI.SetNumProp(0)
        MDOAPI.SetNumOtherProp(0);//@ 0:00:00.0: Call MDOAPI.SetNumOtherProp(0)
        MDOAPI.SetNumColl(0);//@ 0:00:00.0: Call MDOAPI.SetNumColl(0)
        return MDOAPI;//@ 0:00:00.0: Add MDOAPI(DOMDObj)
    }
    //@ 0:00:00.0: End Function GetDOMD_API
    
    //@ 0:00:00.0: begin Function GetMD () As DOMDObj
    public DOMDObj GetMD() {
        DOMDObj md = GetDOMD_API();//@ 0:00:00.0: Compute md = GetDOMD_API()
        // The metadata object is shared, but it is passed to InitMetadata with the current frame
        // on every call, not only when it is first built.
        IOTConnector.InitMetadata(GetMainFrm(), md);//@ 0:00:00.0: Call IOTConnector.InitMetadata(GetMainFrm(), md)
        return md;//@ 0:00:00.0: Add md(DOMDObj)
    }
    //@ 0:00:00.0: End Function GetMD
    
    //@ 0:00:00.0: begin Function GetMD (ClassName : String) As DOMDObj
    public DOMDObj GetMD(String ClassName) {
        try {//@ 0:00:00.0: try block
            return MyMDOInit.GetMetaData(ClassName);//@ 0:00:00.0: Add MyMDOInit.GetMetaData(ClassName)
        } catch (Exception e) {//@ 0:00:00.0: catch block
            // Errors are written to standard error and not rethrown. Callers receive null when the
            // metadata cannot be computed.
            System.err.println("[API.GetMD] Exception while computing MetaData: " + e);//@ 0:00:00.0: Add value(String)
            return null;//@ 0:00:00.0: Add null(DOMDObj)
        }//@ 0:00:00.0: End try Block
        
    }
    //@ 0:00:00.0: End Function GetMD
    
    //@ 0:00:00.0: begin Function CreateDocument (ClassName : String) As IDDocument
    public IDDocument CreateDocument(String ClassName) {
        try {//@ 0:00:00.0: try block
            // When the metadata factory does not know the class, the main frame is asked. This
            // requires a bound frame.
            IDDocument d = MyMDOInit.CreateDocument(ClassName);//@ 0:00:00.0: Compute d = MyMDOInit.CreateDocument(ClassName)
            if ((d == null) && (MainFrm != null)) {//@ 0:00:00.0: If ((d == null) and (MainFrm <> null)) Then
                d = MainFrm.CreateDocument(ClassName);//@ 0:00:00.0: Compute d = MainFrm.CreateDocument(ClassName)
            }//@ 0:00:00.0: End If
            // The new document is bound to this document's frame and data source, so children
            // share its context.
            d.SetMainFrm(MainFrm, IMDB);//@ 0:00:00.0: Call d.SetMainFrm(MainFrm, IMDB)
            return d;//@ 0:00:00.0: Add d(IDDocument)
        } catch (Exception e) {//@ 0:00:00.0: catch block
            // Any exception is written to standard error and turned into a null return, so callers
            // must check for null.
            System.err.println("[API.CreateDocument] Exception while creating document: " + e);//@ 0:00:00.0: Add value(String)
            return null;//@ 0:00:00.0: Add null(IDDocument)
        }//@ 0:00:00.0: End try Block
        
    }
    //@ 0:00:00.0: End Function CreateDocument
    
    //@ 0:00:00.0: Begin Function InitDefaults ()
    public void InitDefaults() {
        super.InitDefaults();//@ 0:00:00.0: Call super.InitDefaults()
    }
    //@ 0:00:00.0: End Function InitDefaults
    
    //@ 0:00:00.0: Begin Function Init ()
    public void Init() throws Exception {
        // Defaults are applied before the metadata-driven initialization, so MDOInit.Init sees the
        // default values.
        InitDefaults();//@ 0:00:00.0: Call InitDefaults()
        MDOInit.Init(this);//@ 0:00:00.0: Call MDOInit.Init(Me)
    }
    //@ 0:00:00.0: End Function Init
    
    //@ 0:00:00.0: Begin Function SetPropByIndex (Idx : int, NewValue : IDVariant)
    public void SetPropByIndex(int Idx, IDVariant NewValue) {
        super.SetPropByIndex(Idx, NewValue);//@ 0:00:00.0: Call super.SetPropByIndex(Idx, NewValue)
    }
    //@ 0:00:00.0: End Function SetPropByIndex
    
    //@ 0:00:00.0: Begin Function GetOtherPropByIndex (Idx : int) As Object
    public Object GetOtherPropByIndex(int Idx) {
        return super.GetOtherPropByIndex(Idx);//@ 0:00:00.0: Add super.GetOtherPropByIndex(Idx)
    }
    //@ 0:00:00.0: End Function GetOtherPropByIndex
    
    //@ 0:00:00.0: Begin Function SetOtherPropByIndex (Idx : int, NewValue : Object)
    public void SetOtherPropByIndex(int Idx, Object NewValue) {
        super.SetOtherPropByIndex(Idx, NewValue);//@ 0:00:00.0: Call super.SetOtherPropByIndex(Idx, NewValue)
    }
    //@ 0:00:00.0: End Function SetOtherPropByIndex
    
    //@ 0:00:00.0: Begin Function GetCollByIndex (Idx : int) As IDCollection
    public IDCollection GetCollByIndex(int Idx) {
        return super.GetCollByIndex(Idx);//@ 0:00:00.0: Add super.GetCollByIndex(Idx)
    }
    //@ 0:00:00.0: End Function GetCollByIndex
    
    //@ 0:00:00.0: begin Function GetMasterQuery (SqlText : String[], MasterTableAlias : IDVariant, ColAssignment : LinkedList)
    public void GetMasterQuery(String [] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
    }
    //@ 0:00:00.0: End Function GetMasterQuery
    
    //@ 0:00:00.0: begin Function GetValueSource (SQLStmt : IDVariant, ColAssignment : LinkedList, Coll : IDCollection, DummyDoc : IDDocument)
    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
        String [] SqlText = new String[6];
        if (SqlText[0] == null) {//@ 0:00:00.0: If (SqlText(0) == null) Then
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);//@ 0:00:00.0: Call super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc)
        } else {//@ 0:00:00.0: Else
            StringBuffer SQL = new StringBuffer();//@ 0:00:00.0: Compute SQL = new .StringBuffer()
            for (int i = 0; i < 6; i++) {//@ 0:00:00.0: For i = 0 To 6-1 Step 1
                if (SqlText[i] != null) {//@ 0:00:00.0: If (SqlText(i) <> null) Then
                    SQL.append(SqlText[i]);//@ 0:00:00.0: Compute SQL.append(SqlText(i))
                    if (i == 2) {//@ 0:00:00.0: If (i == 2) Then
                        IDVariant AddWC = new IDVariant();//@ 0:00:00.0: Compute AddWC = new IDVariant()
                        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);//@ 0:00:00.0: Call DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2), AddWC)
                        if (AddWC.stringValue().length() > 0) {//@ 0:00:00.0: If (AddWC.stringValue().length() > 0) Then
                            if (SqlText[i].length() == 0) {//@ 0:00:00.0: If (SqlText(i).length() == 0) Then
                                SQL.append(" where ");//@ 0:00:00.0: Compute SQL.append(" where ")
                            } else {//@ 0:00:00.0: Else
                                SQL.append(" and ");//@ 0:00:00.0: Compute SQL.append(" and ")
                            }//@ 0:00:00.0: End If
                            SQL.append(AddWC);//@ 0:00:00.0: Compute SQL.append(AddWC)
                        }//@ 0:00:00.0: End If			
                    }//@ 0:00:00.0: End If
                }//@ 0:00:00.0: End If
            }//@ 0:00:00.0: Next i
            SQLStmt.set(new IDVariant(SQL.toString()));//@ 0:00:00.0: Call SQLStmt.set(new IDVariant(SQL.toString()))
        }//@ 0:00:00.0: End If    
    }
    //@ 0:00:00.0: End Function GetValueSource
    
    //@ 0:00:00.0: begin Function InternalValidate (/*@Reason*/Reason : int, /*@bError*/bError : IDVariant)
    public void InternalValidate(int Reason, IDVariant bError) {
        MDOInit.InternalValidate(this, Reason, bError);//@ 0:00:00.0: Call MDOInit.InternalValidate(Me, Reason, bError)
    }
    //@ 0:00:00.0: End Function InternalValidate
    
    //@ 0:00:00.0: begin Function GetDBExpr (PropIdx : int) As String
    public String GetDBExpr(int PropIdx) {
        return "";//@ 0:00:00.0: Add Text()
    }
    //@ 0:00:00.0: End Function GetDBExpr
    
    //@ 0:00:00.0: begin Function CreateAPI () As API
    public static API CreateAPI() {
        return CreateAPI(null/*mainfrm*/, null/*imdb*/);//@ 0:00:00.0: Add CreateAPI()
    }
    //@ 0:00:00.0: End Function CreateAPI
    
    //@ 0:00:00.0: begin Function CreateAPI (mainfrm : Object,imdb : Object) As API
    public static API CreateAPI(Object mainfrm, Object imdb) {
        return CreateAPI(mainfrm, imdb, null);//@ 0:00:00.0: Add CreateAPI(mainfrm, imdb)
    }
    //@ 0:00:00.0: End Function CreateAPI
    
    //@ 0:00:00.0: begin Function CreateAPI (mainfrm : Object,imdb : Object, mainfrmCF : Object) As API
    public static API CreateAPI(Object mainfrm, Object imdb, Object mainfrmCF) {
        API newobj = null;//@ 0:00:00.0: Compute newobj = null
        // With no class name registered, a plain API is built directly. Otherwise the registered
        // name is resolved through the application's document factory.
        if (ClassName == null) {//@ 0:00:00.0: If (ClassName == null) Then
            newobj = new API((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);//@ 0:00:00.0: Compute newobj = new API((MyWebEntryPoint)mainfrm, (IMDBObj)imdb)
        } else {//@ 0:00:00.0: Else
            // mainfrmCF is used only when mainfrm is null. If both are null and a class name is
            // registered, null is returned.
            if (mainfrm == null) {//@ 0:00:00.0: If (mainfrm == null) Then
                mainfrm = mainfrmCF;//@ 0:00:00.0: Compute mainfrm = mainfrmCF
            }//@ 0:00:00.0: End If
            if (mainfrm != null) {//@ 0:00:00.0: If (mainfrm <> null) Then
                IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();//@ 0:00:00.0: Compute app = GetApplication()
                // A name without a dot is created by the application itself. For "Comp.Sub.API",
                // the component namespace is "Comp.Sub" and that component creates "API".
                if (ClassName.lastIndexOf('.') == -1) {//@ 0:00:00.0: If (ClassName.lastIndexOf('.') == -1) Then
                    // The created document is cast to API, so the registered class must be API or
                    // a subclass, or a ClassCastException escapes CreateAPI.
                    newobj = (API)app.CreateDocument(ClassName);//@ 0:00:00.0: Compute newobj = app.CreateDocument(ClassName)
                } else {//@ 0:00:00.0: Else
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));//@ 0:00:00.0: Compute CompNameSpace = ClassName.Mid(0, ClassName.lastIndexOf('.') )
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);//@ 0:00:00.0: Compute cmp = app.GetCompFromNameSpace(CompNameSpace)
                    if (cmp != null) {//@ 0:00:00.0: If (cmp != null) Then
                        newobj = (API)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));//@ 0:00:00.0: Compute newobj = cmp.CreateDocument(ClassName.Mid(ClassName.lastIndexOf('.') + 1))
                    } else {//@ 0:00:00.0: Else
                        // A missing component is only logged with the class name as a parameter,
                        // and the method returns null.
                        app.getDTTObj().AddMsg(1, "", 191, "CreateAPI", "Can't find component " + CompNameSpace + " while handling API class factory");//@ 0:00:00.0: Call app.getDTTObj().AddMsg(1, "", 191, "CreateAPI", "Can't find component " + CompNameSpace + " while handling API class factory")
                        app.getDTTObj().AddParameter("", "", "ClassName", ClassName);//@ 0:00:00.0: Call app.getDTTObj().AddParameter("", "", "ClassName", ClassName)
                    }//@ 0:00:00.0: End If
                }//@ 0:00:00.0: End If
            }//@ 0:00:00.0: End If
        }//@ 0:00:00.0: End If
        return newobj;//@ 0:00:00.0: Add newobj(API)
    }
    //@ 0:00:00.0: End Function CreateAPI
    
    //@ 0:00:00.0: begin Function SetClassName (cn : String)
    public synchronized static void SetClassName(String cn) {
        ClassName = cn;//@ 0:00:00.0: Compute ClassName = cn
    }
    //@ 0:00:00.0: End Function SetClassName
    
    //@ 0:00:00.0: begin Function SetPropertyConcept (/*@PropIdx*/PropIdx : IDVariant, /*@Concept*/Concept : IDVariant)
    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
        DOMDObj MD = GetDOMD_API();//@ 0:00:00.0: Compute MD = GetDOMD_API()
        // PropIdx is read as an int and used as an index into the shared metadata.
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());//@ 0:00:00.0: Compute MPR = MD.GetProp(PropIdx.intValue())
        // DOMDProp objects belong to the shared metadata, so writes to them are serialized on the
        // property object itself.
        synchronized (MPR) {//@ 0:00:00.0: syncronized block
            MPR.Concept = Concept.stringValue();//@ 0:00:00.0: Compute MPR.Concept = Concept.stringValue()
        }//@ 0:00:00.0: End syncronized block
        
    }
    //@ 0:00:00.0: End Function SetPropertyConcept
    
    //@ 0:00:00.0: begin Function Show (OpenAs : int) As WebForm
    public WebForm Show(int OpenAs) {
        DOMDObj MD = GetMD();//@ 0:00:00.0: Compute MD = GetMD()
        // This local variable shadows the static ClassName. It starts from the form name in the
        // metadata and may be replaced by OnShow.
        IDVariant ClassName = new IDVariant(MD.FormName);//@ 0:00:00.0: Compute ClassName = MD.FormName
        OnShow(ClassName);//@ 0:00:00.0: Call OnShow(ClassName)
        // An empty form name, including one cleared in OnShow, means no form is opened and null is
        // returned.
        if (ClassName.stringValue().length() > 0) {//@ 0:00:00.0: If (ClassName.stringValue().length() > 0) Then
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);//@ 0:00:00.0: Add WebForm.NewInstance(GetMainFrm(), GetIMDB(), ClassName.stringValue(), OpenAs, Me)
        }//@ 0:00:00.0: End If
        return null;//@ 0:00:00.0: Add null(WebForm)
    }
    //@ 0:00:00.0: End Function Show
    
    //@ 0:00:00.0: begin Function IsMyInstance (obj : Object) As boolean
    public static boolean IsMyInstance(Object obj) {
        return ((obj instanceof API));//@ 0:00:00.0: Add (obj instanceof API)
    }
    //@ 0:00:00.0: End Function IsMyInstance
    
    //@ 0:00:00.0: begin Function GetClassName (FullName : boolean) As String
    public static String GetClassName(boolean FullName) {
        // For example, with FullName true the result is "IxroTor.API". With FullName false, and
        // when Glb.ClassWithPackage reports a package, the package prefix and its dot are stripped
        // to leave "API".
        return FullName ? API.class.getName() : Glb.ClassWithPackage(API.class) ? API.class.getName().substring(API.class.getPackage().getName().length() + 1) : API.class.getName();//@ 0:00:00.0: Add FullName ? API.class.getName() : Glb.ClassWithPackage(API.class) ? API.class.getName().substring(API.class.getPackage().getName().length() + 1) : API.class.getName()
    }
    //@ 0:00:00.0: End Function GetClassName
    
    //@ 0:00:00.0: begin Function OnWebAPI (/*@Cancel*/Cancel : IDVariant)
    public void OnWebAPI(IDVariant Cancel) {
        StringBuffer ReturnMessage = new StringBuffer();//@ 0:00:00.0: Add CR()
        int TransCount = 0;//@ 0:00:00.0: Add 0(int Trap : Transaction Counter)
        int ReturnStatus = 0;//@ 0:00:00.0: Add 0(int Trap : Status Returned)
        try {//@ 0:00:00.0: inline try block
            {//@ 0:00:00.0: trace 'Form.onWebAPI'
                TransCount = 0;//@ 0:00:00.0: Compute TransCount = 0
                IDMap v_HEADERS = null;//@ 0:00:00.0: Add v_HEADERS
                // Every request value is read from the frame's WebApiObject, so this handler needs
                // a bound frame.
                v_HEADERS = MainFrm.WebApiObject.Headers;//@ 0:00:00.0: Add MainFrm.WebApiObject.Headers
                IDVariant v_AUTHHEADNAME = null;//@ 0:00:00.0: Add v_AUTHHEADNAME
                v_AUTHHEADNAME = new IDVariant("Authorization");//@ 0:00:00.0: Add "Authorization"
                v_AUTHHEADNAME = new IDVariant("authorization");//@ 0:00:00.0: Add "authorization"
                IDVariant v_AUTHORHEADER = null;//@ 0:00:00.0: Add v_AUTHORHEADER
                v_AUTHORHEADER = v_HEADERS.get_Value(v_AUTHHEADNAME);//@ 0:00:00.0: Add v_HEADERS.get_Value(v_AUTHHEADNAME)
                IDVariant v_ISAUTHORIZED = null;//@ 0:00:00.0: Add v_ISAUTHORIZED
                v_ISAUTHORIZED = new IDVariant(isAuthorized(v_AUTHORHEADER));//@ 0:00:00.0: Add isAuthorized(v_AUTHORHEADER)
                // Requests that fail authorization never reach handleRequest. They are cancelled
                // with -1 and answered with status 403 and the body "UNAUTHORIZED".
                if (v_ISAUTHORIZED.booleanValue()) {//@ 0:00:00.0: if
                    IDVariant v_METHOD = null;//@ 0:00:00.0: Add v_METHOD
                    v_METHOD = new IDVariant(MainFrm.WebApiObject.MethodName);//@ 0:00:00.0: Add MainFrm.WebApiObject.MethodName
                    IDVariant v_REQUESTBODY = null;//@ 0:00:00.0: Add v_REQUESTBODY
                    v_REQUESTBODY = new IDVariant(MainFrm.WebApiObject.GetBody());//@ 0:00:00.0: Add MainFrm.WebApiObject.GetBody()
                    IDMap v_PARAMETERS = null;//@ 0:00:00.0: Add v_PARAMETERS
                    v_PARAMETERS = MainFrm.WebApiObject.Parameters;//@ 0:00:00.0: Add MainFrm.WebApiObject.Parameters
                    // The integer returned by handleRequest is ignored. Only changes made to
                    // Cancel or to the response affect the outcome.
                    handleRequest(v_METHOD, v_REQUESTBODY, v_PARAMETERS, Cancel);//@ 0:00:00.0: Add handleRequest(v_METHOD, v_REQUESTBODY, v_PARAMETERS, Cancel)
                } else {//@ 0:00:00.0: else
                    Cancel.set(new IDVariant(-1L));//@ 0:00:00.0: Compute Cancel = -1
                    MainFrm.WebApiObject.WriteResponse(new IDVariant(403L).intValue(), new IDVariant("UNAUTHORIZED").stringValue());//@ 0:00:00.0: Add MainFrm.WebApiObject.WriteResponse(403, "UNAUTHORIZED")
                }//@ 0:00:00.0: end if
            }//@ 0:00:00.0: end trace
        } catch (Exception _e) {//@ 0:00:00.0: offline event handler
            // An exception anywhere in the handler, including in the header lookup, is routed to
            // ErrObj. Cancel is not set on this path.
            MainFrm.ErrObj.ProcError("API", "OnWebAPI", _e);//@ 0:00:00.0: Add MainFrm.ErrObj.ProcError("API", "OnWebAPI", _e)
        }//@ 0:00:00.0: end offline event handler
        
    }
    //@ 0:00:00.0: End Function OnWebAPI
    
    //@ 0:00:00.0: begin Function isAuthorized (/*@AuthenticationHeader*/authenticationHeader : IDVariant) As boolean
    private boolean isAuthorized(IDVariant authenticationHeader) {
        StringBuffer ReturnMessage = new StringBuffer();//@ 0:00:00.0: Add CR()
        int TransCount = 0;//@ 0:00:00.0: Add 0(int Trap : Transaction Counter)
        int ReturnStatus = 0;//@ 0:00:00.0: Add 0(int Trap : Status Returned)
        try {//@ 0:00:00.0: inline try block
            {//@ 0:00:00.0: trace 'Form.isAuthorized'
                TransCount = 0;//@ 0:00:00.0: Compute TransCount = 0
                IDVariant v_AUTHORIZED = new IDVariant(0, 1);//@ 0:00:00.0: Add false(IDVariant)
                IDVariant v_AUTHENTITYPE = null;//@ 0:00:00.0: Add v_AUTHENTITYPE
                // The type comes from an overridable method. Here it always yields "basic", and
                // its error path returns an empty variant that matches no branch.
                v_AUTHENTITYPE = getAuthenticationType();//@ 0:00:00.0: Add getAuthenticationType()
                boolean booleanValue;
                // The type strings are compared exactly, so "Basic" or "noauth" would not match
                // these branches.
                if (v_AUTHENTITYPE.equals(new IDVariant("basic"))) {//@ 0:00:00.0: choice
                    // Only the first five characters are lowercased and compared, so "Basic ..."
                    // and "BASIC ..." both take this path. A header shorter than five characters
                    // does not match and leaves the request unauthorized.
                    if (IDL.Lower(IDL.Left(authenticationHeader, new IDVariant(5L))).equals(new IDVariant("basic"), true)) {//@ 0:00:00.0: if
                        MainFrm.DTTObj.Add(new IDVariant("performing basic authentication").stringValue(), new IDVariant(999L).intValue(), new IDVariant(3L).intValue());//@ 0:00:00.0: Add MainFrm.DTTObj.Add("performing basic authentication", 999, 3)
                        IDVariant v_USERNAME = null;//@ 0:00:00.0: Add v_USERNAME
                        v_USERNAME = new IDVariant("");//@ 0:00:00.0: Add ""
                        IDVariant v_PASSWORD = null;//@ 0:00:00.0: Add v_PASSWORD
                        v_PASSWORD = new IDVariant("");//@ 0:00:00.0: Add ""
                        // The username and password are passed as output variants. The integer
                        // status returned here is not checked, so a header that fails to decode
                        // still goes on to the credential check with whatever values the variants
                        // hold.
                        extractBasicCredentialsFromBasicAuthenticationHeader(authenticationHeader, v_USERNAME, v_PASSWORD);//@ 0:00:00.0: Add extractBasicCredentialsFromBasicAuthenticationHeader(authenticationHeader, v_USERNAME, v_PASSWORD)
                        IDVariant v_VALIDCREDENT = null;//@ 0:00:00.0: Add v_VALIDCREDENT
                        v_VALIDCREDENT = new IDVariant(checkBasicAuthNamePasswordCredentials(v_USERNAME, v_PASSWORD));//@ 0:00:00.0: Add checkBasicAuthNamePasswordCredentials(v_USERNAME, v_PASSWORD)
                        // Authorization comes only from the credential check. If the header prefix
                        // does not match, the variable keeps its initial value.
                        v_AUTHORIZED = new IDVariant(v_VALIDCREDENT);//@ 0:00:00.0: Compute v_AUTHORIZED = v_VALIDCREDENT
                    }//@ 0:00:00.0: end if                
                } else if (v_AUTHENTITYPE.equals(new IDVariant("bearer"))) {
                    MainFrm.DTTObj.Add(new IDVariant("bearer not supported yet").stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());//@ 0:00:00.0: Add MainFrm.DTTObj.Add("bearer not supported yet", 999, 1)
                    v_AUTHORIZED = new IDVariant(0L);//@ 0:00:00.0: Compute v_AUTHORIZED = 0
                } else if (v_AUTHENTITYPE.equals(new IDVariant("NoAuth"))) {
                    MainFrm.DTTObj.Add(new IDVariant("Authorized by NoAuth authentication type").stringValue(), new IDVariant(999L).intValue(), new IDVariant(2L).intValue());//@ 0:00:00.0: Add MainFrm.DTTObj.Add("Authorized by NoAuth authentication type", 999, 2)
                    // Any type other than the three handled here leaves the initial value in
                    // place, so an unknown authentication type never authorizes.
                    v_AUTHORIZED = new IDVariant(-1L);//@ 0:00:00.0: Compute v_AUTHORIZED = -1
                }//@ 0:00:00.0: end choice
                // Any exception in this method is reported through ErrObj and ends in false, so a
                // failure while checking denies access.
                booleanValue = v_AUTHORIZED.booleanValue();
                return booleanValue;
            }//@ 0:00:00.0: end trace
        } catch (Exception _e) {//@ 0:00:00.0: offline event handler
            MainFrm.ErrObj.ProcError("API", "isAuthorized", _e);//@ 0:00:00.0: Add MainFrm.ErrObj.ProcError("API", "isAuthorized", _e)
        }//@ 0:00:00.0: end offline event handler
        return false;
    }
    //@ 0:00:00.0: End Function isAuthorized
    
    //@ 0:00:00.0: begin Function handleRequest (/*@method*/method : IDVariant, /*@body*/body : IDVariant, parameters : IDMap, /*@cancel*/cancel : IDVariant) As int
    public int handleRequest(IDVariant method, IDVariant body, IDMap parameters, IDVariant cancel) {
        StringBuffer ReturnMessage = new StringBuffer();//@ 0:00:00.0: Add CR()
        int TransCount = 0;//@ 0:00:00.0: Add 0(int Trap : Transaction Counter)
        int ReturnStatus = 0;//@ 0:00:00.0: Add 0(int Trap : Status Returned)
        try {//@ 0:00:00.0: inline try block
            {//@ 0:00:00.0: trace ''
                TransCount = 0;//@ 0:00:00.0: Compute TransCount = 0
                // Does not handle the request. It only logs a message and returns 0, and returns
                // -1 if an exception was caught.
                MainFrm.DTTObj.Add(new IDVariant("abstract error").stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());//@ 0:00:00.0: Add MainFrm.DTTObj.Add("abstract error", 999, 1)
                return 0;//@ 0:00:00.0: Add 0
            }//@ 0:00:00.0: end trace
        } catch (Exception _e) {//@ 0:00:00.0: offline event handler
            MainFrm.ErrObj.ProcError("API", "handleRequest", _e);//@ 0:00:00.0: Add MainFrm.ErrObj.ProcError("API", "handleRequest", _e)
        }//@ 0:00:00.0: end offline event handler
        return -1;
    }
    //@ 0:00:00.0: End Function handleRequest
    
    //@ 0:00:00.0: begin Function getAuthenticationType () As IDVariant
    public IDVariant getAuthenticationType() {
        StringBuffer ReturnMessage = new StringBuffer();//@ 0:00:00.0: Add CR()
        int TransCount = 0;//@ 0:00:00.0: Add 0(int Trap : Transaction Counter)
        int ReturnStatus = 0;//@ 0:00:00.0: Add 0(int Trap : Status Returned)
        try {//@ 0:00:00.0: inline try block
            {//@ 0:00:00.0: trace ''
                TransCount = 0;//@ 0:00:00.0: Compute TransCount = 0
                return new IDVariant("basic");//@ 0:00:00.0: Add "basic"
            }//@ 0:00:00.0: end trace
        } catch (Exception _e) {//@ 0:00:00.0: offline event handler
            MainFrm.ErrObj.ProcError("API", "getAuthenticationType", _e);//@ 0:00:00.0: Add MainFrm.ErrObj.ProcError("API", "getAuthenticationType", _e)
        }//@ 0:00:00.0: end offline event handler
        return new IDVariant();
    }
    //@ 0:00:00.0: End Function getAuthenticationType
    
    //@ 0:00:00.0: begin Function checkBasicAuthNamePasswordCredentials (/*@username*/username : IDVariant, /*@password*/password : IDVariant) As boolean
    public boolean checkBasicAuthNamePasswordCredentials(IDVariant username, IDVariant password) {
        StringBuffer ReturnMessage = new StringBuffer();//@ 0:00:00.0: Add CR()
        int TransCount = 0;//@ 0:00:00.0: Add 0(int Trap : Transaction Counter)
        int ReturnStatus = 0;//@ 0:00:00.0: Add 0(int Trap : Status Returned)
        try {//@ 0:00:00.0: inline try block
            {//@ 0:00:00.0: trace ''
                TransCount = 0;//@ 0:00:00.0: Compute TransCount = 0
                // Any exception here is reported through ErrObj and yields false, so the
                // credentials are rejected.
                MainFrm.DTTObj.Add(new IDVariant("abstract error").stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());//@ 0:00:00.0: Add MainFrm.DTTObj.Add("abstract error", 999, 1)
                return new IDVariant().booleanValue();
            }//@ 0:00:00.0: end trace
        } catch (Exception _e) {//@ 0:00:00.0: offline event handler
            MainFrm.ErrObj.ProcError("API", "checkBasicAuthNamePasswordCredentials", _e);//@ 0:00:00.0: Add MainFrm.ErrObj.ProcError("API", "checkBasicAuthNamePasswordCredentials", _e)
        }//@ 0:00:00.0: end offline event handler
        return false;
    }
    //@ 0:00:00.0: End Function checkBasicAuthNamePasswordCredentials
    
    //@ 0:00:00.0: begin Function extractBasicCredentialsFromBasicAuthenticationHeader (/*@basicAuthenticationHeader*/basicAuthenticationHeader : IDVariant, /*@username*/username : IDVariant, /*@password*/password : IDVariant) As int
    private int extractBasicCredentialsFromBasicAuthenticationHeader(IDVariant basicAuthenticationHeader, IDVariant username, IDVariant password) {
        StringBuffer ReturnMessage = new StringBuffer();//@ 0:00:00.0: Add CR()
        int TransCount = 0;//@ 0:00:00.0: Add 0(int Trap : Transaction Counter)
        int ReturnStatus = 0;//@ 0:00:00.0: Add 0(int Trap : Status Returned)
        try {//@ 0:00:00.0: inline try block
            {//@ 0:00:00.0: trace ''
                TransCount = 0;//@ 0:00:00.0: Compute TransCount = 0
                IDVariant v_ENCODECREDEN = null;//@ 0:00:00.0: Add v_ENCODECREDEN
                // Takes the part of the header after the scheme, which is the Base64 token, and
                // decodes it.
                v_ENCODECREDEN = SH.rightUpToDelimiter(basicAuthenticationHeader, new IDVariant(" "), new IDVariant(1L), MainFrm, IMDB);//@ 0:00:00.0: Add SH.rightUpToDelimiter(basicAuthenticationHeader, " ", 1, MainFrm, IMDB)
                IDVariant v_DECODECREDEN = null;//@ 0:00:00.0: Add v_DECODECREDEN
                v_DECODECREDEN = new IDVariant(IDL.Base64Decode(v_ENCODECREDEN.stringValue()));//@ 0:00:00.0: Add IDL.Base64Decode(v_ENCODECREDEN.stringValue())
                // username is set before password. If an exception occurs in between, username is
                // already overwritten while password keeps the caller's value.
                username.set(SH.LeftUpToDelimiter(v_DECODECREDEN, new IDVariant(":"), new IDVariant(1L), MainFrm, IMDB));//@ 0:00:00.0: Add SH.LeftUpToDelimiter(v_DECODECREDEN, ":", 1, MainFrm, IMDB)
                password.set(SH.rightUpToDelimiter(v_DECODECREDEN, new IDVariant(":"), new IDVariant(1L), MainFrm, IMDB));//@ 0:00:00.0: Add SH.rightUpToDelimiter(v_DECODECREDEN, ":", 1, MainFrm, IMDB)
                return 0;//@ 0:00:00.0: Add 0
            }//@ 0:00:00.0: end trace
        } catch (Exception _e) {//@ 0:00:00.0: offline event handler
            // Returns -1 after reporting the error. 0 is returned only when both outputs were set.
            MainFrm.ErrObj.ProcError("API", "extractBasicCredentialsFromBasicAuthenticationHeader", _e);//@ 0:00:00.0: Add MainFrm.ErrObj.ProcError("API", "extractBasicCredentialsFromBasicAuthenticationHeader", _e)
        }//@ 0:00:00.0: end offline event handler
        return -1;
    }
    //@ 0:00:00.0: End Function extractBasicCredentialsFromBasicAuthenticationHeader
    
    //@ 0:00:00.0: end class API
}
