/*
 * Reads a delimited text file through an FH file handler and exposes its header names and rows as
 * a document. create sets the separator, date format and flags from an optional parameter map,
 * then reads the header line, and an optional title line before it. Rows can then be read one at a
 * time with hasNextRow and getNextRow, or all at once into the CSVROW collection with loadRows and
 * fetched by position with getRow. Both reading paths share the handler's current line number,
 * which decides whether the title and header lines still have to be skipped. A lazily built static
 * metadata object lists three indexed properties, seven other properties and one collection, and
 * the index-based accessors map those same indexes to the fields.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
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

public class CSV extends IDDocument {
    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;
    private static String ClassName = null;
    /**
     * Indexes into the property table built in GetDOMD_CSV: COLUMNNUMBER, BLOB and DATEFORMAT are
     * props 1 to 3. CSV_CSVROW also equals 1 because it numbers the collection table, not the
     * props.
     */
    public static int CSV_COLUMNNUMBER=1;
    public static int CSV_CSVROW=1;
    public static int CSV_BLOB=2;
    public static int CSV_DATEFORMAT=3;
    /**
     * MAX_VARS plus BASE_VARS sizes the aVars slot array that SetMainFrm allocates, giving 3
     * slots, one per indexed property.
     */
    public static int MAX_VARS=3;
    public static int BASE_VARS=0;
    public static int BASE_COLLS=0;
    /**
     * Set by create; every reading method goes through it. On an instance built only by a
     * constructor it is null, so those methods end in their catch blocks.
     */
    public FH FILEHANDLER=null;
    /**
     * Filled by loadHeaders from the header line and swapped for a normalised array by
     * cleanHeaders; getHeaders hands out copies of it.
     */
    private IDArray COLUMNHEADER=null;
    public IDCollection CSVROW=new IDCollection();
    /**
     * Replaced by setSeparator; create passes ";" unless the parameters name another separator.
     */
    private IDVariant SEPARATOR=new IDVariant(0,5);
    /**
     * loadRows appends one message for each line that CSVRow.create could not turn into a row.
     */
    public IDArray ERRORS=new IDArray();
    /**
     * TITLE and HASTITLE are set together by setTitle. While HASTITLE is set, loadRows and
     * getNextRow skip one extra leading line.
     */
    private IDVariant TITLE=new IDVariant(0,5);
    private IDVariant HASTITLE=new IDVariant(0,1);
    /**
     * Metadata cache shared by all instances. GetDOMD_CSV builds it on first use.
     */
    private static DOMDObj MDOCSV=null;

    /**
     * Reads the value from the slot that CSV_COLUMNNUMBER indexes. loadHeaders fills it with the
     * header count.
     */
    public IDVariant getCOLUMNNUMBER() {
        return GetPropDirect(CSV_COLUMNNUMBER);
    }

    public void setCOLUMNNUMBER(IDVariant NewValue) {
        ChangePropDirect(CSV_COLUMNNUMBER, NewValue,false);
    }

    public IDVariant getBLOB() {
        return GetPropDirect(CSV_BLOB);
    }

    public void setBLOB(IDVariant NewValue) {
        ChangePropDirect(CSV_BLOB, NewValue,false);
    }

    public IDVariant getDATEFORMAT() {
        return GetPropDirect(CSV_DATEFORMAT);
    }

    public void setDATEFORMAT(IDVariant NewValue) {
        ChangePropDirect(CSV_DATEFORMAT, NewValue,false);
    }

    public static void ImdbInit(IMDBObj IMDB) {

    }

    public CSV() {
        super();
    }

    /**
     * With a null entry point SetMainFrm is skipped, so MainFrm, IMDB and the property slots stay
     * unset until SetMainFrm is called.
     */
    public CSV(MyWebEntryPoint w, IMDBObj imdb) {
        super();
        if (w!=null)
            SetMainFrm(w,imdb);
    }

    /**
     * Does its work only on the first call or when the new imdb is larger by DBSize than the held
     * one. For example, a first call with an imdb of size 5 sets everything, a later call with
     * size 3 does nothing, and one with size 8 swaps IMDB but keeps the first MainFrm.
     */
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // True when a non-null imdb is given and either none is held yet or the new one reports a
        // larger DBSize.
        boolean IMDBChanged=(imdb!=null && (IMDB==null || ((IMDBObj)imdb).DBSize()>IMDB.DBSize()));
        if (MainFrm==null || IMDBChanged) {
            if (MainFrm==null)
                MainFrm=(MyWebEntryPoint)mainfrm;
            IMDB=(IMDBObj)imdb;
            // The slots are allocated and initialised only once, so a later imdb swap keeps the
            // current property values.
            if (aVars==null) {
                aVars=new IDVariant[MAX_VARS+BASE_VARS] ;
                MyMDOInit.Initialize(this);
            }
            DOMDObj MD=GetMD();
            // Collections are numbered from 1 up to GetNumColl, here just CSVROW. Each one is
            // pointed at the same frame and imdb as this document.
            for (int i=1; i<=MD.GetNumColl(); i++) {
                IDCollection c=GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            super.SetMainFrm(mainfrm, imdb);
        }
    }

    public Object GetMainFrm() {
        return MainFrm;
    }

    /**
     * GetDocHelper, GetModifiedList and GetSchemaCache all read from the main frame and return
     * null when none is set.
     */
    public IDDocHelper GetDocHelper() {
        if (MainFrm!=null)
            return MainFrm.DocHelper;
            else
            return null;
    }

    public Object GetIMDB() {
        return IMDB;
    }

    public void  RefreshUI() {
        if (MainFrm!=null)
            MainFrm.set_RefreshUI(true);
    }

    public LinkedList GetModifiedList() {
        if (MainFrm!=null)
            return MainFrm.DOModifiedList;
            else
            return null;
    }

    public HashMap GetSchemaCache() {
        if (MainFrm!=null)
            return MainFrm.SchemaCache;
            else
            return null;
    }

    public IDConnection GetDBObj(boolean Open) {
        return super.GetDBObj(Open);
    }

    /**
     * Synchronized so that only one thread builds the cache; later calls return the same object.
     * Props 1 to 3 match the CSV_ constants, and other props 1 to 7 match the cases of
     * GetOtherPropByIndex and SetOtherPropByIndex.
     */
    public static synchronized DOMDObj GetDOMD_CSV() {
        if (MDOCSV!=null)
            return MDOCSV;
        MDOCSV=new DOMDObj();
        MDOCSV.ObjTag="CSV";
        MDOCSV.ObjGUID="CA20F82F-98C8-4561-93E3-D623D0074E94";
        MDOCSV.UIName="CSV";
        MDOCSV.Services=0;
        MDOCSV.BaseProps=0;
        MDOCSV.BaseOtherProps=0;
        MDOCSV.BaseColls=0;
        // These counts must cover the highest index passed to SetProp (3) and SetOtherProp (7)
        // below.
        MDOCSV.SetNumProp(3);
        MDOCSV.SetNumOtherProp(7);
        // One DOMDProp variable is reused: each new object is registered first and its fields are
        // filled in afterwards.
        DOMDProp MDP=new DOMDProp();
        MDOCSV.SetOtherProp(1,MDP);
        MDP.Index=1;
        MDP.ObjTag="FILEHANDLER";
        MDP.Name="Filehandler";
        MDP.UIName="Filehandler";
        MDP.GUID="79E0F3C4-B22E-466F-89D9-FB1C6BE54551";
        MDP.DataType=13;
        MDP.DataTypeName="FH";
        MDP.MaxLength=10;
        MDP.vScale=0;
        MDP=new DOMDProp();
        MDOCSV.SetProp(1,MDP);
        MDP.Index=1;
        MDP.ObjTag="COLUMNNUMBER";
        MDP.Name="ColumnsNumber";
        MDP.UIName="Columns Number";
        MDP.GUID="33EDDD8A-C033-42D9-9904-0BC6DB3AD427";
        MDP.DataType=1;
        MDP.MaxLength=9;
        MDP.vScale=0;
        MDP=new DOMDProp();
        MDOCSV.SetOtherProp(2,MDP);
        MDP.Index=2;
        MDP.ObjTag="COLUMNHEADER";
        MDP.Name="ColumnHeaders";
        MDP.UIName="Column Headers";
        MDP.GUID="9273BD34-693A-4685-A561-52959A4FFB01";
        MDP.DataType=13;
        MDP.DataTypeName="IDArray";
        MDP.MaxLength=10;
        MDP.vScale=0;
        MDP.Private=true;
        MDP=new DOMDProp();
        MDOCSV.SetOtherProp(3,MDP);
        MDP.Index=3;
        MDP.ObjTag="CSVROW";
        MDP.Name="CSVRow";
        MDP.UIName="CSV Row";
        MDP.GUID="2B3DD033-9AB7-4ECB-BB39-82C2E2105EF1";
        MDP.Transient=true;
        MDP.Visible=true;
        MDP.DataType=13;
        MDP.DataTypeName="IDCollection";
        MDP.ChildrenName="CSVRow";
        MDP.MaxLength=9;
        MDP.vScale=0;
        MDP=new DOMDProp();
        MDOCSV.SetOtherProp(4,MDP);
        MDP.Index=4;
        MDP.ObjTag="SEPARATOR";
        MDP.Name="Separator";
        MDP.UIName="Separator";
        MDP.GUID="1656B7C2-B164-4C9D-A97E-1B404BC80330";
        MDP.DataType=5;
        MDP.MaxLength=9;
        MDP.vScale=0;
        MDP.Private=true;
        MDP=new DOMDProp();
        MDOCSV.SetProp(2,MDP);
        MDP.Index=2;
        MDP.ObjTag="BLOB";
        MDP.Name="Blob";
        MDP.UIName="Blob";
        MDP.GUID="5A3B050F-3322-4E3A-BB91-C990BBD7FFD1";
        MDP.DataType=10;
        MDP.MaxLength=50000;
        MDP.vScale=0;
        MDP=new DOMDProp();
        MDOCSV.SetOtherProp(5,MDP);
        MDP.Index=5;
        MDP.ObjTag="ERRORS";
        MDP.Name="Errors";
        MDP.UIName="Errors";
        MDP.GUID="78F77B89-F77D-42A7-9351-F9A2685E72CB";
        MDP.DataType=13;
        MDP.DataTypeName="IDArray";
        MDP.MaxLength=10;
        MDP.vScale=0;
        MDP=new DOMDProp();
        MDOCSV.SetProp(3,MDP);
        MDP.Index=3;
        MDP.ObjTag="DATEFORMAT";
        MDP.Name="DateFormat";
        MDP.UIName="Date Format";
        MDP.GUID="9424CF28-2547-456A-8ED3-7403CDAC69D5";
        MDP.DataType=5;
        MDP.MaxLength=50;
        MDP.vScale=0;
        MDP=new DOMDProp();
        MDOCSV.SetOtherProp(6,MDP);
        MDP.Index=6;
        MDP.ObjTag="TITLE";
        MDP.Name="Title";
        MDP.UIName="Title";
        MDP.Description="This is the ignored title: the first line of a csv file that sometims is used as \"main header\" but not part of the csv standard";
        MDP.GUID="00CDFC28-2F3B-4740-9B68-E093D0D42E3E";
        MDP.DataType=5;
        MDP.MaxLength=1000;
        MDP.vScale=0;
        MDP.Private=true;
        MDP=new DOMDProp();
        MDOCSV.SetOtherProp(7,MDP);
        MDP.Index=7;
        MDP.ObjTag="HASTITLE";
        MDP.Name="HasTitle";
        MDP.UIName="Has Title";
        MDP.GUID="F3DFCAEF-0EB5-4DD1-AC15-747C31E3E185";
        MDP.DataType=11;
        MDP.MaxLength=9;
        MDP.vScale=0;
        MDP.Private=true;
        // The single collection sits at index 1, which GetCollByIndex maps to the CSVROW field.
        MDOCSV.SetNumColl(1);
        DOMDColl MDC=new DOMDColl();
        MDOCSV.SetColl(1,MDC);
        MDC.Index=1;
        MDC.Name="CSVRow";
        MDC.ChildrenName="CSVRow";
        MDC.Transient=true;
        MDC.Visible=true;
        return MDOCSV;
   }

    /**
     * Hands the shared cached metadata to IOTConnector.InitMetadata on every call before returning
     * it.
     */
    public DOMDObj GetMD() {
        DOMDObj md=GetDOMD_CSV();
        IOTConnector.InitMetadata(GetMainFrm(),md);
        return md;
    }

    /**
     * Looks up the metadata of another class by name; on any exception it prints the error and
     * returns null.
     */
    public DOMDObj GetMD(String ClassName) {
        try {
        return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e) {
            System.err.println("[CSV.GetMD] Exception while computing MetaData: "+e);
            return null;
        }
    }

    /**
     * Tries MyMDOInit first and falls back to the main frame. If both yield null, the SetMainFrm
     * call throws, the catch prints the error and null is returned.
     */
    public IDDocument CreateDocument(String ClassName) {
        try {
            IDDocument d=MyMDOInit.CreateDocument(ClassName);
            if (d==null && MainFrm!=null)
                d=MainFrm.CreateDocument(ClassName);
            d.SetMainFrm(MainFrm,IMDB);
            return d;
            } catch (Exception e) {
            System.err.println("[CSV.CreateDocument] Exception while creating document: "+e);
            return null;
            }
        }

    public void InitDefaults() {
        super.InitDefaults();

    }

    /**
     * Defaults are applied before MDOInit.Init, so that it runs on an initialised document.
     */
    public void Init() throws Exception {
         InitDefaults();
        MDOInit.Init(this);
    }

    /**
     * Indexes 1 to 3 go through the typed setters; any other index is passed to the base class.
     */
    public void SetPropByIndex(int Idx, IDVariant NewValue) {
        if (Idx==CSV_COLUMNNUMBER)
            setCOLUMNNUMBER(NewValue);
            else
        if (Idx==CSV_BLOB)
            setBLOB(NewValue);
            else
        if (Idx==CSV_DATEFORMAT)
            setDATEFORMAT(NewValue);
            else
        super.SetPropByIndex(Idx, NewValue);
    }

    /**
     * Returns the field that backs each other-property index defined in GetDOMD_CSV; unknown
     * indexes go to the base class.
     */
    public Object GetOtherPropByIndex(int Idx)
    {
        switch(Idx)
        {
            case 1: return FILEHANDLER;
            case 2: return COLUMNHEADER;
            case 3: return CSVROW;
            case 4: return SEPARATOR;
            case 5: return ERRORS;
            case 6: return TITLE;
            case 7: return HASTITLE;
        }
        return super.GetOtherPropByIndex(Idx);
    }

    /**
     * Object-typed values are stored as given, while IDVariant values are wrapped in a new
     * IDVariant. The base class is called for every index, handled ones included.
     */
    public void SetOtherPropByIndex(int Idx, Object NewValue)
    {
        switch (Idx)
        {
            case 1: FILEHANDLER=(FH)NewValue; break;
            case 2: COLUMNHEADER=(IDArray)NewValue; break;
            case 3: CSVROW=(IDCollection)NewValue; break;
            case 4: SEPARATOR=new IDVariant((IDVariant)NewValue); break;
            case 5: ERRORS=(IDArray)NewValue; break;
            case 6: TITLE=new IDVariant((IDVariant)NewValue); break;
            case 7: HASTITLE=new IDVariant((IDVariant)NewValue); break;
        }
        super.SetOtherPropByIndex(Idx, NewValue);
    }

    /**
     * BASE_COLLS is 0, so only index 1 returns CSVROW.
     */
    public IDCollection GetCollByIndex(int Idx)
    {
        if (Idx==1+BASE_COLLS)
            return CSVROW;
            else
        return super.GetCollByIndex(Idx);
    }

    public void GetMasterQuery(String SqlText[], IDVariant MasterTableAlias, LinkedList ColAssignment)
    {}

    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
    {
        String SqlText[]=new String[6];
        if (SqlText[0]==null)
        {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }
        StringBuffer SQL=new StringBuffer();
        for (int i=0; i<6; i++)
            if (SqlText[i]!=null)
            {
                SQL.append(SqlText[i]);
                if (i==2)
                {
                    IDVariant AddWC=new IDVariant();
                    DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                    if (AddWC.stringValue().length()>0)
                    {
                        if (SqlText[i].length()==0)
                            SQL.append(" where ");
                            else
                            SQL.append(" and ");
                        SQL.append(AddWC);
                    }
                }
            }
        SQLStmt.set(new IDVariant(SQL.toString()));
    }

    /**
     * Validation is handed entirely to MDOInit.
     */
    public void InternalValidate(int Reason, IDVariant bError)
    {
        MDOInit.InternalValidate(this,Reason,bError);
    }

    /**
     * Returns an empty expression for every property index.
     */
    public String GetDBExpr(int PropIdx)
    {
        return "";
    }

    public static CSV CreateCSV()
    { return CreateCSV(null,null); }

  public static CSV CreateCSV(Object mainfrm, Object imdb)
  { return  CreateCSV(mainfrm,imdb,null); }


  /**
   * When no class name is registered, this returns a plain CSV. Otherwise the name is resolved
   * through the application: a name without a dot is created by the application itself, and
   * "Comp.MyCSV" is split into namespace "Comp" and class "MyCSV" and created by that component.
   * When the component is missing, a message is logged and null is returned. The result is also
   * null when both frame arguments are null.
   */
  public static CSV CreateCSV(Object mainfrm, Object imdb, Object mainfrmCF)
  {
    CSV newobj=null;
   if (ClassName==null)
     newobj=new CSV((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
   else
   {
        // mainfrmCF is used only when mainfrm is null.
        if (mainfrm==null) mainfrm=mainfrmCF;
        if (mainfrm!=null)
        {
            IWebEntryPoint app=((IWebEntryPoint)mainfrm).GetApplication();
            if (ClassName.lastIndexOf('.')==-1)
                newobj=(CSV)app.CreateDocument(ClassName);
                else
            {
                 String CompNameSpace=ClassName.substring(0,ClassName.lastIndexOf('.'));
                 WebEntryPoint cmp=app.GetCompFromNameSpace(CompNameSpace);
                 if (cmp!=null)
                     newobj=(CSV)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
                 else
                 {
                     app.getDTTObj().AddMsg(1,"",191,"CreateCSV","Can't find component "+CompNameSpace+" while handling CSV class factory");
                     app.getDTTObj().AddParameter("","","ClassName",ClassName);
                 }
            }
        }
      }
    return newobj;
  }

    /**
     * The name is static, so it changes what CreateCSV builds for every caller.
     */
    public static synchronized  void SetClassName(String cn)
    {
      ClassName=cn;
    }

    /**
     * Edits the shared cached metadata, so the change is seen by all instances. The lock is held
     * on the property object being changed.
     */
    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
    {
        DOMDObj MD=GetDOMD_CSV();
        DOMDProp MPR=MD.GetProp(PropIdx.intValue());
        synchronized(MPR)
        {
            MPR.Concept=Concept.stringValue();
        }
    }

    /**
     * OnShow can replace the form name taken from the metadata; when the resulting name is empty
     * no form is opened and null is returned.
     */
    public WebForm Show(int OpenAs)
    {
        DOMDObj MD=GetMD();
        IDVariant ClassName=new IDVariant(MD.FormName);
        OnShow(ClassName);
        if (ClassName.stringValue().length()>0)
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(),ClassName.stringValue(),OpenAs,this);
        return null;
    }

  public static boolean IsMyInstance(Object obj)
  {
        return (obj instanceof CSV);
  }

    /**
     * With FullName false and Glb.ClassWithPackage true, the package prefix and its dot are cut
     * off, so "IxroTor.CSV" becomes "CSV".
     */
    public static String GetClassName(boolean FullName)
    {
        return FullName ?  CSV.class.getName() :(Glb.ClassWithPackage(CSV.class) ? CSV.class.getName().substring(CSV.class.getPackage().getName().length()+1) : CSV.class.getName());
    }

  /**
   * Uses one-based positions over CSVROW, so loadRows must have filled it first. It moves to the
   * first row, then steps once per position below rowNumber: for rowNumber 3 the loop runs for I =
   * 1 and 2, ending on the third row. A rowNumber of 1 or less stays on the first row. On an
   * exception it reports through ErrObj and returns null.
   */
  public CSVRow getRow(IDVariant rowNumber) {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      CSVROW.MoveFirst();

      IDVariant I=new IDVariant(0,1);


      for (I = new IDVariant(1L); I.compareTo(rowNumber, true)<0; I = IDL.Add(I, new IDVariant(1L)))
      {

        CSVROW.MoveNext();
      }

      CSVRow v_CSVR = null;
      v_CSVR = (CSVRow)CSVROW.GetAt();

      return v_CSVR;

    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","getRow",_e);
      }
    return null;
  }



  public int loadRows() {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      IDArray v_ROWSARRAY = null;
      v_ROWSARRAY = FILEHANDLER.contentToArray(new IDVariant(0L));
      IDVariant v_STAREAFROIND = null;
      v_STAREAFROIND = HASTITLE.booleanValue() ? new IDVariant(2L) : new IDVariant(1L);
      IDVariant I=new IDVariant(0,1);
      for (I = new IDVariant(v_STAREAFROIND); I.compareTo(new IDVariant(v_ROWSARRAY.Size()), true)<0; I = IDL.Add(I, new IDVariant(1L)))
      {
        CSVRow v_CSVR = null;
        v_CSVR = CSVRow.create(I, v_ROWSARRAY.get_Value(I), this, MainFrm, IMDB);
        if (!(v_CSVR==null))
          CSVROW.Add(v_CSVR);
        else
        {
          IDVariant v_ERRORMESSAGE = null;
          // A line that fails to convert is recorded as a formatted message with its index in
          // place of |1, and loading goes on with the next line.
          v_ERRORMESSAGE = IDL.FormatMessage(new IDVariant("Error loading row |1"), I);
          ERRORS.add_Value(v_ERRORMESSAGE);
        }
      }
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","loadRows",_e);
      return -1;
      }
    return 0;
  }

  private int loadHeaders(IDVariant ignoreTitle){
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      IDVariant I =null;
      I = FILEHANDLER.getCurrentLineNumber();
      IDVariant v_FIRSTROW = null;
      v_FIRSTROW = new IDVariant();
      if (I.equals(new IDVariant(0L),true))
      {
    	if (ignoreTitle.booleanValue())
    	{

        IDVariant v_RETRIEVTITLE = null;
        v_RETRIEVTITLE=FILEHANDLER.getNextLine();
        setTitle(v_RETRIEVTITLE);
      }

        v_FIRSTROW=FILEHANDLER.getNextLine();
      }
      COLUMNHEADER = SH.tokenizeToArray(v_FIRSTROW , SEPARATOR, new IDVariant(""),  MainFrm, IMDB);
      // The column count always follows the number of header tokens, so a header "a;b;c" gives 3.
      setCOLUMNNUMBER(new IDVariant(COLUMNHEADER.Size()));
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","loadHeaders",_e);
      return -1;
      }
    return 0;
  }

  /**
   * Each header is lowercased and passed through SH.RemoveIndentationAndSpacingChars, and any
   * remaining spaces become underscores. "First Name" thus becomes "first name" and then, if its
   * space survives, "first_name". The new array replaces COLUMNHEADER only after the loop ends, so
   * an exception leaves the old headers in place.
   */
  private int cleanHeaders(){
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      IDArray v_CLEANEHEADER = null;
      v_CLEANEHEADER = new IDArray();

      for (IDVariant I = new IDVariant(0,1); I.compareTo(new IDVariant(COLUMNHEADER.Size()), true)<0; I = IDL.Add(I, new IDVariant(1L)))
      {
        IDVariant v_HEADER = null;
        v_HEADER = COLUMNHEADER.get_Value(I);
        v_HEADER = IDL.Lower(v_HEADER);
        v_HEADER = SH.RemoveIndentationAndSpacingChars(v_HEADER, new IDVariant(0L), MainFrm, IMDB);
        v_HEADER = IDL.Replace(v_HEADER, new IDVariant(" "), new IDVariant("_"));
        v_CLEANEHEADER.add_Value(v_HEADER);
      }
      COLUMNHEADER = v_CLEANEHEADER;
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","cleanHeaders",_e);
      return -1;
      }
    return 0;
  }

  /**
   * Returns the stored object itself, not a new one.
   */
  public IDVariant getSeparator() {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      return SEPARATOR;
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","getSeparator",_e);
    return new IDVariant();}
  }

  /**
   * Stores a new IDVariant built from the argument; create calls this before loadHeaders, which
   * tokenizes with it.
   */
  public int setSeparator(IDVariant separator) {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      SEPARATOR = new IDVariant(separator);
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","setSeparator",_e);
      return -1;
      }
    return 0;
  }

  /**
   * Builds a new array holding the same values, so callers can add or remove entries, as
   * compareWithTemplate does, without touching COLUMNHEADER. Before loadHeaders has run, the
   * exception path returns null.
   */
  public IDArray getHeaders() {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      IDArray v_COPYOFHEADER = null;
      v_COPYOFHEADER = new IDArray();

      for (IDVariant I = new IDVariant(0,1); I.compareTo(new IDVariant(COLUMNHEADER.Size()), true)<0; I = IDL.Add(I, new IDVariant(1L)))
      {
        v_COPYOFHEADER.add_Value(COLUMNHEADER.get_Value(I));
      }
      return v_COPYOFHEADER;
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","getHeaders",_e);
      return null;
      }
    }

    /**
     * The template is always split on ";", whatever SEPARATOR holds. Each template name found in
     * the headers is removed from a working copy, so what is left becomes "additional" and
     * unmatched names become "missing". For example, template "a;b;c" against headers a, c, d
     * gives missing [b] and additional [d]. A name repeated in the template matches once, so "a;a"
     * against one a reports the second a as missing.
     */
    public IDMap compareWithTemplate(IDVariant templateStringHeaders) {
        StringBuffer ToString=new StringBuffer();
        int TransCount=0;
        int ReturnStatus=0;
        try {
          TransCount=0;

          IDArray v_TEMPLAHEADER1 = null;
          v_TEMPLAHEADER1 = SH.tokenizeToArray(templateStringHeaders, new IDVariant(";"), new IDVariant(""), MainFrm, IMDB);
          IDArray v_MYHEADERS = null;
          v_MYHEADERS = getHeaders();
          IDArray v_MISSINHEADER = null;
          v_MISSINHEADER = new IDArray();

          for (IDVariant I = new IDVariant(0,1); I.compareTo(new IDVariant(v_TEMPLAHEADER1.Size()), true)<0; I = IDL.Add(I, new IDVariant(1L)))
          {
            IDVariant v_FOUND = new IDVariant(0,1);
            IDVariant v_TEMPLAHEADER = null;
            v_TEMPLAHEADER = v_TEMPLAHEADER1.get_Value(I);
            for (IDVariant J = new IDVariant(0,1); J.compareTo(new IDVariant(v_MYHEADERS.Size()), true)<0; J = IDL.Add(J, new IDVariant(1L)))
            {
              IDVariant v_MYHEADER = null;
              v_MYHEADER = v_MYHEADERS.get_Value(J);
              if (v_TEMPLAHEADER.equals(v_MYHEADER, true))
              {
                v_FOUND = new IDVariant(-1L);
                break;
              }
            }
            if (!v_FOUND.booleanValue())
              v_MISSINHEADER.add_Value(v_TEMPLAHEADER);
            else
            {
              IDVariant v_HEADERINDEX = null;
              v_HEADERINDEX = v_MYHEADERS.FindValue(v_TEMPLAHEADER, new IDVariant(-1L).booleanValue());
              v_MYHEADERS.Remove(v_HEADERINDEX);
            }
          }
          IDArray v_ADDITIHEADER = null;
          v_ADDITIHEADER = v_MYHEADERS;
          IDMap v_COMPARRESULT = null;
          v_COMPARRESULT = new IDMap();
          v_COMPARRESULT.set_Object(new IDVariant("missing"), v_MISSINHEADER);
          v_COMPARRESULT.set_Object(new IDVariant("additional"), v_ADDITIHEADER);
          return v_COMPARRESULT;
        }catch (Exception _e) {
          MainFrm.ErrObj.ProcError("CSV","compareWithTemplate",_e);
          return null;
          }
        }

  /**
   * A null parameter map means all defaults: empty encoding, separator ";", date format
   * "dd/mm/yyyy", and Clean Headers and ignoreTitle both 0. The file handler and separator are set
   * before loadHeaders reads the first line or lines, so the returned CSV is positioned after the
   * header. Any exception is reported through the given MainFrm and null is returned.
   */
  public static CSV create(IDVariant path, IDMap parameters, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      CSV v_CSV = null;
      v_CSV = new CSV(MainFrm,IMDB);
      IDMap v_CREATIPARAME = null;
      v_CREATIPARAME = new IDMap();
      if (!(parameters==null))
      {
        v_CREATIPARAME = parameters;
      }
      IDVariant v_ENCODING = null;
      v_ENCODING = IDL.NullValue(v_CREATIPARAME.get_Value(new IDVariant("Encoding")), new IDVariant(""));
      FH v_FH = null;
      v_FH=FH.Create(path, v_ENCODING,  MainFrm, IMDB);
      v_CSV.FILEHANDLER = v_FH;
      IDVariant v_SEPARATOR = null;
      v_SEPARATOR = IDL.NullValue(v_CREATIPARAME.get_Value(new IDVariant("Separator")), new IDVariant(";"));
      IDVariant v_DATEFORMAT = null;
      v_DATEFORMAT = IDL.NullValue(v_CREATIPARAME.get_Value(new IDVariant("Date Format")), new IDVariant("dd/mm/yyyy"));
      IDVariant v_CLEANHEADERS = null;
      v_CLEANHEADERS = IDL.NullValue(v_CREATIPARAME.get_Value(new IDVariant("Clean Headers")), new IDVariant(0L));
      IDVariant v_IGNORETITLE = null;
      v_IGNORETITLE = IDL.NullValue(v_CREATIPARAME.get_Value(new IDVariant("ignoreTitle")), new IDVariant(0L));
      v_CSV.setSeparator(v_SEPARATOR);
      v_CSV.setDATEFORMAT(new IDVariant(v_DATEFORMAT));
      v_CSV.loadHeaders(v_IGNORETITLE);
      if (v_CLEANHEADERS.booleanValue())
      {
        v_CSV.cleanHeaders();
      }
      return v_CSV;
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","create",_e);
      return null;
      }
    }


  public CSVRow getNextRow() {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;

      if (FILEHANDLER.getCurrentLineNumber().equals(new IDVariant(0L),true))
      {
    	  if (HASTITLE.booleanValue())
        {
          IDVariant v_TITLE = null;
          v_TITLE = FILEHANDLER.getNextLine();
        }
        IDVariant v_HEADERS = null;
        v_HEADERS = FILEHANDLER.getNextLine();
      }
      IDVariant v_ROWINDEX = null;
      v_ROWINDEX = FILEHANDLER.getCurrentLineNumber();
      CSVRow v_NEXTROW = null;
      if (hasNextRow())
      {
        IDVariant v_NEXTLINESTRI = null;
        v_NEXTLINESTRI = FILEHANDLER.getNextLine();
        v_NEXTROW = CSVRow.create(v_ROWINDEX, v_NEXTLINESTRI, this, MainFrm, IMDB);
      }
      return v_NEXTROW;
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","getNextRow",_e);
    return null;}
  }

  /**
   * Delegates to the file handler; false is also returned after an exception is reported.
   */
  public boolean hasNextRow() {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      return FILEHANDLER.hasNextLine();
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","hasNextRow",_e);
    return false;}
  }

  /**
   * An empty title only adds a message to DTTObj; the empty TITLE is still returned.
   */
  public IDVariant GetTitle() {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;

      if (TITLE.equals(new IDVariant(""),true))
      {
        MainFrm.DTTObj.Add(new IDVariant("CSV has no Title, it means it is not been creted with ignoreTitle").stringValue(), new IDVariant(999L).intValue(), new IDVariant(2L).intValue());
      }
      return TITLE;
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","GetTitle",_e);
    return new IDVariant();}
  }

  /**
   * Sets HASTITLE to -1, the same value compareWithTemplate uses as its found flag. Once set,
   * loadRows and getNextRow skip one more leading line.
   */
  public int setTitle(IDVariant value) {
    StringBuffer ToString=new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
      TransCount=0;
      HASTITLE= new IDVariant(-1L);
      TITLE = new IDVariant(value);
    }catch (Exception _e) {
      MainFrm.ErrObj.ProcError("CSV","setTitle",_e);
      return -1;
      }
    return 0;
  }

}
