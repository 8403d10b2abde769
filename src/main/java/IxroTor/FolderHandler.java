/*
 * Groups folder utilities with the document plumbing that binds an instance to an application
 * frame and an in-memory database. SetMainFrm wires each instance: it stores the frame, allocates
 * the variant array once and points every collection at the frame and database.
 * CreateFolderHandler builds instances directly, or, after SetClassName, asks the application or a
 * named component to create the document. Metadata is built once in a shared static and passed
 * through IOTConnector on each GetMD call. CleanFolder uses returnPathWithSlashAtTheEnd to build
 * its search pattern; both log through the frame's DTTObj and report exceptions through ErrObj.
 */
package IxroTor;

import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.VBFiles;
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

import java.util.LinkedList;

public class FolderHandler extends IDDocument
{
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;
	/**
	 * Shared by all instances. While it is null, the factory constructs FolderHandler directly;
	 * SetClassName replaces it.
	 */
	private static String ClassName=null;

	/**
	 * MAX_VARS plus BASE_VARS sets the length of aVars in SetMainFrm; the Java default of zero
	 * applies until these are assigned.
	 */
	public static int MAX_VARS;  // max number of vars that this class might need
	public static int BASE_VARS;  // number of vars + consts this class might need
	public static int BASE_COLLS;

	public static void ImdbInit(IMDBObj imdb)
	{
	}

	public FolderHandler()
	{
		super();
	}

	/**
	 * With a null frame the document stays unbound until SetMainFrm is called.
	 */
	public FolderHandler(MyWebEntryPoint w,IMDBObj imdb)
	{
		super();

		if (w!=null) SetMainFrm(w,imdb);
	}

	public void SetMainFrm(Object mainfrm,Object imdb)
	{
		// True when a database is passed and either none is held yet or the new one reports a
		// larger DBSize; for example, a held size of 3 and a passed size of 5 forces a rebind.
		boolean IMDBChanged = (imdb!=null) && (IMDB==null || ((IMDBObj)imdb).DBSize()>IMDB.DBSize()); // in case the IMDB grows after opening some connections

		// The frame is stored only on the first bind, so later calls with another frame keep the
		// first one but can still replace IMDB.
		if (MainFrm==null || IMDBChanged)
		{
			if (MainFrm==null) MainFrm=(MyWebEntryPoint)mainfrm;
			IMDB=(IMDBObj)imdb;

			// aVars is allocated and initialized once; a rebind caused by database growth reuses
			// the existing array.
			if (aVars==null)
			{
				aVars=new IDVariant[MAX_VARS+BASE_VARS]; // allocate a single array in one shot

				MyMDOInit.Initialize(this);
			}

			// in case the IMDB grew - gotta fill in the IMDB parameter ... !
			DOMDObj MD=GetMD();
			// Collections are indexed from 1 up to GetNumColl inclusive.
			for (int i=1;i<=MD.GetNumColl();i++)
			{
				IDCollection c = this.GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}

			// The base class is informed only after the collections have been updated.
			super.SetMainFrm(mainfrm,imdb);
		}
	}

	public Object GetMainFrm()
	{
		return MainFrm;
	}

	public IDDocHelper GetDocHelper()
	{
		if (MainFrm!=null) return MainFrm.DocHelper;
		return null;
	}

	public Object GetIMDB()
	{
		return IMDB;
	}

	public void RefreshUI()
	{
		if (MainFrm!=null) MainFrm.set_RefreshUI(true);
	}

	public java.util.LinkedList GetModifiedList()
	{
		if (MainFrm!=null) return MainFrm.DOModifiedList;
		return null;
	}

	public java.util.HashMap GetSchemaCache()
	{
		if (MainFrm!=null) return MainFrm.SchemaCache;
		return null;
	}
	public IDConnection GetDBObj(boolean Open)
	{
		return super.GetDBObj(Open);
	}

	// 	Define/Get the doc
	private static DOMDObj MDOFolderHandler;

	/**
	 * Synchronized so that concurrent first calls build a single DOMDObj; every later call returns
	 * the cached object, which declares zero properties and zero collections.
	 */
	public static synchronized DOMDObj GetDOMD_FolderHandler()
	{
		if (MDOFolderHandler!=null) return MDOFolderHandler;
		MDOFolderHandler=new DOMDObj();

		MDOFolderHandler.ObjTag="FolderHandler";
		MDOFolderHandler.ObjGUID="AA44BC76-81E5-40C4-AD1A-38CCF0410B8A";
		MDOFolderHandler.UIName="Folder Handler";

		MDOFolderHandler.Services=0;

		MDOFolderHandler.BaseProps=0;
		MDOFolderHandler.BaseOtherProps=0;
		MDOFolderHandler.BaseColls=0;
		MDOFolderHandler.SetNumProp(0);
		MDOFolderHandler.SetNumOtherProp(0);
		MDOFolderHandler.SetNumColl(0);
		return MDOFolderHandler;
	}

	public DOMDObj GetMD()
	{
		DOMDObj md = GetDOMD_FolderHandler();

		// Runs on every call against the shared metadata object, using the current frame, which
		// may be null.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}

	public DOMDObj GetMD(String ClassName)
	{
		try {
			// Failures are printed to standard error and turned into null, so callers must check
			// the result.
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch (Exception e)
		{
			System.err.println("[FolderHandler.GetMD] Exception while computing MetaData: "+e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName)
	{
		try
		{
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			// The frame's factory is tried only when the local initializer returns null and a
			// frame is bound.
			if (d==null && MainFrm!=null) d=MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		}
		catch (Exception e)
		{
			System.err.println("[FolderHandler.CreateDocument] Exception while creating document: " +e);
			return null;
		}
	}

	public void InitDefaults()
	{
		super.InitDefaults();
	}

	public void Init() throws Exception
	{
		// Defaults are set before MDOInit.Init runs.
		InitDefaults();
		
		MDOInit.Init(this);
	}

	// May need to override this Function
	public void SetPropByIndex(int Idx,IDVariant NewValue)
	{
		super.SetPropByIndex(Idx,NewValue);
	}

	// Application code - May need to override this Function
	public Object GetOtherPropByIndex(int Idx)
	//----------------------------------------
	{
		return super.GetOtherPropByIndex(Idx);
	}

	// Application code - May need to override this Function
	//-------------------------------
	public void SetOtherPropByIndex(int Idx, Object NewValue)
	//-------------------------------------------------------
	{
		super.SetOtherPropByIndex(Idx,NewValue);
	}

	// May need to override this SUB
	public IDCollection GetCollByIndex(int Idx)
	{
		return super.GetCollByIndex(Idx);
	}

	// May need to override this SUB
	public void GetMasterQuery(String [] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment)
	{
	}

	// May need to override this SUB
	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment, IDCollection Coll,	IDDocument DummyDoc)
	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	{
		String[] SqlText=new String[6];

		if (SqlText[0]==null)
		{
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
		}
		else
		{
			StringBuffer SQL = new StringBuffer();

			// Non-null pieces are appended in order 0 to 5; after piece 2, OnSQLQuery may supply
			// an extra condition.
			for (int _i = 0; _i < 6; _i++)
			{
				if (SqlText[_i]!=null)
				{
					SQL.append(SqlText[_i]);
					if (_i==2)
					{
						// let the document add its own where clause
						IDVariant AddWC = new IDVariant();
						DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
						// The extra condition is joined with " where " when piece 2 is empty and
						// with " and " otherwise; for example, an empty piece 2 and AddWC "X=1"
						// append " where X=1".
						if (AddWC.stringValue().length() > 0)
						{
							if(SqlText[_i].length()==0 )
								SQL.append(" where ");
							else 
								SQL.append(" and ");
							SQL.append(AddWC);
						}
						
					}
				}
			}
			SQLStmt.set(new IDVariant(SQL.toString()));
		}
	}

	// May need to override this Function
	public void InternalValidate(int Reason,IDVariant bError)
	{
		MDOInit.InternalValidate((IDDocument)this,Reason,bError);
	}

	// May need to override this Function
	public String GetDBExpr(int PropIdx)
	{
		// Returns an empty string for every property index.
		return "";
	}

	public static FolderHandler CreateFolderHandler()
	{
		return CreateFolderHandler(null,null);
	}

	public static FolderHandler CreateFolderHandler(Object mainfrm,Object imdb)
	{
		Object mainfrmCF=null; // not available in this case
		// Delegates with a null component frame.
		return CreateFolderHandler(mainfrm,imdb,mainfrmCF);
	}

	public static FolderHandler CreateFolderHandler(Object mainfrm,Object imdb, Object mainfrmCF)
	{
		FolderHandler newobj=null;
		if (ClassName==null)
		{
			// The frame argument must be a MyWebEntryPoint or null, or this cast throws.
			newobj = new FolderHandler((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
		}
		else
		{
			//	if mainfrm is null, use the one just created for the alternate class ...
			if (mainfrm==null) mainfrm=mainfrmCF;
			// When neither the frame nor the component frame is given, the factory returns null.
			if (mainfrm!=null)
			{
				IWebEntryPoint app=((IWebEntryPoint)mainfrm).GetApplication();
				// A name without a dot is created by the application; otherwise the text before
				// the last dot is the component namespace, so "a.b.Doc" uses namespace "a.b" and
				// creates "Doc".
				if (ClassName.lastIndexOf('.')==-1)
				{
					newobj = (FolderHandler)app.CreateDocument(ClassName);
				}
				else
				{
					// Use component name
					String CompNameSpace=ClassName.substring(0,ClassName.lastIndexOf('.'));
					WebEntryPoint cmp=app.GetCompFromNameSpace(CompNameSpace);
					if (cmp!=null)
					{
						newobj = (FolderHandler)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					}
					else
					{
						// An unknown component is logged as error 191 together with the class
						// name, and null is returned.
						app.getDTTObj().AddMsg(1/*IDTTLogItem.ERR*/,"",191,"CreateFolderHandler","Can't find component "+CompNameSpace+" while handling FolderHandler class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);
					}
				}
			}
		}
		return newobj;
	}

	public static synchronized void SetClassName(String cn)
	{
		ClassName=cn;
	}
	/**
	 * Changes the shared metadata, so every instance sees the new concept; the lock is held on the
	 * property object.
	 */
	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
	{
		DOMDObj MD=FolderHandler.GetDOMD_FolderHandler();
		DOMDProp MPR=MD.GetProp(PropIdx.intValue());
		synchronized(MPR)
		{
			MPR.Concept=Concept.stringValue();
		}
	}
	//---------------------------
	public WebForm Show(int OpenAs)
	//-----------------------------
	{
		DOMDObj MD=GetMD();
		IDVariant ClassName=new IDVariant(MD.FormName);
		// OnShow may change the form name; if it ends up empty, no form is opened and null is
		// returned.
		OnShow(ClassName);
		if (ClassName.stringValue().length()>0) return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(),ClassName.stringValue(),OpenAs,this);
		return null;
	}

	public static boolean IsMyInstance(Object obj)
	{
		return obj instanceof FolderHandler;
	}

	// returns the class name, with or without the package name
	public static String GetClassName(boolean FullName)
	{
		// With FullName false, the package prefix is stripped when Glb.ClassWithPackage reports
		// one, turning "IxroTor.FolderHandler" into "FolderHandler".
		if (FullName) return FolderHandler.class.getName();
		else if (Glb.ClassWithPackage(FolderHandler.class))
		{
			return FolderHandler.class.getName().substring(FolderHandler.class.getPackage().getName().length()+1);
		}
		else return FolderHandler.class.getName();
	}


	// Deletes the files in the folder that are older than deleteAfterMinutes
	public static int CleanFolder(IDVariant folderLocalPath,IDVariant deleteAfterMinutes,MyWebEntryPoint MainFrm, IMDBObj IMDB)
	{
		
	    StringBuffer Traceinterne = new StringBuffer();
		int ReturnStatus = 0;
		try
		{
			// A negative age counts as positive, so -30 becomes 30 minutes.
			deleteAfterMinutes = IDL.Abs(deleteAfterMinutes);
			IDVariant v_FOLDEREXISTS=null;
			v_FOLDEREXISTS = new IDVariant(VBFiles.DirectoryExists(folderLocalPath));
			// A missing folder is logged at level 2, and the method then goes on.
			if (!((v_FOLDEREXISTS.booleanValue())))
			{
				MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("|1 is not a valid folder"),folderLocalPath).stringValue(),new IDVariant(999L).intValue(),new IDVariant(2L).intValue());
			} //if
			IDVariant v_FOWISLATTHEN = null;
			v_FOWISLATTHEN = FolderHandler.returnPathWithSlashAtTheEnd(folderLocalPath,new IDVariant(""),MainFrm,IMDB);
			IDVariant v_FILENAME=new IDVariant(0,5);
			/*Function call to DIR fn to read all files at folderPath but only 1 file one time: start*/
			v_FILENAME= MainFrm.VBFile.Dir(IDL.Add(v_FOWISLATTHEN,new IDVariant("*.*")));
			// The loop ends when Dir returns an empty string; the parameterless Dir call at the
			// end of each pass moves to the next name.
			while ((v_FILENAME.compareTo(new IDVariant(""),true)!=0))
			{

				IDVariant v_FILEPATH = null;
				v_FILEPATH = IDL.Add(v_FOWISLATTHEN,v_FILENAME);
				IDVariant v_FILEDATE = null;
				v_FILEDATE = VBFiles.FileDateTime(v_FILEPATH);
				IDVariant v_POSTPONETIME=new IDVariant(0,3);
				// A file is deleted when its timestamp plus the given minutes is earlier than now.
				// For a file stamped 10:00 with a 30-minute limit, it is deleted at 10:31 and kept
				// at exactly 10:30.
				v_POSTPONETIME = IDL.DateAdd(new IDVariant("n"),deleteAfterMinutes,v_FILEDATE);
				if ((v_POSTPONETIME.compareTo(IDL.Now(),true)<0))
				{
					VBFiles.Kill(v_FILEPATH);
					MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("Deleting file |1"),v_FILEPATH).stringValue(),new IDVariant(999L).intValue(),new IDVariant(3L).intValue());
				} //if
				v_FILENAME = MainFrm.VBFile.Dir();
			} //while
			/*Function call to DIR fn to read al file at folderPath but only 1 file one time: end*/
			return ReturnStatus;
		}
		catch (Exception _e)
		{
			// Any exception is passed to ErrObj and yields -1; a completed scan returns 0.
			MainFrm.ErrObj.ProcError("FolderHandler","CleanFolder",_e);
			return -1;
		}
	}


	// Returns folderLocalPath ending with forcedSpecificSlash, or with the OS slash when it is empty
	public static IDVariant returnPathWithSlashAtTheEnd(IDVariant folderLocalPath,IDVariant forcedSpecificSlash,MyWebEntryPoint MainFrm,IMDBObj IMDB)
	{
		
	    StringBuffer Traceinterne = new StringBuffer();
		int ReturnStatus = 0;
		try
		{
			IDVariant v_FOLDEREXISTS=null;
			v_FOLDEREXISTS = new IDVariant(VBFiles.DirectoryExists(folderLocalPath));
			// A missing folder is logged, but the path is still processed.
			if (!((v_FOLDEREXISTS.booleanValue())))
			{
				MainFrm.DTTObj.Add(IDL.FormatMessage(new IDVariant("|1 is not a valid folder"),folderLocalPath).stringValue(),new IDVariant(999L).intValue(),new IDVariant(3L).intValue());
			} //if
			
			 if ((forcedSpecificSlash.compareTo(new IDVariant(""),true)!=0))
			 {
			 // A value other than empty, backslash or slash is logged at level 1, yet it is still
			 // used as the separator further down.
			 if ((!((forcedSpecificSlash.compareTo(new IDVariant("\\"),true)==0)) && !((forcedSpecificSlash.compareTo(new IDVariant("/"),true)==0))))
			 {
			 MainFrm.DTTObj.Add(new IDVariant("forcedSpecificSlash must be either / or \\").stringValue(),new IDVariant(999L).intValue(),new IDVariant(1L).intValue());
			 } //if
			 } //if
			 
			IDVariant v_PATWITLASCHA=null;
			v_PATWITLASCHA = SH.removeRightChars(folderLocalPath,new IDVariant(1L),MainFrm, IMDB);
			IDVariant v_LASTCHAINPAT=null;
			// v_LASTCHAINPAT is what remains of the path after the text returned by
			// SH.removeRightChars is replaced with an empty string; it is compared with the
			// separator below.
			v_LASTCHAINPAT = IDL.Replace(folderLocalPath,v_PATWITLASCHA,new IDVariant(""));
			IDVariant v_FOLENDWITSLA=new IDVariant(0,5);
			IDVariant v_OSSPECISLASH=null;
			v_OSSPECISLASH = new IDVariant("");
			// Windows selects a backslash and any other OS a forward slash; a non-empty
			// forcedSpecificSlash overrides either choice.
			if (OSHandler.getOS(MainFrm, IMDB).equals(new IDVariant("windows"), true))
			{
			v_OSSPECISLASH = new IDVariant("\\");
			 } //if
			 else
			 {
			v_OSSPECISLASH = new IDVariant("/");
			 } //else
			 
			 
			 if (forcedSpecificSlash.compareTo(new IDVariant("") , true)!=0)
			{
			v_OSSPECISLASH = new IDVariant( forcedSpecificSlash );
			} //if
			
		    // The separator is appended only when the path does not already end with it, so
		    // "C:\tmp" on Windows becomes "C:\tmp\" while "/data/" on Linux is returned unchanged.
		    if ((v_LASTCHAINPAT.compareTo(v_OSSPECISLASH,true)!=0))
			{
				v_FOLENDWITSLA = IDL.Add(folderLocalPath,v_OSSPECISLASH);
			 } //if
			else
			{
				v_FOLENDWITSLA = new IDVariant(folderLocalPath); 	
			} //else
			return v_FOLENDWITSLA;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("FolderHandler","returnPathWithSlashAtTheEnd",_e);
			// Exceptions are reported to ErrObj, and an empty IDVariant is returned.
			return new IDVariant();
		}
	}

}
