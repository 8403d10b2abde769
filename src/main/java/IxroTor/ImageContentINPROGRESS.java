/*
 * Models an image block for email content as a document object with three string properties
 * (source URL, link and alignment) and renders it as an HTML table row. The metadata for those
 * properties is built once into a shared static DOMDObj, and its other-property indices 1 to 3
 * match the index switches used for generic property access. An instance becomes usable after
 * SetMainFrm binds it to a main frame and a database object, which also allocates its variable
 * array and runs MyMDOInit. The static factory either constructs this class directly or, once
 * SetClassName has been called, forwards creation to another class name, possibly in another
 * component.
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

@SuppressWarnings({"unchecked","rawtypes"})
public class ImageContentINPROGRESS extends EmailContent    // Image Content IN PROGRESS
{
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;
	// When null, the factory builds this class itself; otherwise it holds the class name that
	// creation is forwarded to, set through SetClassName.
	private static String ClassName = null;
	
	// Constants for MDO initialisation
	public static int MAX_VARS = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;
	
	public static void ImdbInit(IMDBObj IMDB) {
	}

	// Property Variables
	private IDVariant SOURCEURL = new IDVariant(0,5);
	private IDVariant HREF = new IDVariant(0,5);
	private IDVariant ALIGNMENT = new IDVariant(0,5);
	
	
	public ImageContentINPROGRESS()
	{
		super();
	}
	
	// A null frame leaves the object unbound, with aVars still unallocated, until SetMainFrm is
	// called later.
	public ImageContentINPROGRESS(MyWebEntryPoint w, IMDBObj imdb)
	{
		if (w != null)
			SetMainFrm(w, imdb);
	}
	
	@Override
	public void SetMainFrm(Object mainfrm, Object imdb)
	{
		// Rebinding happens when a database object arrives and either none is held yet or the new
		// one reports a larger DBSize; e.g. with a held size of 10, a new size of 12 rebinds,
		// while a new size of 8 does not once a frame is set.
		boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
		if (MainFrm == null || IMDBChanged)
		{
			// The main frame is kept from the first binding; later calls only replace the database
			// object.
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;
			// The variable array is sized and initialised only on the first binding, so repeated
			// calls keep the existing values.
			if (aVars == null)
			{
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}
			
    		DOMDObj MD = GetMD();
			// Collections are numbered from 1, and each one receives the same frame and database
			// object as the document before the base class is bound.
			for (int i = 1; i <= MD.GetNumColl(); i++)
			{
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			
			super.SetMainFrm(mainfrm, imdb);
		}
	}
	
	@Override
	public Object GetMainFrm()
	{
		return MainFrm;
	}
	
	@Override
	public IDDocHelper GetDocHelper()
	{
		if (MainFrm != null)
			return MainFrm.DocHelper;
		else
			return null;
	}
	
	@Override
	public Object GetIMDB()
	{
		return IMDB;
	}
	
	@Override
	public void RefreshUI() 
	{
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}
	
	@Override
	public LinkedList GetModifiedList() 
	{
		if (MainFrm != null)
			return MainFrm.DOModifiedList;
		else
			return null;
	}
	
	@Override
	public HashMap GetSchemaCache()
	{
		if (MainFrm != null)
			return MainFrm.SchemaCache;
		else
			return null;
	}
	
	@Override
	public IDConnection GetDBObj(boolean Open) 
	{
    		return super.GetDBObj(Open);
	}
	
// MetaData Variables
private static DOMDObj MDOImageContentINPROGRESS = null;    // for singleton metadata

// Builds the metadata lazily on the first call and hands the same instance to every later caller;
// the method lock stops concurrent first calls from building it twice.
public static synchronized DOMDObj GetDOMD_ImageContentINPROGRESS()
  {
	 if (MDOImageContentINPROGRESS != null) return MDOImageContentINPROGRESS;              // already constructed    
    
	 // If not already done, initialize the Meta Data
    MDOImageContentINPROGRESS = new DOMDObj();
    
   DOMDObj MD = MDOImageContentINPROGRESS;    
    MD.ObjTag = "ImageContentINPROGRESS";
    MD.ObjGUID = "F27D096B-D6DC-4F9B-A35D-746CD59D0C2D";
    MD.UIName = "Image Content IN PROGRESS";
    MD.Services =  0;
    MD.BaseProps = 0;
    MD.BaseOtherProps = 0;
    MD.BaseColls = 0;
    DOMDProp MDP = null;  
	  try
	  {
		  // If the base metadata cannot be loaded, the exception is dropped and BaseMD stays
		  // unset.
		  MD.BaseMD = MyMDOInit.GetMetaData("EmailContent");         // metadata of the base class
	  }
	  catch (Exception e1)
	  {;}
       
    MD.SetNumProp(0);
  	// Three other properties are declared, and their indices 1, 2 and 3 must stay in step with
  	// GetOtherPropByIndex and SetOtherPropByIndex.
  	MD.SetNumOtherProp(3 + 0);
  	
    MDP = new DOMDProp();
    MD.SetOtherProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "SOURCEURL";
    MDP.Name = "SourceUrl";
    MDP.UIName = "Source Url";
    MDP.GUID = "068C2332-AA2D-4D62-8036-18FD9F16D08E";
	  MDP.Visible = true;
	  MDP.DataType = 5;    
	  MDP.MaxLength = 50;
	  MDP.vScale = 0;
    MDP.Private = true;
    
    MDP = new DOMDProp();
    MD.SetOtherProp(2, MDP);
    MDP.Index = 2;
    MDP.ObjTag = "HREF";
    MDP.Name = "Href";
    MDP.UIName = "Href";
    MDP.GUID = "E0BED469-6684-4C86-9F00-2C8F31DF555D";
	  MDP.Visible = true;
	  MDP.DataType = 5;    
	  MDP.MaxLength = 50;
	  MDP.vScale = 0;
    MDP.Private = true;
    
    MDP = new DOMDProp();
    MD.SetOtherProp(3, MDP);
    MDP.Index = 3;
    MDP.ObjTag = "ALIGNMENT";
    MDP.Name = "Alignment";
    MDP.UIName = "Alignment";
    MDP.GUID = "C0C984B1-C15B-4B57-AEDE-6745971833EF";
	  // Unlike the other two properties, this entry sets a domain listing left, center and right
	  // and does not set Visible.
	  MDP.Domain = "\"left\",\"left\",\"center\",\"center\",\"right\",\"right\"";
    MDP.DataType = 5;
	  MDP.MaxLength = 50;
	  MDP.vScale = 0;
    MDP.Private = true;
    
    MD.SetNumColl(0);
  	
	  return MDOImageContentINPROGRESS;
  }
	@Override
	public DOMDObj GetMD()
	{
		DOMDObj md = GetDOMD_ImageContentINPROGRESS();                // use common meta data
		// Every call passes the shared metadata, together with the current frame, to
		// IOTConnector.InitMetadata before returning it.
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	@Override
	public DOMDObj GetMD(String ClassName)
	{
		try 
		{
			// Returns null instead of throwing when the lookup fails, after printing the exception
			// to standard error.
			return MyMDOInit.GetMetaData(ClassName);
		} 
		catch (Exception e)
		{
			System.err.println("[ImageContentINPROGRESS.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}
	@Override
	public IDDocument CreateDocument(String ClassName)
	{
		try 
		{
			// Tries the local initialiser first and falls back to the main frame's own factory;
			// the result is bound to this document's frame and database object, and any exception
			// yields null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null)
			  d = MainFrm.CreateDocument(ClassName);
			
			d.SetMainFrm(this.MainFrm, this.IMDB);
			return d;
		} 
		catch (Exception e)
		{
			System.err.println("[ImageContentINPROGRESS.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}


@Override
public void InitDefaults()
{
  super.InitDefaults();
}

// Init to be used from others than constructor, for instance for delayed create
@Override
public void Init() throws Exception
{
	// Defaults are applied before MDOInit.Init runs on the object.
	InitDefaults();
	MDOInit.Init(this);
}


// Property Access by Index
@Override
public void SetPropByIndex(int Idx, IDVariant NewValue)
{ 
	
 super.SetPropByIndex(Idx, NewValue);
}

@Override
public Object GetOtherPropByIndex(int Idx)
{
  // Indices 1 to 3 are this class's own properties; any other index is resolved by the base class.
  switch(Idx)
	{
    case 1: return SOURCEURL;
    case 2: return HREF;
    case 3: return ALIGNMENT;
	}
  return super.GetOtherPropByIndex(Idx);
}

@Override
public void SetOtherPropByIndex(int Idx, Object NewValue)
{ 

    switch(Idx)
	{
    case 1: SOURCEURL = new IDVariant((IDVariant)NewValue); break;
    case 2: HREF = new IDVariant((IDVariant)NewValue); break;
    case 3: ALIGNMENT = new IDVariant((IDVariant)NewValue); break;
    default: ;
	}
	// The base class is called for every index, including the three handled above.
	super.SetOtherPropByIndex(Idx, NewValue);
}

// get Collection by Index
@Override
public IDCollection GetCollByIndex(int Idx)
{ 
   return super.GetCollByIndex(Idx);
}

// Query and value Handling //
@Override
public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
{
    super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
}

@Override
public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
{
	String[] SqlText = new String[6];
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
        	IDVariant AddWC = new IDVariant();
        	DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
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
  SQLStmt.set(new IDVariant(SQL.toString()));
}

@Override
public void InternalValidate(int Reason, IDVariant bError)
{
	MDOInit.InternalValidate(this, Reason, bError);
}

@Override
public String GetDBExpr(int PropIdx)
{
    return super.GetDBExpr(PropIdx);
}

 

// The class factory
public static ImageContentINPROGRESS CreateImageContentINPROGRESS()
{
  return CreateImageContentINPROGRESS(null, null);
}

public static ImageContentINPROGRESS CreateImageContentINPROGRESS(Object mainfrm, Object imdb)
{
  return CreateImageContentINPROGRESS(mainfrm, imdb, null);
}

public static ImageContentINPROGRESS CreateImageContentINPROGRESS(Object mainfrm, Object imdb, Object mainfrmCF)
{
  ImageContentINPROGRESS newobj = null;
  // With no class name set, the object is built directly from the given frame and database object;
  // mainfrmCF is not used on this path.
  if (ClassName == null) // creating a base object
  {
    newobj = new ImageContentINPROGRESS((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);        // normal case, create the object as given
  }
  else    // we have a forwarding situation to a derived class or an overwrite exists
  {
    // The frame argument falls back to mainfrmCF; if both are null, nothing is created and null is
    // returned.
    if (mainfrm == null)
      mainfrm = mainfrmCF;
    if (mainfrm != null)
    {
      IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
      // A name without a dot is created by the application itself; with a dot, e.g. "Comp.Other",
      // the part before the last dot ("Comp") picks the component and "Other" is the class created
      // there.
      if (ClassName.lastIndexOf('.') == -1)
         newobj = (ImageContentINPROGRESS)app.CreateDocument(ClassName);  // same component, just forward it..
      else
        {
      	String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));  // namespace of the target component
        WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
        if (cmp != null)
          newobj = (ImageContentINPROGRESS)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));  // forward it to the other component
        else
        {
          // If the component is not found, a message and the class name parameter are logged and
          // null is returned.
          app.getDTTObj().AddMsg(1, "", 191, "CreateImageContentINPROGRESS", "Can't find component " + CompNameSpace + " while handling ImageContentINPROGRESS class factory");
          app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
        }
      }
    }
  }
  return newobj;
}

public static synchronized void SetClassName(String cn)
{
	ClassName = cn;
}

public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
{
  DOMDObj MD = GetDOMD_ImageContentINPROGRESS();
	DOMDProp MPR = MD.GetProp(PropIdx.intValue());
	// Locks the single property entry while writing its concept, because the metadata is shared by
	// all instances.
	synchronized(MPR)
	{
    MPR.Concept = Concept.stringValue();
	}
}

  @Override
  public WebForm Show(int OpenAs)
  {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    // OnShow may replace the form name held in the variant; an empty name means no form is opened
    // and null is returned.
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), 
            ClassName.stringValue(), OpenAs, this);
    return null;
  }
  
  public static boolean IsMyInstance(Object obj)
  {
    return obj instanceof ImageContentINPROGRESS;
  }
  
  public static String GetClassName(boolean FullName)
  {
  	// With FullName true this gives "IxroTor.ImageContentINPROGRESS"; otherwise, when
  	// Glb.ClassWithPackage reports true, the package name plus its dot is cut off, giving
  	// "ImageContentINPROGRESS".
  	return (FullName) ? ImageContentINPROGRESS.class.getName() : (Glb.ClassWithPackage(ImageContentINPROGRESS.class)) ? ImageContentINPROGRESS.class.getName().substring(ImageContentINPROGRESS.class.getPackage().getName().length() + 1) : ImageContentINPROGRESS.class.getName(); 
  }

/* Return HTML representing ImageContent object */
@Override
public IDVariant toHTML()
{
	// The template markers |1, |2 and |3 are filled by FormatMessage from the arguments in order:
	// alignment into the cell's align attribute, the link into href, then the image source into
	// src.
	String s = "<tr>\n<td align=\"|1\" style=\"padding: 20px 0 15px 0; color: #153643; font-size: 28px; font-weight: bold; font-family: Barlow, Arial;\">\n<a href=\"|2\"><img src=\"|3\" alt=\"Docs\" width=\"auto\" height=\"auto\" style=\"display: block;\" /></a>\n</td>\n</tr>";
	
	StringBuffer htmlIC = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	
	try
	{
		TransCount = 0;
		
		//Step 1: replace parameters in s with the corresponding property values
		IDVariant v_TEXTUALHTML = new IDVariant(0, 5);
		v_TEXTUALHTML = IDL.FormatMessage(new IDVariant(s), this.ALIGNMENT, this.HREF, this.SOURCEURL);
		return v_TEXTUALHTML;
	}
	catch(Exception e)
	{
		// On failure, the error is passed to the frame's error object and an empty variant is
		// returned instead of the HTML.
		this.MainFrm.ErrObj.ProcError("ImageContentINPROGRESS", "toHTML", e);
		return new IDVariant();
	}
}

/* Creates an ImageContent object based on the given properties */
public static ImageContentINPROGRESS create(IDVariant imageSource, IDVariant href, IDVariant alignment, MyWebEntryPoint MainFrm, IMDBObj IMDB)
{
	StringBuffer htmlIC = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	
	try
	{
		TransCount = 0;
		ImageContentINPROGRESS v_IC = null;
		//Step 1: initialize ImageContent object
		v_IC = new ImageContentINPROGRESS(MainFrm, IMDB);
		//Step 2: set properties of the new object
		v_IC.setSourceUrl(imageSource);
		v_IC.SetHref(href);
		v_IC.setImageAlignment(alignment);
		return v_IC;
	}
	catch(Exception e)
	{
		// Any failure while building is reported through the frame passed in, and null is
		// returned.
		MainFrm.ErrObj.ProcError("ImageContentINPROGRESS", "create", e);
		return null;
	}
}

/* Set source url of image */
public int setSourceUrl(IDVariant value)
{
	StringBuffer htmlIC = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	
	try
	{
		TransCount = 0;
		//Step 1: set the source url of the image to value
		this.SOURCEURL = new IDVariant(value);
		// Returns 0 after storing the value, or -1 after reporting an exception; SetHref and
		// setImageAlignment follow the same convention.
		return 0;
	}
	catch(Exception e)
	{
		this.MainFrm.ErrObj.ProcError("ImageContentINPROGRESS", "setSourceUrl", e);
		return -1;
	}
}

/* Set link of image */
public int SetHref(IDVariant value)
{
	StringBuffer htmlIC = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	
	try
	{
		TransCount = 0;
		//Step 1: set the link of the image to value
		this.HREF = new IDVariant(value);
		return 0;
	}
	catch(Exception e)
	{
		this.MainFrm.ErrObj.ProcError("ImageContentINPROGRESS", "SetHref", e);
		return -1;
	}
}

/* Set alignment of image */
public int setImageAlignment(IDVariant value)
{
	StringBuffer htmlIC = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	
	try
	{
		TransCount = 0;
		//Step 1: set the alignment of the image to value
		this.ALIGNMENT = new IDVariant(value);
		return 0;
	}
	catch(Exception e)
	{
		this.MainFrm.ErrObj.ProcError("ImageContentINPROGRESS", "setImageAlignment", e);
		return -1;
	}
}
}
