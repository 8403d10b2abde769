/*
 * Defines a document class whose metadata has no properties or collections, plus static helpers
 * that call a remote file-conversion service. A document is bound to a main frame and an in-memory
 * database through SetMainFrm, which also hands both to the metadata collections; the other
 * accessors then read shared state from that frame. CreateAspose acts as a factory that either
 * builds this class directly or asks the application or a named component for a replacement class.
 * ConvertFile first obtains a bearer token through GetAuthenticationToken, then sends the source
 * file and saves the reply to a destination path.
 */
package IxroTor;

import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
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

public class Aspose extends IDDocument {

  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * Class factory override set through SetClassName; while null, CreateAspose constructs this
   * class directly instead of asking the application.
   */
  private static String ClassName = null;

  public static int MAX_VARS = 0;        // Maximum number of defined vars (DIM command)
  public static int BASE_VARS = 0;  // Base index where the DIM command variables will be stored.
  public static int BASE_COLLS = 0;
  /**
   * Lazily built metadata shared by every instance; GetDOMD_Aspose fills it once.
   */
  private static DOMDObj MDOAspose ;

public static void ImdbInit( IMDBObj IMDB ) {
}

public Aspose() {
}

public Aspose( MyWebEntryPoint w, IMDBObj imdb ) {
  if ( w != null ) {
    SetMainFrm( w, imdb );
  }
}

@Override
public void SetMainFrm( Object mainfrm, Object imdb ) {
  // A non-null database counts as a change when none is stored yet or when it is larger; with a
  // stored DBSize of 10, a new one of 12 replaces it but one of 8 does not.
  boolean IMDBChanged = imdb != null && ( IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());

  if ( MainFrm == null || IMDBChanged ) {
    if ( MainFrm == null ) {
      // The main frame is taken only on the first binding; later calls can replace the database
      // but never the frame.
      MainFrm = (MyWebEntryPoint) mainfrm;
    }
    IMDB = (IMDBObj) imdb;

    if ( aVars == null ) {
      // The document contains some commands that requires the IDVariant array.

      aVars = new IDVariant[ MAX_VARS+ BASE_VARS ];
      // Runs once per instance because aVars is allocated only here, so metadata initialisation is
      // not repeated on rebinding.
      MyMDOInit.Initialize( this );
    }

    // All collections assigned to metadata doesnt have a parent document.
    // Set the MainFrm pointer into these collections now.
    DOMDObj MD = GetMD();
    // Collection indexes are 1-based, running from 1 to GetNumColl inclusive.
    for (int i=1; i<=MD.GetNumColl(); i++) {
      IDCollection c = GetCollByIndex(i);
      c.set_MainFrm(MainFrm);
      c.set_imdb(  imdb );
    }

    super.SetMainFrm( mainfrm, imdb );
  }
}

public Object GetMainFrm() { return MainFrm;  }

public IDDocHelper GetDocHelper() {
  return MainFrm != null ? MainFrm.DocHelper : null;
}

public Object GetIMDB() { return IMDB; }

public void RefreshUI() {
  // Signal the Main frame about the need to refresh the Active Table
  if ( MainFrm != null ) {
    MainFrm.set_RefreshUI( true );
  }
}

public LinkedList GetModifiedList() {
  return MainFrm != null ? MainFrm.DOModifiedList :null;
}

public HashMap GetSchemaCache() {
  return MainFrm != null ? MainFrm.SchemaCache :null;
}

@Override
public IDConnection GetDBObj( boolean Open ) {
  return super.GetDBObj( Open );
}

/**
 * Synchronized so that concurrent first calls build and publish a single metadata object rather
 * than racing on the static field.
 */
public synchronized static DOMDObj GetDOMD_Aspose() {
  if ( MDOAspose != null ) {
    return MDOAspose;
  }

  MDOAspose = new DOMDObj();

  MDOAspose.ObjTag      = "Aspose"  ; // The class of this, without namespace
  MDOAspose.ObjGUID     = "6A521353-2AC3-44C0-8288-F6BF78E2FE2D" ;
  MDOAspose.UIName      = "Aspose"  ;
  MDOAspose.Services    = 0 ;

  MDOAspose.BaseProps      = 0;
  MDOAspose.BaseOtherProps = 0;
  MDOAspose.BaseColls      = 0;

  // No properties, other properties or collections are declared, so index-based accessors have
  // nothing of their own to address.
  MDOAspose.SetNumProp(0);
  MDOAspose.SetNumOtherProp(0);
  MDOAspose.SetNumColl(0);

  return MDOAspose;
}

public DOMDObj GetMD() {
  DOMDObj md = GetDOMD_Aspose();
  // The static metadata is passed to the connector with the current frame on every call, not just
  // when it is first built.
  IOTConnector.InitMetadata( GetMainFrm(), md );
  return md;
}

public DOMDObj GetMD( String ClassName ) {
  DOMDObj MD;

  try {
    MD = MyMDOInit.GetMetaData( ClassName );
  } catch ( Exception e ) {
    System.err.println( "[Aspose.GetMD] Exception while computing MetaData: " + e );
    // Any failure is printed to standard error and reported as null rather than rethrown.
    return null;
  }
  return MD;
}

public IDDocument CreateDocument( String ClassName ) {
  IDDocument d=null;

  try {
    d = MyMDOInit.CreateDocument( ClassName );
    // Falls back to the main frame's factory only when the first lookup yields null; if both yield
    // null, the SetMainFrm call throws and the catch returns null.
    if ( d == null && MainFrm != null ) {  d = MainFrm.CreateDocument( ClassName );  }
    d.SetMainFrm( MainFrm, IMDB );
  } catch ( Exception e ) {
    System.err.println( "[Aspose.CreateDocument] Exception while creating document: " + e );
    return null;
  }
  return d;
}


@Override
public void InitDefaults () {
  // Assign here any default value (using the Set<PropName> functions)
  super.InitDefaults();
}

@Override
public void Init() throws Exception {
  // Defaults are assigned before the shared initialiser runs, so anything the initialiser sets
  // takes precedence over them.
  InitDefaults ();
  MDOInit.Init ( this );
}


@Override
public void SetPropByIndex( int Idx, IDVariant NewValue ) {
  super.SetPropByIndex( Idx, NewValue );
}

@Override
public Object GetOtherPropByIndex( int Idx ) { return super.GetOtherPropByIndex( Idx ); }
@Override
public void   SetOtherPropByIndex( int Idx, Object NewValue ) {
  super.SetOtherPropByIndex( Idx, NewValue );
}

@Override
public IDCollection GetCollByIndex( int Idx ) {
  return super.GetCollByIndex( Idx );
}


public void GetMasterQuery( String[] SqlText,
                            IDVariant MasterTableAlias,
                            LinkedList ColAssignment ) {
}

@Override
public void GetValueSource( IDVariant SQLStmt,
                            LinkedList ColAssignment,
                            IDCollection Coll,
                            IDDocument DummyDoc ) {
  String[]  SqlText       = new String[6];

  if ( SqlText[0] == null ) {
    // Without query text in the first slot, building the value source is left entirely to the
    // superclass.
    super.GetValueSource ( SQLStmt, ColAssignment, Coll, DummyDoc );
    return;
  }

  StringBuffer SQL = new StringBuffer();
  for (int i=0; i<6; i++ ) {
    if ( SqlText[i] != null ) {
      SQL.append( SqlText[i] );

      // See if to add filter to the query.
      if ( i==2 ) {
        IDVariant AddWC = new IDVariant();
        // After the third fragment is appended, the document can supply an extra condition through
        // OnSQLQuery; it is joined with where when that fragment is empty and with and otherwise.
        DummyDoc.OnSQLQuery ( new IDVariant(SQL.toString()), new IDVariant( 2L ), AddWC );

        if ( AddWC.stringValue().length() > 0 ) {
          if ( SqlText[i].length() == 0 ) {
            SQL.append ( " where " );
          } else {
            SQL.append ( " and " );
          }
          SQL.append( AddWC );
        }
      }
    }
  }
  SQLStmt.set( new IDVariant( SQL.toString() ) );
}


public void InternalValidate( int Reason, IDVariant bError ) {
  MDOInit.InternalValidate( this, Reason, bError );
}

public String GetDBExpr( int PropIdx ) {
  String con = "";
  return con;
}


public static Aspose CreateAspose () {
  return CreateAspose(  null, null );
}

public static Aspose CreateAspose( Object mainfrm, Object imdb ) {
  return CreateAspose(  mainfrm, imdb, null );
}

public static Aspose CreateAspose( Object mainfrm, Object imdb, Object mainfrmCF ) {
  Aspose  newobj = null;

  if ( ClassName == null ) {
    // Without an override, a null frame is allowed and yields an unbound document.
    newobj = new Aspose( (MyWebEntryPoint) mainfrm , (IMDBObj) imdb );
  } else {
    // The alternate frame is used only when no main frame was given; with neither, the method
    // returns null.
    if ( mainfrm == null ) {  mainfrm = mainfrmCF;  }

    if ( mainfrm != null ) {
      IWebEntryPoint app = ((IWebEntryPoint) mainfrm ).GetApplication();

      // A name such as Sales.Report is split at its last dot into the component namespace Sales
      // and the class Report; a name without a dot is created by the application itself.
      if ( ClassName.lastIndexOf('.') == -1 ) {
        // Use the default application for the requested class name.
        newobj = ( Aspose ) app.CreateDocument( ClassName );
      } else {
        // Use the requested component
        String CompNameSpace = ClassName.substring( 0, ClassName.lastIndexOf('.') );
        WebEntryPoint cmp = app.GetCompFromNameSpace( CompNameSpace );

        if ( cmp != null ) {
          newobj = ( Aspose ) cmp.CreateDocument( ClassName.substring(ClassName.lastIndexOf('.')+1) );
        } else {
          // A missing component is logged with the class name as a parameter, and null is
          // returned.
          app.getDTTObj().AddMsg( 1, "", 191, "CreateAspose",
                       "Can't find component " + CompNameSpace +" while handling Aspose class factory" );
          app.getDTTObj().AddParameter( "", "", "ClassName", ClassName );
        }
      }
    }
  }
  return newobj;
}

public synchronized static void SetClassName( String cn ) {
  ClassName = cn;
}

public static void SetPropertyConcept( IDVariant PropIdx, IDVariant Concept ) {
  DOMDObj MD = GetDOMD_Aspose();
  DOMDProp MPR = MD.GetProp(PropIdx.intValue());

  // The property metadata is shared by all instances, so writes to it are serialized on the
  // property object.
  synchronized (MPR) { MPR.Concept = Concept.stringValue(); }
}

public WebForm Show( int OpenAs ) {
  DOMDObj MD = GetMD();
  IDVariant ClassName;

  ClassName = new IDVariant(MD.FormName);
  OnShow( ClassName );
  // OnShow may rewrite the form name; an empty result means no form is opened and null is
  // returned.
  if ( ClassName.stringValue().length() > 0 ) {
    return WebForm.NewInstance( (WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this );
  }
  return null;
}


public static boolean IsMyInstance( Object obj ) {
  return obj instanceof Aspose;
}

public static String GetClassName( boolean FullName ) {
  // For the short name, the package prefix and its dot are removed when Glb.ClassWithPackage
  // reports a package: IxroTor.Aspose has a package name of 7 characters, so cutting at 8 leaves
  // Aspose.
  return FullName ? Aspose.class.getName() :
                    ( Glb.ClassWithPackage(Aspose.class)
                      ? Aspose.class.getName().substring( Aspose.class.getPackage().getName().length()+1)
                      : Aspose.class.getName());

}

public static IDVariant GetAuthenticationToken (IDVariant clientID, IDVariant clientSecret, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
  StringBuffer SB = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try {
    TransCount=0;
    IDMap  v_PARAMETERS = null;
    v_PARAMETERS = new IDMap();
    // The ID_TYPE entry selects the HTTP method, and the remaining entries supply form fields and
    // request headers for the client-credentials grant.
    v_PARAMETERS.set_Value(new IDVariant("ID_TYPE") ,new IDVariant("POST"));
    v_PARAMETERS.set_Value(new IDVariant("grant_type") ,new IDVariant("client_credentials"));
    v_PARAMETERS.set_Value(new IDVariant("client_id") ,clientID);
    v_PARAMETERS.set_Value(new IDVariant("client_secret") ,clientSecret);
    v_PARAMETERS.set_Value(new IDVariant("Content-Type") ,new IDVariant("application/x-www-form-urlencoded"));
    v_PARAMETERS.set_Value(new IDVariant("Accept") ,new IDVariant("application/json"));
    IDVariant  v_RESPONSE = null;
    v_RESPONSE = IDL.HttpRequest (MainFrm, new IDVariant("https://api.aspose.cloud/connect/token"), v_PARAMETERS);
    IDMap  v_IDMAPRESPONS = null;
    v_IDMAPRESPONS = SH.convertStringToIDMAP(v_RESPONSE, MainFrm, IMDB);
    IDVariant  v_AUTHTOKESTRI = null;
    // The token is the access_token entry of the map built from the response text.
    v_AUTHTOKESTRI = v_IDMAPRESPONS.get_Value(new IDVariant("access_token"));
    return v_AUTHTOKESTRI;
  }
  catch (Exception _e) {
    // Errors are reported through the frame's error object, and an empty variant is returned
    // instead of a token.
    MainFrm.ErrObj.ProcError ("Aspose", "GetAuthenticationToken", _e);
    return new IDVariant();
  }
}

public static IDVariant ConvertFile (IDVariant clientID, IDVariant clientSecret, IDVariant sourceFilePath, IDVariant newFormat, IDVariant destination, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
  StringBuffer SB = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try {
    TransCount=0;
    IDVariant  v_RESPONSE = new IDVariant(0,5);
    // With an empty target format nothing is sent and the initial response value is returned
    // unchanged.
    if (newFormat.compareTo(new IDVariant(""), true) !=0) {
      IDVariant  v_AUTHTOKEN = null;
      // A new token is requested on every conversion; none is cached between calls.
      v_AUTHTOKEN = GetAuthenticationToken(clientID, clientSecret, MainFrm, IMDB);
      IDMap  v_PARAMETERS = null;
      v_PARAMETERS = new IDMap();
      v_PARAMETERS.set_Value(new IDVariant("ID_TYPE") ,new IDVariant("PUT"));
      v_PARAMETERS.set_Value(new IDVariant("ID_MULTITYPE") ,new IDVariant("multipart/form-data"));
      v_PARAMETERS.set_Value(new IDVariant("ID_HEADERS") ,IDL.Add(new IDVariant("authorization: Bearer "), v_AUTHTOKEN));
      // The source file is posted as multipart data, and the reply body is saved to the
      // destination path.
      v_PARAMETERS.set_Value(new IDVariant("ID_POSTFILE") ,sourceFilePath);
      v_PARAMETERS.set_Value(new IDVariant("ID_SAVETO") ,destination);
      MainFrm.DTTObj.Add(destination.stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());
      IDVariant  v_HTTPSDEST = null;
      // The |1 placeholder is filled with the target format, so a format of pdf becomes the value
      // of the format query parameter.
      v_HTTPSDEST = IDL.FormatMessage (new IDVariant("https://api.aspose.cloud/v3.0/cells/convert?format=|1"), newFormat);
      v_RESPONSE = IDL.HttpRequest (MainFrm, v_HTTPSDEST, v_PARAMETERS);
      // Both the destination and the raw response are written to the frame's trace object for
      // diagnostics.
      MainFrm.DTTObj.Add(v_RESPONSE.stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());
    }
    return v_RESPONSE;
  }
  catch (Exception _e) {
    // Failures are reported through the error object, and an empty variant is returned in place of
    // the response.
    MainFrm.ErrObj.ProcError ("Aspose", "ConvertFile", _e);
    return new IDVariant();
  }
}
}
