/*
 * Represents an email content block that holds one private text property, Title, and renders it in
 * bold inside an HTML table row. The static create method builds an instance bound to a web entry
 * point and IMDB and stores the title through setTitle; toHTML later puts that title into a fixed
 * row template. Property metadata lives in one lazily built DOMDObj that all instances share, with
 * EmailContent as its base metadata. The generic property accessors reach the title as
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

public class TitleContent extends EmailContent {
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
	private IDVariant TITLE = new IDVariant (0, 5);

	/**
	 * Metadata shared by all instances, built once by GetDOMD_TitleContent and cached here.
	 */
	private static DOMDObj MDOTitleContent;

	public static void ImdbInit(IMDBObj IMDB)	{
   }

	/**
	 * MainFrm and IMDB stay null until SetMainFrm runs.
	 */
	public TitleContent() {
	}

	/**
	 * A null entry point leaves the instance unbound so it can be bound later.
	 */
	public TitleContent(MyWebEntryPoint w,IMDBObj imdb) {
		super();
		if (w!=null) SetMainFrm(w,imdb);
	}
	/**
	 * Rebinds on the first call or when the new IMDB has a larger DBSize. For example, size 2
	 * replaced by size 4 rebinds, while size 4 replaced by size 4 does nothing. A null imdb never
	 * triggers a rebind. MainFrm is kept once set, so a rebind swaps only the IMDB.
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
				// this allocation.
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
			}
		  // Reset collection obj ref
		  DOMDObj MD = GetMD();
		  // Collections are numbered from 1 to GetNumColl inclusive, and each receives the current
		  // entry point and IMDB.
		  for (int i = 1; i <= MD.GetNumColl(); i++) {
		  	com.progamma.doc.IDCollection c = this.GetCollByIndex(i);
		  	c.set_MainFrm(MainFrm);
		  	c.set_imdb(imdb);
		  }
		  // The superclass gets the raw mainfrm argument, even when this class keeps its earlier
		  // MainFrm.
		  super.SetMainFrm(mainfrm,imdb);
		}
	}
	public Object GetMainFrm() {
		return MainFrm;
	}
	/**
	 * Returns null while unbound; GetModifiedList and GetSchemaCache follow the same rule, and
	 * RefreshUI then does nothing.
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
	 * Builds the metadata under the class lock, so concurrent first callers get the same object. A
	 * failing base metadata lookup is ignored and BaseMD keeps its default. The metadata declares
	 * no regular properties, one private other-property with a maximum length of 50, and no
	 * collections.
	 */
	public static synchronized DOMDObj GetDOMD_TitleContent() {
		if (MDOTitleContent != null) return MDOTitleContent;
		
	    MDOTitleContent = new DOMDObj();
	    MDOTitleContent.ObjTag = "TitleContent";
	    MDOTitleContent.ObjGUID = "AE8A53B8-46CD-4A14-929F-BA38B9E58595";
	    MDOTitleContent.UIName = "Title Content";
	    MDOTitleContent.Services = 0;
	    MDOTitleContent.BaseProps = 0;
	    MDOTitleContent.BaseOtherProps = 0;
	    MDOTitleContent.BaseColls = 0;
	    try {
		    MDOTitleContent.BaseMD = MyMDOInit.GetMetaData("EmailContent");
	    } catch (Exception _e) {
	    }

		MDOTitleContent.SetNumProp(0);
   	MDOTitleContent.SetNumOtherProp(1);

		   DOMDProp MDP = new DOMDProp();
		   // Index 1 must match case 1 in GetOtherPropByIndex and SetOtherPropByIndex.
		   MDOTitleContent.SetOtherProp(1, MDP);
		   MDP.Index = 1;
		   MDP.ObjTag = "TITLE";
		   MDP.Name = "Title";
		   MDP.UIName = "Title";
		   MDP.GUID = "781923CA-27F6-48BE-B4B3-C948E4BE2D64";
		   MDP.Visible = true;
		   MDP.DataType = 5;
		   MDP.MaxLength = 50;
		   MDP.vScale = 0;
		   MDP.Private = true;
		 

  	MDOTitleContent.SetNumColl(0);
		 

		return MDOTitleContent;
	}

  /**
   * Each call runs IOTConnector.InitMetadata on the shared cached metadata, using this instance's
   * entry point.
   */
  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_TitleContent();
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
  		System.err.println("[TitleContent.GetMD] Exception while computing MetaData: "+_e);
  		return null;
  	}
  }

  /**
   * Tries MyMDOInit first and uses the bound entry point only when that returns null. The document
   * is then bound to this instance's MainFrm and IMDB. Exceptions are printed and the method
   * returns null.
   */
  public IDDocument CreateDocument (String ClassName) {
  	try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      // DOM LITE: Fallback to external dom, if available
      if (d == null && MainFrm != null) d = (MainFrm.CreateDocument(ClassName));
      d.SetMainFrm(MainFrm, IMDB);
      return d;
  	} catch (Exception _e) {
      System.err.println("[TitleContent.CreateDocument] Exception while creating document: "+_e);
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
   * Index 1 returns the stored variant itself, not a copy; every other index is handled by the
   * superclass.
   */
  public Object GetOtherPropByIndex(int Idx) {
    switch (Idx) {
      case 1: return TITLE;
    }
    return super.GetOtherPropByIndex(Idx);
  }
  /**
   * Index 1 stores a copy of NewValue, which must be an IDVariant. The superclass is then called
   * for every index, including 1.
   */
  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    switch(Idx) {
       case 1: TITLE = new IDVariant((IDVariant) NewValue);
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
	     // After the third fragment, an extra condition from OnSQLQuery is joined with where if
	     // that fragment is empty, and with and otherwise.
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
	public static TitleContent CreateTitleContent() {
		return TitleContent.CreateTitleContent(null,null);
	}

	public static TitleContent CreateTitleContent(Object mainfrm,Object imdb) {
		return CreateTitleContent(mainfrm,imdb,null);
	}
	/**
	 * With no class name set, constructs this class directly. Otherwise it asks the application,
	 * using mainfrmCF when mainfrm is null, and returns null when both are null. A name like
	 * a.b.Doc is split at the last dot, so component a.b creates Doc; a missing component logs a
	 * message and yields null.
	 */
	public static TitleContent CreateTitleContent(Object mainfrm,Object imdb,Object mainfrmCF) {
		TitleContent newobj = null;
		if (ClassName == null) newobj = new TitleContent((MyWebEntryPoint) mainfrm,(IMDBObj) imdb);
		else {
			if (mainfrm == null) mainfrm = mainfrmCF;
			if (mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
        if (ClassName.lastIndexOf('.') == -1) {
					newobj = (TitleContent)app.CreateDocument(ClassName);
				} else {
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) {
						newobj = (TitleContent)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					} else {
						app.getDTTObj().AddMsg(
						1, "", 191, "CreateTitleContent","Can't find component "+CompNameSpace+" while handling TitleContent class factory");
						app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					}
				}
			}
		}
		return newobj;
	}
	/**
	 * Once a name is set, every later CreateTitleContent call goes through the factory path.
	 */
	public static synchronized void SetClassName(String cn) {ClassName = cn;}


  /**
   * Changes the shared metadata and therefore every instance; the property object is locked during
   * the write.
   */
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    DOMDObj MD = GetDOMD_TitleContent();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }

  /**
   * OnShow gets the same variant that is read afterwards, so any value it sets there selects the
   * form. An empty name returns null without opening anything.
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
		return (obj instanceof TitleContent);
	}
	/**
	 * With FullName false and Glb.ClassWithPackage true, the package name and its dot are removed,
	 * so IxroTor.TitleContent becomes TitleContent.
	 */
	public static String GetClassName(boolean FullName) {
		if (FullName)
			//Full name, including the package when there is one
			return TitleContent.class.getName();
		else {
boolean flgClassWithPackage = Glb.ClassWithPackage(TitleContent.class);
			if(flgClassWithPackage == true) {
				//Class name without package (ex. TitleContent)
				return (TitleContent.class.getName()).substring(TitleContent.class.getPackage().getName().length()+1);
			} else {
			  return (TitleContent.class.getName());
			}
		}
	}


  /**
   * Passes the title to IDL.FormatMessage, which puts it into the |1 placeholder inside the bold
   * tags of the row template. On an exception it reports through MainFrm's error object and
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
          	"                                    <td style=\"color: #153643; font-family: Barlow, Arial; font-size: 24px;\">\n"+
          	"                                        <b>|1</b>\n"+
          	"                                    </td>\n"+
          	"                                </tr>"
      ),TITLE);
      }
  
    
    return v_TEXTUALHTML;

    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError ("TitleContent", "toHTML", _e);
      return new com.progamma.IDVariant();
    }
  }

  /**
   * Builds a bound instance and stores the title in it. On an exception it reports the error and
   * returns null.
   */
  public static TitleContent create (com.progamma.IDVariant title, 
      MyWebEntryPoint MainFrm,
      com.progamma.IMDBObj IMDB) {
  
    StringBuffer LocalEVB = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;

      TitleContent v_TC = null;
      
      {
        v_TC = new TitleContent(MainFrm, IMDB);
        v_TC.setTitle(title);
      }
  
    
    return v_TC;

    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError ("TitleContent", "create", _e);
      return null;
    }
  }

  /**
   * Stores a copy of value and returns 0; if an exception occurs it reports it and returns -1.
   */
  public int setTitle (com.progamma.IDVariant value) {
  
    StringBuffer LocalEVB = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;

      
      {
        TITLE = new com.progamma.IDVariant(value);
      }
  
    
    return 0;

    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError ("TitleContent", "setTitle", _e);
      return -1;
    }
  }

}
