/*
 * Wraps panel work for a web application: a document type with no properties or collections, plus
 * static helpers that reconfigure an IDPanel. Instances are tied to a MyWebEntryPoint and an
 * IMDBObj through SetMainFrm, and they read shared UI state (DocHelper, modified list, schema
 * cache) from that entry point. All instances share one metadata object, built lazily and
 * synchronized. setupPanelCustomization stores the "customChangeLayout" tag that removeEmptyRow
 * later checks, so it must run on the panel first. Each static helper returns 0 on success, or
 * reports the exception to MainFrm.ErrObj and returns -1.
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
import com.progamma.is.IDPanel;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Document with zero properties, other properties and collections, as declared in
 * GetDOMD_PanelTools; the overrides below mostly pass through to IDDocument.
 */
public class PanelTools extends IDDocument {
    // ------------- Attributes  ------------- 
    private MyWebEntryPoint MainFrm = null;
    /**
     * Kept so that SetMainFrm can compare database sizes on a later call.
     */
    private IMDBObj IMDB = null;

    // ------------- static Attributes  ------------- 
    private static String ClassName = null;

    /**
     * Added to BASE_VARS to size aVars in SetMainFrm; both are 0 here, so the array is empty.
     */
    public static int MAX_VARS = 0;
    public static int BASE_VARS = 0;
    public static int BASE_COLLS = 0;
    /**
     * Shared metadata cache filled on first call of GetDOMD_PanelTools.
     */
    private static DOMDObj MDOPanelTools = null;

    // ------------- (Constructors)  ------------- 
    public static void ImdbInit(IMDBObj IMDB) {
       // ** ImdbInit[PanelTools]
    }

    public PanelTools() {
    }

    public PanelTools(MyWebEntryPoint w, IMDBObj imdb)
    {
        // With a null entry point nothing is wired; the caller must call SetMainFrm later.
        if (w != null)
            SetMainFrm(w, imdb);
    }

    @Override
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // True only for a non-null imdb that is either the first one or reports a larger DBSize,
        // e.g. 10 then 12; a same-size or smaller imdb leaves the object unchanged.
        boolean IMDBChanged = (imdb != null && (IMDB == null || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
          //to handle re-connection case where DB size increases

        if (MainFrm == null || IMDBChanged) {
            // first time only
            if (MainFrm == null)
                MainFrm = (MyWebEntryPoint)mainfrm;
            // Unlike MainFrm, the database reference is replaced on every qualifying call.
            IMDB = (IMDBObj)imdb;

            // Vars are allocated and initialized once, so a reconnection keeps the existing
            // values.
            if (aVars == null)
            {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                //initialize Vars                
                MyMDOInit.Initialize(this);
            }

          // then propagate to all collections and sub-objects
          DOMDObj MD = GetMD();
          // Collection indexes are 1-based up to GetNumColl, which is 0 here, so the loop body is
          // skipped.
          for (int i = 1; i <= MD.GetNumColl(); i++) {
            IDCollection c = GetCollByIndex(i);
            c.set_MainFrm(MainFrm);
            c.set_imdb(imdb);
          }

          // Runs after the local fields are set, so the base class sees the new MainFrm and IMDB.
          super.SetMainFrm(mainfrm, imdb);
        }
  }

  public Object GetMainFrm() { 
	  return MainFrm; }

  public IDDocHelper GetDocHelper() { 
	  // Each accessor here returns null until SetMainFrm has stored an entry point.
	  if (MainFrm != null)
	  { return MainFrm.DocHelper; }
	  else return null;
  }

  public Object GetIMDB() { return IMDB; }

  public void RefreshUI() 
  { // force refresh of the entire UI
	  if (MainFrm != null)
		  MainFrm.set_RefreshUI(true);
  }

  public LinkedList GetModifiedList()
  { if (MainFrm != null)
	  return MainFrm.DOModifiedList;
    else return null;
  }

  public HashMap GetSchemaCache()
  { if (MainFrm != null)
	  return MainFrm.SchemaCache;
    else return null;
  }

  @Override
  public IDConnection GetDBObj(boolean Open) {
      return super.GetDBObj(Open);
  }

  /**
   * Synchronized so that concurrent first calls build only one metadata object; later calls return
   * the cached one.
   */
  public static synchronized DOMDObj GetDOMD_PanelTools() {
        if (MDOPanelTools != null)
            return MDOPanelTools;

        MDOPanelTools = new DOMDObj();
        MDOPanelTools.ObjTag = "PanelTools";
        MDOPanelTools.ObjGUID = "86DA4E8A-11E2-412C-B9D3-6C5C6FFA5EE5";
        MDOPanelTools.UIName = "Panel Tools";

        MDOPanelTools.Services = 0;
        MDOPanelTools.BaseProps = 0;
        MDOPanelTools.BaseOtherProps = 0;
        MDOPanelTools.BaseColls = 0;

        MDOPanelTools.SetNumProp(0);
        MDOPanelTools.SetNumOtherProp(0);
        MDOPanelTools.SetNumColl(0);
        return MDOPanelTools;
  }

  public DOMDObj GetMD() 
  { DOMDObj md = GetDOMD_PanelTools();
    // Runs on every call, passing the current entry point, which is null before SetMainFrm.
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }

  public DOMDObj GetMD(String ClassName) 
  {
         try
	     {
	       // Any exception during lookup is logged to stderr and turned into a null result.
	       return MyMDOInit.GetMetaData(ClassName);
	     }
	     catch (Exception e)
	     {
	       System.err.println("[PanelTools.GetMD] Exception while computing MetaData: " + e);
               return null;
	     }
  }

  public IDDocument CreateDocument(String ClassName) 
  {
     try
     {
       // The metadata initializer is tried first; the entry point is asked only when it yields
       // null.
       IDDocument d = MyMDOInit.CreateDocument(ClassName);
       if ((d == null) && (MainFrm != null))
         d = MainFrm.CreateDocument(ClassName); //application specific documents
       // If neither source yields a document, this call throws, and the catch logs it and returns
       // null.
       d.SetMainFrm(MainFrm, IMDB);
       return d;
     }
     catch (Exception e)
     {
       System.err.println("[PanelTools.CreateDocument] Exception while creating document: " + e);
       return null;
     }
  }

  @Override
  public void InitDefaults()
  {
    super.InitDefaults();
  }

  @Override
  public void Init() throws Exception 
  {
    InitDefaults();
    // Defaults are set before the metadata initializer runs, so its values overwrite the defaults.
    MDOInit.Init(this);
  }

  // ------------- Set/Get DO Property  ------------- 
  @Override
  public void SetPropByIndex(int Idx, com.progamma.IDVariant NewValue) {
    super.SetPropByIndex(Idx, NewValue);
  }

  @Override
  public Object GetOtherPropByIndex(int Idx) {
    return super.GetOtherPropByIndex(Idx);
  }

  @Override
  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    super.SetOtherPropByIndex(Idx, NewValue);
  }

  @Override
  public IDCollection GetCollByIndex(int Idx)
  {
    return super.GetCollByIndex(Idx);
  }

  // ------------- Other Methods  ------------- 
  public void GetMasterQuery(String[] SqlText, com.progamma.IDVariant MasterTableAlias, LinkedList ColAssignment)
  {
    // no custom master query
  }

    @Override
    public void GetValueSource(com.progamma.IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) 
    {
        // Slots are filled in order; index 2 holds the part after which extra where conditions are
        // added.
        String[] SqlText = new String[6];

        // A null first slot means no custom text, so the base class builds the statement.
        if (SqlText[0] == null)
        {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }
        StringBuffer SQL = new StringBuffer();
        //Now loop through SqlText values appending them to SQLStatement and appending additional where clause when needed
        for (int i = 0; i < 6; i++) {
            if (SqlText[i] != null) {
                SQL.append(SqlText[i]);
                // After slot 2 the document gets the statement built so far with code 2 and may
                // return an extra condition. For example, slot 2 "" and condition "A=1" append "
                // where A=1"; a non-empty slot 2 joins it with " and ".
                if (i == 2) {
                    com.progamma.IDVariant AddWC = new com.progamma.IDVariant();
                    DummyDoc.OnSQLQuery(new com.progamma.IDVariant(SQL.toString()), new com.progamma.IDVariant(2L), AddWC);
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
	    SQLStmt.set(new com.progamma.IDVariant(SQL.toString()));
    }

  public void InternalValidate(int Reason, com.progamma.IDVariant bError) 
  {
    // Validation for the given Reason is done by MDOInit, which reports failure through bError.
    MDOInit.InternalValidate(this, Reason, bError);
  }

  public String GetDBExpr(int PropIdx) {
      return "";
  }

    // ------------- static Methods  ------------- 
    public static PanelTools CreatePanelTools() {
        // With no entry point the new object is not wired; in factory mode the null is returned.
        return CreatePanelTools(null, null);
    }

    public static PanelTools CreatePanelTools(Object mainfrm, Object imdb) {
        return CreatePanelTools(mainfrm, imdb, null);
    }

  public static PanelTools CreatePanelTools(Object mainfrm, Object imdb, Object mainfrmCF) 
  {
		  PanelTools newobj = null;
			 // With no class name registered, a plain PanelTools is built; otherwise the
			 // application or a component creates the named subclass.
			 if (ClassName == null)
			 { //Create the requested class
				  newobj = (new PanelTools((MyWebEntryPoint)mainfrm, (IMDBObj)imdb));
			 }
			 else
			 {// Factory case
				  if (mainfrm == null)
					 mainfrm = mainfrmCF;
				  WebEntryPoint  cmp = null;
				  String CompNameSpace;
				  if (mainfrm != null)
				  {
					 IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				     // A name without a dot is created by the application itself; "Comp.MyTools"
				     // is split into namespace "Comp" and class "MyTools" and created by that
				     // component.
				     if (ClassName.lastIndexOf('.') == -1)
					   newobj = (PanelTools)app.CreateDocument(ClassName);
				     else
				     {
				       //the class has to be prefixed with the component namespace 
				       CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.')); //remove the class name and keep the pkg name
				 	   cmp = app.GetCompFromNameSpace(CompNameSpace);
					   if (cmp != null)
					   {
					       newobj = (PanelTools)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
					   }
					   else
					   {
						   // When the component is missing, a message with the class name is
						   // recorded and null is returned.
						   app.getDTTObj().AddMsg(1, "", 191, "CreatePanelTools", "Can't find component " + CompNameSpace + " while handling PanelTools class factory");
						   app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					   }
				    }
				  }
			 }
			 return newobj;
  }

  /**
   * Synchronized because the name is static and read by CreatePanelTools from any instance.
   */
  public static synchronized void SetClassName(String cn)
  {
	  ClassName = cn;
  }

  public static void SetPropertyConcept(com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept) 
  {
      // The metadata is shared by all instances, so locking on the property object serializes
      // concurrent writes to Concept.
      DOMDObj MD = PanelTools.GetDOMD_PanelTools();
  	  DOMDProp MPR = MD.GetProp(PropIdx.intValue());
  	  synchronized (MPR) {
  		  MPR.Concept = Concept.stringValue();
  	  }
  }

  public WebForm Show(int OpenAs) {
    DOMDObj MD = GetMD(); 
    com.progamma.IDVariant ClassName = new com.progamma.IDVariant(MD.FormName);
    // OnShow may replace the form name; an empty result means no form is opened and null is
    // returned.
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
    return null;
  }

  public static boolean IsMyInstance(Object obj) {
    return (obj instanceof PanelTools);
  }

  public static String GetClassName(boolean FullName) {
      // The short name drops the package prefix and its dot, e.g. "IxroTor.PanelTools" becomes
      // "PanelTools", but only when Glb.ClassWithPackage reports a package.
      return (FullName ? PanelTools.class.getName() : (Glb.ClassWithPackage(PanelTools.class) ? PanelTools.class.getName().substring(PanelTools.class.getPackage().getName().length() + 1) : PanelTools.class.getName()));
  }

  // ------------- Static Methods of Code Module  ------------- 
public static int EnableMultiselection (    
				IDPanel idPanel,
				com.progamma.IDVariant
				activeMultiselection, 
				com.progamma.IDVariant
				disablePanelFields,
        MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
      StringBuffer SQL = new StringBuffer();
      int TransCount = 0;
      int ReturnStatus = 0;
      com.progamma.IDVariant v_FIELDSCOUNT = null;
      com.progamma.IDVariant v_FIELDIDX = null;
    
  // The row selector and the three multiple-selection settings are set on every call; the field
  // loop runs only when disablePanelFields is true.
  try {
        TransCount = 0;
               idPanel.SetRowSelector(new com.progamma.IDVariant(-1L).booleanValue());
               if (disablePanelFields.booleanValue() == true)
               {
                     v_FIELDSCOUNT = null;
                      v_FIELDSCOUNT =  new com.progamma.IDVariant(idPanel.UFields());
                     // Indexes run from 0 to UFields minus one, so a panel with no fields skips
                     // the loop.
                     for ( v_FIELDIDX =  new com.progamma.IDVariant(0, 1); v_FIELDIDX.compareTo(v_FIELDSCOUNT, true) <0; v_FIELDIDX =  IDL.Add(v_FIELDIDX,  new com.progamma.IDVariant(1L)))
                     { // clear the "can enter" flag of each field
                         idPanel.SetFlags(2, v_FIELDIDX.intValue() , (new com.progamma.IDVariant(0L).booleanValue() ? 1 : 0) , 1);
                     }
               }
               idPanel.set_ActiveMultipleSel(activeMultiselection.booleanValue());
               idPanel.set_EnableMultipleSel(new com.progamma.IDVariant(-1L).booleanValue());
               idPanel.set_ShowMultipleSel(new com.progamma.IDVariant(-1L).booleanValue());
    
        return 0; 
      } catch (Exception _e) {
        // MainFrm must be non-null here, otherwise error reporting throws from inside the catch.
        MainFrm.ErrObj.ProcError("PanelTools", "EnableMultiselection", _e);
        return -1;
      }
    }

public static int hideAllCommands (    
				IDPanel idPanel,
        MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
      StringBuffer SQL = new StringBuffer();
      int TransCount = 0;
      int ReturnStatus = 0;
    
  try {
        TransCount = 0;
               // disable each panel command (bit flags 1..256)
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(1L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(2L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(4L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(8L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(16L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(32L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(64L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(128L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
               idPanel.SetCommandEnabled(new com.progamma.IDVariant(256L).intValue(),  new com.progamma.IDVariant(0L).booleanValue());
    
        return 0; 
      } catch (Exception _e) {
        MainFrm.ErrObj.ProcError("PanelTools", "hideAllCommands", _e);
        return -1;
      }
    }

public static int removeEmptyRow (    
				IDPanel mainPanel,
				com.progamma.IDVariant
				newLayout, 
				com.progamma.IDVariant
				indexMandatoryProperty1, 
				com.progamma.IDVariant
				indexMandatoryProperty2,
        MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
      StringBuffer SQL = new StringBuffer();
      int TransCount = 0;
      int ReturnStatus = 0;
      com.progamma.IDVariant v_CUSTCHANLAYO = null;
      com.progamma.IDVariant v_SETDELETED = null;
      IDDocument v_DOC = null;
      IDCollection v_COLL = null;
    
  try {
        TransCount = 0;
                   v_CUSTCHANLAYO =  new com.progamma.IDVariant(0L);
                   v_CUSTCHANLAYO = mainPanel.GetTag(   new com.progamma.IDVariant("customChangeLayout") );
                // Acts only on panels tagged by setupPanelCustomization and only when newLayout
                // equals 0; any other combination returns 0 with no change.
                if (v_CUSTCHANLAYO.equals( new com.progamma.IDVariant(-1L), true) &&newLayout.equals( new com.progamma.IDVariant(0L), true) )
                  {  // Start if-block
                              v_DOC = null;
                               v_DOC = mainPanel.pDocument();
                            if ((v_DOC != null) )
                              {  // mark the row deleted when a mandatory property is empty
                                       // The flag starts cleared, so a row whose mandatory values
                                       // are present is explicitly marked as not deleted.
                                       v_SETDELETED =  new com.progamma.IDVariant(0, 1);
                                    if ( (IDL.IsNull(v_DOC.GetPropByIndex(indexMandatoryProperty1.intValue()))) )
                                   {
                                       v_SETDELETED =  new com.progamma.IDVariant(-1L);
                                     }
                                    // An index of 0 or below turns off the second check, so only
                                    // the first property is required.
                                    if (((indexMandatoryProperty2.compareTo( new com.progamma.IDVariant(0L), true)) > 0) &&
                                      (IDL.IsNull(v_DOC.GetPropByIndex(indexMandatoryProperty2.intValue()))))
                                    {  // Start if-block
                                       v_SETDELETED =  new com.progamma.IDVariant(-1L);
                                    }  // End if-block
                                   // For example, with property 1 null the row is marked deleted
                                   // and then removed by PurgeDeleted below.
                                   v_DOC.set_Deleted(v_SETDELETED.booleanValue());
                              }  // End if-block
                              v_COLL = null;
                               v_COLL = mainPanel.pCollection();
                            if ((v_COLL != null) )
                              {  // Start if-block
                                       v_COLL.PurgeDeleted();
                                   // The purged collection is assigned back to the panel so its
                                   // rows match the collection.
                                   mainPanel.SetQueryCollection(   0  , v_COLL, new com.progamma.IDVariant(0L).booleanValue());
                              }  // End if-block
                  }  // End if-block
    
        return 0; 
      } catch (Exception _e) {
        MainFrm.ErrObj.ProcError("PanelTools", "removeEmptyRow", _e);
        return -1;
      }
    }

public static int setupPanelCustomization (    
				IDPanel mainPanel,
				com.progamma.IDVariant
				customChangeLayout,
        MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
      StringBuffer SQL = new StringBuffer();
      int TransCount = 0;
      int ReturnStatus = 0;
    
  try {
        TransCount = 0;
        // Only a true value sets the tag; false leaves any earlier tag unchanged.
        if (customChangeLayout.booleanValue() )
    {  // Start if-block
           mainPanel.SetTag( new com.progamma.IDVariant("customChangeLayout"), new com.progamma.IDVariant(-1L));
    }  // End if-block
    
        return 0; 
      } catch (Exception _e) {
        MainFrm.ErrObj.ProcError("PanelTools", "setupPanelCustomization", _e);
        return -1;
      }
    }
}
