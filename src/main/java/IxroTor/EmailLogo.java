/*
 * Models one logo block of an HTML email. Four stored properties (link target, image source, width
 * and alt text) live in the base class's index-keyed storage, and two private fields hold the
 * markup placed around the logo. A single shared metadata object, built lazily and returned by
 * GetMD, describes all of these. The create factory constructs an instance, runs Init, then copies
 * in the four values. toHTML then formats an anchor-wrapped image and places it between the
 * opening and closing markup that OnInit assigns.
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

@SuppressWarnings("unused")
public class EmailLogo extends EmailContent {

  /**
   * Assigned only by the first SetMainFrm call that supplies a frame; later calls never replace
   * it.
   */
  private MyWebEntryPoint MainFrm;
  /**
   * Replaced whenever SetMainFrm receives a non-null IMDB that is larger than the one held, so it
   * tracks the newest version.
   */
  private IMDBObj IMDB;
  private static String ClassName = null;

  /**
   * These indexes match the SetProp positions in GetDOMD_EmailLogo and the branches in
   * SetPropByIndex, so all three must change together.
   */
  public static int EMAILLOGO_HREF = 1;
  public static int EMAILLOGO_SRC = 2;
  public static int EMAILLOGO_WIDTHPIXELS = 3;
  public static int EMAILLOGO_ALT = 4;

  public static int MAX_VARS = 4;
  public static int BASE_VARS = 0; // EmailContent
  public static int BASE_COLLS = 0; // EmailContent

  /**
   * Returned and replaced as other-property indexes 1 and 2; OnInit overwrites both with the email
   * table markup.
   */
  private IDVariant LOGOOPENTAGS = new IDVariant(0, 5);
  private IDVariant LOGOCLOSTAGS = new IDVariant(0, 5);

  public IDVariant getHREF() {
    return GetPropDirect(EMAILLOGO_HREF);
  }

  public void setHREF(IDVariant NewValue) {
    ChangePropDirect(EMAILLOGO_HREF, NewValue, false);
  }

  public IDVariant getSRC() {
    return GetPropDirect(EMAILLOGO_SRC);
  }

  public void setSRC(IDVariant NewValue) {
    ChangePropDirect(EMAILLOGO_SRC, NewValue, false);
  }

  public IDVariant getWIDTHPIXELS() {
    return GetPropDirect(EMAILLOGO_WIDTHPIXELS);
  }

  public void setWIDTHPIXELS(IDVariant NewValue) {
    ChangePropDirect(EMAILLOGO_WIDTHPIXELS, NewValue, false);
  }

  public IDVariant getALT() {
    return GetPropDirect(EMAILLOGO_ALT);
  }

  public void setALT(IDVariant NewValue) {
    ChangePropDirect(EMAILLOGO_ALT, NewValue, false);
  }

  public static void ImdbInit(IMDBObj IMDB) {
  }

  public EmailLogo() {
  }

  public EmailLogo(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null) {
      SetMainFrm(w, imdb);
    }
  }

  public void SetMainFrm(Object mainfrm, Object imdb) {
    // True only for a non-null imdb when none is held yet or the new one reports a larger DBSize:
    // with a held size of 10, a size of 12 re-runs the setup, while 8 is ignored once a frame is
    // set.
    boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
    if ((MainFrm == null) || IMDBChanged) // need to replace MDO with new
                                          // IMDB version?
    {
      if (MainFrm == null) {
        MainFrm = (MyWebEntryPoint) mainfrm;
      }
      IMDB = (IMDBObj) imdb; // always up-to-date
      // aVars is allocated and initialized only once, so a later IMDB swap keeps the property
      // values already stored.
      if (aVars == null) {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }
      // Must run before the loop, because the loop bound comes from the metadata's collection
      // count.
      DOMDObj MD = GetMD(); // make sure new MDO is created by now
      for (int i = 1; i <= MD.GetNumColl(); i++) {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      super.SetMainFrm(mainfrm, imdb); // independent from Main Frame, but must
                                       // be done to have consistent /
                                       // up-to-date collection FormClass'es
    }
  }

  public Object GetMainFrm() {
    return MainFrm;
  }

  /**
   * Like the other frame-backed getters below, this returns null until a frame is attached, so
   * callers must handle null.
   */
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
    if (MainFrm != null) {
      MainFrm.set_RefreshUI(true);
    }
  }

  public LinkedList GetModifiedList()
  {
    if (MainFrm != null) {
      return MainFrm.DOModifiedList;
    } else {
      return null;
    }
  }

  public HashMap GetSchemaCache() {
    if (MainFrm != null) {
      return MainFrm.SchemaCache;
    } else {
      return null;
    }
  }

  public IDConnection GetDBObj(boolean Open) {
    return super.GetDBObj(Open);
  }

  private static DOMDObj MDOEmailLogo;

  /**
   * Synchronized lazy build, so concurrent first calls share one metadata object; every instance
   * then uses it.
   */
  public static synchronized DOMDObj GetDOMD_EmailLogo() {
    if (MDOEmailLogo != null) {
      return MDOEmailLogo;
    }
    MDOEmailLogo = new DOMDObj();
    MDOEmailLogo.ObjTag = "EmailLogo";
    MDOEmailLogo.ObjGUID = "699576BB-3FB6-4285-B9AD-098FE373881E";
    MDOEmailLogo.UIName = "Email Logo";
    MDOEmailLogo.Services = 0;
    MDOEmailLogo.BaseProps = 0;
    MDOEmailLogo.BaseOtherProps = 0;
    MDOEmailLogo.BaseColls = 0;
    // A failed lookup of the base metadata is swallowed, and BaseMD stays unset.
    try {
      MDOEmailLogo.BaseMD = MyMDOInit.GetMetaData("EmailContent");
    } catch (Exception e) {
    }

    // These counts must equal the number of SetProp and SetOtherProp calls below.
    MDOEmailLogo.SetNumProp(4);
    MDOEmailLogo.SetNumOtherProp(2);

    DOMDProp MDP = new DOMDProp();
    MDOEmailLogo.SetProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "HREF";
    MDP.Name = "Href";
    MDP.UIName = "Href";
    MDP.Description = "url for logo click";
    MDP.GUID = "6068568F-534A-4177-8003-AB41FA6B6A43";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;

    MDP = new DOMDProp();
    MDOEmailLogo.SetProp(2, MDP);
    MDP.Index = 2;
    MDP.ObjTag = "SRC";
    MDP.Name = "Src";
    MDP.UIName = "Src";
    MDP.Description = "url for logo source";
    MDP.GUID = "720C8E16-652A-4509-9289-AD52E5483755";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;

    MDP = new DOMDProp();
    MDOEmailLogo.SetProp(3, MDP);
    MDP.Index = 3;
    MDP.ObjTag = "WIDTHPIXELS";
    MDP.Name = "WidthPixels";
    MDP.UIName = "Width Pixels";
    MDP.GUID = "826AD6C1-7B7E-4871-9C08-5B493BC7CF84";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;

    MDP = new DOMDProp();
    MDOEmailLogo.SetProp(4, MDP);
    MDP.Index = 4;
    MDP.ObjTag = "ALT";
    MDP.Name = "Alt";
    MDP.UIName = "Alt";
    MDP.Description = "Alternative text for logo";
    MDP.GUID = "2879662B-D96B-4F0F-ADCC-E344AEE0E56A";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;

    MDP = new DOMDProp();
    MDOEmailLogo.SetOtherProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "LOGOOPENTAGS";
    MDP.Name = "LogoOpeningTags";
    MDP.UIName = "Logo Opening Tags";
    MDP.GUID = "35F6D43D-0181-4CD1-AD72-141997AEC19A";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    // Private marks the wrapper markup as internal rather than a public property.
    MDP.Private = true;

    MDP = new DOMDProp();
    MDOEmailLogo.SetOtherProp(2, MDP);
    MDP.Index = 2;
    MDP.ObjTag = "LOGOCLOSTAGS";
    MDP.Name = "LogoClosingTags";
    MDP.UIName = "Logo Closing Tags";
    MDP.GUID = "2DFDC86D-2D5F-4915-B641-3E93CAD98025";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    MDP.Private = true;

    MDOEmailLogo.SetNumColl(0);

    return MDOEmailLogo;
  }

  public DOMDObj GetMD()
{
  {

// The shared metadata is initialized again against the current frame on every call.
DOMDObj md = GetDOMD_EmailLogo();
IOTConnector.InitMetadata( GetMainFrm(), md );

return md;
  }
  
}

/**
 * Prints the failure and returns null instead of throwing.
 */
public DOMDObj GetMD(java.lang.String ClassName) {
  try
  {
    return MyMDOInit.GetMetaData(ClassName);
  }
  catch (Exception e)
  {
    System.err.println("[EmailLogo.GetMD] Exception while computing MetaData: " + e);
    return null;
  }
}

public IDDocument CreateDocument( java.lang.String ClassName)
{
  try
  {
    // Tries the shared initializer first and falls back to the frame's factory; the new document
    // inherits this object's frame and IMDB.
    IDDocument d = MyMDOInit.CreateDocument(ClassName);
    if (d == null && MainFrm != null)
      d = MainFrm.CreateDocument(ClassName);
    d.SetMainFrm(MainFrm, IMDB);
    return d;
  }
  catch (Exception e)
  {
    System.err.println("[EmailLogo.CreateDocument] Exception while creating document: " + e);
    return null;
  }
}

public void InitDefaults() {
  super.InitDefaults();
}

/**
 * Defaults are applied before MDOInit.Init runs on the object.
 */
public void Init() throws Exception {
  InitDefaults();



MDOInit.Init(this);
}

/**
 * Indexes other than the four logo properties are passed to the base class.
 */
public void SetPropByIndex(int Idx, IDVariant NewValue) {
  if (Idx == EMAILLOGO_HREF) {
    setHREF(NewValue);
  }
  else
  if (Idx == EMAILLOGO_SRC) {
    setSRC(NewValue);
  }
  else
  if (Idx == EMAILLOGO_WIDTHPIXELS) {
    setWIDTHPIXELS(NewValue);
  }
  else
  if (Idx == EMAILLOGO_ALT) {
    setALT(NewValue);
  }
  else
    super.SetPropByIndex(Idx, NewValue);
}

public Object GetOtherPropByIndex(int Idx) {
  switch (Idx) {
    case 1:
      return LOGOOPENTAGS;
    case 2:
      return LOGOCLOSTAGS;
    default:
      return super.GetOtherPropByIndex(Idx);
  }
}

public void SetOtherPropByIndex(int Idx, Object NewValue) {
  switch (Idx) {
    case 1:
      // Stores a new IDVariant built from NewValue rather than the passed object. The base class
      // still receives every index, including 1 and 2.
      LOGOOPENTAGS = new IDVariant((IDVariant) NewValue);
      break;
    case 2:
      LOGOCLOSTAGS = new IDVariant((IDVariant) NewValue);
      break;
    default:
  }
  super.SetOtherPropByIndex(Idx, NewValue);
}

public IDCollection GetCollByIndex(int Idx) {
  return super.GetCollByIndex(Idx);
}

public void GetMasterQuery( 
  String SqlText[],
  IDVariant MasterTableAlias,
  LinkedList ColAssignment
)
{
  super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
}

public void GetValueSource( 
  IDVariant SQLStmt,
  LinkedList ColAssignment,
  IDCollection Coll,
  IDDocument DummyDoc
)
{
  String  SqlText[] = new String [6];
  if (SqlText[0] == null)   // handle as common MDO Property
  {
  
    super.GetValueSource( SQLStmt, ColAssignment, Coll, DummyDoc );

      
  } else       // handle IMDB Property
  {
    StringBuffer SQL = new StringBuffer();
    for (int i=0; i < 6; i++)
    {
      if (SqlText[i] != null) {
        SQL.append(SqlText[i]);

        if (i == 2) {
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2l), AddWC);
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

/**
 * Validation is handled entirely by MDOInit for this object and the given reason.
 */
public void InternalValidate( int Reason, IDVariant bError)
{

MDOInit.InternalValidate( this, Reason, bError );

}

public String GetDBExpr(
  int PropIdx
)
{
  return super.GetDBExpr(PropIdx);
}

public static EmailLogo CreateEmailLogo() {
  return CreateEmailLogo(null, null);
}

public static EmailLogo CreateEmailLogo(Object mainfrm, Object imdb) {
  return CreateEmailLogo(mainfrm, imdb, null);
}

/**
 * With no registered class name, this builds a plain EmailLogo. Otherwise it uses mainfrm, or
 * mainfrmCF when mainfrm is null, and returns null if neither is set. A dotted name such as
 * "Comp.MyLogo" is created by component "Comp" as "MyLogo"; a missing component logs message 191
 * and yields null.
 */
public static EmailLogo CreateEmailLogo(Object mainfrm, Object imdb, Object mainfrmCF) {
  EmailLogo newobj = null;
  if (ClassName == null) {
    newobj = new EmailLogo((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
  }
  else {
    if (mainfrm == null)
      mainfrm = mainfrmCF;
    if (mainfrm != null) {
      IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
      // The cast needs the registered class to be EmailLogo or a subclass of it.
      if (ClassName.lastIndexOf('.') == -1)
        newobj = (EmailLogo) app.CreateDocument(ClassName);
      else {
        String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
        WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
        if (cmp != null)
          newobj = (EmailLogo) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
        else {
          app.getDTTObj().AddMsg(1, "", 191, "CreateEmailLogo", "Can't find component " + CompNameSpace + " while handling EmailLogo class factory");
          app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
        }
      }
    }
  }
  return newobj;
}

/**
 * Affects every later CreateEmailLogo call in the process, not one instance.
 */
public static synchronized void SetClassName(String cn) {
  ClassName = cn;
}

public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
{
  // Changes the shared metadata, so the concept is visible to all instances; the lock is on the
  // single property object.
  DOMDObj MD = GetDOMD_EmailLogo();
  DOMDProp MPR = MD.GetProp(PropIdx.intValue());
  synchronized (MPR)
  {
    MPR.Concept = Concept.stringValue();
  }
}

public WebForm Show( int OpenAs)
{
  DOMDObj MD = GetMD();
  IDVariant ClassName = new IDVariant(MD.FormName);
  // OnShow may change the form name; an empty name means no form is opened and null is returned.
  OnShow(ClassName);
  if (ClassName.stringValue().length() > 0)
    return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(),ClassName.stringValue(), OpenAs, this);
  else
    return null;

}

 public static boolean IsMyInstance(Object obj){
	 return obj instanceof EmailLogo;
}

 
 /**
  * For example, true gives "IxroTor.EmailLogo", while false with Glb.ClassWithPackage true gives
  * "EmailLogo".
  */
 public static String GetClassName(boolean FullName) {
     if (FullName) 
       return EmailLogo.class.getName();
  	 else if (Glb.ClassWithPackage(EmailLogo.class))
           return EmailLogo.class.getName().substring(EmailLogo.class.getPackage().getName().length() + 1);
         else
           return EmailLogo.class.getName();
 }


/**
 * Each argument is wrapped in a new IDVariant before it is set. Any failure is reported through
 * MainFrm.ErrObj and null is returned.
 */
public static EmailLogo create(
IDVariant href,
IDVariant src,
IDVariant widthPixels,
IDVariant alt,
MyWebEntryPoint MainFrm,
IMDBObj IMDB
)
{

StringBuffer _oDiag = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

  try
  {
    TransCount = 0;

  EmailLogo v_EL = null;
  v_EL = new EmailLogo(MainFrm,IMDB);
  v_EL.Init();
  v_EL.setHREF(new IDVariant(href));
  v_EL.setSRC(new IDVariant(src));
  v_EL.setWIDTHPIXELS(new IDVariant(widthPixels));
  v_EL.setALT(new IDVariant(alt));
  return v_EL;

  } catch (Exception _e)
    {
      MainFrm.ErrObj.ProcError("EmailLogo", "create", _e);
    }
  
  return null;

}


/**
 * Builds the final markup as opening tags, then the logo anchor, then closing tags. On failure the
 * error is reported and an empty IDVariant is returned.
 */
public IDVariant toHTML(
)
{

StringBuffer _oDiag = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

  try
  {
    TransCount = 0;

  IDVariant v_STYLEATTRIBU = null;
  v_STYLEATTRIBU = new IDVariant("style=\"width:100%; height:100%; object-fit: contain; max-width:300px\"");
  IDVariant v_LOGOHTML = null;
  // The |1 to |4 markers follow the argument order: href, src, alt, then the fixed style
  // attribute.
  v_LOGOHTML = IDL.FormatMessage(
                                   new IDVariant("<a href=\"|1\"><img src=\"|2\" alt=\"|3\" |4/></a>"),
                                   getHREF(),
                                   getSRC(),
                                   getALT(),
                                   v_STYLEATTRIBU
                                   );
  IDVariant v_COMPLETEHTML = null;
  // The inner Add joins the opening tags to the logo; the outer Add appends the closing tags.
  v_COMPLETEHTML = IDL.Add(
                               IDL.Add(
                                         LOGOOPENTAGS,
                                         v_LOGOHTML
                                         ),
                               LOGOCLOSTAGS
                               );
  return v_COMPLETEHTML;

  } catch (Exception _e)
    {
      MainFrm.ErrObj.ProcError("EmailLogo", "toHTML", _e);
    }
  
  return new IDVariant();

}


public void OnInit(
)
{

StringBuffer _oDiag = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

  try
  {
    TransCount = 0;

  // Opens a table row holding a centered, padded cell, matching the closing tags on the next line.
  LOGOOPENTAGS = new IDVariant("<tr>\n<td align=\"center\" style=\"padding: 40px 0 30px 0; color: #153643; font-size: 28px; font-weight: bold; font-family: Arial, sans-serif;\">");
  LOGOCLOSTAGS = new IDVariant("</td>\n</tr>");

  } catch (Exception _e)
    {
      MainFrm.ErrObj.ProcError("EmailLogo", "OnInit", _e);
    }
  

}

}
