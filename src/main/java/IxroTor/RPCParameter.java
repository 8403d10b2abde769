/*
 * Models one parameter of an RPC call: a type tag, a value, an optional name and, for array-typed
 * parameters, two parallel arrays of element types and element values. Its metadata is built once
 * into a shared static DOMDObj with six "other" properties, and the framework reaches the fields
 * by index through GetOtherPropByIndex and SetOtherPropByIndex. Outgoing parameters come from
 * create, incoming ones are filled by loadFromNode from a param XML node, and addOwnNode writes
 * type and value into a request document according to the owning RPC's FORMAT. SetMainFrm must run
 * before use, because every error path reports through MainFrm.ErrObj.
 */
package IxroTor;

import com.progamma.Collection;
import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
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

public class RPCParameter extends IDDocument
{
  /**
   * Set by the first SetMainFrm call and kept afterwards; it supplies DocHelper, the modified
   * list, the schema cache and the error object used by every method below.
   */
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * Null makes CreateRPCParameter build this class directly; otherwise it names the class to
   * build, optionally prefixed with a component namespace before the last dot.
   */
  private static String ClassName=null;
  // Collections counts
  public static int MAX_VARS=0;
  /**
   * MAX_VARS plus BASE_VARS gives the length of aVars allocated in SetMainFrm; with both at their
   * initial 0 that array is empty.
   */
  public static int BASE_VARS=0;
  public static int BASE_COLLS=0;
  // Properties
private IDVariant VALUE=new IDVariant(0,5); 
/**
 * Other property 2; after loadFromNode it holds the element name of the type node, and "array"
 * switches on the two arrays below.
 */
private IDVariant DATATYPE=new IDVariant(0,5); 
private IDVariant NAME=new IDVariant(0,5); 
/**
 * Owning call; addOwnNode reads RPC.FORMAT, so this must be assigned before that method runs.
 */
public RPC RPC=null; 
/**
 * Properties 5 and 6 stay null unless loadFromNode sees an "array" type; entry i of the types
 * array describes entry i of the values array.
 */
private IDArray DATATYPEARRA=null; 
private IDArray DATAVALUARRA=null; 
  // MetaData Object
  private static DOMDObj MDORPCParameter; // Static MDO of RPCParameter

  public static void ImdbInit(IMDBObj IMDB){}
  public RPCParameter() {}
  public RPCParameter(MyWebEntryPoint w, IMDBObj imdb)
  {
    if(w != null)
      SetMainFrm(w, imdb);
  }
  public void SetMainFrm(Object mainfrm, Object imdb)
  { boolean IMDBChanged = imdb!=null && (IMDB==null||((IMDBObj)imdb).DBSize()>IMDB.DBSize());
    if(MainFrm == null || IMDBChanged)
    {	if(MainFrm == null)
         MainFrm = (MyWebEntryPoint)mainfrm;
       IMDB = (IMDBObj)imdb;
       // aVars is allocated and the metadata initializer run only once per instance, even when
       // SetMainFrm is called again.
       if(aVars == null)
       { aVars = new IDVariant[MAX_VARS+BASE_VARS];
         MyMDOInit.Initialize(this);
       }
       DOMDObj MD=GetMD();
       // Collections are numbered from 1; with SetNumColl(0) in the metadata this loop has no
       // iterations.
       for(int i=1;i<=MD.GetNumColl();i++)
       { IDCollection c=GetCollByIndex(i);
         c.set_MainFrm(MainFrm);
         c.set_imdb(imdb);
       }
       // Do standard stuff
       super.SetMainFrm(mainfrm, imdb);
    }
  }
  public Object GetMainFrm(){return MainFrm;}
  public IDDocHelper GetDocHelper(){if(MainFrm!=null) return MainFrm.DocHelper;else return null;}
  public Object GetIMDB(){return IMDB;}
  public void RefreshUI(){if(MainFrm!=null)MainFrm.set_RefreshUI(true);}
  public LinkedList GetModifiedList(){if(MainFrm!=null) return MainFrm.DOModifiedList;else return null;}
  public HashMap GetSchemaCache(){if(MainFrm!=null) return MainFrm.SchemaCache;else return null;}
  public IDConnection GetDBObj(boolean Open)
  {
	  return super.GetDBObj(Open);
  }

  /************************************************************************
    called one time to initialize the MDO content.
    @return MetaData Object for this document/collection
   */
  public static synchronized DOMDObj GetDOMD_RPCParameter()
  {	DOMDObj MDO = MDORPCParameter;
  	// The method is synchronized, so only the first caller builds the metadata and later callers
  	// get the cached object.
  	if (MDO!=null) return MDO;
  	DOMDObj MD = new DOMDObj();
  	// Cached before its fields are filled; the same object is returned once the six properties are
  	// set.
  	MDORPCParameter = MD;
    MD.ObjTag      = "RPCParameter";
    MD.ObjGUID     = "AFF1F0F9-B2A3-4276-A0D1-E5BF9E8AE721";
    MD.UIName      = "RPC Parameter";
    MD.Services    = 0;
    MD.BaseProps = 0;
    MD.BaseOtherProps = 0;
    MD.BaseColls = 0;
  	// No regular properties; the six other properties use indexes 1 to 6, matching the cases in
  	// GetOtherPropByIndex and SetOtherPropByIndex.
  	MD.SetNumProp(0);
  	MD.SetNumOtherProp(6);
    DOMDProp MDP = new DOMDProp();
    MD.SetOtherProp(1, MDP);
    MDP.Index          = 1;
    MDP.ObjTag         = "VALUE";
    MDP.Name           = "Value";
    MDP.UIName         = "Value";
    MDP.GUID           = "DA8E7ED7-B35C-48DB-8E7D-9CC1DE3189B5";
    MDP.DataType       = 5;
    MDP.MaxLength      = 50;
    MDP.vScale        = 0;
    MDP.Private        = true;
  
    MDP = new DOMDProp();
    MD.SetOtherProp(2, MDP);
    MDP.Index          = 2;
    MDP.ObjTag         = "DATATYPE";
    MDP.Name           = "DataType";
    MDP.UIName         = "Data Type";
    MDP.GUID           = "3EC3B06B-ED26-4EC6-B228-86B10E2F0B1A";
    // Allowed values come as pairs of a display name and a tag, for example "Integer" with "i4"
    // and "Array" with "array".
    MDP.Domain         = "\"Integer\",\"i4\",\"String\",\"string\",\"Boolean\",\"boolean\",\"Double\",\"double\",\"Array\",\"array\"";
    MDP.DataType       = 5;
    MDP.MaxLength      = 9;
    MDP.vScale        = 0;
    MDP.Private        = true;
  
    MDP = new DOMDProp();
    MD.SetOtherProp(3, MDP);
    MDP.Index          = 3;
    MDP.ObjTag         = "NAME";
    MDP.Name           = "Name";
    MDP.UIName         = "Name";
    MDP.GUID           = "6A2D8483-8950-49BA-9E9C-3C51EC8E4A48";
    MDP.DataType       = 5;
    MDP.MaxLength      = 50;
    MDP.vScale        = 0;
    MDP.Private        = true;
  
    MDP = new DOMDProp();
    MD.SetOtherProp(4, MDP);
    MDP.Index          = 4;
    MDP.ObjTag         = "RPC";
    MDP.Name           = "RPC";
    MDP.UIName         = "RPC";
    MDP.GUID           = "2C87E39F-E9C2-475D-895E-BFD86964E610";
    // RPC and the two array properties name their class in DataTypeName; RPC is the only one of
    // the six not marked Private.
    MDP.DataType       = 13;
    MDP.DataTypeName   = "RPC";
    MDP.MaxLength      = 10;
    MDP.vScale        = 0;
  
    MDP = new DOMDProp();
    MD.SetOtherProp(5, MDP);
    MDP.Index          = 5;
    MDP.ObjTag         = "DATATYPEARRA";
    MDP.Name           = "DataTypesArray";
    MDP.UIName         = "Data Types Array";
    MDP.GUID           = "43490905-6660-4D7D-B170-E39624470D9A";
    MDP.DataType       = 13;
    MDP.DataTypeName   = "IDArray";
    MDP.MaxLength      = 10;
    MDP.vScale        = 0;
    MDP.Private        = true;
  
    MDP = new DOMDProp();
    MD.SetOtherProp(6, MDP);
    MDP.Index          = 6;
    MDP.ObjTag         = "DATAVALUARRA";
    MDP.Name           = "DataValuesArray";
    MDP.UIName         = "Data Values Array";
    MDP.GUID           = "A0B0E212-D1F0-472F-BA78-194B3FB1CF6D";
    MDP.DataType       = 13;
    MDP.DataTypeName   = "IDArray";
    MDP.MaxLength      = 10;
    MDP.vScale        = 0;
    MDP.Private        = true;
  
  	MD.SetNumColl(0);
    return MDORPCParameter;
  }
  public DOMDObj GetMD()
  { DOMDObj md = GetDOMD_RPCParameter();
    // Metadata is shared, but it is initialized against this instance's MainFrm on every call.
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
  public DOMDObj GetMD(String ClassName)
  { try
    { return MyMDOInit.GetMetaData(ClassName);
    }
    catch(Exception e)
    { System.err.println("[RPCParameter.GetMD] Exception while computing MetaData: "+e);
    }
    return null;
  }
  public IDDocument CreateDocument(String ClassName)
  { try
    { IDDocument d=MyMDOInit.CreateDocument(ClassName);
      // The metadata initializer's factory is tried first, and the application entry point only
      // when that returns null.
      if(d==null&&MainFrm!=null) // Maybe local
        d=MainFrm.CreateDocument(ClassName);
      // A created document shares this document's entry point and database object.
      d.SetMainFrm(MainFrm,IMDB);
      return d;
    }
    catch(Exception e)
    { System.err.println("[RPCParameter.CreateDocument] Exception while creating document: "+e);
    }
    return null;
  }
  public void InitDefaults() {super.InitDefaults();}
  public void Init() throws Exception {
    // Defaults are applied before MDOInit.Init so the initializer sees them.
    InitDefaults();
    MDOInit.Init(this);
  }
  // Generic Property get/set methods
  public void SetPropByIndex(int Idx,IDVariant NewValue)
  { switch (Idx)
    {
      default: super.SetPropByIndex(Idx,NewValue); break;
    }
  }
  public Object GetOtherPropByIndex(int Idx)
  { switch (Idx)
    { case 1: return VALUE;  
      case 2: return DATATYPE;  
      case 3: return NAME;  
      case 4: return RPC;  
      case 5: return DATATYPEARRA;  
      case 6: return DATAVALUARRA;  
      default: return super.GetOtherPropByIndex(Idx);
    }
  }
  public void SetOtherPropByIndex(int Idx,Object NewValue)
  { switch (Idx)
    { case 1: VALUE=new IDVariant((IDVariant)NewValue);  break;
      case 2: DATATYPE=new IDVariant((IDVariant)NewValue);  break;
      case 3: NAME=new IDVariant((IDVariant)NewValue);  break;
      case 4: RPC=(RPC)NewValue;  break;
      case 5: DATATYPEARRA=(IDArray)NewValue;  break;
      case 6: DATAVALUARRA=(IDArray)NewValue;  break;
    }
    super.SetOtherPropByIndex(Idx,NewValue);
  } 
  public IDCollection GetCollByIndex(int Idx)
  { switch (Idx)
    {
      default : return super.GetCollByIndex(Idx);
    }
  }
  // Custom services
  public void GetMasterQuery(String[] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment)
  {
  }
  public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc)
  { String[] SqlText=new String[6];
    if(SqlText[0] == null)
    { super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }
    StringBuffer SQL=new StringBuffer();
    for(int i=0;i<6;i++)
    if(SqlText[i]!=null)
    { 
      SQL.append(SqlText[i]);
      // After the third fragment is appended, OnSQLQuery may return an extra condition, which is
      // joined with " where " when that fragment is empty and with " and " otherwise.
      if(i == 2)
      { IDVariant AddWC=new IDVariant();
        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
        if(AddWC.stringValue().length()>0)
    	{ if(SqlText[i].length() == 0)
            SQL.append(" where ");
          else
            SQL.append(" and ");
         SQL.append(AddWC);
    	}
      }
    }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }
  public void InternalValidate(int Reason,IDVariant bError){MDOInit.InternalValidate(this, Reason, bError);}
  public String GetDBExpr(int PropIdx) {String exp="";return exp;}

  public static RPCParameter CreateRPCParameter()
  {
	  return CreateRPCParameter(null,null);
  }
  public static RPCParameter CreateRPCParameter(Object mainfrm,Object imdb)
  {
	  return CreateRPCParameter(mainfrm,imdb,null);
  }
  public static RPCParameter CreateRPCParameter(Object mainfrm,Object imdb,Object mainfrmCF)
  { RPCParameter newobj = null;
    // With no ClassName set, this class is instantiated directly with the given entry point and
    // database.
    if(ClassName == null)   // Default
      newobj = new RPCParameter((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
    else
    { if (mainfrm == null) mainfrm = mainfrmCF;
      if (mainfrm!=null)
      { IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
        // Without a dot the application creates the class; "Comp.MyParam" instead asks the
        // component for namespace "Comp" to create "MyParam".
        if(ClassName.lastIndexOf('.') == -1) // Class from application
          newobj = (RPCParameter)app.CreateDocument(ClassName);
        else	// Class from a component with specific NameSpace, get component from NameSpace
        { String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if(cmp!=null) // Component factory creates current class
            newobj = (RPCParameter)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
          else
          { app.getDTTObj().AddMsg(1, "", 191,
                                   "CreateRPCParameter",
                                   "Can't find component " + CompNameSpace + " while handling RPCParameter class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }
    }
    return newobj;
  }
  // Class factory methods
  public static synchronized void SetClassName(String cn)
  { ClassName=cn;
  }
  // Installs custom property concepts "on the fly"
  public static void SetPropertyConcept(IDVariant PropIdx,IDVariant Concept)
  { DOMDObj MD = GetDOMD_RPCParameter();
    // PropIdx selects the metadata property; locking on that property keeps concurrent installs of
    // a concept on it from interleaving.
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR)
    {
      MPR.Concept=Concept.stringValue();
    }
  }
   /************************************************************************
        Displays a document.
        @param OpenAs The flags based on which the Form
                      will be shown.
       */
  public WebForm Show(int OpenAs)
  {
  DOMDObj MD=GetMD();
  IDVariant ClassName=new IDVariant(MD.FormName);
  // OnShow may replace the form name; an empty name means no form is opened and null is returned.
  OnShow(ClassName);
  if(ClassName.stringValue().length()>0)
  { return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
  }
  else
   return null;
}
  public static boolean IsMyInstance(Object obj)
  { return obj instanceof RPCParameter;
  }
  /**
   * With FullName false and Glb.ClassWithPackage true, the package prefix is stripped, so
   * "IxroTor.RPCParameter" becomes "RPCParameter".
   */
  public static String GetClassName(boolean FullName)
  { return FullName ? RPCParameter.class.getName() : 
            Glb.ClassWithPackage(RPCParameter.class) ? RPCParameter.class.getName().substring(RPCParameter.class.getPackage().getName().length()+1) : RPCParameter.class.getName();
  }
  public static RPCParameter create(IDVariant dataType,
IDVariant value,
IDVariant name,
MyWebEntryPoint MainFrm, IMDBObj IMDB)
  {
  StringBuffer ErrorIn = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  
  try
   {
   TransCount = 0;

RPCParameter v_RPCP = null;
// The new parameter is wired to MainFrm and IMDB before any setter runs, so setter failures can
// reach ErrObj.
v_RPCP = new RPCParameter(MainFrm,IMDB);
v_RPCP.setdataType(dataType);
v_RPCP.setValue(value);

// The name is stored only when its length is greater than 0; otherwise NAME keeps its initial
// variant.
if (((IDL.Length(name)).compareTo(new IDVariant(0L), true) > 0 ))
{
 v_RPCP.setName(name);
 }

return v_RPCP;
   }
   catch(Exception e)
   {
   	 // Any failure is reported through MainFrm.ErrObj and the caller receives null instead of a
   	 // partly built parameter.
   	 MainFrm.ErrObj.ProcError("RPCParameter","create", e);
   	 return null;
   }

}
 public int loadFromNode(XMLNode node)
{
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        // setting parameter type and value
        if((new IDVariant(node.Name())).compareTo(new IDVariant("param"), true) != 0)
            throw new Exception((new IDVariant(400L)).stringValue()+" - "+IDL.Add(new IDVariant("Wrong node name, expected: param, found:"), new IDVariant(node.Name())));        
        // 1 - parameter value node
        XMLNode v_VALUENODE = null;
        // The value node is whatever GetNextNode returns from the param node, and the type node is
        // the next one from there.
        v_VALUENODE = node.GetNextNode();
        // 2 - type node
        XMLNode v_TYPENODE = null;
        v_TYPENODE = v_VALUENODE.GetNextNode();        
        // The type is the type node's element name; for a scalar its text becomes the value, so a
        // type node <i4>5</i4> gives DATATYPE "i4" and VALUE "5".
        DATATYPE = new IDVariant(v_TYPENODE.Name());
        
        // Array parameters leave VALUE untouched and fill fresh arrays, replacing any loaded
        // earlier.
        if(DATATYPE.equals(new IDVariant("array"), true))
        {
            // Creating arrays
            DATATYPEARRA = new IDArray();
            DATAVALUARRA = new IDArray();
            
            // each <value> under the data node holds one typed element
            XMLNode v_DATANODE = null;            
            // The data node follows the type node; its value children are selected by name, and
            // each child's next node gives one element's type and value.
            v_DATANODE = v_TYPENODE.GetNextNode();
            Collection v_VALUENODES = null;
            v_VALUENODES = v_DATANODE.SelectNodes((new IDVariant("value")).stringValue());
            for(IDVariant I = new IDVariant(0,1); I.compareTo(new IDVariant(v_VALUENODES.Count()), true) < 0; I = IDL.Add(I, new IDVariant(1L)))
            {                    
                XMLNode v_INNEVALUNODE = null;
                v_INNEVALUNODE = (XMLNode)v_VALUENODES.Get(I.intValue());
                XMLNode v_INNETYPENODE = null;
                v_INNETYPENODE = v_INNEVALUNODE.GetNextNode();
                DATATYPEARRA.add_Value(new IDVariant(v_INNETYPENODE.Name()));
                DATAVALUARRA.add_Value(new IDVariant(v_INNETYPENODE.Value()));
            }            
        }
        else
            VALUE = new IDVariant(v_TYPENODE.Value());

        return 0;
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","loadFromNode", e);
        return -1;
    }
}
 public int addOwnNode(XMLDoc doc)
 {
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        XMLNode v_ROOT = null;
        XMLNode v_PARAMS = null;
        XMLNode v_PARAM = null;
        XMLNode v_VALUE = null;

        // Only FORMAT 0 writes anything; any other format adds no node and still returns 0.
        switch(RPC.FORMAT.intValue())
        {
             case 0:
                 // append <param><value><type>value</type></value></param> under <params>
                 v_ROOT = doc.GetRootNode();
                 // Expects a params element under the root; each call appends one param, so the
                 // order of calls fixes parameter order in the request.
                 v_PARAMS = v_ROOT.SelectSingleNode((new IDVariant("params")).stringValue());
                 v_PARAM = v_PARAMS.AddNewElement((new IDVariant("param")).stringValue());
                 v_VALUE = v_PARAM.AddNewElement((new IDVariant("value")).stringValue());
                 // The type tag becomes the element name and the value its text, so DATATYPE
                 // "string" with VALUE "abc" yields <string>abc</string>.
                 v_VALUE.AddTextNode(DATATYPE.stringValue(), VALUE.stringValue());
                 break;
        }
        return 0;
        }
        // Error handling
        catch(Exception e)
        {
        	MainFrm.ErrObj.ProcError("RPCParameter","addOwnNode", e);
        	return -1;
        }
     }
     //-------------------- END addOwnNode
 private int setdataType(IDVariant type)
 {
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        // Stores a new variant built from the argument, as do setValue and setName, so later
        // changes to the caller's variant are not seen here.
        DATATYPE = new IDVariant(type);
        return 0;
    }
    catch(Exception e)
    {
    	MainFrm.ErrObj.ProcError("RPCParameter","setdataType", e);
    	return -1;
    }
 }
 private int setValue(IDVariant value)
 {
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        VALUE = new IDVariant(value);
        return 0;
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","setValue", e);
        return -1;
    }
 }
 private int setName(IDVariant name)
 {
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        NAME = new IDVariant(name);
        return 0;
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","setName", e);
        return -1;
    }
 }
 public IDVariant getType()
 {
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        // Returns the field itself rather than a new variant, so a caller that changes it changes
        // this parameter; getValue and getName do the same.
        return DATATYPE;    	
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","getType", e);
        return new IDVariant();
    }
 }
 public IDVariant getValue()
 {
 
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        return VALUE;
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","getValue", e);
        return new IDVariant();
    }
 }
 public IDArray getValuesArray()
 {
 
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        // Null unless loadFromNode has read an array parameter; element i matches type i in the
        // hidden types array.
        return DATAVALUARRA;
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","getValuesArray", e);
        return null;
    }
 }
 public IDVariant getName()
 {
    StringBuffer ErrorIn = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0;
        return NAME;
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("RPCParameter","getName", e);
        return new IDVariant();
    }
 }
}
