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

public class TEFactory extends com.progamma.doc.IDDocument {

  //AVRDO:DECLARE GENTYPE=VARS - DO NOT EDIT OR REMOVE THIS LINE 


  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  private static String ClassName = null; // set with this class, or a derived one

  //-----------------------------------------------------------------------------
  // Init_MDO
  //-----------------------------------------------------------------------------
  public static int MAX_VARS = 0
    //AVRDO: Define GENTYPE=VARSCNT - DO NOT EDIT OR REMOVE THIS LINE
    ;

  public static int BASE_VARS = 0; // Must be at least one more than highest DO-variable ID
  public static int BASE_COLLS = 0; // Must be at least one more than highest MDO-(sub)collection ID


  //-----------------------------------------------------------------------------
  public static void ImdbInit(IMDBObj IMDB) {
    //AVRDO:Init_MDO GENTYPE=INIT-IMDB - DO NOT EDIT OR REMOVE THIS LINE 
  }

  ////////////////////////////////////
  public TEFactory() {
  }

  public TEFactory(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null) // Do also when this is a derived class!
    {
      SetMainFrm(w, imdb);
    }
  }

  public void SetMainFrm(Object obj, Object imdb) {
    boolean IMDBChanged = (imdb != null) &&
        (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());

    if (MainFrm == null || IMDBChanged) {
      if (MainFrm == null)
        MainFrm = (MyWebEntryPoint) obj;
      IMDB = (IMDBObj) imdb;

      if (aVars == null) {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }
      DOMDObj MD = GetMD();
      for (int i = 1; i <= MD.GetNumColl(); i++) {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      super.SetMainFrm(obj, imdb);
    }
  }

  public Object GetMainFrm() {
    return MainFrm;
  }

  public IDDocHelper GetDocHelper() {
    if (MainFrm != null) {
      return MainFrm.DocHelper;
    } else {
      return null;
    }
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
    else
      return null;
  }

  public HashMap GetSchemaCache() {
    if (MainFrm != null)
      return MainFrm.SchemaCache;
    else
      return null;
  }

  public IDConnection GetDBObj(boolean Open) {
    return super.GetDBObj(Open);
  }

  //-----------------------------------------------------------------------------
  private static DOMDObj MDOTEFactory = null;

  public synchronized static DOMDObj GetDOMD_TEFactory() {

    if (MDOTEFactory != null) {
      return MDOTEFactory;
    }

    MDOTEFactory = new DOMDObj();
    MDOTEFactory.ObjTag = "TEFactory"
        //AVRDO:Init_MDO GENTYPE=NOGOOGLEJAVA - DO NOT EDIT OR REMOVE THIS LINE 
        ;
    MDOTEFactory.ObjGUID = "C47013C2-5E41-4614-AD05-2A1F02F37970";

    MDOTEFactory.UIName = "TE Factory";

    MDOTEFactory.Services = 0;
    MDOTEFactory.BaseProps = 0;
    MDOTEFactory.BaseOtherProps = 0;

    MDOTEFactory.BaseColls = 0;

    MDOTEFactory.SetNumProp(0);
    MDOTEFactory.SetNumOtherProp(0);
    MDOTEFactory.SetNumColl(0);

    return MDOTEFactory;
  }

  public DOMDObj GetMD() {
    DOMDObj MD = GetDOMD_TEFactory();
    IOTConnector.InitMetadata(GetMainFrm(), MD);
    return MD;
  }

  public DOMDObj GetMD(String ClassName) {
    try {
      return MyMDOInit.GetMetaData(ClassName);
    } catch (Exception e) {
      System.err.println(
          "[TEFactory.GetMD] Exception while computing MetaData: " +
              e);
      return null;
    }
  }

  public IDDocument CreateDocument(String ClassName) {
    try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if (d == null && MainFrm != null) {
        d = MainFrm.CreateDocument(ClassName); //Not found in static list
      }
      d.SetMainFrm(MainFrm, this.IMDB);
      return d;
    } catch (Exception e) {
      System.err.println(
          "[TEFactory.CreateDocument] Exception while creating document: " +
              e);
      return null;
    }
  }

  //-----------------------------------------------------------------
  public void InitDefaults() {
    //AVRDO:InitDefaults GENTYPE=DEFAULTS - DO NOT EDIT OR REMOVE THIS LINE 

    super.InitDefaults();
  }

  public void Init() throws Exception {
    InitDefaults();
    MDOInit.Init(this);
  }

  public void SetPropByIndex(int Idx, IDVariant NewValue) {
    //AVRDO:PropByVarIdx GENTYPE=SETPROP - DO NOT EDIT OR REMOVE THIS LINE 

    super.SetPropByIndex(Idx, NewValue);
  }

  public Object GetOtherPropByIndex(int Idx) {
    //AVRDO:OtherPropByVarIdx GENTYPE=SETPROP - DO NOT EDIT OR REMOVE THIS LINE 

    return super.GetOtherPropByIndex(Idx);
  }

  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    //AVRDO:SetOtherPropByVarIdx GENTYPE=SETPROP - DO NOT EDIT OR REMOVE THIS LINE 

    super.SetOtherPropByIndex(Idx, NewValue);
  }

  public IDCollection GetCollByIndex(int Idx) {
    //AVRDO:GetCollByVarIdx GENTYPE=GETCOLL - DO NOT EDIT OR REMOVE THIS LINE 

    return super.GetCollByIndex(Idx);
  }

  //-----------------------------------------------------------------------------
  // SubClass code
  //-----------------------------------------------------------------------------
  //AVRDO:SubClass GENTYPE=SUBCLASS - DO NOT EDIT OR REMOVE THIS LINE 
  public void GetMasterQuery(String SqlText[], IDVariant MasterTableAlias, LinkedList ColAssignment) {
  }

  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, com.progamma.doc.IDDocument DummyDoc) {
    // Called when subcollection loads
    // Can be used to better limit load of subcollection
    String SqlText[] = new String[6];

    if (SqlText[0 /* select*/] == null) {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }

    StringBuffer SQL = new StringBuffer();
    for (int i = 0; i < 6; i++) {
      if (SqlText[i] != null) {
        SQL.append(SqlText[i]);
        if (i == 2 /* where*/) {
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()) /*SQL*/, new IDVariant(2L) /*where*/, AddWC);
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

  public static TEFactory CreateTEFactory() {
    return CreateTEFactory(null, null);
  }

  public static TEFactory CreateTEFactory(Object mainfrm, Object imdb) {
    return CreateTEFactory(mainfrm, imdb, null);
  }

  public static TEFactory CreateTEFactory(Object mainfrm, Object imdb,
      Object mainfrmCF) {
    TEFactory newobj = null;

    if (ClassName == null) {
      newobj = new TEFactory((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
    } else {
      if (mainfrm == null)
        mainfrm = mainfrmCF;
      if (mainfrm != null) {
        IWebEntryPoint app =
            ((IWebEntryPoint) mainfrm).GetApplication();

        if (ClassName.lastIndexOf('.') == -1) {
          newobj =
              (TEFactory) app.CreateDocument(ClassName);
        } else {
          String CompNameSpace =
              ClassName.substring(0, ClassName.lastIndexOf('.'));
          WebEntryPoint cmp =
              app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null) {
            newobj =
                (TEFactory) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') +
                    1));
          } else {
            app.getDTTObj().AddMsg(1, "", 191 /* cMsgErr*/, "CreateTEFactory",
                "Can't find component " + CompNameSpace +
                    " while handling TEFactory class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }
    }

    return newobj;
  }

  public synchronized static void
  SetClassName(String cn) {
    ClassName = cn;
  }

  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    DOMDObj MD = GetDOMD_TEFactory();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized (MPR) { // Zorg dat alle threads dezelfde waarde zien
      MPR.Concept = Concept.stringValue();
    }
  }

  public WebForm Show(int OpenAs) {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    IDDocument doc = this;
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0) // Can be cancelled/override by returning ""!
    {
      WebForm newform = WebForm.NewInstance((WebEntryPoint) GetMainFrm(),
          (IMDBObj) GetIMDB(),
          ClassName.stringValue(), OpenAs, doc);
      return newform;
    } else
      return null;
  }

  public static boolean IsMyInstance(Object obj) {
    return obj instanceof TEFactory;
  }

  public static String GetClassName(boolean FullName) {
    return FullName ? TEFactory.class.getName() :
        Glb.ClassWithPackage(TEFactory.class) ?
            TEFactory.class.getName()
                .substring(TEFactory.class.getPackage().getName().length() + 1) :
            TEFactory.class.getName();
  }

  public static TemporalExpression createFromJson(IDVariant json,
      MyWebEntryPoint MainFrm,
      IMDBObj IMDB) {
    //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
    StringBuffer rb = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      //AVRDO:BreakPoint GENTYPE=ASSIGNCONST - DO NOT EDIT OR REMOVE THIS LINE 

      TransCount = 0;

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      Object v_TEOBJECT = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_TEOBJECT = IDL.JSON_Parse(json.stringValue());

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      IDMap v_TEMAP = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_TEMAP = (IDMap) v_TEOBJECT;

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      IDArray v_TEARRAY = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_TEARRAY = v_TEMAP.GetKeys();

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      IDVariant v_TENAME = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_TENAME = IDL.ToString(v_TEARRAY.get_Value(new IDVariant(0L)));

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      IDVariant v_ROOTCLASNAME = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_ROOTCLASNAME = IDL.Add(v_TENAME, new IDVariant("TE"));

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      TemporalExpression v_TE = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_TE = (TemporalExpression) MainFrm.CreateObjFromLibrary(
          new IDVariant().stringValue(), v_ROOTCLASNAME.stringValue());

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      Object v_CONTENT = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_CONTENT = v_TEMAP.get_Object(v_TENAME);

      //AVRDO:BreakPoint GENTYPE=VAR - DO NOT EDIT OR REMOVE THIS LINE 
      IDVariant v_CHILDRENJSON = null;

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_CHILDRENJSON = new IDVariant(IDL.JSON_Stringify(v_CONTENT));

      //AVRDO:BreakPoint GENTYPE=ASSIGN - DO NOT EDIT OR REMOVE THIS LINE 
      v_TE.loadFromJson(v_CHILDRENJSON);
      return v_TE;
    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("TEFactory", "createFromJson", e);
    }
    return null;
  }

}
