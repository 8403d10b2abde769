/*
 * Writes timestamped lines to log files under the application's folder, as a document class that
 * keeps no properties or collections of its own. Log builds the file path through logFile and
 * logFolder, opens it with FH and appends one line, while cleanLogs hands the same folder to
 * FolderHandler. The instance side binds a Logger to its entry point and IMDB through SetMainFrm
 * and shares one cached metadata object across all instances. CreateLogger builds a plain Logger
 * unless SetClassName has named a replacement document class.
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
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.LinkedList;

public class Logger extends IDDocument
{
	  
	  
	  private MyWebEntryPoint MainFrm;
	  private IMDBObj IMDB;
	  
	  private static String ClassName = null;
	  public static int MAX_VARS = 0;
	  public static int BASE_VARS = 0;
	  public static int BASE_COLLS = 0;
	  /**
	   * Built once by GetDOMD_Logger and then returned to every caller, so changes made to it,
	   * such as property concepts, reach all instances.
	   */
	  private static DOMDObj MDOLogger = null;

	  public static void ImdbInit( IMDBObj IMDB )
	  {

	  }

	  public Logger()
	  {
		super();
		
	  }

	  public Logger(MyWebEntryPoint w, IMDBObj imdb)
	  {
	  
		super();
		if (w != null) 
		{
  		  SetMainFrm(w, imdb);
		}
	  
	  }


	  public void SetMainFrm(Object mainfrm, Object imdb)
	  {

		// True when a non-null imdb arrives and either none is stored yet or the new one reports a
		// larger DBSize.
		boolean IMDBChanged = (imdb != null && 
		                       (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize()));
		                       
		if (MainFrm == null || IMDBChanged)
		{
		  // The entry point is taken only on the first bind; later calls can replace the IMDB but
		  // keep the first MainFrm.
		  if (MainFrm == null)
		    MainFrm = (MyWebEntryPoint) mainfrm;
		    
		  IMDB = (IMDBObj) imdb;
		  // Variable storage and MyMDOInit setup run only once per instance, even when SetMainFrm
		  // is called again with a larger IMDB.
		  if (aVars == null) 
		  {
		    aVars = new IDVariant[(MAX_VARS + BASE_VARS)];
		    MyMDOInit.Initialize(this);
		  }
		//Set the collections MainFrm reference:
		 DOMDObj MD = this.GetMD();
		 // Collections are indexed from 1 up to GetNumColl inclusive, and each one is pointed at
		 // the same MainFrm and imdb as the document.
		 for (int i=1; i<=MD.GetNumColl(); i++)
		 {
		    IDCollection c = GetCollByIndex(i);
		    c.set_MainFrm(MainFrm);
		    c.set_imdb(imdb);
		 }
	    
  		super.SetMainFrm(mainfrm, imdb);
		}
	  }


	  public Object GetMainFrm()
	  {
		return MainFrm;
	  }


	  public com.progamma.doc.IDDocHelper GetDocHelper()
	  {
		return (MainFrm != null) ? MainFrm.DocHelper : null;
	  }


	  public Object GetIMDB()
	  {
		return IMDB;
	  }


	  public void RefreshUI()
	  {
		if (MainFrm != null)
		  MainFrm.set_RefreshUI(true);
	  }


	  public java.util.LinkedList GetModifiedList()
	  {
		return (MainFrm != null) ? MainFrm.DOModifiedList : null;
	  }


	  public java.util.HashMap GetSchemaCache()
	  {
		return (MainFrm != null) ? MainFrm.SchemaCache : null;
	  }


	  public IDConnection GetDBObj(boolean Open)
	  {
		return super.GetDBObj(Open);
	  }


	  public static synchronized DOMDObj GetDOMD_Logger()
	  {
      // Synchronized together with the cache check, so concurrent first calls build a single
      // metadata object.
      if (MDOLogger != null)
        return MDOLogger;
		DOMDObj MD = new DOMDObj();
		MD.ObjTag = "Logger";
		MD.ObjGUID = "56B703DD-7EAD-4A50-8EEC-3ED4FA65BE46";
		MD.UIName = "Logger";
    MD.Services = 0;
    MD.BaseProps = 0;
    MD.BaseOtherProps = 0;
    MD.BaseColls = 0;
		MD.SetNumProp(0);
		MD.SetNumOtherProp(0);
		MD.SetNumColl(0);

		return MDOLogger = MD;
	  }

	  public DOMDObj GetMD()
	  {
		DOMDObj md = GetDOMD_Logger();
		// IOTConnector.InitMetadata is applied to the shared cached object on every call, not just
		// when it is first built.
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	  }


	  public DOMDObj GetMD(String ClassName)
	  {
		try
		{
		  return MyMDOInit.GetMetaData(ClassName);
		}
		catch (Exception e)
		{
		  System.err.println("[Logger.GetMD] Exception while computing MetaData: " + e);
		  return null;
		}
	  }


	  public IDDocument CreateDocument(String ClassName)
	  {
		try
		{
		  IDDocument d = MyMDOInit.CreateDocument(ClassName);
		  // Falls back to the entry point when MyMDOInit has no such class; if neither returns a
		  // document, the SetMainFrm call throws and the catch returns null.
		  if (d == null && MainFrm != null)
  		     d = MainFrm.CreateDocument(ClassName);
		  d.SetMainFrm(MainFrm, IMDB);
		  return d;
		}
		catch (Exception e)
		{
		  System.err.println("[Logger.CreateDocument] Exception while creating document: " + e);
		  return null;
		}
	  }
  @Override
	  public void InitDefaults()
	  {
		super.InitDefaults();
	  }


	  public void Init() throws Exception
	  {
		// Defaults are set before MDOInit.Init runs on this instance.
		this.InitDefaults();
	
		MDOInit.Init(this);
	  }


  @Override
	  public void SetPropByIndex(int Idx, IDVariant NewValue)
	  {
		super.SetPropByIndex(Idx, NewValue);
	  }


  @Override
	  public Object GetOtherPropByIndex(int Idx)
	  {
		return super.GetOtherPropByIndex(Idx);
	  }


  @Override
	  public void SetOtherPropByIndex(int Idx, Object NewValue)
	  {
		super.SetOtherPropByIndex(Idx, NewValue);
	  }


  @Override
	  public IDCollection GetCollByIndex(int Idx)
	  {
		return super.GetCollByIndex(Idx);
	  }


	  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
	  {

	  }


  @Override
	  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
	  {
			  String[] SqlText = new String[6];
			  int i;
			  // A newly allocated array holds only nulls, so this branch runs and the base class
			  // supplies the query.
			  if (SqlText[0] == null) 
			  {
			    super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
			    return;
			  }
			  StringBuffer SQL = new StringBuffer();
			  for (i=0; i<6; i++)
			  {
			    if (SqlText[i] == null)
			      continue;
			    SQL.append(SqlText[i]);
			    if (i == 2) 
			    {
			      //Add parent restriction clause:
			      IDVariant AddWC = new IDVariant();
			      DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),
			                          new IDVariant(2L), /*[USSQLPC_PARENTCL]*/
			                          AddWC);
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
			  SQLStmt.set(new IDVariant(SQL.toString()));
	  }


	  public void InternalValidate(int Reason, IDVariant bError)
	  {

		MDOInit.InternalValidate(this, Reason, bError);
	
		
	  }


	public String GetDBExpr(int PropIdx)
	{
		return "";
	}
	  public static Logger CreateLogger()
	  {
		return CreateLogger(null, null);
	  }
	  public static Logger CreateLogger(Object mainfrm, Object imdb)
	  {
		return CreateLogger(mainfrm, imdb, null);
	  }

	  public static Logger CreateLogger(Object mainfrm, Object imdb, Object mainfrmCF)
	  {

		Logger newobj = null;
		// With no replacement class set, the Logger is built directly; otherwise it is resolved
		// through the application, using mainfrmCF when mainfrm is null, and stays null if both
		// are null.
		if (ClassName == null)
		  newobj = new Logger((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
		else {
		  if (mainfrm == null)
		    mainfrm = mainfrmCF;
		  if (mainfrm != null) {
		    IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
		    // A name without a dot is created by the application itself; for "Comp.MyLogger" the
		    // component namespace is "Comp" and the document created there is "MyLogger".
		    if (ClassName.lastIndexOf('.') == -1) {
		      newobj = (Logger) app.CreateDocument(ClassName);
		    } else {
		      String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
		      WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
		      if (cmp != null)
		        newobj = (Logger) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
		      else {
		        // When the component is missing, an error and the class name are recorded, and
		        // null is returned.
		        app.getDTTObj().AddMsg(1, "", 191/*[ERR_CUSTFACT]*/, 
		                                    "CreateLogger", 
		                                    "Can't find component " + CompNameSpace + 
		                                    " while handling Logger class factory");
		        app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
		      }
		    }
		  }
		}
		return newobj;
	  }


	  public synchronized static void SetClassName(String cn)
	  {
		ClassName = cn;
	  }


	  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
	  {
		DOMDObj MD = Logger.GetDOMD_Logger();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		// Locks only the one property entry, because the metadata object is shared by every
		// instance.
		synchronized(MPR)
		{
		  MPR.Concept = Concept.stringValue();
		}
	  }


	  public WebForm Show(int OpenAs)
	  {
		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		
		  // OnShow may rewrite the form name; an empty result means no form is opened and null is
		  // returned.
		  OnShow(ClassName);
		  if (ClassName.stringValue().length() > 0)
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), 
									   (IMDBObj)GetIMDB(),
									   ClassName.stringValue(), 
									   OpenAs,
									   this);
		  else
			return null;
	  }


		public static boolean IsMyInstance(Object obj)
		{
			return obj instanceof Logger;
		}


		public static String GetClassName(boolean FullName)
		{
			// For a short name the package and its dot are removed, so "IxroTor.Logger" becomes
			// "Logger".
			return FullName ? Logger.class.getName() : 
			  Glb.ClassWithPackage(Logger.class) ?
              Logger.class.getName().substring(Logger.class.getPackage().getName().length() + 1) :
			  Logger.class.getName();
		}

	public static int Log(IDVariant severity,
			IDVariant text,
			MyWebEntryPoint MainFrm,
			IMDBObj IMDB)
		{
	StringBuffer __ExecLogSQL = new StringBuffer();
	int _TransCnt = 0;
	int _RetStatus = 0;
	
	
	try
	{
	_TransCnt = 0;
	IDVariant v_LOGFILE = null;

	
	// Severity picks both the file and the label: for example, 2 gives "ERROR" in error.log, while
	// 0 gives "INFO" in output.log.
	v_LOGFILE = logFile( severity,  MainFrm, IMDB);
	_TransCnt = 0;
	FH v_FH = null;
	v_FH = FH.Create( v_LOGFILE, new IDVariant(""),  MainFrm, IMDB);
	_TransCnt = 0;
	IDVariant v_SEVERITYTEXT = null;
	// Only 0 to 3 map to a word; any other severity gets an empty IDVariant as its label.
	v_SEVERITYTEXT = severity.equals(new IDVariant(0L)) ? new IDVariant("INFO") : 
		severity.equals(new IDVariant(1L)) ?
		new IDVariant("WARNING") : severity.equals(new IDVariant(2L)) ?
		new IDVariant("ERROR") : severity.equals(new IDVariant(3L)) ?
		new IDVariant("SEVERE") : new IDVariant();
	_TransCnt = 0;
	IDVariant v_LOGMESSAGE = null;
	// The pattern places the current time, the severity word and the text into slots |1, |2 and
	// |3, separated by " - ".
	v_LOGMESSAGE = IDL.FormatMessage( new IDVariant("|1 - |2 - |3"),  IDL.Now(),  v_SEVERITYTEXT,  text);
	_TransCnt = 0;
	v_FH.addLine( v_LOGMESSAGE);
	_TransCnt = 0;
	// Returns 0 after the line is added; any exception is passed to the entry point's error object
	// and -1 is returned.
	return 0;

}
catch (Exception e)
{
	// Error treatment block
	MainFrm.ErrObj.ProcError("Logger", "Log", e);
	return -1;

}
}

	public static IDVariant logFolder(MyWebEntryPoint MainFrm,
			IMDBObj IMDB)
		{
	StringBuffer __ExecLogSQL = new StringBuffer();
	int _TransCnt = 0;
	int _RetStatus = 0;
	// Method to get the log folder path (depends on the operating system)
	
	
	try
	{
	_TransCnt = 0;
	IDVariant v_SEPARATOR = null;

	
	_TransCnt = 0;
	// Only an OS reported as "linux" gets a forward slash; every other value gets a backslash.
	v_SEPARATOR = OSHandler.getOS( MainFrm, IMDB).equals( new IDVariant("linux"), true) ?
		new IDVariant("/") : new IDVariant("\\");
	_TransCnt = 0;
	IDVariant v_LOGFOLDER = null;
	// The folder path ends with a separator so a file name can be appended directly; a RealPath of
	// "/srv/app" gives "/srv/app/applicationLog/".
	v_LOGFOLDER = IDL.Add( IDL.Add( IDL.Add(new IDVariant(MainFrm.RealPath), v_SEPARATOR),  new IDVariant("applicationLog")),  v_SEPARATOR);
	_TransCnt = 0;
	return v_LOGFOLDER;

}
catch (Exception e)
{
	// Error treatment block
	MainFrm.ErrObj.ProcError("Logger", "logFolder", e);
	// On an exception the error goes to the entry point's error object and an empty value is
	// returned instead of a path.
	return new IDVariant();

}
}

	public static IDVariant logFile(IDVariant severity,
			MyWebEntryPoint MainFrm,
			IMDBObj IMDB)
		{
	StringBuffer __ExecLogSQL = new StringBuffer();
	int _TransCnt = 0;
	int _RetStatus = 0;
	
	
	try
	{
	_TransCnt = 0;
	IDVariant v_LOGFOLDER = null;

	
	v_LOGFOLDER = logFolder( MainFrm, IMDB);
	_TransCnt = 0;
	IDVariant v_FILENAME = null;
	// Severities above 1, such as ERROR and SEVERE, go to error.log; 0, 1 and any other value that
	// does not compare above 1 go to output.log.
	v_FILENAME = severity.compareTo( new IDVariant(1L), true) > 0 ? new IDVariant("error.log") : new IDVariant("output.log");
	_TransCnt = 0;
	return  IDL.Add( v_LOGFOLDER,  v_FILENAME);

}
catch (Exception e)
{
	// Error treatment block
	MainFrm.ErrObj.ProcError("Logger", "logFile", e);
	// On an exception the error goes to the entry point's error object and an empty value is
	// returned instead of a file path.
	return new IDVariant();

}
}

	public static int cleanLogs(MyWebEntryPoint MainFrm,
			IMDBObj IMDB)
		{
	StringBuffer __ExecLogSQL = new StringBuffer();
	int _TransCnt = 0;
	int _RetStatus = 0;
	
	_TransCnt = 0;
	// Has no try block, so exceptions from logFolder's callees or CleanFolder are not handled
	// here; the folder passed is the same one that Log writes into.
	return FolderHandler.CleanFolder(logFolder(MainFrm, IMDB), new IDVariant(0L), MainFrm, IMDB);
}
}
