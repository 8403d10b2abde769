/*
 * Represents a rule that matches dates whose month lies between a stored start month and end
 * month, both ends included. The two months are kept as indexed properties (1 and 2) in the
 * inherited aVars array, which only SetMainFrm allocates, so an instance needs a main frame before
 * its properties are read or written. Metadata for the class is built once into a static DOMDObj
 * and shared by every instance. The class factory can hand creation to the application or to a
 * component when an override class name is set. includes, toJson, getDescription and getForm read
 * the two months to test dates, serialise the rule, describe it and show an editing form.
 */
package IxroTor;

import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IOTConnector;

public  class MonthsIntervalTE extends TemporalExpression
{
  /**
   * Taken only on the first SetMainFrm that finds it null and never replaced afterwards; supplies
   * the doc helper, modified list, schema cache and the ErrObj used by every catch block below.
   */
  private IxroTor.MyWebEntryPoint MainFrm;
  /**
   * Replaced whenever SetMainFrm receives a non-null database that reports a larger DBSize than
   * the one held.
   */
  private com.progamma.IMDBObj IMDB;

// Class properties.
  public  com.progamma.IDVariant getSTARTMONTH()
  {
    // Reads property slot 1 directly; the metadata below declares it with DataType 1 and MaxLength
    // 10.
    return GetPropDirect( MONTHINTERTE_STARTMONTH );
  }

  public  void setSTARTMONTH(com.progamma.IDVariant NewValue)
  {
    ChangePropDirect( MONTHINTERTE_STARTMONTH, NewValue, false );
  }

  public  com.progamma.IDVariant getENDMONTH()
  {
    return GetPropDirect( MONTHINTERTE_ENDMONTH );
  }

  public  void setENDMONTH(com.progamma.IDVariant NewValue)
  {
    ChangePropDirect( MONTHINTERTE_ENDMONTH, NewValue, false );
  }


// Class properties constants.
  public static int MONTHINTERTE_STARTMONTH = 1;
  public static int MONTHINTERTE_ENDMONTH = 2;
  /**
   * MAX_VARS + BASE_VARS = 2 + 0 gives the length of aVars allocated in SetMainFrm; the zero base
   * counts match BaseProps and BaseColls set to 0 in the metadata.
   */
  public static int MAX_VARS = 2;
  public static int BASE_VARS = 0;
  public static int BASE_COLLS = 0;

  public static void ImdbInit( com.progamma.IMDBObj IMDB )
  {
  }

// Class Constructor.
  public MonthsIntervalTE()
  {
  }

  /**
   * With a null w nothing is attached and aVars stays unallocated until SetMainFrm is called
   * later, as with the no-argument constructor.
   */
  public  MonthsIntervalTE(IxroTor.MyWebEntryPoint w, com.progamma.IMDBObj imdb)
  {
    if (w != null) SetMainFrm(w, imdb);
  }

  public void SetMainFrm(Object mainfrm, Object imdb)
  {
    // True only for a non-null imdb that is either the first one or larger. Example: held DBSize 3
    // and passed 5 rebinds; passed 3 or passed null leaves the fields untouched.
    boolean IMDBChanged = (imdb!=null&&(IMDB==null||((com.progamma.IMDBObj)imdb).DBSize()>IMDB.DBSize()));
    if (MainFrm == null || IMDBChanged) {
      // A later call with a different frame keeps the original frame and only swaps the database.
      if (MainFrm == null) MainFrm = (IxroTor.MyWebEntryPoint) mainfrm;
      IMDB = (com.progamma.IMDBObj) imdb;
      // Allocation and MyMDOInit initialisation happen once, so rebinding to a larger database
      // does not reset property values.
      if (aVars == null) {
         aVars = new com.progamma.IDVariant[MAX_VARS + BASE_VARS];
         MyMDOInit.Initialize( this );
      }
      com.progamma.doc.DOMDObj MD = GetMD();
      // Collections are numbered from 1, so the loop runs up to GetNumColl inclusive, giving each
      // one the same frame and database as this object.
      for (int i = 1; i<=MD.GetNumColl(); i++) {
        com.progamma.doc.IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      // The base class is attached only after this class's own fields and collections are set.
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  public Object GetMainFrm()
  {
    return MainFrm;
  }

  /**
   * Returns null while no main frame is attached, as do GetModifiedList and GetSchemaCache.
   */
  public com.progamma.doc.IDDocHelper GetDocHelper()
  {
    if (MainFrm != null) return MainFrm.DocHelper;
    return null;
  }

  public Object GetIMDB()
  {
    return IMDB;
  }

  public void RefreshUI()
  {
    if (MainFrm != null) MainFrm.set_RefreshUI(true);
  }

  public java.util.LinkedList GetModifiedList()
  {
    if (MainFrm !=null) return MainFrm.DOModifiedList; else return null;
  }
  public java.util.HashMap GetSchemaCache()
  {
    if (MainFrm != null)	return MainFrm.SchemaCache; else return null;
  }

  public  com.progamma.IDConnection GetDBObj(boolean Open)
  {
    return super.GetDBObj(Open);
  }


// This function returns a fully populated DOMDObj for the current object class
  private static DOMDObj MDOMonthsIntervalTE = null;
  /**
   * Builds the metadata on the first call and returns the cached object afterwards; synchronized
   * so concurrent first calls do not build it twice. Because the object is shared, a change such
   * as SetPropertyConcept applies to all instances.
   */
  public static synchronized DOMDObj GetDOMD_MonthsIntervalTE()
  {
	if (MDOMonthsIntervalTE != null) return MDOMonthsIntervalTE;
	MDOMonthsIntervalTE = new DOMDObj();
	MDOMonthsIntervalTE.ObjTag = "MonthsIntervalTE";
	MDOMonthsIntervalTE.ObjGUID = "6E082A0F-593E-4B36-8684-570180C7C671";
	MDOMonthsIntervalTE.UIName = "Months Interval TE";
	MDOMonthsIntervalTE.Services = 0;
	// Set Base Class info here
	MDOMonthsIntervalTE.BaseProps = 0;
	MDOMonthsIntervalTE.BaseOtherProps = 0;
	MDOMonthsIntervalTE.BaseColls = 0;
	// A failure to load the base class metadata is swallowed, leaving BaseMD unset while the rest
	// is still built.
	try {
    	    MDOMonthsIntervalTE.BaseMD = MyMDOInit.GetMetaData( "TemporalExpression" );
	} catch( Exception e ) {}

	// Two properties, at indexes 1 and 2, matching MONTHINTERTE_STARTMONTH and
	// MONTHINTERTE_ENDMONTH used by the getters, setters and SetPropByIndex.
	MDOMonthsIntervalTE.SetNumProp( 2 );
	MDOMonthsIntervalTE.SetNumOtherProp( 0 );

	DOMDProp MDP = new DOMDProp();
	MDOMonthsIntervalTE.SetProp( 1, MDP );
	MDP.Index = 1;
	MDP.ObjTag = "STARTMONTH";
	MDP.Name = "StartMonth";
	MDP.UIName = "Start Month";
	MDP.GUID = "810F3298-35EB-4ED9-865C-B04EF3B87190";
	MDP.DataType = 1;
	MDP.MaxLength = 10;
	MDP.vScale = 0;

	MDP = new DOMDProp();
	MDOMonthsIntervalTE.SetProp( 2, MDP );
	MDP.Index = 2;
	MDP.ObjTag = "ENDMONTH";
	MDP.Name = "EndMonth";
	MDP.UIName = "End Month";
	MDP.GUID = "01B90410-8C9C-4A89-8E36-71274445D5B6";
	MDP.DataType = 1;
	MDP.MaxLength = 10;
	MDP.vScale = 0;


	MDOMonthsIntervalTE.SetNumColl( 0 );

	return MDOMonthsIntervalTE;
  } // GetDOMD_MonthsIntervalTE

  /**
   * Each call runs IOTConnector.InitMetadata with the current frame on the shared metadata before
   * returning it, so the frame must be set for that step to have one.
   */
  public DOMDObj GetMD()
  {
    DOMDObj md = GetDOMD_MonthsIntervalTE();
    IOTConnector.InitMetadata( GetMainFrm(), md );
    return md;
  }

  /**
   * Looks up metadata for any named class; on an exception it prints the error to stderr and
   * returns null.
   */
  public DOMDObj GetMD( String ClassName )
  {
    try {
      return MyMDOInit.GetMetaData( ClassName );
    } catch(Exception e) {
      System.err.println("[MonthsIntervalTE.GetMD] Exception while computing MetaData: " + e);
    }
    return null;
  }

  /**
   * MyMDOInit is tried first and the main frame only as a fallback. When neither yields a
   * document, the call on d throws, which is logged, and null is returned.
   */
  public  com.progamma.doc.IDDocument CreateDocument(String ClassName)
  {
    try {
      com.progamma.doc.IDDocument d = MyMDOInit.CreateDocument( ClassName );
      if (d == null && MainFrm != null) d = MainFrm.CreateDocument( ClassName );
      d.SetMainFrm(MainFrm,IMDB);
      return d;
    } catch( Exception e ) {
      System.err.println("[MonthsIntervalTE.CreateDocument] Exception while creating document: " + e );
    }
    return null;
  }

  public void InitDefaults()
  {
 	super.InitDefaults();
  }
  /**
   * Defaults are applied before MDOInit.Init runs, so Init sees the inherited default values.
   */
  public void Init() throws Exception
  {
    this.InitDefaults();
    com.progamma.doc.MDOInit.Init( this );
  }

  /**
   * Indexes 1 and 2 go through the typed setters; any other index goes to the base class.
   */
  public void SetPropByIndex(int Idx, com.progamma.IDVariant NewValue )
  {
    if (Idx == MONTHINTERTE_STARTMONTH) this.setSTARTMONTH(NewValue);
    else if (Idx == MONTHINTERTE_ENDMONTH) this.setENDMONTH(NewValue);
    else super.SetPropByIndex( Idx, NewValue );
  }
  public Object GetOtherPropByIndex(int Idx)
  {
    return super.GetOtherPropByIndex(Idx);
  }
  public void SetOtherPropByIndex(int Idx, Object NewValue)
  {
    super.SetOtherPropByIndex(Idx, NewValue);
  }
  public  com.progamma.doc.IDCollection GetCollByIndex(int Idx)
  {
    return super.GetCollByIndex( Idx );
  }
  public void  GetMasterQuery(String [] SqlText, com.progamma.IDVariant MasterTableAlias, java.util.LinkedList ColAssignment)
  {
    super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
  }
  public void GetValueSource(com.progamma.IDVariant SQLStmt, java.util.LinkedList ColAssignment, com.progamma.doc.IDCollection Coll, com.progamma.doc.IDDocument DummyDoc)
  {
    String [] SqlText = new String[6];
    if (SqlText[0] == null) {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }
    StringBuffer SQL = new StringBuffer();
    for(int i=0;i<6;i++) {
      if (SqlText[i] != null) {
        SQL.append( SqlText[i] );
        if (i == 2) {
          com.progamma.IDVariant AddWC = new com.progamma.IDVariant();
          DummyDoc.OnSQLQuery(new com.progamma.IDVariant(SQL.toString()), new com.progamma.IDVariant(2L), AddWC );
          if (AddWC.stringValue().length() > 0) {
            if (SqlText[i].length() == 0) SQL.append(" where "); else SQL.append(" and ");
            SQL.append(AddWC);
          }
        }
      }
    }
    SQLStmt.set( new com.progamma.IDVariant(SQL.toString()));
  }

  /**
   * Validation for any reason code is delegated to MDOInit, which reports through bError.
   */
  public void InternalValidate(int Reason, com.progamma.IDVariant bError)
  {
    com.progamma.doc.MDOInit.InternalValidate( this, Reason, bError);
  }

  public String GetDBExpr(int PropIdx)
  {
    return super.GetDBExpr(PropIdx);
  }

///////////////////////////////////////////////////////////////////////////////
// Private attributes
///////////////////////////////////////////////////////////////////////////////
    private static String ClassName = null;

///////////////////////////////////////////////////////////////////////////////
// Class factory
///////////////////////////////////////////////////////////////////////////////
    public static IxroTor.MonthsIntervalTE CreateMonthsIntervalTE()
    {
        // Chains to the three-argument factory with no frame, no database and no fallback frame.
        return CreateMonthsIntervalTE(null, null);
    }

    public static IxroTor.MonthsIntervalTE CreateMonthsIntervalTE(Object mainfrm, Object imdb)
    {
        return CreateMonthsIntervalTE(mainfrm, imdb, null);
    }

    /**
     * With no override ClassName set, it constructs this class directly, which attaches only when
     * mainfrm is non-null. Otherwise creation goes through the application.
     */
    public static IxroTor.MonthsIntervalTE CreateMonthsIntervalTE(Object mainfrm, Object imdb, Object mainfrmCF)
    {
        IxroTor.MonthsIntervalTE newobj = null;
        if (ClassName == null) newobj = new IxroTor.MonthsIntervalTE((IxroTor.MyWebEntryPoint) mainfrm, (com.progamma.IMDBObj) imdb);
        else {
            // mainfrmCF is used only when mainfrm is null. If both are null while ClassName is
            // set, the method returns null.
            if (mainfrm == null) mainfrm = mainfrmCF;
            if (mainfrm != null) {
                com.progamma.IWebEntryPoint app = ((com.progamma.IWebEntryPoint) mainfrm).GetApplication();
                // A name without a dot is created by the application itself. With a dot, the text
                // before the last dot is the component namespace. Example: "Comp.Sub.TE" looks up
                // namespace "Comp.Sub" and creates "TE" there.
                if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (IxroTor.MonthsIntervalTE) app.CreateDocument(ClassName);
                } else {
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null) newobj = (IxroTor.MonthsIntervalTE) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
                    else {
                        // An unknown component is recorded as a message with the ClassName
                        // parameter, and null is returned.
                        app.getDTTObj().AddMsg(1,"", 191,
                                                "CreateMonthsIntervalTE","Can't find component " +CompNameSpace+ " while handling MonthsIntervalTE class factory");
                        app.getDTTObj().AddParameter("","", "ClassName", ClassName);
                    }
                }
            }
        }
        return newobj;
    }

    /**
     * Affects every later factory call in the process, since ClassName is static.
     */
    public synchronized static void SetClassName(String cn)
    {
        ClassName = cn;
    }

    /**
     * Writes the Concept onto the shared metadata property, so all instances see it. PropIdx is
     * expected to be 1 or 2, and the lock is on that single property object.
     */
    public static void SetPropertyConcept(com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept)
    {
        DOMDObj MD = GetDOMD_MonthsIntervalTE();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        synchronized(MPR) { MPR.Concept = Concept.stringValue(); }
    }

    /**
     * The form name comes from the metadata, and OnShow may rewrite it. An empty name after OnShow
     * means no form is opened and null is returned.
     */
    public com.progamma.is.WebForm Show(int OpenAs)
    {
      DOMDObj MD = this.GetMD();
      com.progamma.IDVariant ClassName = new com.progamma.IDVariant(MD.FormName);
      this.OnShow(ClassName);
      if(ClassName.stringValue().length()>0)
        return  com.progamma.is.WebForm.NewInstance(
                                      (com.progamma.is.WebEntryPoint)this.GetMainFrm(), 
                                      (com.progamma.IMDBObj)this.GetIMDB(), 
                                      ClassName.stringValue(), 
                                      OpenAs, 
                                      this);
      return null;
    }

    public static boolean IsMyInstance(Object obj)
    {
        return (obj instanceof MonthsIntervalTE);
    }

    /**
     * The short form strips the package and its dot only when Glb.ClassWithPackage says so.
     * Example: "IxroTor.MonthsIntervalTE" becomes "MonthsIntervalTE".
     */
    public static String GetClassName(boolean FullName)
    {
        return (FullName ? MonthsIntervalTE.class.getName() : 
                (com.progamma.is.Glb.ClassWithPackage(MonthsIntervalTE.class) ? 
                                            MonthsIntervalTE.class.getName().substring(MonthsIntervalTE.class.getPackage().getName().length()+1) :
                                            MonthsIntervalTE.class.getName()) );
    }

    /**
     * Stores a new IDVariant built from the argument rather than the argument itself. Returns 0 on
     * success, or -1 after reporting the error through MainFrm.ErrObj.
     */
    public int setStartMonth(com.progamma.IDVariant startMonth)
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;
                        this.setSTARTMONTH( new com.progamma.IDVariant(startMonth) );

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "setStartMonth", _e);
			nRC = -1;
		}
		return nRC;
	}


    /**
     * Takes IDL.Month(date) and requires month >= STARTMONTH and ENDMONTH >= month. Example: start
     * 3 and end 6 match a May date (5) but not an August one (8). No wrap across the year end is
     * done, so with start 11 and end 2 both tests cannot hold for the same month.
     */
    public boolean includes(com.progamma.IDVariant date)
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			com.progamma.IDVariant afterStart = null;
			afterStart = new com.progamma.IDVariant(com.progamma.IDL.Month(date).compareTo(this.getSTARTMONTH(), true) >= 0);

			com.progamma.IDVariant beforeEnd = null;
			beforeEnd = new com.progamma.IDVariant(this.getENDMONTH().compareTo(com.progamma.IDL.Month(date), true) >= 0);

			return afterStart.booleanValue() && beforeEnd.booleanValue();

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "includes", _e);
			nRC = -1;
		}
		// Reached only after an exception has been reported, so errors read as "not included".
		return false;
	}


    public int setEndMonth(com.progamma.IDVariant endMOnth)
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;
                        this.setENDMONTH( new com.progamma.IDVariant(endMOnth) );

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "setEndMonth", _e);
			nRC = -1;
		}
		return nRC;
	}


    /**
     * Returns the stored property, or an empty IDVariant if reading it fails; getEndMonth works
     * the same way.
     */
    public com.progamma.IDVariant getStartMonth()
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			return this.getSTARTMONTH();

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "getStartMonth", _e);
			nRC = -1;
		}
		return new com.progamma.IDVariant();
	}


    public com.progamma.IDVariant getEndMonth()
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			return this.getENDMONTH();

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "getEndMonth", _e);
			nRC = -1;
		}
		return new com.progamma.IDVariant();
	}


    /**
     * FormatMessage fills |1 with the base class's simplifiedName and |2 and |3 with the raw
     * months, inserted without quotes. Example: name X, months 3 and 6 gives
     * {"X":{"startmonth":3,"endmonth":6}}. Returns an empty IDVariant on error.
     */
    public com.progamma.IDVariant toJson()
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			com.progamma.IDVariant CODE = null;
			CODE = com.progamma.IDL.FormatMessage(new com.progamma.IDVariant("{\"|1\":{\"startmonth\":|2,\"endmonth\":|3}}"), super.simplifiedName(), this.getSTARTMONTH(), this.getENDMONTH());

			return CODE;

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "toJson", _e);
			nRC = -1;
		}
		return new com.progamma.IDVariant();
	}


    /**
     * Maps each month number 1–12 to its Italian name, first for the start and then for the end.
     * Equal months give "a <name>", otherwise "Da <start> a <end>". Example: 3 and 6 give "Da
     * Marzo a Giugno"; 8 and 8 give "a Agosto".
     */
    public com.progamma.IDVariant getDescription()
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			com.progamma.IDVariant sTARMONTNAME = null;

		  //[0]if
		  if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 1L))) {
			sTARMONTNAME = new com.progamma.IDVariant("Gennaio");

		  } else {
				   //[1]if
				   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 2L))) {
					sTARMONTNAME = new com.progamma.IDVariant("Febbraio");

				   } else {
						   //[2]if
						   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 3L))) {
							sTARMONTNAME = new com.progamma.IDVariant("Marzo");

						   } else {
								   //[3]if
								   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 4L))) {
									sTARMONTNAME = new com.progamma.IDVariant("Aprile");

								   } else {
										   //[4]if
										   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 5L))) {
											sTARMONTNAME = new com.progamma.IDVariant("Maggio");

										   } else {
												   //[5]if
												   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 6L))) {
													sTARMONTNAME = new com.progamma.IDVariant("Giugno");

												   } else {
														   //[6]if
														   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 7L))) {
															sTARMONTNAME = new com.progamma.IDVariant("Luglio");

														   } else {
																   //[7]if
																   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 8L))) {
																	sTARMONTNAME = new com.progamma.IDVariant("Agosto");

																   } else {
																	   //[8]if
																	   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 9L))) {
																		sTARMONTNAME = new com.progamma.IDVariant("Settembre");

																	   } else {
																		   //[9]if
																		   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 10L))) {
																			sTARMONTNAME = new com.progamma.IDVariant("Ottobre");

																		   } else {
																			   //[10]if
																			   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 11L))) {
																				sTARMONTNAME = new com.progamma.IDVariant("Novembre");

																			   } else {
																				   //[11]if
																				   if  (this.getSTARTMONTH().equals(new com.progamma.IDVariant( 12L))) {
																					sTARMONTNAME = new com.progamma.IDVariant("Dicembre");

																				   } else {
																					   // Any value outside 1–12 leaves an empty name, so
																					   // the description has a blank in that place.
																					   sTARMONTNAME = new com.progamma.IDVariant();
																				   } //[11]
																			   } //[10]
																		   } //[9]
																	   } //[8]
																   } //[7]
														   } //[6]
												   } //[5]
										   } //[4]
								   } //[3]
						   } //[2]
				   } //[1]
		  } //[0]

			com.progamma.IDVariant eNDMONTHNAME = null;

		  //[0]if
		  if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 1L))) {
			eNDMONTHNAME = new com.progamma.IDVariant("Gennaio");

		  } else {
				   //[1]if
				   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 2L))) {
					eNDMONTHNAME = new com.progamma.IDVariant("Febbraio");

				   } else {
						   //[2]if
						   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 3L))) {
							eNDMONTHNAME = new com.progamma.IDVariant("Marzo");

						   } else {
								   //[3]if
								   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 4L))) {
									eNDMONTHNAME = new com.progamma.IDVariant("Aprile");

								   } else {
										   //[4]if
										   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 5L))) {
											eNDMONTHNAME = new com.progamma.IDVariant("Maggio");

										   } else {
												   //[5]if
												   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 6L))) {
													eNDMONTHNAME = new com.progamma.IDVariant("Giugno");

												   } else {
														   //[6]if
														   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 7L))) {
															eNDMONTHNAME = new com.progamma.IDVariant("Luglio");

														   } else {
																   //[7]if
																   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 8L))) {
																	eNDMONTHNAME = new com.progamma.IDVariant("Agosto");

																   } else {
																	   //[8]if
																	   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 9L))) {
																		eNDMONTHNAME = new com.progamma.IDVariant("Settembre");

																	   } else {
																		   //[9]if
																		   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 10L))) {
																			eNDMONTHNAME = new com.progamma.IDVariant("Ottobre");

																		   } else {
																			   //[10]if
																			   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 11L))) {
																				eNDMONTHNAME = new com.progamma.IDVariant("Novembre");

																			   } else {
																				   //[11]if
																				   if  (this.getENDMONTH().equals(new com.progamma.IDVariant( 12L))) {
																					eNDMONTHNAME = new com.progamma.IDVariant("Dicembre");

																				   } else {
																					   eNDMONTHNAME = new com.progamma.IDVariant();
																				   } //[11]
																			   } //[10]
																		   } //[9]
																	   } //[8]
																   } //[7]
														   } //[6]
												   } //[5]
										   } //[4]
								   } //[3]
						   } //[2]
				   } //[1]
		  } //[0]

		  //[12]if
		  if  (this.getENDMONTH().equals(this.getSTARTMONTH(), true)) {
			return com.progamma.IDL.FormatMessage(new com.progamma.IDVariant("a |1"), sTARMONTNAME);

		  } else {
			  return com.progamma.IDL.FormatMessage(new com.progamma.IDVariant("Da |1 a |2"), sTARMONTNAME, eNDMONTHNAME);
		  } //[12]

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "getDescription", _e);
			nRC = -1;
		}
                return new com.progamma.IDVariant();
	}


    /**
     * Opens a MonthsIntervalTEForm with mode -3 and passes this rule to it through a SET_TE
     * message. A form of another class fails the cast, which is reported, and null is returned.
     */
    public com.progamma.is.WebForm getForm()
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			MonthsIntervalTEForm FRTEF = null;
			FRTEF = MonthsIntervalTEForm.class.cast(com.progamma.is.WebForm.NewInstance(MainFrm, IMDB, "MonthsIntervalTEForm", -3));

			FRTEF.SendMessage(new com.progamma.IDVariant("SET_TE"),
this,
this);
			return FRTEF;

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "getForm", _e);
			nRC = -1;
		}
		return null;
	}


    /**
     * Builds an instance attached to the given frame and database, then sets both months through
     * the wrapping setters. Errors are reported through the MainFrm argument and give null.
     */
    public static MonthsIntervalTE create(com.progamma.IDVariant startMonth, com.progamma.IDVariant endMonth, MyWebEntryPoint MainFrm, com.progamma.IMDBObj IMDB)
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			MonthsIntervalTE RIYTE = null;
			RIYTE = new MonthsIntervalTE(MainFrm, IMDB);
                        RIYTE.setStartMonth(startMonth);
                        RIYTE.setEndMonth(endMonth);
			return RIYTE;

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "create", _e);
			nRC = -1;
		}
		return null;
	}


    public com.progamma.IDVariant getFirstDate()
    {
		java.lang.StringBuffer 	pExp 	= new java.lang.StringBuffer();
		int 					nRC 	= 0;
		int						nErr	= 0;


		try	{
			nRC = 0;

			com.progamma.IDVariant DATE = null;
			DATE = new com.progamma.IDVariant();
			return DATE;

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("MonthsIntervalTE", "getFirstDate", _e);
			nRC = -1;
		}
		return new com.progamma.IDVariant();
	}

  
}
