/*
 * Wraps an XLSX workbook file so template placeholders in it can be filled in and the workbook
 * rebuilt. The expected call order is `create`, then `LoadXmlcontent`, then `replaceCellValues`
 * and/or `replacePictures`, then `Compress`. `LoadXmlcontent` extracts the archive into
 * `UNZIPPATH`, parses `xl/sharedStrings.xml` into `SHAREDSTRING`, and loads every worksheet XML
 * into `WORKSHEETS`. `replaceCellValues` rewrites placeholders in the shared strings and then in
 * the worksheet cells, saving each file back into the extracted folder, and `Compress` zips that
 * folder again. The rest is framework plumbing: lazily built static metadata, index-based property
 * access and a class factory.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.VBFiles;
import com.progamma.XMLDoc;
import com.progamma.XMLNode;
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

public class XLSX extends IDDocument {

  /**
   * Assigned only by the first `SetMainFrm` call that sees it unset; later calls keep it and can
   * only replace `IMDB`.
   */
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * When non-null, `CreateXLSX` builds the object through the application's document factory
   * instead of the constructor.
   */
  private static String ClassName = null;

  /**
   * These sizes give the length of `aVars` in `SetMainFrm`; with all of them zero that array has
   * length zero.
   */
  public static int MAX_VARS = 0;
  public static int BASE_VARS = 0;
  public static int BASE_COLLS = 0;

	/**
	 * Parsed shared-strings part. The position of each child of its root is the zero-based
	 * shared-string index that worksheet cells store in their `v` element.
	 */
	public XMLDoc SHAREDSTRING = new XMLDoc();
	/**
	 * `create` assigns the file handle after construction, because `SetMainFrm` replaces this
	 * field with a fresh `FH` whenever its block runs.
	 */
	public FH MYFILE = null;
	/**
	 * Folder the workbook was extracted into, set by `LoadXmlcontent`. Every part path is built by
	 * appending a relative path to it.
	 */
	private IDVariant UNZIPPATH = new IDVariant(0, 5);
	/**
	 * Maps each worksheet file name found under `xl/worksheets` to its parsed `XMLDoc`. An empty
	 * map makes `replaceCellValues` fail.
	 */
	public IDMap WORKSHEETS = new IDMap();

  public static void ImdbInit(IMDBObj IMDB) {
  }

  public XLSX() {
  }

  public XLSX(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null)
      SetMainFrm(w, imdb);
  }

  public void SetMainFrm(Object mainfrm, Object imdb) {
    // True when a new database object is given and either none is stored yet or the new one
    // reports a larger `DBSize`. For example, a stored size of 3 against a new size of 5 gives
    // true.
    boolean IMDBChanged = (imdb != null && (IMDB == null ||
        ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));

    if (MainFrm == null || IMDBChanged) {
      if (MainFrm == null)
        MainFrm = (MyWebEntryPoint)mainfrm;
      IMDB = (IMDBObj)imdb;

      // The variable array and the `MyMDOInit` initialisation happen only once per instance, even
      // if the block runs again with a larger `IMDB`.
      if (aVars == null) {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }

			// Any `FH` assigned to `MYFILE` before this call is discarded here.
			MYFILE = new FH(MainFrm, IMDB);

      DOMDObj MD = GetMD();
      // Collection indexes are 1-based. This metadata declares zero collections, so the loop body
      // does not run.
      for (int i = 1; i <= MD.GetNumColl(); i++) {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      
			MYFILE.SetMainFrm(MainFrm, IMDB);

      // The base class is updated only after the local fields and collections have been set.
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  public Object GetMainFrm() {
    return MainFrm;
  }

  public IDDocHelper GetDocHelper() {
    if (MainFrm != null)
      return MainFrm.DocHelper;
    return null;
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
  }

  public HashMap GetSchemaCache() {
    if (MainFrm != null)
      return MainFrm.SchemaCache;
    return null;
  }

  public IDConnection GetDBObj(boolean Open) {
    return super.GetDBObj(Open);
  }

  private static DOMDObj MDOXLSX;
  /**
   * Builds the metadata once and caches it in `MDOXLSX`; `synchronized` makes concurrent first
   * calls share a single instance. The four other-properties are numbered 1 to 4, matching the
   * cases in `GetOtherPropByIndex` and `SetOtherPropByIndex`.
   */
  public static synchronized DOMDObj GetDOMD_XLSX(){
    if (MDOXLSX != null)
      return MDOXLSX;

    MDOXLSX = new DOMDObj();
    MDOXLSX.ObjTag = "XLSX";
    MDOXLSX.ObjGUID = "945FB117-BA53-4FCC-9FE9-4E96DA8BE0EA";
    MDOXLSX.UIName = "XLSX";

    MDOXLSX.Services = 0;
    MDOXLSX.BaseProps = 0;
    MDOXLSX.BaseOtherProps = 0;
    MDOXLSX.BaseColls = 0;

    MDOXLSX.SetNumProp(0);

    MDOXLSX.SetNumOtherProp(4);
        DOMDProp MDP;

        MDP = new DOMDProp();
        MDOXLSX.SetOtherProp(1, MDP);

        MDP.Index = 1;
        MDP.ObjTag = "SHAREDSTRING";
        MDP.Name = "SharedStrings";
        MDP.UIName = "Shared Strings";
        MDP.GUID = "E637289C-A9FD-4E10-9068-6783B0DFE6EF";
        // The three object-valued properties use `DataType` 13 together with a `DataTypeName`,
        // while `UNZIPPATH` uses 5, a length of 500 and is marked `Private`.
        MDP.DataType = 13;
        MDP.DataTypeName = "XMLDoc";
        MDP.MaxLength = 10;
        MDP.vScale = 0;

        MDP = new DOMDProp();
        MDOXLSX.SetOtherProp(2, MDP);

        MDP.Index = 2;
        MDP.ObjTag = "MYFILE";
        MDP.Name = "Myfile";
        MDP.UIName = "Myfile";
        MDP.GUID = "F4089DAB-A8E2-41C9-8B9F-6C848C94A201";
        MDP.DataType = 13;
        MDP.DataTypeName = "FH";
        MDP.MaxLength = 10;
        MDP.vScale = 0;

        MDP = new DOMDProp();
        MDOXLSX.SetOtherProp(3, MDP);

        MDP.Index = 3;
        MDP.ObjTag = "UNZIPPATH";
        MDP.Name = "UnzipPath";
        MDP.UIName = "Unzip Path";
        MDP.GUID = "23176FC4-A72A-4F27-8508-EAFE3C0ECBF9";
        MDP.DataType = 5;
        MDP.MaxLength = 500;
        MDP.vScale = 0;
        MDP.Private = true;

        MDP = new DOMDProp();
        MDOXLSX.SetOtherProp(4, MDP);

        MDP.Index = 4;
        MDP.ObjTag = "WORKSHEETS";
        MDP.Name = "Worksheets";
        MDP.UIName = "Worksheets";
        MDP.GUID = "95BC4A59-5540-4343-9D16-4C4A24EEF417";
        MDP.DataType = 13;
        MDP.DataTypeName = "IDMap";
        MDP.MaxLength = 10;
        MDP.vScale = 0;

    MDOXLSX.SetNumColl(0);

    return MDOXLSX;
  }

  public DOMDObj GetMD() {

    DOMDObj md = GetDOMD_XLSX();
    // Returns the shared static metadata after `IOTConnector.InitMetadata` has run on it with the
    // current main frame.
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }

  public DOMDObj GetMD(String ClassName) {
    try {
      // Any exception is printed to standard error and turns into a null result.
      return MyMDOInit.GetMetaData(ClassName);
    }
    catch(Exception e) {
      System.err.println("[XLSX.GetMD] Exception while computing MetaData: " + e);
      return null;
    }
  }

  public IDDocument CreateDocument(String ClassName) {
    try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      // If `MyMDOInit` returns null and there is no main frame, `d` stays null and the next call
      // throws. That exception is caught and null is returned.
      if (d == null && MainFrm != null)
        d = MainFrm.CreateDocument(ClassName);
      d.SetMainFrm(MainFrm, IMDB);
      return d;
    }
    catch(Exception e) {
      System.err.println("[XLSX.CreateDocument] Exception while creating document: " + e);
      return null;
    }
  }

  public void InitDefaults() {

    super.InitDefaults();
  }

  public void Init() throws Exception {

    // Defaults are set before `MDOInit.Init` runs on this object.
    InitDefaults();
    MDOInit.Init(this);
  }


  public void SetPropByIndex(int Idx, IDVariant NewValue) {

    // Both branches delegate to the base class unchanged.
    switch (Idx) {
        case 1:
          super.SetPropByIndex(Idx, NewValue);
          break;
        default:
          super.SetPropByIndex(Idx, NewValue);
          break;
    }
  }

  public Object GetOtherPropByIndex(int Idx) {

    // Indexes follow the metadata order: 1 shared strings, 2 file handle, 3 unzip path, 4
    // worksheets; other indexes go to the base class.
    switch (Idx) {
      case 1:
        return SHAREDSTRING;
      case 2:
        return MYFILE;
      case 3:
        return UNZIPPATH;
      case 4:
        return WORKSHEETS;
      default: 
        return super.GetOtherPropByIndex(Idx);
    }
  }

  public void SetOtherPropByIndex(int Idx, Object NewValue) {

    switch (Idx) {
      case 1:
        SHAREDSTRING = (XMLDoc)NewValue;
        break;
      case 2:
        MYFILE = (FH)NewValue;
        break;
      case 3:
        // The path is stored as a new `IDVariant` built from the given one, while the other three
        // are stored as the given object. Every index is then also passed to the base class.
        UNZIPPATH = new IDVariant((IDVariant)NewValue);
        break;
      case 4:
        WORKSHEETS = (IDMap)NewValue;
        break;
    }

    super.SetOtherPropByIndex(Idx, NewValue);
  }

  public IDCollection GetCollByIndex(int Idx) {

    return super.GetCollByIndex(Idx);
  }

  public void GetMasterQuery( String[] SqlText,
    IDVariant MasterTableAlias, LinkedList ColAssignment) {
  }

  public void GetValueSource( IDVariant SQLStmt,
    LinkedList ColAssignment, IDCollection Coll,
    IDDocument DummyDoc) {

    String[] SqlText = new String[6];
    if (SqlText[0] == null) {
      super.GetValueSource( SQLStmt, ColAssignment,
         Coll, DummyDoc);
      return;
    }


    StringBuffer SQL = new StringBuffer();
    for (int i = 0; i < 6; i++) {
      if (SqlText[i] != null) {
        SQL.append(SqlText[i]);

        if (i == 2) {
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),
              new IDVariant(2L), AddWC);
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

  // class method for creating a new object
  public static XLSX CreateXLSX() {
    return CreateXLSX(null, null);
  }

  // class method for creating a new object
  public static XLSX CreateXLSX(Object mainfrm, Object imdb) {
    return CreateXLSX(mainfrm, imdb, null);
  }

  // class method for creating a new object
  public static XLSX CreateXLSX(Object mainfrm, Object imdb, Object mainfrmCF) {

    XLSX newobj = null;

    // Without an override the plain constructor is used. With one, a name such as "Comp.Doc" is
    // split at its last dot into component namespace "Comp" and document name "Doc"; a name
    // without a dot is created directly by the application.
    if (ClassName == null)
      newobj = new XLSX((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
    else {
      // The fallback frame is consulted only when `mainfrm` is null. If both are null while a
      // class name is set, the method returns null.
      if (mainfrm == null)
        mainfrm = mainfrmCF;

      if (mainfrm != null) {
        IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();

        if (ClassName.lastIndexOf('.') == -1)
          newobj = (XLSX)app.CreateDocument(ClassName);
        else {
          String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));

          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null)
            newobj = (XLSX)cmp.CreateDocument(
                ClassName.substring(ClassName.lastIndexOf('.') + 1));
          else {
            // When the namespace resolves to no component, a message and the class name are added
            // to the application's `DTTObj` and null is returned.
            app.getDTTObj().AddMsg(
              1, "", 191, "CreateXLSX",
              "Can't find component " + CompNameSpace + " while handling XLSX class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }
    }

    return newobj;
  }

  // Method to override the class name to which the factory createXLSX belongs
  public synchronized static void SetClassName(String cn) {
    ClassName = cn;
  }

  // Method to set a property Concept (MDOPropHeader) in its metadata
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    DOMDObj MD = GetDOMD_XLSX();
    // The property is looked up by the integer value of `PropIdx`, and the concept is written
    // while holding that property's lock.
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }

  public WebForm Show(int OpenAs) {

    DOMDObj MD = GetMD();
    // The form name comes from the metadata and `OnShow` may change it. An empty name means no
    // form is opened and null is returned.
    IDVariant ClassName = new IDVariant(MD.FormName);
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),
        (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);

    return null;
  }

  public static boolean IsMyInstance(Object obj) {
    return (obj instanceof XLSX);
  }

  //@kw:noheader
  public static String GetClassName(boolean FullName) {

    // The short name drops the package and its dot, so "IxroTor.XLSX" gives "XLSX", unless
    // `Glb.ClassWithPackage` says otherwise.
    return FullName ? XLSX.class.getName() :
       (Glb.ClassWithPackage(XLSX.class) ?
          XLSX.class.getName().substring(
          XLSX.class.getPackage().getName().length() + 1) :
          XLSX.class.getName());
  }
/**
 * Replaces the text of one shared-string text node using a map keyed by the full placeholder text.
 * Returns 0, or -1 after reporting an exception through `MainFrm.ErrObj`.
 */
private int ReplaceStrings(XMLNode node,IDMap map){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

IDVariant v_OLDVALUE = null;
v_OLDVALUE = new IDVariant(node.Value());
// The node is blanked to a single space first, so a placeholder with no entry in the map ends up
// as " " rather than keeping its bracketed text.
node.set_Value(new IDVariant(" ").stringValue());

// The key is the original text including brackets; for example "[@name]" is replaced with the
// map's value for "[@name]".
if(map.ContainsKey(v_OLDVALUE)){
node.set_Value(map.get_Value(v_OLDVALUE).stringValue());

}

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","ReplaceStrings",_e);
return -1;
}
}
/**
 * This method is used to replace the old table values with
 * new values provided as input map.
 */
public int replaceCellValues(IDMap valuesToReplace){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

//check if the xml file is loaded correctly
if (new IDVariant(WORKSHEETS.Size()).equals(new IDVariant(0L),true)){
throw new Exception(new IDVariant(200L).stringValue() + " - " + new IDVariant("XML content is not loaded"));
}
XMLNode v_ROOTNODE = null;
// `HasNextNode`/`GetNextNode` step through the children of a node, so each pass of this loop takes
// the next shared-string entry.
v_ROOTNODE = SHAREDSTRING.GetRootNode();
XMLNode v_XMLN = null;
v_XMLN = null;

IDVariant v_NODEVALUE = null;
v_NODEVALUE = new IDVariant(0, 5);
IDVariant v_INDEX = null;
v_INDEX = new IDVariant(0L);
IDMap v_NUMTAGTOBERE = null;
v_NUMTAGTOBERE = new IDMap();
IDMap v_DATTAGTOBERE = null;
v_DATTAGTOBERE = new IDMap();

while (v_ROOTNODE.HasNextNode()){

v_XMLN = v_ROOTNODE.GetNextNode();

// Descends through first children until a "#text" node is reached, for example from an entry to
// its inner text element to its text. Without one, the deepest node reached is used.
while (new IDVariant(v_XMLN.Name()).compareTo(new IDVariant("#text"),true) != 0){
if (v_XMLN.HasNextNode()){

v_XMLN = v_XMLN.GetNextNode();
}
else{
break;

};
}

v_NODEVALUE = new IDVariant(v_XMLN.Value());

// Empty text is skipped, but `v_INDEX` still advances below so later entries keep their positions.
if (v_NODEVALUE.compareTo(new IDVariant(""),true) != 0){

IDVariant v_TOBEREPLACED = null;
// Only text that starts with "[" and ends with "]" is a placeholder, for example "[#total]".
v_TOBEREPLACED = new IDVariant((IDL.Left(v_NODEVALUE,new IDVariant(1L))).equals(new IDVariant("["),true) && (IDL.Right(v_NODEVALUE,new IDVariant(1L))).equals(new IDVariant("]"),true));

if ((v_TOBEREPLACED).booleanValue()){

IDVariant v_PREFIX = null;
// The character right after "[" picks the kind: "@" for text, "#" for numbers, "§" for dates.
v_PREFIX = IDL.SubStr(v_NODEVALUE,new IDVariant(2L),new IDVariant(1L));

switch(1){default:

if(v_PREFIX.equals(new IDVariant("@"))){

// Text placeholders are replaced directly inside the shared strings.
ReplaceStrings(v_XMLN,valuesToReplace);

break;
}; 
if(v_PREFIX.equals(new IDVariant("#"))){

// Number placeholders are only recorded, as shared-string index to placeholder text. For example,
// "3" maps to "[#total]" when it is the fourth entry; the worksheet cells that reference index 3
// are rewritten later.
v_NUMTAGTOBERE.set_Value(IDL.ToString(v_INDEX),v_NODEVALUE);

break;
}; 
if(v_PREFIX.equals(new IDVariant("\u00a7"))){

// Date placeholders are recorded the same way, and both the index and the text are also added to
// `MainFrm.DTTObj`.
MainFrm.DTTObj.Add((IDL.ToString(v_INDEX)).stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());
MainFrm.DTTObj.Add((v_NODEVALUE).stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());
v_DATTAGTOBERE.set_Value(IDL.ToString(v_INDEX),v_NODEVALUE);

break;
}; 
// Any other prefix is reported through `DTTObj` and the text is left as it is.
MainFrm.DTTObj.Add((new IDVariant("Invalid prefix")).stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());
break;}
}

}

// Counts every entry, including empty or non-placeholder ones, so the index matches the zero-based
// shared-string index used by cells.
v_INDEX = IDL.Add(v_INDEX , new IDVariant(1L));
}

IDVariant v_OS = null;
v_OS = OSHandler.getOS(MainFrm,IMDB);
IDVariant v_RELATIVEPATH = null;
// Only the OS value "linux" gives forward slashes here; any other value gives backslashes.
v_RELATIVEPATH = v_OS.equals(new IDVariant("linux"), true)? new IDVariant("xl/sharedStrings.xml"): new IDVariant("xl\\sharedStrings.xml");
// The shared strings are saved with their text replacements before the cell passes run. Both cell
// passes work on the same in-memory `WORKSHEETS` documents, so the date pass sees the number
// pass's changes, and each pass saves every sheet.
SHAREDSTRING.Save((IDL.Add(UNZIPPATH,v_RELATIVEPATH)).stringValue() , new IDVariant(0L).intValue());
ReplaceNumbers(v_NUMTAGTOBERE,valuesToReplace);
replaceDates(v_DATTAGTOBERE,valuesToReplace);

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","replaceCellValues",_e);
return -1;
}
}
private int LoadWorksheets(){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

IDVariant v_FILENAME = null;
v_FILENAME = new IDVariant(0, 5);

IDVariant v_OS = null;
v_OS = OSHandler.getOS(MainFrm,IMDB);
IDVariant v_XMLPATH = null;
// Only the OS value "windows" gives backslashes here.
v_XMLPATH = v_OS.equals(new IDVariant("windows"), true)? new IDVariant("xl\\worksheets\\"): new IDVariant("xl/worksheets/");

// FOREACH STATEMENT

for(v_FILENAME = MainFrm.VBFile.Dir(IDL.Add(UNZIPPATH,v_XMLPATH)); v_FILENAME.compareTo(new IDVariant(""),true) != 0 ; v_FILENAME = MainFrm.VBFile.Dir()){

XMLDoc v_XMLD = null;
v_XMLD = new XMLDoc();
v_XMLD.Load((IDL.Add(IDL.Add(UNZIPPATH,v_XMLPATH),v_FILENAME)).stringValue() , new IDVariant(0L).intValue());
// The bare file name, for example "sheet1.xml", is the key later used to rebuild the save path.
WORKSHEETS.set_Object(v_FILENAME,v_XMLD);
}

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","LoadWorksheets",_e);
return -1;
}
}
/**
 * This Method is used to load the
 * XML files from the unziped excel file.
 */
public int LoadXmlcontent(){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

//check if the file exists in the given path
if (!(MYFILE.exists())){

throw new Exception(new IDVariant(200L).stringValue() + " - " + new IDVariant("File does't exist: impossible to extract"));
}

//extracting the files

UNZIPPATH = MYFILE.unzip(new IDVariant(""));

//saving the shared string into an XMLDOC

IDVariant v_OS = null;
v_OS = OSHandler.getOS(MainFrm,IMDB);
IDVariant v_XMLPATH = null;
v_XMLPATH = v_OS.equals(new IDVariant("windows"), true)? new IDVariant("xl\\"): new IDVariant("xl/");

// `|1` and `|2` take `UNZIPPATH` and the `xl` folder path in turn, so the name is built as folder
// + "xl/" + "sharedStrings.xml".
SHAREDSTRING.Load((IDL.FormatMessage(new IDVariant("|1|2sharedStrings.xml"),UNZIPPATH,v_XMLPATH)).stringValue() , new IDVariant(0L).intValue());
LoadWorksheets();

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","LoadXmlcontent",_e);
return -1;
}
}
/**
 * This method allow creating a new
 * instance of the class XLSX
 * an the file is given as input
 * to this method
 */
public static XLSX create(IDVariant path, MyWebEntryPoint MainFrm,IMDBObj IMDB){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

XLSX v_XLSX = null;
// The constructor runs `SetMainFrm` when a frame is given, which creates its own `FH`.
v_XLSX = new XLSX((MainFrm),(IMDB));
FH v_FH = null;
v_FH = FH.Create(path,new IDVariant(""),MainFrm,IMDB);
// Assigned after construction so the file handle for the given path is the one kept.
v_XLSX.MYFILE = ( v_FH);
return  v_XLSX;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","create",_e);
return  null;
}
}
/**
 * For each worksheet, finds the `sheetData` child, walks its rows and cells, and uses each cell's
 * first child to decide what to do. `tags` maps a shared-string index to a placeholder, and
 * `values` maps that placeholder to its replacement.
 */
private int ReplaceNumbers(IDMap tags,IDMap values){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

IDVariant v_NUMBEOFWORKS = null;
v_NUMBEOFWORKS = new IDVariant(WORKSHEETS.Size());
IDArray v_SHEETNAMES = null;
v_SHEETNAMES = WORKSHEETS.GetKeys();

// FOR STATEMNT

for(IDVariant I = new IDVariant(0, 1); I.compareTo(v_NUMBEOFWORKS,true) < 0 ; I = IDL.Add(I,new IDVariant(1L))){

IDVariant v_SHEETNAME = null;
v_SHEETNAME = v_SHEETNAMES.get_Value(I);
XMLDoc v_XMLD = null;
v_XMLD = (XMLDoc)WORKSHEETS.get_Object(v_SHEETNAME);

XMLNode v_WORKSHEENODE = null;
v_WORKSHEENODE = v_XMLD.GetRootNode();

XMLNode v_SHEEDATANODE = null;
v_SHEEDATANODE = null;

//searching the sheedata node

while (v_WORKSHEENODE.HasNextNode()){
// Stops at the first child named "sheetData"; if none matches, the last child visited is used.
v_SHEEDATANODE = v_WORKSHEENODE.GetNextNode();

if(((new IDVariant(v_SHEEDATANODE.Name())).equals(new IDVariant("sheetData"),true))){

break;
};
}

//searching for row nodes

while (v_SHEEDATANODE.HasNextNode()){

XMLNode v_ROW = null;
v_ROW = v_SHEEDATANODE.GetNextNode();

//search for cells

while (v_ROW.HasNextNode()){

XMLNode v_CELL = null;
v_CELL = v_ROW.GetNextNode();

if (v_CELL.HasNextNode()){

XMLNode v_CELLCONTENT = null;
v_CELLCONTENT = v_CELL.GetNextNode();

switch(1){default:

if((new IDVariant(v_CELLCONTENT.Name())).equals(new IDVariant("f"))){

// Every formula cell is marked numeric and its cached `v` value node, if it follows the formula,
// is removed, whether or not any tag applies.
v_CELL.SetAttribute(new IDVariant("t").stringValue(), new IDVariant("n").stringValue());
if (v_CELL.HasNextNode()){

XMLNode v_VALUENODE = null;
v_VALUENODE = v_CELL.GetNextNode();

if(((new IDVariant(v_VALUENODE.Name())).equals(new IDVariant("v"),true))){

v_CELL.RemoveNode(v_VALUENODE);
};
}

break;
}; 
if((new IDVariant(v_CELLCONTENT.Name())).equals(new IDVariant("v"))){

// The `v` text of a shared-string cell is the index. For example, `v` "3" with tags {"3":
// "[#total]"} and values {"[#total]": "42"} becomes "42" with t="n", so the cell holds the number
// instead of the string reference.
if(tags.ContainsKey(new IDVariant(v_CELLCONTENT.Value()))){

XMLNode v_INNERTEXT = null;
// The next child of the `v` element is its text node, which receives the new value.
v_INNERTEXT = v_CELLCONTENT.GetNextNode();
v_INNERTEXT.set_Value((values.get_Value(tags.get_Value(new IDVariant(v_CELLCONTENT.Value())))).stringValue());
v_CELL.SetAttribute(new IDVariant("t").stringValue(), new IDVariant("n").stringValue());
};

break;
}; 
// Any other first child name is reported through `DTTObj` and the cell is left unchanged.
MainFrm.DTTObj.Add((new IDVariant(v_CELLCONTENT.Name())).stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());

break;}
}
}
}

//adding saving it in its respective worksheet xml doc

IDVariant v_OS = null;
v_OS = OSHandler.getOS(MainFrm,IMDB);
IDVariant v_RELATIVEPATH = null;
// Here the relative path starts with a separator and is appended to `UNZIPPATH` followed by the
// sheet's file name.
v_RELATIVEPATH = v_OS.equals(new IDVariant("linux"), true)? new IDVariant("/xl/worksheets/"): new IDVariant("\\xl\\worksheets\\");
v_XMLD.Save((IDL.Add(IDL.Add(UNZIPPATH,v_RELATIVEPATH),v_SHEETNAME)).stringValue() , new IDVariant(0L).intValue());
}

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","ReplaceNumbers",_e);
return -1;
}
}
public int Compress(){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

TransCount = 0;
// Returns whatever the file handle's zip of the extracted folder returns, so it must run after the
// replacement passes have saved their files.
return MYFILE.ZipFolder(UNZIPPATH);
}
/**
 * Follows the same sheet, row and cell walk as `ReplaceNumbers`, but only handles `v` cells whose
 * index is in `tags`; formula cells are left alone.
 */
private int replaceDates(IDMap tags,IDMap values){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

IDVariant v_NUMBEOFWORKS = null;
v_NUMBEOFWORKS = new IDVariant(WORKSHEETS.Size());
IDArray v_SHEETNAMES = null;
v_SHEETNAMES = WORKSHEETS.GetKeys();

// FOR STATEMNT

for(IDVariant I = new IDVariant(0, 1); I.compareTo(v_NUMBEOFWORKS,true) < 0 ; I = IDL.Add(I,new IDVariant(1L))){

IDVariant v_SHEETNAME = null;
v_SHEETNAME = v_SHEETNAMES.get_Value(I);
XMLDoc v_XMLD = null;
v_XMLD = (XMLDoc)WORKSHEETS.get_Object(v_SHEETNAME);

XMLNode v_WORKSHEENODE = null;
v_WORKSHEENODE = v_XMLD.GetRootNode();

XMLNode v_SHEEDATANODE = null;
v_SHEEDATANODE = null;

//searching the sheedata node

while (v_WORKSHEENODE.HasNextNode()){
v_SHEEDATANODE = v_WORKSHEENODE.GetNextNode();

if(((new IDVariant(v_SHEEDATANODE.Name())).equals(new IDVariant("sheetData"),true))){

break;
};
}

//searching for row nodes

while (v_SHEEDATANODE.HasNextNode()){

XMLNode v_ROW = null;
v_ROW = v_SHEEDATANODE.GetNextNode();

//search for cells

while (v_ROW.HasNextNode()){

XMLNode v_CELL = null;
v_CELL = v_ROW.GetNextNode();

if (v_CELL.HasNextNode()){

XMLNode v_CELLCONTENT = null;
v_CELLCONTENT = v_CELL.GetNextNode();

switch(1){default:

if(((new IDVariant(v_CELLCONTENT.Name())).equals(new IDVariant("v")))&&(tags.ContainsKey(new IDVariant(v_CELLCONTENT.Value())))){

XMLNode v_INNERTEXT = null;
v_INNERTEXT = v_CELLCONTENT.GetNextNode();
IDVariant v_DAYSFROM1900 = null;
// The replacement value is converted by `DTH.daysFrom1900` and written as a numeric cell, so the
// cell holds a day count rather than a string reference.
v_DAYSFROM1900 = DTH.daysFrom1900((values.get_Value(tags.get_Value(new IDVariant(v_CELLCONTENT.Value())))),MainFrm,IMDB);
v_INNERTEXT.set_Value((IDL.ToString(v_DAYSFROM1900)).stringValue());
v_CELL.SetAttribute(new IDVariant("t").stringValue(), new IDVariant("n").stringValue());

break;
}; 
break;}
}
}
}

//adding saving it in its respective worksheet xml doc

IDVariant v_OS = null;
v_OS = OSHandler.getOS(MainFrm,IMDB);
IDVariant v_RELATIVEPATH = null;
v_RELATIVEPATH = v_OS.equals(new IDVariant("linux"), true)? new IDVariant("/xl/worksheets/"): new IDVariant("\\xl\\worksheets\\");
v_XMLD.Save((IDL.Add(IDL.Add(UNZIPPATH,v_RELATIVEPATH),v_SHEETNAME)).stringValue() , new IDVariant(0L).intValue());
}

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","replaceDates",_e);
return -1;
}
}
/**
 * This method is used to replace the old picture values
 * with new values provided as input map
 */
public int replacePictures(IDMap replacements){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

IDArray v_PICTURES = null;
// Keys are file names inside the extracted `xl/media` folder, and values are paths of the
// replacement files.
v_PICTURES = replacements.GetKeys();

// FOR STATEMENT

for(IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_PICTURES.Size()),true) < 0 ; I = IDL.Add(I,new IDVariant(1L))){

IDVariant v_PICTURENAME = null;
v_PICTURENAME = v_PICTURES.get_Value(I);

IDVariant v_FILENAME = null;
v_FILENAME = replacements.get_Value(v_PICTURENAME);

IDVariant v_PICTUREPATH = null;
v_PICTUREPATH = IDL.Add(getMediaPath(),v_PICTURENAME);
// The existing media file is deleted before `Glb.CopyFile` is called with the media path and the
// replacement path.
VBFiles.Kill(v_PICTUREPATH);

Glb.CopyFile(v_PICTUREPATH.stringValue() , v_FILENAME.stringValue());
}

return 0;
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","replacePictures",_e);
return -1;
}
}
public IDVariant getMediaPath(){
StringBuffer strSQL = new StringBuffer();
int TransCount = 0;
int ReturnStatus = 0;

try{
TransCount = 0;
//declaring variables

IDVariant v_OS = null;
v_OS = OSHandler.getOS(MainFrm,IMDB);
IDVariant v_XMLPATH = null;
// Only the OS value "windows" gives backslashes. The result is `UNZIPPATH` followed by
// "xl/media/", and an exception returns an empty `IDVariant`.
v_XMLPATH = v_OS.equals(new IDVariant("windows"), true)? new IDVariant("xl\\media\\"): new IDVariant("xl/media/");
return  IDL.Add(UNZIPPATH,v_XMLPATH);
}
catch(Exception _e){
MainFrm.ErrObj.ProcError("XLSX","getMediaPath",_e);
return new IDVariant();
}
}
}
