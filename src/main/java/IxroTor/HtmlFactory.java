/*
 * Builds HTML through a document object: the static buildHtml creates an instance bound to a web
 * entry point and in-memory database, stores a parameter map, and for the "table" result type
 * passes the rows, columns and title entries to TableFactoryHtml, whose table becomes the result.
 * The remaining code ties the instance into the document framework. SetMainFrm binds it and its
 * collections. Lazily built static metadata describes three private other-properties, whose
 * indexes 1 to 3 must agree with the index-based getters and setters. Static factory methods
 * either construct the class directly or resolve a class name set through SetClassName. Failures
 * in the HTML methods are reported through the entry point's error object and become an empty
 * variant or -1.
 */
package IxroTor;

import com.progamma.IDConnection;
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

public class HtmlFactory extends IDDocument
{
  /**
   * Entry point this document is bound to; assigned by the first SetMainFrm call that finds it
   * null and never replaced by later calls.
   */
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * Class name CreateHtmlFactory resolves instead of constructing this class directly; null means
   * direct construction, and it is shared by all instances through SetClassName.
   */
  private static String ClassName = null;

  public static int MAX_VARS=0;
  public static int BASE_VARS=0;
  public static int BASE_COLLS=0;
  private TableFactoryHtml TABLFACTHTML = null;
  /**
   * Value handed out by getResult; replaced by TableFactoryHtml.getTable() when
   * prepareTableFactoryHtml succeeds.
   */
  private IDVariant RESULT = new IDVariant((byte) 0,(byte) 5);
  /**
   * Map read by prepareTableFactoryHtml for the keys rows, columns and title; null until
   * setParameters or SetOtherPropByIndex assigns it.
   */
  private IDMap PARAMETERS = null;

  public static void ImdbInit( IMDBObj IMDB )
  {
  }

  public HtmlFactory()
  {
  }
  /**
   * A null entry point leaves the instance unbound, just like the no-argument constructor.
   */
  public HtmlFactory( MyWebEntryPoint w,IMDBObj imdb )
  {
    if( w != null ) SetMainFrm( w,imdb );
  }

  public void SetMainFrm( Object mainfrm,Object imdb )
  {
    // Binding is redone only when a database is given and either none is held or the new one's
    // DBSize is larger; e.g. held size 10 and new size 10 keeps the old binding, new size 12
    // rebinds.
    boolean IMDBChanged = ( imdb != null &&
               ( IMDB == null ||
               ((IMDBObj) imdb).DBSize()>IMDB.DBSize() ) );
    if( MainFrm == null || IMDBChanged )
    {
      // The entry point from the first binding is kept; a rebind only swaps the database.
      if( MainFrm == null ) MainFrm = (MyWebEntryPoint) mainfrm;
      IMDB = (IMDBObj) imdb;
      // Variable storage is allocated and MyMDOInit initialisation runs once per instance, on the
      // first binding.
      if( aVars == null )
      {
        aVars = new IDVariant[ MAX_VARS+BASE_VARS ];
        MyMDOInit.Initialize( this );
      }
	  // A fresh TableFactoryHtml is created on every binding, replacing any one assigned through
	  // SetOtherPropByIndex.
	  TABLFACTHTML = new TableFactoryHtml(MainFrm,IMDB);
      DOMDObj MD = GetMD();
      // Collection indexes are 1-based, running up to the metadata's collection count.
      for( int i=1;i<=MD.GetNumColl();i++ )
      {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      TABLFACTHTML.SetMainFrm(MainFrm,IMDB);
      // The superclass is bound last, after this class's own fields and collections.
      super.SetMainFrm(mainfrm,imdb);
    }
  }

  public Object GetMainFrm() {  return MainFrm; }
  public IDDocHelper GetDocHelper() {
    if( MainFrm != null ) return MainFrm.DocHelper;
    return null;
  }

  public Object GetIMDB() { return IMDB; }
  public void RefreshUI() { if( MainFrm != null ) MainFrm.set_RefreshUI(true); }
  public LinkedList GetModifiedList()
  {
    if( MainFrm != null ) return MainFrm.DOModifiedList;
    return null;
  }
  public HashMap GetSchemaCache()
  {
    if( MainFrm != null ) return MainFrm.SchemaCache;
    return null;
  }

  public IDConnection GetDBObj(boolean Open)
  {
    return super.GetDBObj(Open);
  }

  /**
   * Builds the class metadata once and caches it in the static MDOHtmlFactory; synchronized so
   * concurrent first calls cannot build it twice.
   */
  public static synchronized DOMDObj GetDOMD_HtmlFactory()
  {
    if( MDOHtmlFactory != null ) return MDOHtmlFactory;

    MDOHtmlFactory = new DOMDObj();
    MDOHtmlFactory.ObjTag="HtmlFactory";
    MDOHtmlFactory.ObjGUID="37E67A31-F9E3-4F8C-9D26-560931510895";
    MDOHtmlFactory.UIName="Html Factory";
    MDOHtmlFactory.Services=0;
    MDOHtmlFactory.BaseProps=0;
    MDOHtmlFactory.BaseOtherProps=0;
    MDOHtmlFactory.BaseColls=0;

    MDOHtmlFactory.SetNumProp(0);
    // The three other-properties get indexes 1 to 3, which must match the cases in
    // GetOtherPropByIndex and SetOtherPropByIndex.
    MDOHtmlFactory.SetNumOtherProp(3);

    DOMDProp MDP = new DOMDProp();
    MDOHtmlFactory.SetOtherProp(1,MDP);
    MDP.Index=1;
    MDP.ObjTag="TABLFACTHTML";
    MDP.Name="TableFactoryHtml";
    MDP.UIName="Table Factory Html";
    MDP.GUID="A48E9DB6-8BAD-4FBF-B2E7-00CFAD236690";
    MDP.Visible=true;
    MDP.DataType=13;
    MDP.DataTypeName="TableFactoryHtml";
    MDP.MaxLength=9;
    MDP.vScale=0;
    MDP.Private=true;

    MDP = new DOMDProp();
    MDOHtmlFactory.SetOtherProp(2,MDP);
    MDP.Index=2;
    MDP.ObjTag="RESULT";
    MDP.Name="Result";
    MDP.UIName="Result";
    MDP.GUID="20E127E4-A959-44BE-B8E8-688F13E81A86";
    MDP.DataType=5;
    MDP.MaxLength=9;
    MDP.vScale=0;
    MDP.Private=true;

    MDP = new DOMDProp();
    MDOHtmlFactory.SetOtherProp(3,MDP);
    MDP.Index=3;
    MDP.ObjTag="PARAMETERS";
    MDP.Name="Parameters";
    MDP.UIName="Parameters";
    MDP.GUID="67F32C12-3652-453B-8F10-2FA067015B78";
    MDP.DataType=13;
    MDP.DataTypeName="IDMap";
    MDP.MaxLength=10;
    MDP.vScale=0;
    MDP.Private=true;

    MDOHtmlFactory.SetNumColl(0);

    return MDOHtmlFactory;
  }

  public DOMDObj GetMD()
  {
    DOMDObj md = GetDOMD_HtmlFactory();
    // The cached metadata is passed to IOTConnector.InitMetadata together with this instance's
    // entry point on every call.
    IOTConnector.InitMetadata(GetMainFrm(),md);
    return md;
  }
  public DOMDObj GetMD( String ClassName )
  {
    // Any exception is printed to standard error and reported to the caller as null metadata.
    try
    {
	   return MyMDOInit.GetMetaData( ClassName );
	}
	catch( Exception e )
	{
	  System.err.println( "[HtmlFactory.GetMD] Exception while computing MetaData: " + e );
	  return null;
	}
  }

  public IDDocument CreateDocument( String ClassName )
  {
    try
    {
      // MyMDOInit is tried first, and the entry point only when that returns null and an entry
      // point is bound; the document is then bound to this instance's entry point and database.
      // Any exception, including one raised by a null result, is printed and turns into a null
      // return.
      IDDocument d = MyMDOInit.CreateDocument( ClassName );
      if( d == null && MainFrm != null ) d = MainFrm.CreateDocument( ClassName );
      d.SetMainFrm(MainFrm,IMDB);
      return d;
    }
    catch( Exception e )
    {
      System.err.println( "[HtmlFactory.CreateDocument] Exception while creating document: "+e );
      return null;
    }
  }

  private static DOMDObj MDOHtmlFactory;

  public void InitDefaults()
  {
    super.InitDefaults();
  }
  public void Init() throws Exception
  {
    // Defaults are applied before MDOInit.Init runs on the instance.
    InitDefaults();
    MDOInit.Init(this);
  }

  public void SetPropByIndex( int Idx,IDVariant NewValue )
  {
    super.SetPropByIndex(Idx,NewValue);
  }
  /**
   * Indexes 1 to 3 follow the metadata order; any other index is answered by the superclass.
   */
  public Object GetOtherPropByIndex( int Idx )
  {
    switch( Idx )
    {
      case 1:
        return TABLFACTHTML;
      case 2:
        return RESULT;
      case 3:
        return PARAMETERS;
    }
    return super.GetOtherPropByIndex(Idx);
  }
  public void SetOtherPropByIndex( int Idx,Object NewValue )
  {
    switch( Idx )
    {
      case 1:
        TABLFACTHTML=(TableFactoryHtml) NewValue;
        break;
      case 2:
        // The incoming value is wrapped in a new IDVariant instead of being stored as given.
        RESULT=new IDVariant((IDVariant) NewValue);
        break;
      case 3:
        PARAMETERS=(IDMap) NewValue;
        break;
    }
    // The superclass is called for indexes 1 to 3 as well, not only for unknown ones.
    super.SetOtherPropByIndex(Idx,NewValue);
  }

  public IDCollection GetCollByIndex( int Idx )
  {
    return super.GetCollByIndex(Idx);
  }

  // Life Cycle
  public void GetMasterQuery( String[] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment )
  {
  }

  public void GetValueSource( IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc )
  {
    String[] SqlText = new String[6];
    if( SqlText[ 0 ] == null )
    {
      super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);
      return;
    }
    StringBuffer SQL = new StringBuffer();
    for( int i=0;i<6;i++ )
    { if( SqlText[i] != null )
      {
        SQL.append( SqlText[ i ] );
        if( i == 2 )
        {
          IDVariant AddWC=new IDVariant();
          DummyDoc.OnSQLQuery( new IDVariant(SQL.toString()),
                 new IDVariant( (long) 2),AddWC );
          if( AddWC.stringValue().length()>0 )
          {
            if( SqlText[ i ].length() == 0 )
              SQL.append( " where " );
            else SQL.append( " and " );
            SQL.append( AddWC );
          }
        }
      }
    }
    SQLStmt.set( new IDVariant(SQL.toString()) );
  }
  public void InternalValidate( int Reason,IDVariant bError )
  {
     MDOInit.InternalValidate( this,Reason,bError );
  }

  public String GetDBExpr( int PropIdx )
  {
    return "";
  }

  public static HtmlFactory CreateHtmlFactory()
  {
    return CreateHtmlFactory(null,null);
  }
  public static HtmlFactory CreateHtmlFactory( Object mainfrm,Object imdb )
  {
    return CreateHtmlFactory(mainfrm,imdb,null);
  }
  /**
   * With no ClassName set the class is built directly; otherwise the document comes from the
   * application of mainfrm, or of mainfrmCF when mainfrm is null, and when both are null the
   * result is null.
   */
  public static HtmlFactory CreateHtmlFactory( Object mainfrm,Object imdb,Object mainfrmCF )
  {
    HtmlFactory newobj=null;
    if( ClassName == null) newobj = new HtmlFactory((MyWebEntryPoint) mainfrm,(IMDBObj) imdb);
    else
    {
      if( mainfrm == null ) mainfrm = mainfrmCF;
      if( mainfrm != null )
      {
        IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
        // A name without a dot is created by the application itself; a dotted name such as
        // Comp.Sub.Factory splits at its last dot into component namespace Comp.Sub and document
        // name Factory.
        if( ClassName.lastIndexOf('.') == -1 )
          newobj = (HtmlFactory) app.CreateDocument(ClassName);
        else
        {
          String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
          com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          // The cast throws ClassCastException if the component returns a document that is not an
          // HtmlFactory.
          if( cmp != null ) newobj = (HtmlFactory) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
          else
          {
            // A missing component is logged as a message with the class name as a parameter, and
            // null is returned.
            app.getDTTObj().AddMsg(
                    1,
                    "",191,
                    "CreateHtmlFactory",
                    "Can't find component "+CompNameSpace+" while handling HtmlFactory class factory" );
            app.getDTTObj().AddParameter( "","","ClassName",ClassName );
          }
        }
      }
    }
    return newobj;
  }
  public static synchronized void SetClassName( String cn )
  {
    ClassName = cn;
  }

  // Helper functions
  public static void SetPropertyConcept( IDVariant PropIdx,IDVariant Concept )
  {
    DOMDObj MD = GetDOMD_HtmlFactory();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    // The metadata is a static object shared by all instances, so the write is synchronized on the
    // property entry.
    synchronized( MPR ) { MPR.Concept=Concept.stringValue(); }
  }

  public WebForm Show( int OpenAs )
  {
    DOMDObj MD = GetMD();
    // Starts from the metadata's form name; whatever OnShow leaves in the variant chooses the
    // form, and an empty name means no form is opened and null is returned.
    IDVariant ClassName = new IDVariant(MD.FormName);
    OnShow( ClassName );
    if( ClassName.stringValue().length()>0 )
      return WebForm.NewInstance(((WebEntryPoint) GetMainFrm()),
              ((IMDBObj) GetIMDB()),ClassName.stringValue(),OpenAs,this);
    return null;
  }
  public static boolean IsMyInstance( Object obj )
  {
    return obj instanceof HtmlFactory;
  }

  public static String GetClassName( boolean FullName )
  {
    // The short form drops the package prefix and its dot when Glb.ClassWithPackage reports one,
    // e.g. IxroTor.HtmlFactory becomes HtmlFactory.
    return FullName?HtmlFactory.class.getName():
           (Glb.ClassWithPackage(HtmlFactory.class) ?
           HtmlFactory.class.getName().substring(HtmlFactory.class.getPackage().getName().length()+1) :
           HtmlFactory.class.getName());
  }
  /**
   * Each call builds its own instance, so no parameters or result carry over between calls. For
   * any resultType other than "table" it returns the RESULT set at construction. Errors are
   * reported through MainFrm.ErrObj and yield an empty IDVariant.
   */
  public static IDVariant buildHtml (
                      IDVariant resultType,
                      IDMap parameters ,
                      MyWebEntryPoint MainFrm ,
                      IMDBObj IMDB)
                    {
                      StringBuffer TraceUniqueId = new StringBuffer();
                      int TransCount = 0;
                      int ReturnStatus = 0;

                      try
                      {
                        TransCount = 0;
                        HtmlFactory v_HF = null;
                        v_HF = new HtmlFactory(MainFrm,IMDB);
                        v_HF.setParameters(parameters);
                        if ((resultType.equals(new IDVariant("table"))))
                        {
                          v_HF.prepareTableFactoryHtml();
                        }
                        IDVariant v_RESUHTMLFACT = null;
                        v_RESUHTMLFACT = v_HF.getResult();
                        return v_RESUHTMLFACT;
                      }
                      catch (Exception e)
                      {
                        MainFrm.ErrObj.ProcError("HtmlFactory","buildHtml",e);
                        return new IDVariant();
                      }
                    }
                    public IDVariant getResult ()
                    {
                      StringBuffer TraceUniqueId = new StringBuffer();
                      int TransCount = 0;
                      int ReturnStatus = 0;

                      try
                      {
                        TransCount = 0;
                        IDVariant v_RESUSTRIHTML = null;
                        // Returns a new IDVariant built from RESULT rather than the field itself.
                        v_RESUSTRIHTML = new IDVariant(RESULT);
                        return v_RESUSTRIHTML;
                      }
                      catch (Exception e)
                      {
                        MainFrm.ErrObj.ProcError("HtmlFactory","getResult",e);
                        return new IDVariant();
                      }
                    }
                    public int setParameters (IDMap parameters)
                    {
                      StringBuffer TraceUniqueId = new StringBuffer();
                      int TransCount = 0;
                      int ReturnStatus = 0;

                      try
                      {
                        TransCount = 0;
                        // Only the map reference is stored, so changes the caller makes to the
                        // same map are seen by prepareTableFactoryHtml.
                        PARAMETERS = parameters;
                        return 0;
                      }
                      catch (Exception e)
                      {
                        MainFrm.ErrObj.ProcError("HtmlFactory","setParameters",e);
                        return -1;
                      }
                    }
                    /**
                     * Requires setParameters first: with PARAMETERS null the lookup throws, the
                     * error is reported and -1 is returned.
                     */
                    public int prepareTableFactoryHtml ()
                    {
                      StringBuffer TraceUniqueId = new StringBuffer();
                      int TransCount = 0;
                      int ReturnStatus = 0;

                      try
                      {
                        TransCount = 0;
                        IDVariant v_ROWS = null;
                        v_ROWS = PARAMETERS.get_Value(new IDVariant("rows"));
                        IDVariant v_COLUMNS = null;
                        v_COLUMNS = PARAMETERS.get_Value(new IDVariant("columns"));
                        IDVariant v_TITLE = null;
                        v_TITLE = PARAMETERS.get_Value(new IDVariant("title"));
                        TableFactoryHtml v_TFH = null;
                        v_TFH = TableFactoryHtml.create(v_ROWS,
                                v_COLUMNS,
                                v_TITLE,
                                MainFrm ,
                                IMDB );
                        // RESULT is replaced only after the table has been built, so a failure
                        // leaves the previous result in place.
                        RESULT = v_TFH.getTable();
                        return 0;
                      }
                      catch (Exception e)
                      {
                        MainFrm.ErrObj.ProcError("HtmlFactory","prepareTableFactoryHtml",e);
                        return -1;
                      }
                    }
}
