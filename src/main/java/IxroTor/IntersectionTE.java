/*
 * Treats a collection of temporal expressions as their intersection: includes asks each member
 * whether it includes a date, and getDescription builds one value from the members' descriptions.
 * Metadata is built once into a static DOMDObj and reused by every instance. SetMainFrm passes the
 * entry point and the in-memory database to the object and to each of its collections. The static
 * factories either construct the class directly or, after SetClassName, ask the application or a
 * named component to create the document. getForm opens an IntersectionTEForm and hands this
 * object to it.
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

public class IntersectionTE extends TEWithCollection
{

/**
 * Assigned only while still null, so the first entry point given to SetMainFrm stays for the
 * object's lifetime; error reporting, the doc helper, the modified list and the schema cache all
 * read it.
 */
private MyWebEntryPoint MainFrm;
/**
 * Replaced whenever SetMainFrm receives a database whose DBSize is larger than the current one.
 */
private IMDBObj IMDB;
/**
 * While null, the factory constructs IntersectionTE itself; once SetClassName sets it, creation
 * goes through the application or a component.
 */
private static String  ClassName = null;
public static int  MAX_VARS = 0; //This Class needs no MD variables
public static int  BASE_VARS = 0;
public static int  BASE_COLLS = 1;
/**
 * Cache filled on first call to GetDOMD_IntersectionTE and returned unchanged afterwards.
 */
private static DOMDObj MDOIntersectionTE;

public static void ImdbInit ( IMDBObj IMDB ) {

}
public IntersectionTE ()
{
	super();
}

public IntersectionTE ( MyWebEntryPoint w,IMDBObj imdb )
{
	super();
	if ( w != null ) {
		SetMainFrm(w,imdb);
	}
}
public void SetMainFrm ( Object mainfrm,Object imdb ) {
	// Example: current DBSize 10 and passed DBSize 12 gives true; equal sizes give false, so
	// nothing is rewired unless MainFrm is still null.
	boolean IMDBChanged = ( imdb != null && ( IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize() ) );
	if ( MainFrm == null || IMDBChanged ) {
		if ( MainFrm == null ) 
		    MainFrm = (MyWebEntryPoint)mainfrm;
		// The collections below receive the retained MainFrm field, while super.SetMainFrm
		// receives the mainfrm argument as passed.
		IMDB = (IMDBObj)imdb;
		// The variable array and MyMDOInit.Initialize run only on the first wiring; with both
		// counts at zero the array is empty.
		if ( this.aVars == null ) {
			this.aVars = new IDVariant[this.MAX_VARS + this.BASE_VARS];
			MyMDOInit.Initialize(this);
		}
		DOMDObj MD = GetMD();
		// Collection indexes are 1-based, running up to GetNumColl inclusive.
		for ( int i = 1; i <= MD.GetNumColl() ; i++ ) {
			IDCollection c = this.GetCollByIndex( i );
			c.set_MainFrm( MainFrm );
			c.set_imdb( imdb );
		}
		super.SetMainFrm(mainfrm,imdb);
	}
}
public Object GetMainFrm ( ) {
	return MainFrm;
}
public IDDocHelper GetDocHelper ( ) {
	return (MainFrm != null) ? MainFrm.DocHelper : null;
}
public Object GetIMDB ( ) {
	return IMDB;
}
public void RefreshUI ( ) {
	if ( MainFrm != null) {
		MainFrm.set_RefreshUI( true );
	}
}
public LinkedList GetModifiedList ( ) {
	return (MainFrm != null) ? MainFrm.DOModifiedList : null;
}
public HashMap GetSchemaCache ( ) {
	return (MainFrm != null) ? MainFrm.SchemaCache : null;
}
public IDConnection GetDBObj ( boolean Open )
{
	return super.GetDBObj( Open );
}
/**
 * Synchronized so that concurrent first calls build and publish a single metadata object.
 */
public static synchronized DOMDObj GetDOMD_IntersectionTE ( ) {
	if ( MDOIntersectionTE != null ) {
		return MDOIntersectionTE;
	}
	MDOIntersectionTE = new DOMDObj();
	MDOIntersectionTE.ObjTag = "IntersectionTE";
	MDOIntersectionTE.ObjGUID = "D6B5E95E-3A5E-4AFD-82BF-DC1E995C2A6F";
	MDOIntersectionTE.UIName = "Intersection TE";
	MDOIntersectionTE.Services = 0;
	MDOIntersectionTE.BaseProps = 0;
	MDOIntersectionTE.BaseOtherProps = 1;
	MDOIntersectionTE.BaseColls = 1;
	try {
		// A failing lookup of the base metadata is swallowed, leaving BaseMD unassigned rather
		// than aborting construction.
		MDOIntersectionTE.BaseMD = MyMDOInit.GetMetaData("TEWithCollection");
	} catch (java.lang.Exception e) {
	}
	MDOIntersectionTE.SetNumProp(0);
	MDOIntersectionTE.SetNumOtherProp(0);
	MDOIntersectionTE.SetNumColl(0);
	return MDOIntersectionTE;
}
public DOMDObj GetMD ( )
{
	DOMDObj md = GetDOMD_IntersectionTE();
	// Metadata is re-initialized against the current main frame on every call, not only when it is
	// first built.
	IOTConnector.InitMetadata( GetMainFrm(), md );
	return md;
}
public DOMDObj GetMD ( String ClassName )
{
	try {
		// Failures are logged to standard error and turned into a null result.
		return  MyMDOInit.GetMetaData( ClassName );
	}
	catch ( Exception e )	{
	    System.err.println("[IntersectionTE.GetMD] Exception while computing MetaData: " + e );
		return null;
	}
}
public IDDocument CreateDocument ( String ClassName )
{
	try	{
		IDDocument d = MyMDOInit.CreateDocument( ClassName );
		// Falls back to the main frame's factory only when MyMDOInit yields no document.
		if ( d == null && MainFrm != null ) {
			d = MainFrm.CreateDocument( ClassName );
		}
		// If both sources give null, this call throws, the catch logs it and null is returned.
		d.SetMainFrm ( MainFrm, IMDB );
		return d;
	}
	catch ( Exception e ) {
	    System.err.println("[IntersectionTE.CreateDocument] Exception while creating document: " + e );
		return null;
	}
}
public void InitDefaults()
{
	super.InitDefaults();
}
public void Init() throws Exception
{
	// Defaults are set before MDOInit.Init so that initialization sees them.
	InitDefaults();
	MDOInit.Init(this);
}
public void SetPropByIndex( int Idx, IDVariant NewValue )
{
	super.SetPropByIndex( Idx, NewValue );
}
public Object GetOtherPropByIndex( int Idx ) 
{
	return super.GetOtherPropByIndex( Idx );
}
public void SetOtherPropByIndex( int Idx, Object NewValue ) 
{
	super.SetOtherPropByIndex( Idx, NewValue );
}
public IDCollection GetCollByIndex( int Idx ) 
{
	return super.GetCollByIndex( Idx );
}

public void GetMasterQuery( String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment ) 
{
	super.GetMasterQuery( SqlText,  MasterTableAlias, ColAssignment );
}
public void GetValueSource( IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc ) 
{
	String[] SqlText = new String[6];
	if ( SqlText[0] == null ) {
		super.GetValueSource( SQLStmt, ColAssignment, Coll, DummyDoc );
		return ;
	}
	StringBuffer SQL = new StringBuffer();
	for ( int i = 0; i < 6; i++ ) {
		if ( SqlText[i] != null ) {
			SQL.append( SqlText[i] );
			// Let the document add its own conditions to the where clause
			if ( i == 2 ) {
				IDVariant AddWC = new IDVariant();
				DummyDoc.OnSQLQuery( new IDVariant( SQL.toString() ), new IDVariant( 2L ), AddWC );
				if ( AddWC.stringValue().length() > 0 ) {
					if ( SqlText[i].length() == 0 ) SQL.append( " where " );
					else SQL.append( " and " );
					SQL.append( AddWC );
				}
			}
		}
	}
	SQLStmt.set( new IDVariant( SQL.toString() ) );
}
public void InternalValidate( int Reason, IDVariant bError )
{
	MDOInit.InternalValidate( this, Reason, bError );
}
public String GetDBExpr( int PropIdx ) 
{
	return super.GetDBExpr( PropIdx );
}
public static IntersectionTE CreateIntersectionTE ( ) {
	return CreateIntersectionTE ( null, null );
}
public static IntersectionTE CreateIntersectionTE ( Object mainfrm, Object imdb ) {
	return CreateIntersectionTE ( mainfrm, imdb, null );
}
/**
 * Returns null when ClassName is set but neither mainfrm nor mainfrmCF is given.
 */
public static IntersectionTE CreateIntersectionTE ( Object mainfrm, Object imdb, Object mainfrmCF ) {
	IntersectionTE newobj = null;
	if ( ClassName == null ) {
		newobj = new IntersectionTE( (MyWebEntryPoint)mainfrm, (IMDBObj)imdb );
	} else {
		// mainfrmCF stands in only when mainfrm is null.
		if ( mainfrm == null ) 
			mainfrm = mainfrmCF;
		if ( mainfrm != null ) {
			IWebEntryPoint app = ( (IWebEntryPoint) mainfrm ).GetApplication();
			if ( ClassName.lastIndexOf('.') == -1 ) {
				newobj = (IntersectionTE) app.CreateDocument( ClassName );
			} else {
				// Example: "Comp.MyTE" yields namespace "Comp" and document name "MyTE"; a name
				// without a dot goes straight to the application.
				String CompNameSpace = ClassName.substring( 0, ClassName.lastIndexOf( '.' ) );
				WebEntryPoint cmp = app.GetCompFromNameSpace( CompNameSpace );
				if ( cmp != null ) {
					newobj = (IntersectionTE) cmp.CreateDocument( ClassName.substring( ClassName.lastIndexOf('.') + 1 ) );
				} else {
					// A missing component is recorded in the debug object with the class name as a
					// parameter, and null is returned.
					app.getDTTObj().AddMsg ( 1, "", 191, "CreateIntersectionTE", "Can't find component " + CompNameSpace + " while handling IntersectionTE class factory" );
					app.getDTTObj().AddParameter( "", "", "ClassName", ClassName );
				}
			}
		}
	}
	return newobj;
}
public synchronized static void SetClassName ( String cn ) {
	ClassName = cn;
}
public static void SetPropertyConcept ( IDVariant PropIdx, IDVariant Concept ) {
	DOMDObj MD = GetDOMD_IntersectionTE();
	DOMDProp MPR = MD.GetProp( PropIdx.intValue() );
	// Locks the single property object so that concurrent writers to the same property take turns.
	synchronized ( MPR ) {
		MPR.Concept = Concept.stringValue();
	}
}
public WebForm Show ( int OpenAs )
{
	DOMDObj MD = GetMD();
	IDVariant ClassName = new IDVariant( MD.FormName );
	// OnShow may replace the form name; an empty result means no form is opened and null is
	// returned.
	OnShow( ClassName );
	if ( ClassName.stringValue().length() > 0 ) {
		return WebForm.NewInstance( (WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this );
	}
	return null;
}
public static boolean IsMyInstance ( Object obj ) {
	return ( obj instanceof IntersectionTE );
}
public static String GetClassName ( boolean FullName ) {
	// Example: with FullName false and a packaged class, "IxroTor.IntersectionTE" is cut after the
	// package prefix and its dot, giving "IntersectionTE".
	return ( FullName ) ? IntersectionTE.class.getName() : (Glb.ClassWithPackage(IntersectionTE.class) ? IntersectionTE.class.getName().substring( IntersectionTE.class.getPackage().getName().length() + 1 ) : IntersectionTE.class.getName());
}

  // A date is included only if every temporal expression of the collection includes it
  public boolean includes(
		  IDVariant date
  ) {
    StringBuffer ProcMsg = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try  {
      TransCount = 0;

      // Stops at the first member that rejects the date; with an empty collection the loop never
      // runs and the included result is returned.
      for (ListIterator I = TEMPOREXPRES.GetLoopCollection().listIterator(); I.hasNext();) {
        TemporalExpression C = (TemporalExpression) I.next();
        boolean F;
        F =C.includes( date );
        if ( F ==false ) {    return new IDVariant( 0L ).booleanValue();  }
      }
     return new IDVariant( -1L ).booleanValue();
    }
    catch ( Exception _e ) 
    {
      // Any exception is reported through the main frame's error object, and the date counts as
      // not included.
      MainFrm.ErrObj.ProcError( "IntersectionTE", "includes", _e );
      return false;
    }    
  }

  public WebForm getForm ( ) {
	    StringBuffer ProcMsg = new StringBuffer();
	    int TransCount = 0;
	    int ReturnStatus = 0;
	    try  {
	      TransCount = 0;
	      IntersectionTEForm v_FRTEF = null;
	      // The form is created against this object's own entry point and database.
	      v_FRTEF = (IntersectionTEForm) WebForm.NewInstance( MainFrm, IMDB, "IntersectionTEForm", ( 0 - 3 ) );
	      // The SET_TE message passes this expression to the form as both message arguments.
	      v_FRTEF.SendMessage( new IDVariant( "SET_TE" ), this, this );
	      return v_FRTEF;
	    }
	    catch ( Exception _e ) 
	    {
	      MainFrm.ErrObj.ProcError( "IntersectionTE", "getForm", _e );
	      return null;
	    }    
	  }

  public IDVariant getDescription ( ) {
    StringBuffer ProcMsg = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try  {
      TransCount = 0;
      IDVariant v_INTERSDESCRI = new IDVariant( 0, 5 );

      // Members are visited in collection order, so the combined description follows that order.
      for (ListIterator I = TEMPOREXPRES.GetLoopCollection().listIterator(); I.hasNext();) {
        TemporalExpression C = (TemporalExpression) I.next();
		// ", " is passed with each member's description as it is folded into the running value.
		v_INTERSDESCRI = SH.Concat( v_INTERSDESCRI, C.getDescription(), new IDVariant ( ", " ), MainFrm, IMDB );
      }
	    return v_INTERSDESCRI;
    }
    catch ( Exception _e ) 
    {
      // On failure the error is reported and an empty IDVariant is returned instead of a partial
      // description.
      MainFrm.ErrObj.ProcError( "IntersectionTE", "getDescription", _e );
      return new IDVariant();
    }    
  }
}
