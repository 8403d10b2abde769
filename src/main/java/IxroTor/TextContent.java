/*
 * Represents an email content block that holds one private text property, InnerHTML, and renders
 * it as an HTML table row. The static create method builds an instance bound to a web entry point
 * and IMDB and stores the text through setInnerHTML; toHTML later puts that text into a fixed row
 * template. Property metadata lives in one lazily built DOMDObj that all instances share, and its
 * base metadata is looked up as EmailContent. The generic property accessors reach the text as
 * other-property index 1, which matches the index declared in that metadata.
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

public class TextContent extends EmailContent {
	// DOM Lite members
	private MyWebEntryPoint MainFrm;
	/**
	 * Set together with MainFrm in SetMainFrm; it is replaced whenever a larger IMDB arrives,
	 * while MainFrm keeps its first non-null value.
	 */
	private IMDBObj IMDB;

	// Class name
	private static String ClassName = null;

	/**
	 * These two values size the aVars array allocated in SetMainFrm; with both at zero the array
	 * has length 0.
	 */
	public static int MAX_VARS  = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;

   // IDDocument properties
	private IDVariant INNERHTML = new IDVariant (0, 5);

	/**
	 * Metadata shared by all instances, built once by GetDOMD_TextContent and cached here.
	 */
	private static DOMDObj MDOTextContent;

	public static void ImdbInit(IMDBObj IMDB)	{
   }

	/**
	 * MainFrm and IMDB stay null until SetMainFrm runs.
	 */
	public TextContent() {
	}

	/**
	 * A null entry point leaves the instance unbound; SetMainFrm can bind it later.
	 */
	public TextContent(MyWebEntryPoint w,IMDBObj imdb) {
		super();
		if (w!=null) SetMainFrm(w,imdb);
	}
	/**
	 * Rebinds on the first call or when the new IMDB reports a larger DBSize. For example, a
	 * current size of 3 and a new size of 5 rebinds, while an equal size of 5 changes nothing. A
	 * null imdb never counts as a change. MainFrm is assigned only while it is still null, so
	 * later rebinds switch only the IMDB.
	 */
	public void SetMainFrm(Object mainfrm, Object imdb) {
		// Re-initialise on the first call, or when a larger IMDB is supplied
		boolean IMDBChanged = imdb!= null && (IMDB==null ||  ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
			
		if (MainFrm==null || IMDBChanged) {
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint) mainfrm;
			IMDB    = (IMDBObj) imdb; 
			
			// DOM LITE: Initialise aVars
			if (aVars == null) {
				// Allocated once per instance, and MyMDOInit.Initialize runs only together with
				// this first allocation.
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
			}
		  // Reset collection obj ref
		  DOMDObj MD = GetMD();
		  // Collection indexes run from 1 to GetNumColl inclusive, and each collection receives
		  // the current entry point and IMDB.
		  for (int i = 1; i <= MD.GetNumColl(); i++) {
		  	com.progamma.doc.IDCollection c = this.GetCollByIndex(i);
		  	c.set_MainFrm(MainFrm);
		  	c.set_imdb(imdb);
		  }
		  // The superclass gets the raw mainfrm argument, so it sees the new entry point even when
		  // this class keeps its earlier MainFrm.
		  super.SetMainFrm(mainfrm,imdb);
		}
	}
	public Object GetMainFrm() {
		return MainFrm;
	}
	/**
	 * Returns null while no entry point is bound; GetModifiedList and GetSchemaCache follow the
	 * same rule, and RefreshUI then does nothing.
	 */
	public IDDocHelper GetDocHelper() {
		if (MainFrm!=null) return MainFrm.DocHelper;
		else return null;
	}
	public Object GetIMDB() {
		return IMDB;
	}
	public void RefreshUI(){
		if (MainFrm!=null) MainFrm.set_RefreshUI(true);
	}
	public LinkedList GetModifiedList(){
		if (MainFrm!=null) return MainFrm.DOModifiedList;
		else return null;
	}
	public HashMap GetSchemaCache(){
		if (MainFrm!=null) return MainFrm.SchemaCache;
		else return null;
	}
	public IDConnection GetDBObj(boolean Open) {
		return super.GetDBObj(Open);
	}
	/**
	 * Builds the metadata under the class lock, so concurrent first callers all get the same
	 * object. If the base metadata lookup throws, the error is ignored and BaseMD keeps its
	 * default. The metadata declares no regular properties, one other-property (private, maximum
	 * length 50) and no collections.
	 */
	public static synchronized DOMDObj GetDOMD_TextContent() {
		if (MDOTextContent != null) return MDOTextContent;
		
	    MDOTextContent = new DOMDObj();
	    MDOTextContent.ObjTag = "TextContent";
	    MDOTextContent.ObjGUID = "6636844D-1572-40B5-9532-7D6C95D1DC53";
	    MDOTextContent.UIName = "Text Content";
	    MDOTextContent.Services = 0;
	    MDOTextContent.BaseProps = 0;
	    MDOTextContent.BaseOtherProps = 0;
	    MDOTextContent.BaseColls = 0;
	    try {
		    MDOTextContent.BaseMD = MyMDOInit.GetMetaData("EmailContent");
	    } catch (Exception _e) {
	    }

		MDOTextContent.SetNumProp(0);
   	MDOTextContent.SetNumOtherProp(1);

		   DOMDProp MDP = new DOMDProp();
		   // Index 1 here must match case 1 in GetOtherPropByIndex and SetOtherPropByIndex.
		   MDOTextContent.SetOtherProp(1, MDP);
		   MDP.Index = 1;
		   MDP.ObjTag = "INNERHTML";
		   MDP.Name = "InnerHTML";
		   MDP.UIName = "Inner HTML";
		   MDP.GUID = "F38BA60E-2574-4A33-92F2-BA79536A0228";
		   MDP.Visible = true;
		   MDP.DataType = 5;
		   MDP.MaxLength = 50;
		   MDP.vScale = 0;
		   MDP.Private = true;
		 

  	MDOTextContent.SetNumColl(0);
		 

		return MDOTextContent;
	}

  /**
   * Each call runs IOTConnector.InitMetadata on the shared cached object, using this instance's
   * entry point.
   */
  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_TextContent();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }

  /**
   * Prints the exception to standard error and returns null when the lookup throws.
   */
  public DOMDObj GetMD(String ClassName) {
  	try {
      return MyMDOInit.GetMetaData(ClassName);
  	} catch (Exception _e) {
  		System.err.println("[TextContent.GetMD] Exception while computing MetaData: "+_e);
  		return null;
  	}
  }

  /**
   * Tries MyMDOInit first and falls back to the bound entry point only when that returns null. The
   * resulting document is bound to this instance's MainFrm and IMDB. Any exception is printed and
   * the method returns null.
   */
  public IDDocument CreateDocument (String ClassName) {
  	try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      // DOM LITE: Fallback to external dom, if available
      if (d == null && MainFrm != null) d = (MainFrm.CreateDocument(ClassName));
      d.SetMainFrm(MainFrm, IMDB);
      return d;
  	} catch (Exception _e) {
      System.err.println("[TextContent.CreateDocument] Exception while creating document: "+_e);
  		return null;
  	}
  }

  public void InitDefaults() {
    super.InitDefaults();
	}

	/**
	 * Defaults are applied before MDOInit.Init runs.
	 */
	public void Init() throws Exception {
		InitDefaults();
		MDOInit.Init(this);
	}
  public void SetPropByIndex(int Idx, IDVariant NewValue) {
      super.SetPropByIndex(Idx, NewValue);
  }
  /**
   * Index 1 returns the stored variant itself rather than a copy; every other index goes to the
   * superclass.
   */
  public Object GetOtherPropByIndex(int Idx) {
    switch (Idx) {
      case 1: return INNERHTML;
    }
    return super.GetOtherPropByIndex(Idx);
  }
  /**
   * Index 1 stores a copy of NewValue, which must be an IDVariant. Every index, including 1, is
   * then passed on to the superclass as well.
   */
  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    switch(Idx) {
       case 1: INNERHTML = new IDVariant((IDVariant) NewValue);
               break;
    }
    super.SetOtherPropByIndex(Idx, NewValue);
  }
  public IDCollection GetCollByIndex(int Idx) {

    return super.GetCollByIndex(Idx);
  }
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment){
	  super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
	}
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment,
	IDCollection Coll, com.progamma.doc.IDDocument DummyDoc) {  	 
	  String SqlText[] = new String[6]; 
	  if (SqlText[0] == null) {
	     super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
	     return;
	  }
	   StringBuffer SQL = new StringBuffer();    
	   for (int i = 0;i < 6;i++) {
	    if (SqlText[i] != null) {
	     SQL.append(SqlText[i]);
	     // After the third fragment, any extra condition that OnSQLQuery returns is joined with
	     // where when that fragment is empty, and with and otherwise.
	     if (i == 2) {
	      IDVariant AddWC = new IDVariant();
	      DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), 
	                          new IDVariant(2L), AddWC);
	      if (AddWC.stringValue().length() > 0) {
	        if (SqlText[i].length() == 0) SQL.append(" where ");
	        else SQL.append(" and ");
	        SQL.append(AddWC);    
	      }
	     }
	    }
	   }
	   SQLStmt.set(new IDVariant(SQL.toString()));
	  return;
	}
	public void InternalValidate(int Reason, IDVariant bError) {
	  MDOInit.InternalValidate(this, Reason, bError);
	}
	public String GetDBExpr(int PropIdx) {
	 return super.GetDBExpr(PropIdx);
	}
	public static TextContent CreateTextContent() {
		return TextContent.CreateTextContent(null,null);
	}

	public static TextContent CreateTextContent(Object mainfrm,Object imdb) {
		return CreateTextContent(mainfrm,imdb,null);
	}
	/**
	 * With no class name set, builds this class directly. Otherwise it asks the application, using
	 * mainfrmCF when mainfrm is null, and returns null when both are null. A dotted name such as
	 * a.b.Doc is split at the last dot, so component a.b creates Doc; an unknown component logs a
	 * message and yields null.
	 */
	public static TextContent CreateTextContent(Object mainfrm,Object imdb,Object mainfrmCF) {
		TextContent newobj = null;
		if (ClassName == null) newobj = new TextContent((MyWebEntryPoint) mainfrm,(IMDBObj) imdb);
		else {
			if (mainfrm == null) mainfrm = mainfrmCF;
			if (mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
        if (ClassName.lastIndexOf('.') == -1) {
					newobj = (TextContent)app.CreateDocument(ClassName);
				} else {
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) {
						newobj = (TextContent)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					} else {
						app.getDTTObj().AddMsg(
						1, "", 191, "CreateTextContent","Can't find component "+CompNameSpace+" while handling TextContent class factory");
						app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					}
				}
			}
		}
		return newobj;
	}
	/**
	 * Once a name is set, every later CreateTextContent call takes the factory path.
	 */
	public static synchronized void SetClassName(String cn) {ClassName = cn;}


  /**
   * Writes the concept onto the shared metadata, so it affects every instance; the property object
   * is locked during the write.
   */
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    DOMDObj MD = GetDOMD_TextContent();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }

  /**
   * OnShow receives the same variant that is read afterwards, so any value it sets there picks the
   * form. An empty name opens nothing and returns null.
   */
  public WebForm Show(int OpenAs) {
  	// Retrieve form name
  	DOMDObj MD = GetMD();
  	IDVariant ClassName = new IDVariant(MD.FormName);
  	// Fire the event
  	OnShow(ClassName);

  	// Create form instance
  	if (ClassName.stringValue().length() > 0) {
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
  	} else {
  		return null;
  	}
  }
	public static boolean IsMyInstance(Object obj) {
		return (obj instanceof TextContent);
	}
	/**
	 * With FullName false and Glb.ClassWithPackage true, the package name and its dot are
	 * stripped, so IxroTor.TextContent becomes TextContent.
	 */
	public static String GetClassName(boolean FullName) {
		if (FullName)
			//Full name, including the package when there is one
			return TextContent.class.getName();
		else {
boolean flgClassWithPackage = Glb.ClassWithPackage(TextContent.class);
			if(flgClassWithPackage == true) {
				//Class name without package (ex. TextContent)
				return (TextContent.class.getName()).substring(TextContent.class.getPackage().getName().length()+1);
			} else {
			  return (TextContent.class.getName());
			}
		}
	}


  /**
   * Passes the stored InnerHTML to IDL.FormatMessage, which puts it into the |1 placeholder of a
   * fixed row template. On an exception it reports through the entry point's error object and
   * returns an empty variant.
   */
  public com.progamma.IDVariant toHTML () {
    StringBuffer LocalEVB = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;

      com.progamma.IDVariant v_TEXTUALHTML = new com.progamma.IDVariant (0, 5);
      
      {
        v_TEXTUALHTML = IDL.FormatMessage(new IDVariant(""+
          	"<tr>\n"+
          	"                                    <td style=\"padding: 20px 0 30px 0; color: #153643; font-family: Barlow, Arial; font-size: 16px; line-height: 20px;\">\n"+
          	"                                        |1\n"+
          	"                                    </td>\n"+
          	"                                </tr>"
      ),INNERHTML);
      }
  
    
    return v_TEXTUALHTML;

    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError ("TextContent", "toHTML", _e);
      return new com.progamma.IDVariant();
    }
  }

  /**
   * Builds a bound instance and stores the text in it. On an exception it reports through MainFrm
   * and returns null.
   */
  public static TextContent create (com.progamma.IDVariant innerHTML, 
      MyWebEntryPoint MainFrm,
      com.progamma.IMDBObj IMDB) {
  
    StringBuffer LocalEVB = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;

      TextContent v_TC = null;
      
      {
        v_TC = new TextContent(MainFrm, IMDB);
        v_TC.setInnerHTML(innerHTML);
      }
  
    
    return v_TC;

    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError ("TextContent", "create", _e);
      return null;
    }
  }

  /**
   * Stores a copy of value and returns 0; if an exception occurs it reports it and returns -1.
   */
  public int setInnerHTML (com.progamma.IDVariant value) {
  
    StringBuffer LocalEVB = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;

      
      {
        INNERHTML = new com.progamma.IDVariant(value);
      }
  
    
    return 0;

    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError ("TextContent", "setInnerHTML", _e);
      return -1;
    }
  }

}
