/*
 * Document class that treats a collection of temporal expressions, TEMPOREXPRES inherited from
 * TEWithCollection, as their union. includes reports whether any member includes a date, and
 * getDescription joins the members' descriptions. SetMainFrm attaches the object and each of its
 * collections to a MyWebEntryPoint and an IMDBObj; most accessors return null until that has
 * happened. Class metadata is built once into the static MDOUnionTE and shared by all instances.
 * The static factory either constructs UnionTE directly or, after SetClassName, creates the named
 * class through the application or a component.
 */
package IxroTor;

import com.progamma.IDConnection;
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
import java.util.ListIterator;

//******************************************************************************
public class UnionTE extends TEWithCollection
{
private MyWebEntryPoint MainFrm;
private IMDBObj IMDB;
/**
 * When null, CreateUnionTE constructs UnionTE itself; otherwise it holds the name given to
 * SetClassName, optionally prefixed with a component namespace.
 */
private static String ClassName = null;

//           ********* Class Constants - Start **********

// Class constants
public static int MAX_VARS = 0;
/**
 * aVars is sized MAX_VARS + BASE_VARS, which is 0 + 0 = 0 slots here.
 */
public static int BASE_VARS = 0;
public static int BASE_COLLS = 1;

//           ********* Class Constants - End **********

//	========================================================================
	public static void ImdbInit( IMDBObj IMDB )
//	========================================================================
	{
	}

//	========================================================================
	public UnionTE()
//	========================================================================
	{
		super();
	}

//  ========================================================
	public UnionTE( MyWebEntryPoint w, IMDBObj imdb )
//  ========================================================
	{
		super();
		// With a null w no references are set, and the object stays unattached until SetMainFrm is
		// called later.
		if( w != null ) SetMainFrm(w, imdb);
	}

//  ========================================================
	public void SetMainFrm( Object mainfrm, Object imdb )
//  ========================================================
	{
		// References are updated when MainFrm is not yet set or when
		// a larger IMDB object is supplied.
		boolean IMDBChanged = (imdb != null && (this.IMDB == null || ((IMDBObj)imdb).DBSize() > this.IMDB.DBSize()));
		// Example: on the first call MainFrm is null, so everything is wired. A later call whose
		// IMDB has an equal or smaller DBSize does nothing. A larger one replaces IMDB and rewires
		// the collections but keeps the original MainFrm.
		if (MainFrm == null || IMDBChanged)
		{
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint) mainfrm;
			this.IMDB   = (IMDBObj) imdb;
			// If enabled intialize attribute values
			if (this.aVars == null)
			{
				// Allocated and initialized only once, so reattaching a document never resets its
				// attribute values.
				this.aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize( this );
			}
			// Set MainFrm and IMDB objects for collection
			DOMDObj MD = GetMD();
			// Collections are indexed from 1 to GetNumColl inclusive. Calling GetMD here also runs
			// IOTConnector.InitMetadata. Each collection gets the retained MainFrm together with
			// the newly supplied imdb.
			for( int i = 1; i <= MD.GetNumColl(); i++ )
			{
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			// The base class is informed only when this object's references actually changed.
			super.SetMainFrm( mainfrm, imdb );
		}
	}

//  ========================================================
	public Object GetMainFrm() { return MainFrm; }
//  ========================================================

//	========================================================================
	public IDDocHelper GetDocHelper()
//	========================================================================
	{
		// Returns null while the document is unattached.
		if( MainFrm != null ) return MainFrm.DocHelper;
		return null;
	}

//	========================================================================
	public Object GetIMDB() { return IMDB; }
//	========================================================================

//	========================================================================
	@Override
	public void RefreshUI()
//	========================================================================
	{
		// Does nothing while the document is unattached.
		if ( MainFrm != null ) MainFrm.set_RefreshUI( true );
	}

//	========================================================================
	public LinkedList GetModifiedList()
//	========================================================================
	{
		// Gets MainFrm.DOModifiedList (the linked-list of modified documents).
		if ( MainFrm != null ) return MainFrm.DOModifiedList;
		// Returns null when unattached, so callers must check before adding to the list.
		return null;
	}
	
// 	========================================================================
	@Override
	public HashMap GetSchemaCache()
// 	========================================================================
	{
		// The cache belongs to MainFrm, so it is shared with every document attached to the same
		// entry point.
		if( MainFrm != null ) return MainFrm.SchemaCache;
		return null;
	}

//	========================================================================
	public IDConnection GetDBObj( boolean Open )
//	========================================================================
	{
		return super.GetDBObj( Open );
	}
	
//  ========================================================
	public synchronized static DOMDObj GetDOMD_UnionTE()
//  ========================================================
	{
		// Synchronized and cached, so concurrent first callers build the metadata only once, and
		// every instance shares the same MDOUnionTE object afterwards.
		if (MDOUnionTE != null) return MDOUnionTE;

		MDOUnionTE = new DOMDObj();
		MDOUnionTE.ObjTag = "UnionTE";
		MDOUnionTE.ObjGUID = "DFBF5480-E150-4750-B74C-D05E994B5B49";
		MDOUnionTE.UIName = "Union TE";
		MDOUnionTE.Services = 0;
		MDOUnionTE.BaseProps = 0;
		MDOUnionTE.BaseOtherProps = 1;
		
		// Records the one collection inherited from the base class, matching BASE_COLLS.
		MDOUnionTE.BaseColls = 1;
		
		// Link the base class metadata
		try {
			MDOUnionTE.BaseMD = MyMDOInit.GetMetaData( "TEWithCollection" );
		}
		catch(Exception Err)
		{
			// base class metadata is left unset on failure
		}

		// All counts are zero because this class adds no properties or collections of its own;
		// they come through BaseMD.
		MDOUnionTE.SetNumProp(0); //No Prop in this class
		MDOUnionTE.SetNumOtherProp(0); //No OtherProps in this class
		MDOUnionTE.SetNumColl(0); //No Colls in this class

		return MDOUnionTE;
	}

//	========================================================================
	public DOMDObj GetMD()
//	========================================================================
	{
		// InitMetadata runs on every call, each time against the shared cached metadata object.
		DOMDObj md = GetDOMD_UnionTE();
		// Let the connector initialize the metadata
		IOTConnector.InitMetadata( this.GetMainFrm(), md );
		return md;
	}

	/**
	 * @category  public
	 * @return  DOMDObj
	 */
//	========================================================================
	public DOMDObj GetMD( String ClassName )
//	========================================================================
	{
		try
		{
			// Returns null after printing to standard error when the lookup throws.
			return MyMDOInit.GetMetaData( ClassName );
		}
		catch( Exception Err)
		{
			System.err.println(
				"[UnionTE.GetMD] Exception while computing MetaData: " + Err );
		}
		return null;
	}

	/**
	 * @category  public
	 * @return  IDDocument
	 */
//	========================================================================
	public IDDocument CreateDocument( String ClassName )
//	========================================================================
	{
		try
		{
			// Create the document using the class factory
			IDDocument d = MyMDOInit.CreateDocument( ClassName );
			
			// Try with WebEntryPoint if MyMDOInit does not know the class
			if( d == null && MainFrm != null )
			{
				// The entry point is tried only when the class factory returned null and the
				// document is attached.
				d = MainFrm.CreateDocument( ClassName );
			}

			// Initialize MainFrm and IMDB object references
			d.SetMainFrm( MainFrm, IMDB );

			// If neither factory produced a document, the SetMainFrm call above throws; the
			// exception is caught, printed, and null is returned.
			return d;
		}
		catch( Exception Err)
		{
			System.err.println(
				"[UnionTE.CreateDocument] Exception while creating document: " + Err );
		}
		return null;
	}

	/**
	 * @category  public
	 */
//	========================================================================
	public void InitDefaults()
//	========================================================================
	{
		super.InitDefaults();
	}

	/**
	 * the Init().
	 * @category  public
	 */
//	========================================================================
	public void Init()
	throws Exception
//	========================================================================
	{
		// Defaults are applied first, then MDOInit.Init runs on the object.
		InitDefaults();
		MDOInit.Init( this );
	}

	/**
	 * @category  public
	 */
//  ========================================================
	public void  SetPropByIndex( int Idx, IDVariant NewValue )
//  ========================================================
	{
		super.SetPropByIndex( Idx, NewValue );
	}

	/**
	 * @category  public
	 */
//  ========================================================
	public Object GetOtherPropByIndex( int Idx )
//  ========================================================
	{
		return super.GetOtherPropByIndex( Idx );
	}

	/**
	 * @category  public
	 */
//  ========================================================
	public void SetOtherPropByIndex( int Idx, Object NewValue )
//  ========================================================
	{
		super.SetOtherPropByIndex( Idx, NewValue );
	}

	/**
	 * @category  public
	 */
//  ===============================================
	public IDCollection GetCollByIndex( int Idx )
//  ===============================================
	{
		return super.GetCollByIndex( Idx );
	}
	
	@Override
	public void GetMasterQuery( String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment )
	{
		super.GetMasterQuery( SqlText, MasterTableAlias, ColAssignment );
	}

	/** 
	* Returns the default query command 
	*/
//  ========================================================
	public void GetValueSource( IDVariant SQLStmt, LinkedList ColAssignment,IDCollection Coll, IDDocument DummyDoc )
//  ========================================================
	{
		// Query text is split into six slots that are concatenated in order.
		final int NBSQLS = 6;
		String[] SqlText = new String[NBSQLS];
		// No SQL text computed here, so the base class one is used.
		if( SqlText[0] == null )
		{
			// With no text in slot 0, the statement is built entirely by the base class and
			// SQLStmt is filled there.
			super.GetValueSource( SQLStmt, ColAssignment, Coll, DummyDoc );
			return;
		}
		StringBuffer SQL = new StringBuffer();
		for (int i = 0; i < NBSQLS; i++)
		{
			// Concatenate the non-null query strings
			if( SqlText[i] != null )
			{
				SQL.append( SqlText[i] );
				// After slot 2, DummyDoc.OnSQLQuery receives the text so far with phase 2 and may
				// fill AddWC. Example: an empty slot 2 with AddWC "X=1" appends " where X=1"; a
				// non-empty slot 2 appends " and X=1".
				if( i == 2 )
				{	// Add dynamic sql text 
					IDVariant AddWC = new IDVariant();
					DummyDoc.OnSQLQuery( new IDVariant( SQL.toString() ), 
						new IDVariant( 2L ), AddWC );
					if( AddWC.stringValue().length() > 0 )
					{	// add the "where" clause
						if( SqlText[i].length() == 0 ) SQL.append( " where " );
						else SQL.append( " and " );
						SQL.append( AddWC );
					}
				}
			}
		}			
		// The result is written into the caller's SQLStmt rather than returned.
		SQLStmt.set( new IDVariant( SQL.toString() ) );
	}

    /**
	 * the InternalValidate procedure according to the validation rules imposed by the user.
     * @category  public
     */
//  ========================================================
	public void InternalValidate( int Reason, IDVariant bError )
//  ========================================================
	{
		// Validation rules are applied by MDOInit for this document and the given Reason, with the
		// outcome signalled through bError.
		MDOInit.InternalValidate( this, Reason, bError );
	}

	/**
	 * @category  public
	 * @return  String
	 */
//	========================================================================
	public String GetDBExpr( int PropIdx )
//	========================================================================
	{
		return super.GetDBExpr( PropIdx );
	}

	//******************* Class Factory - Start *************************
	public static UnionTE CreateUnionTE()
	{
		// Both overloads funnel into the three-argument factory with null for the missing
		// arguments.
		return CreateUnionTE( null, null );
	}

	public static UnionTE CreateUnionTE( Object mainfrm, Object imdb )
	{
		return CreateUnionTE( mainfrm, imdb, null );
	}
	
	public static UnionTE CreateUnionTE( Object mainfrm, Object imdb, Object mainfrmCF )
	{
		UnionTE newobj = null;
		// The SetClassName() public class function can be used to
		// override the class name.
		if( ClassName == null )
		{
			newobj = new UnionTE( (MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
		}
		else
		{
			// Instantiate an object of class name through the application
			// or the component found from its namespace.
			// mainfrmCF is used when mainfrm is not given.
			if( mainfrm == null ) mainfrm = mainfrmCF;
			// With ClassName set but neither mainfrm nor mainfrmCF given, no object is created and
			// null is returned.
			if( mainfrm != null )
			{
				IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
				// Example: "Comp.UnionTE" splits at the last dot into namespace "Comp" and class
				// "UnionTE". A name without a dot goes straight to the application. The created
				// document must be a UnionTE or a subclass, or the cast throws.
				if (ClassName.lastIndexOf('.') == -1) 
				{
					newobj = ( UnionTE ) app.CreateDocument( ClassName );
				} 
				else 
				{
					String CompNameSpace = ClassName.substring( 0, ClassName.lastIndexOf('.') );
					WebEntryPoint cmp = app.GetCompFromNameSpace( CompNameSpace );
					if( cmp != null )
					{
						newobj = (UnionTE) cmp.CreateDocument( ClassName.substring( ClassName.lastIndexOf('.')+1 ) );
					}
					else
					{
						// A missing component is logged as a message with the class name as a
						// parameter, and the factory returns null.
						app.getDTTObj().AddMsg( 1, "", 191, "CreateUnionTE", "Can't find component " + CompNameSpace + " while handling UnionTE class factory" );
						app.getDTTObj().AddParameter( "", "", "ClassName", ClassName );
					}
				}
			}
		}
		return newobj;
	}

	/**
	 * Static and shared, so it changes the outcome of every later CreateUnionTE call in the
	 * process.
	 */
	public static synchronized void SetClassName( String cn )
	{
		ClassName = cn;
	}
	//******************* Class Factory - End **************************

	//******************* SetProperty setting - Start *************************
	public static void SetPropertyConcept( IDVariant PropIdx, IDVariant Concept )
	{
		// Changes the shared metadata, so the new concept applies to every UnionTE instance, not
		// just one.
		DOMDObj MD = GetDOMD_UnionTE();
		DOMDProp MPR = MD.GetProp( PropIdx.intValue() );
		// Lock the shared property metadata while changing its concept
		synchronized ( MPR )
		{
			MPR.Concept = Concept.stringValue( );
		}
	}
	//******************* SetProperty setting - End **************************

	// 	========================================================================
	@Override
	public WebForm Show( int OpenAs )
	// 	========================================================================
	{
		// The form name comes from metadata and OnShow may replace it; an empty name means no form
		// is opened and null is returned.
		DOMDObj MD      = GetMD();
		IDVariant ClassName = new IDVariant( MD.FormName );
		
		OnShow( ClassName );
		if( ClassName.stringValue().length() > 0 )
		{
			return WebForm.NewInstance( (WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this );
		}
		return null;
	}
	
	// 	========================================================================
	public static boolean IsMyInstance( Object obj )
	// 	========================================================================
	{
		return ( obj instanceof UnionTE );
	}
		
	// ========================================================================
	public static String GetClassName( boolean FullName )
	// ========================================================================
	{
		// Example: FullName true gives "IxroTor.UnionTE". Otherwise, when ClassWithPackage holds,
		// substring at 7 + 1 = 8 gives "UnionTE"; if it does not hold, the full name is returned.
		return FullName? UnionTE.class.getName() :
			// Use the class name relative to the package when applicable
			(Glb.ClassWithPackage( UnionTE.class )?
				UnionTE.class.getName().substring( UnionTE.class.getPackage().getName().length() + 1 ) :
				UnionTE.class.getName() );
	}

	/**
	 * Lazily filled by GetDOMD_UnionTE and never reset here.
	 */
	private static DOMDObj MDOUnionTE;

	// True if any of the contained temporal expressions includes the date
//  	========================================================================
	public boolean includes
//  	========================================================================
	(
		IDVariant date
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			TemporalExpression v_TEMPOREXPRES = null;
			// Iterates the inherited TEMPOREXPRES collection in its loop order.
			ListIterator ITERATOR = this.TEMPOREXPRES.GetLoopCollection().listIterator();
			while (ITERATOR.hasNext())
			{
				v_TEMPOREXPRES = (TemporalExpression) ITERATOR.next();
				if( v_TEMPOREXPRES.includes( date ) )
				{
					// Returns at the first member that includes the date, so later members are not
					// evaluated.
					return new IDVariant( -1L ).booleanValue();
				}
			}

			// Reached when no member matches, including when the collection is empty.
			return new IDVariant( 0L ).booleanValue();
		}
		catch(Exception Err)
		{
			MainFrm.ErrObj.ProcError( "UnionTE", "includes", Err );
		}
		// After an exception is reported the method answers false, just as if no member matched.
		return false;
	}
	
	// Concatenates the descriptions of the contained temporal expressions
//	========================================================================
	public IDVariant getDescription
//	========================================================================
	()
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			// An empty collection returns this initial value unchanged.
			IDVariant v_UNIONDESCRIP = new IDVariant( 0, 5 );
			TemporalExpression v_TEMPOR = null;
			ListIterator ITERATOR = this.TEMPOREXPRES.GetLoopCollection().listIterator();
			while (ITERATOR.hasNext())
			{
				v_TEMPOR = (TemporalExpression) ITERATOR.next();
				// On each pass the running value, the member's getDescription() and the literal "
				// e " are passed in collection order, and the returned value replaces the running
				// value.
				v_UNIONDESCRIP = SH.Concat( v_UNIONDESCRIP, v_TEMPOR.getDescription(), new IDVariant( " e " ), MainFrm, IMDB );
			}

			ReturnStatus = 0;
			return v_UNIONDESCRIP;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "UnionTE", "getDescription", Err );
		}
		// Reached only after an exception, so the caller gets a fresh IDVariant instead of a
		// partly built description.
		return new IDVariant();
	}
	


// End of Class UnionTE
}
