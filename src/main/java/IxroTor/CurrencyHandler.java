/*
 * Wires a document class with no properties, other properties or collections of its own to a web
 * entry point and an in-memory database object, and provides a static helper that formats a value
 * as a euro currency string. Instances come from the static CreateCurrencyHandler factory, which
 * either constructs directly or, once SetClassName has stored a name, asks the application or a
 * component to create the document by that name. Metadata is built once and shared by all
 * instances. SetMainFrm has to run before the helper accessors, collections or Show can use the
 * stored main frame, because they read it and return null while it is unset.
 */
package IxroTor;

import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.is.WebEntryPoint;

public class CurrencyHandler extends com.progamma.doc.IDDocument
{
  /**
   * Assigned only by the first SetMainFrm call that runs while it is still null, and kept after
   * that.
   */
  private MyWebEntryPoint MainFrm;
  /**
   * Replaced whenever SetMainFrm receives a database object that is larger than the current one.
   */
  private com.progamma.IMDBObj IMDB;
  /**
   * While null, the factory constructs instances directly. Otherwise it holds the class name that
   * the application or a component creates.
   */
  private static java.lang.String ClassName =  null;

  /**
   * MAX_VARS plus BASE_VARS sets the length of aVars, so with both at zero the array is empty.
   */
  public static int MAX_VARS = 0;
  public static int BASE_VARS  = 0;
  public static int BASE_COLLS = 0;


  /** Dummy Initialization method for the IMDB Context involved in this project */
  public  static void ImdbInit(com.progamma.IMDBObj IMDB)
  {
  }


  /** Dummy Constructor **/
  public CurrencyHandler()
  {
  }

  /**
   * A null entry point leaves the object unwired until SetMainFrm is called later.
   */
  public CurrencyHandler(MyWebEntryPoint w, com.progamma.IMDBObj imdb)
  {
    if (w != null)
    {
       SetMainFrm(w,imdb);
    }
  }

  @Override
  public void SetMainFrm(Object mainfrm, Object imdb)
  {
    // True only for a non-null database object that is either the first one or larger than the
    // stored one. For example, with a stored size of 10, a new size of 12 gives true and a new
    // size of 8 gives false.
    boolean IMDBChanged = (imdb != null) && (IMDB == null || ((com.progamma.IMDBObj)imdb).DBSize() > IMDB.DBSize());
    // The block runs on the first wiring or on a larger database. Any other call changes nothing.
    if (MainFrm == null || IMDBChanged)
    {
      if (MainFrm == null)
        MainFrm = (MyWebEntryPoint)mainfrm;
      // On the first call this assigns imdb even when it is null.
      IMDB = (com.progamma.IMDBObj)imdb;
      // The variable array is allocated and the metadata initialisation runs only once, on the
      // first wiring.
      if (aVars == null)
      {
         aVars =  new com.progamma.IDVariant[MAX_VARS + BASE_VARS];
         MyMDOInit.Initialize(this);
      }
      DOMDObj MD =   GetMD();

      /** Now if we have got the IMDB for first time, run through collections setting IMDB **/

      for (int i = 1; i <= MD.GetNumColl(); i++)
      {
        // Collection indexes are 1-based. With zero collections declared, the loop body never
        // runs.
        com.progamma.doc.IDCollection c =  GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);

      }

      // The base class gets the same arguments after the local state has been set.
      super.SetMainFrm(mainfrm, imdb);
    }
  }

   public Object GetMainFrm()
   {
      return MainFrm;
   }

   public com.progamma.doc.IDDocHelper GetDocHelper()
   {
      if (MainFrm != null)
         return MainFrm.DocHelper;
      else
         return null;
   }

   public Object GetIMDB()
   {
      return IMDB;
   }

   public void RefreshUI()
   {
     if (MainFrm != null)
     {
        MainFrm.set_RefreshUI(true);
     }
   }

   public java.util.LinkedList GetModifiedList()
   {
      if (MainFrm != null)
      {
         return MainFrm.DOModifiedList;
      }
      else
         return null;
   }

   public java.util.HashMap GetSchemaCache()
   {
      if (MainFrm != null)
         return MainFrm.SchemaCache;
      else
         return null;
   }

   @Override
   public com.progamma.IDConnection GetDBObj(boolean Open)
    {
 		 return super.GetDBObj(Open);
    }



	private static DOMDObj  MDOCurrencyHandler;

	/**
	 * Builds the shared metadata on first use and returns the same object afterwards.
	 * Synchronisation ensures that concurrent first callers still produce one instance.
	 */
	public static synchronized DOMDObj  GetDOMD_CurrencyHandler()
	{
		if (MDOCurrencyHandler != null)
			return MDOCurrencyHandler;
		MDOCurrencyHandler = new DOMDObj();
		MDOCurrencyHandler.ObjTag = "CurrencyHandler";
		MDOCurrencyHandler.ObjGUID = "2812C1E9-069F-47BF-9453-646DE874810D";
		MDOCurrencyHandler.UIName = "Currency Handler";
		MDOCurrencyHandler.Services = 0 ;
		MDOCurrencyHandler.BaseProps = 0;
		MDOCurrencyHandler.BaseOtherProps = 0;
		MDOCurrencyHandler.BaseColls = 0;
		MDOCurrencyHandler.SetNumProp(0);
		MDOCurrencyHandler.SetNumOtherProp(0);
		MDOCurrencyHandler.SetNumColl(0);

		return MDOCurrencyHandler;
	}

   /**  Return the MD-object for this class after letting the IOT connector initialize its metadata
   **/
   public DOMDObj GetMD()
   {
     DOMDObj MD =  GetDOMD_CurrencyHandler();
     // Every call hands the shared metadata to the IOT connector along with the current main
     // frame.
     com.progamma.doc.IOTConnector.InitMetadata(GetMainFrm(),MD);
     return MD;
   }

   /**
    * Logs to standard error and returns null when the lookup throws.
    */
   public DOMDObj GetMD(String ClassName)
   {
     try
     {
       return MyMDOInit.GetMetaData(ClassName);
     }
     catch (Exception e)
     {
        System.err.println("[CurrencyHandler.GetMD] Exception while computing MetaData: " +e);
        return null;
     }
   }

   public com.progamma.doc.IDDocument CreateDocument(String ClassName)
   {
      try
      {
         // Falls back to the main frame's factory when MyMDOInit yields null. If both yield null,
         // the SetMainFrm call throws, and the catch turns that into a null return.
         com.progamma.doc.IDDocument d = MyMDOInit.CreateDocument(ClassName);
         if (d ==  null && MainFrm != null)
           d = MainFrm.CreateDocument(ClassName);
         d.SetMainFrm(MainFrm, IMDB);
         return d;
      }
      catch (Exception e)
      {
        System.err.println("[CurrencyHandler.CreateDocument] Exception while creating document: " +e);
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
     // Defaults are applied before MDOInit runs its own initialisation on this object.
     InitDefaults();
     com.progamma.doc.MDOInit.Init(this);
  }


  @Override
  public void SetPropByIndex(int Idx, com.progamma.IDVariant NewValue)
  {
      super.SetPropByIndex(Idx,NewValue);
  }


    @Override
    public java.lang.Object GetOtherPropByIndex(int Idx)
    {
        return super.GetOtherPropByIndex(Idx);
    }


    @Override
    public void SetOtherPropByIndex(int Idx, java.lang.Object NewValue)
    {
        super.SetOtherPropByIndex(Idx,NewValue);
    }


    @Override
    public IDCollection GetCollByIndex(int Idx)
    {
       return  super.GetCollByIndex(Idx);
    }








public void GetMasterQuery(java.lang.String[] SqlText,com.progamma.IDVariant MasterTableAlias,java.util.LinkedList ColAssignment)
{
}


@Override
public void GetValueSource(com.progamma.IDVariant SQLStmt,java.util.LinkedList ColAssignment,com.progamma.doc.IDCollection Coll,com.progamma.doc.IDDocument DummyDoc)
{
   java.lang.String[] SqlText = new java.lang.String[6];
   /* If no Query script supplied for this collection, then just use the query specified in the
   * base class
   */
   if (SqlText[0] == null)
   {
      // With no first segment, the base class produces the statement.
      super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);
      return;
   }

   StringBuffer SQL = new StringBuffer();
   for (int i = 0; i< 6; i++)
   {
     if (SqlText[i] != null)
     {
        SQL.append(SqlText[i]);
        if (i == 2)
        {
           /* See if we need to add a where clause */
           com.progamma.IDVariant AddWC = new com.progamma.IDVariant();
           DummyDoc.OnSQLQuery(new com.progamma.IDVariant(SQL.toString()),new com.progamma.IDVariant(2L),AddWC);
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

   SQLStmt.set(new com.progamma.IDVariant(SQL.toString()));
}

public void InternalValidate(int Reason,com.progamma.IDVariant bError)
{
    com.progamma.doc.MDOInit.InternalValidate(this,Reason,bError);
}

public java.lang.String GetDBExpr(int PropIdx)
{
    // Returns an empty string for every property index.
    return "";

}

      public static CurrencyHandler CreateCurrencyHandler()
 	  {
 	     return CreateCurrencyHandler(null,null);
 	  }

 	  public static CurrencyHandler CreateCurrencyHandler(Object mainfrm, Object imdb)
 	  {
         return CreateCurrencyHandler(mainfrm,imdb,null);
      }

   	  // This is where we create a new instance of this class. We check for
   	  // a classname set at runtime (see SetClassName). If set, we use
   	  // createdocument to create the object
  	  public static CurrencyHandler CreateCurrencyHandler(Object mainfrm, Object imdb,Object mainfrmCF)
 	  {
 		 CurrencyHandler newobj = null;
 		 // This is the direct path, taken when no class name has been set.
 		 if (ClassName == null)
 		    newobj = new CurrencyHandler((MyWebEntryPoint)mainfrm, (com.progamma.IMDBObj)imdb);
 		 else
         {

            // The fallback entry point is used only when no primary one was given. If neither is
            // given, the result stays null.
            if (mainfrm == null)
            	mainfrm = mainfrmCF;

            if (mainfrm != null)
            {
				IWebEntryPoint app =  ((com.progamma.IWebEntryPoint)mainfrm).GetApplication();
	             // A name without a dot is created by the application. With a dot, the text before
	             // the last dot names the component and the rest names the class. For example,
	             // "A.B.Doc" gives component "A.B" and class "Doc".
	             if (ClassName.lastIndexOf('.') == -1)
					newobj = (CurrencyHandler)app.CreateDocument(ClassName);
				else
				{
				   java.lang.String CompNameSpace =  ClassName.substring(0,ClassName.lastIndexOf('.'));
					WebEntryPoint cmp =  app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null)
					{
					   newobj =(CurrencyHandler)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					}
		            else
		            {
		            	// A missing component is recorded as a message with the class name as a
		            	// parameter, and the factory returns null.
		            	app.getDTTObj().AddMsg(1,"",191,"CreateCurrencyHandler","Can't find component " + CompNameSpace + " while handling CurrencyHandler class factory");
		            	app.getDTTObj().AddParameter("","","ClassName", ClassName);
		            }
		         }
	         }

       }
   	   return newobj;
    }


 	// Sets the class name used by the class factory in CreateCurrencyHandler
     public static synchronized void SetClassName(java.lang.String cn)
     {
       ClassName = cn;
     }


	  public static void SetPropertyConcept(com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept)
	  {
			DOMDObj MD = GetDOMD_CurrencyHandler();
			DOMDProp MPR = MD.GetProp(PropIdx.intValue());
			// The write is locked on the property object because the metadata is shared by every
			// instance.
			synchronized(MPR)
			{
				MPR.Concept = Concept.stringValue();
			}
	  }

		public com.progamma.is.WebForm Show(int OpenAs)
		{

			DOMDObj MD =   GetMD();
  	 		// FormName goes to OnShow, which may replace it. An empty result opens no form and
  	 		// returns null.
  	 		com.progamma.IDVariant ClassName = new com.progamma.IDVariant(MD.FormName);
  	 		OnShow(ClassName);
  	 		if (ClassName.stringValue().length() > 0)
				return com.progamma.is.WebForm.NewInstance((WebEntryPoint) GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
  	 		else
	 	  		return null;
	    }


	 	// Verify if this object is of this specific class
	 	public static boolean IsMyInstance(Object obj)
	 	{
	 	  return  obj instanceof  CurrencyHandler;
	 	}


	 	public static java.lang.String GetClassName(boolean FullName)
	 	{
	 	  // The short name drops the package prefix and its dot when ClassWithPackage is true, so
	 	  // "IxroTor.CurrencyHandler" becomes "CurrencyHandler".
	 	  return  (FullName ?  CurrencyHandler.class.getName() :  (com.progamma.is.Glb.ClassWithPackage(CurrencyHandler.class) ?  CurrencyHandler.class.getName().substring(CurrencyHandler.class.getPackage().getName().length() + 1): CurrencyHandler.class.getName()) );
   	  	}

public static com.progamma.IDVariant currencyToString(com.progamma.IDVariant value,MyWebEntryPoint MainFrm, IMDBObj IMDB)
{
  java.lang.StringBuffer S = new java.lang.StringBuffer();
  int TransCount = 0,ReturnStatus = 0;

    try
    {
		 com.progamma.IDVariant v_FORMATCURREN =  null;
	    // Formats with a euro-prefixed mask, using ',' as the thousands separator and '.' as the
	    // decimal separator.
	    v_FORMATCURREN  = com.progamma.IDL.Format(value,
                        new com.progamma.IDVariant("€ #,###,##0.00"), MainFrm,
                        new com.progamma.IDVariant(","), //Thousands
                        new com.progamma.IDVariant("."));	//Decimals
    return v_FORMATCURREN;

	}
	catch(java.lang.Exception e)
	{
		// The failure is reported through the main frame's error object, and an empty variant is
		// returned instead of a formatted one.
		MainFrm.ErrObj.ProcError("CurrencyHandler","currencyToString",e);
		return new com.progamma.IDVariant();
	}


}

   }
