/*
 * Defines a document type that carries one private text property, DESCRIPTION, on top of the
 * ExecutionUnit base and links it to a main frame and an in-memory database. SetMainFrm performs
 * the one-time setup: it allocates the variable array, runs MyMDOInit, and passes the frame and
 * IMDB to every collection. Metadata lives in one lazily built static DOMDObj that all instances
 * share. Instances come from the constructors, from the CreateOwnCodeExecutionUnit factory (which
 * may pick another class set through SetClassName), or from create, which also sets the
 * description and a matching tag.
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

public class OwnCodeExecutionUnit extends ExecutionUnit
{
	// Main frame this document belongs to
	private MyWebEntryPoint MainFrm;
	// In-memory database the document works with
	private IMDBObj IMDB;
	// Optional class name (with component namespace) used by the CreateOwnCodeExecutionUnit factory
	private static String ClassName = null;
	/**
	 * Together with BASE_VARS, this gives the length of aVars, allocated in SetMainFrm; with both
	 * at 0 the array is empty.
	 */
	public static int MAX_VARS = 0;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;
	private IDVariant DESCRIPTION=new IDVariant(0,5);
	
	// Cached metadata object
	private static DOMDObj MDOOwnCodeExecutionUnit;
	
		public static void ImdbInit(IMDBObj IMDB)
		{
			return;
		}
	
	public OwnCodeExecutionUnit()
	{
		super();
		return;
	}
	// Init with a main frame
	public OwnCodeExecutionUnit(MyWebEntryPoint w,IMDBObj imdb)
	{
		super();
		// With a null frame nothing is initialized, so aVars stays unallocated until SetMainFrm is
		// called with a frame.
		if(w!=null) this.SetMainFrm(w,imdb);
		return;
	}
	// Initializes the document when the main frame is first set, or again when a larger IMDB is supplied
	public void SetMainFrm(Object mainfrm,Object imdb)
	{
		// A change counts only for a non-null IMDB that is the first one or reports a larger
		// DBSize, e.g. 10 against a current 8; an equal or smaller one is ignored.
		boolean IMDBChanged=(imdb!=null && ((IMDB==null) || (((IMDBObj)imdb).DBSize()>IMDB.DBSize())));
		if((this.MainFrm==null) || IMDBChanged)
		{
			// Keep the first main frame, always take the new IMDB
			if(this.MainFrm==null) this.MainFrm=(MyWebEntryPoint)mainfrm;
			this.IMDB=(IMDBObj)imdb;
			// aVars is allocated and MyMDOInit run only once, even when a later, larger IMDB
			// triggers this block again.
			if(this.aVars==null)
			{
								this.aVars=new IDVariant[OwnCodeExecutionUnit.MAX_VARS+OwnCodeExecutionUnit.BASE_VARS];
								MyMDOInit.Initialize(this);
			}
			// Pass main frame and IMDB on to all collections
			DOMDObj MD=this.GetMD();
			// Collections are numbered from 1, so the loop runs up to and including GetNumColl.
			for(int i=1;i<=MD.GetNumColl();i++)
			{
				Object DAO=this.GetCollByIndex(i);
				((IDCollection)DAO).set_MainFrm(this.MainFrm);
				((IDCollection)DAO).set_imdb(imdb);
			}
			// The base class is informed last, after this level and its collections already hold
			// the frame and IMDB.
			super.SetMainFrm(mainfrm,imdb);
		}
		return;
	}
	public Object GetMainFrm()
	{
		return this.MainFrm;
	}
	// The doc helper is part of the main frame
	public IDDocHelper GetDocHelper()
	{
		// The same null-frame rule holds for the other main-frame accessors below: with no frame
		// they return null instead of throwing.
		if(this.MainFrm!=null) return this.MainFrm.DocHelper;
		return null;
	}
	public Object GetIMDB()
	{
		return this.IMDB;
	}
	// Set the 'refresh user interface' flag of the main frame
	public void RefreshUI()
	{
		if(this.MainFrm!=null) this.MainFrm.set_RefreshUI(true);
		return;
	}
	// Returns the modified documents list of the main frame
	public LinkedList GetModifiedList()
	{
		if(this.MainFrm!=null) return this.MainFrm.DOModifiedList;
		return null;
	}
	// Returns the schema cache of the main frame
	public HashMap GetSchemaCache()
	{
		if(this.MainFrm!=null) return this.MainFrm.SchemaCache;
		return null;
	}
	public IDConnection GetDBObj(boolean Open)
		{
			return super.GetDBObj(Open);
		}
	
	// Returns the singleton metadata object, building it on first use
	public static synchronized DOMDObj GetDOMD_OwnCodeExecutionUnit()
	{
		// The method is synchronized, so concurrent first calls build the shared object only once;
		// later calls return that same instance.
		if(OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit!=null) return OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit;
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit=new DOMDObj();
		DOMDProp MDP;
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.ObjTag="OwnCodeExecutionUnit";
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.ObjGUID="B139C226-09BB-4F3F-967E-FF1572E7D7CD";
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.UIName="Own Code Execution Unit";
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.Services=0;
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.BaseProps=0;
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.BaseOtherProps=0;
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.BaseColls=0;
		// Base class metadata
		try
		{
			// If the base metadata lookup throws, the exception is swallowed and BaseMD keeps its
			// prior value, so building continues.
			OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.BaseMD=MyMDOInit.GetMetaData("ExecutionUnit");
		}
		catch(Exception _e)
		{
		}
		// Props
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.SetNumProp(0);
		// OtherProps
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.SetNumOtherProp(1);
		MDP=new DOMDProp();
		// Index 1 here must match case 1 in GetOtherPropByIndex and SetOtherPropByIndex, which map
		// it to the DESCRIPTION field.
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.SetOtherProp(1, MDP);
		MDP.Index=1;
		MDP.ObjTag="DESCRIPTION";
		MDP.Name="Description";
		MDP.UIName="Description";
		MDP.GUID="327EAC38-65DB-490F-B699-D20770705589";
		MDP.DataType=5;
		MDP.MaxLength=50;
		MDP.vScale=0;
		MDP.Private=true;
		// Collections
		OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit.SetNumColl(0);
		return OwnCodeExecutionUnit.MDOOwnCodeExecutionUnit;
	}
	
	public DOMDObj GetMD()
	{
		DOMDObj md=OwnCodeExecutionUnit.GetDOMD_OwnCodeExecutionUnit();
		// The returned object is the shared static one, so whatever InitMetadata does to it is
		// seen by every instance.
		IOTConnector.InitMetadata(this.GetMainFrm(), md);
		return md;
	}
	// Metadata of another class by name
	public DOMDObj GetMD(String ClassName)
	{
		try
		{
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch(Exception e)
		{
			System.err.println("[OwnCodeExecutionUnit.GetMD] Exception while computing MetaData: "+e);
		}
		return null;
	}
	// CreateDocument(ClassName)
	public IDDocument CreateDocument(String ClassName)
	{
		try
		{
			IDDocument d=MyMDOInit.CreateDocument(ClassName);
			// The main frame is asked only when MyMDOInit returns no document; if neither yields
			// one, the call on d throws, and the catch logs the error and returns null.
			if((d==null) && (this.MainFrm!=null)) d=this.MainFrm.CreateDocument(ClassName);
			// The new document gets this document's frame and IMDB, so it shares the same database
			// and modified list.
			d.SetMainFrm(this.MainFrm, this.IMDB);
			return d;
		}
		catch(Exception e)
		{
			System.err.println("[OwnCodeExecutionUnit.CreateDocument] Exception while creating document: "+e);
		}
		return null;
	}
	
	public void InitDefaults()
	{
		super.InitDefaults();
		return;
	}
	
	public void Init() throws Exception
	{
		this.InitDefaults();
		MDOInit.Init(this);
		return;
	}
	
	// Property and collection access by index

			public void SetPropByIndex(int Idx,IDVariant NewValue)

			{

			        super.SetPropByIndex(Idx,NewValue);

			}


			public Object GetOtherPropByIndex(int Idx)

			{

					switch(Idx)

					{

						case 1: //DESCRIPTION

							return this.DESCRIPTION;

					}

					return super.GetOtherPropByIndex(Idx);

			}


			public void SetOtherPropByIndex(int Idx,Object NewValue)

			{

					switch(Idx)

					{

						case 1: //DESCRIPTION

								// A copy is stored, so later changes to the caller's variant do
								// not reach DESCRIPTION; for index 1 a non-IDVariant value throws
								// ClassCastException.
								this.DESCRIPTION=new IDVariant((IDVariant)NewValue);

								break;

					}

					// Every index, including 1, is also forwarded to the base class after the
					// local switch.
					super.SetOtherPropByIndex(Idx,NewValue);

			}


			public IDCollection GetCollByIndex(int Idx)

			{

					return super.GetCollByIndex(Idx);

			}


			public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)

			{

					super.GetMasterQuery(SqlText,MasterTableAlias,ColAssignment);

			}


			public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc)

			{

			        String[] SqlText=new String[6];
			
			        if (SqlText[0]==null)

			        {

				           super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);

				           return;

			        }


						StringBuffer SQL=new StringBuffer();

						IDVariant AddWC;


						int i;

						for(i=0;i<6;i++)

						{

				          if (SqlText[i]!=null)

				          {

						           SQL.append(SqlText[i]);

						           if (i==2)

						           {

					                AddWC=new IDVariant();

					                DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2l),AddWC);

					                if (AddWC.stringValue().length()>0)

					                {

						                   if (SqlText[i].length()==0) SQL.append(" where ");

									               else SQL.append(" and ");

									               SQL.append(AddWC);

									    }

									}

				          }

						}


			        SQLStmt.set(new IDVariant(SQL.toString()));

			}

	public void InternalValidate(int Reason,IDVariant bError)
	{
		MDOInit.InternalValidate(this,Reason,bError);
		return;
	}
	public String GetDBExpr(int PropIdx)
	{
		return super.GetDBExpr(PropIdx);
	}
	public static OwnCodeExecutionUnit CreateOwnCodeExecutionUnit()
	{
		return OwnCodeExecutionUnit.CreateOwnCodeExecutionUnit(null,null);
	}
	public static OwnCodeExecutionUnit CreateOwnCodeExecutionUnit(Object mainfrm,Object imdb)
	{
		return OwnCodeExecutionUnit.CreateOwnCodeExecutionUnit(mainfrm,imdb,null);
	}
	// Class factory: uses the class set by SetClassName, if any
	public static OwnCodeExecutionUnit CreateOwnCodeExecutionUnit(Object mainfrm,Object imdb,Object mainfrmCF)
	{
		OwnCodeExecutionUnit newobj=null;
		// Without a class name set through SetClassName, the factory builds this class directly
		// with the given frame and IMDB.
		if(OwnCodeExecutionUnit.ClassName==null)
		{
			newobj=new OwnCodeExecutionUnit((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		}
		else
		{
			// The factory frame is only a fallback; if both frames are null, no object is created
			// and null is returned.
			if(mainfrm==null) mainfrm=mainfrmCF;
			if(mainfrm!=null)
			{
				IWebEntryPoint app=((IWebEntryPoint)mainfrm).GetApplication();
				if(OwnCodeExecutionUnit.ClassName.lastIndexOf('.')==-1)
				{
					newobj=(OwnCodeExecutionUnit)app.CreateDocument(OwnCodeExecutionUnit.ClassName);
				}
				else
				{
					// For "Comp.Unit" the namespace is "Comp" and the class is "Unit"; for "A.B.C"
					// it is "A.B" and "C", since the split is at the last dot.
					String CompNameSpace=OwnCodeExecutionUnit.ClassName.substring(0,OwnCodeExecutionUnit.ClassName.lastIndexOf('.'));
					// The part before the last dot names the component
					WebEntryPoint cmp=app.GetCompFromNameSpace(CompNameSpace);
					if(cmp!=null)
					{
						newobj=(OwnCodeExecutionUnit)cmp.CreateDocument(OwnCodeExecutionUnit.ClassName.substring(OwnCodeExecutionUnit.ClassName.lastIndexOf('.')+1));
					}
					else
					{
						// When the component is missing, the message and the class name go to the
						// application's DTT object, and newobj stays null.
						app.getDTTObj().AddMsg(1,"",191,"CreateOwnCodeExecutionUnit","Can't find component "+CompNameSpace+" while handling OwnCodeExecutionUnit class factory");
						app.getDTTObj().AddParameter("","","ClassName",OwnCodeExecutionUnit.ClassName);
					}
				}
			}
		}
		return newobj;
	}
	// The class name may include a component namespace separated by dots
	public static synchronized void SetClassName(String cn)
	{
		OwnCodeExecutionUnit.ClassName=cn;
		return;
	}
	public static void SetPropertyConcept(IDVariant PropIdx,IDVariant Concept)
	{
		DOMDObj MD=OwnCodeExecutionUnit.GetDOMD_OwnCodeExecutionUnit();
		DOMDProp MPR=MD.GetProp(PropIdx.intValue());
		// The lock is on the shared metadata property, because all instances read the same
		// DOMDObj.
		synchronized(MPR)
		{
			MPR.Concept=Concept.stringValue();
		}
		return;
	}
	public WebForm Show(int OpenAs)
	{
		DOMDObj MD=this.GetMD();
		// OnShow(...) may change the form to open
		IDVariant ClassName=new IDVariant(MD.FormName);
		this.OnShow(ClassName);
		if(ClassName.stringValue().length()>0)
			return WebForm.NewInstance((WebEntryPoint)this.GetMainFrm(),(IMDBObj)this.GetIMDB(),ClassName.stringValue(),OpenAs,this);
		return null;
	}
	public static boolean IsMyInstance(Object obj)
	{
		return obj instanceof OwnCodeExecutionUnit;
	}
	public static String GetClassName(boolean FullName)
	{
		// With FullName the result is "IxroTor.OwnCodeExecutionUnit"; otherwise, when
		// Glb.ClassWithPackage reports true, the package and its dot are cut, giving
		// "OwnCodeExecutionUnit".
		return FullName ? OwnCodeExecutionUnit.class.getName() : (Glb.ClassWithPackage(OwnCodeExecutionUnit.class) ? OwnCodeExecutionUnit.class.getName().substring(OwnCodeExecutionUnit.class.getPackage().getName().length()+1) : OwnCodeExecutionUnit.class.getName());
	}
	public int execute()
	{
		StringBuffer sss=new StringBuffer();
		int TransCount=0;
		int ReturnStatus=0;

		TransCount=0;

		return ReturnStatus;
	}
	// Creates a new execution unit tagged with the given description
	public static IDDocument create(IDVariant description,MyWebEntryPoint MainFrm,IMDBObj IMDB)
	{
		StringBuffer sss=new StringBuffer();
		int TransCount=0;
		int ReturnStatus=0;
		try
		{
			TransCount=0;
			OwnCodeExecutionUnit v_EU=null;
			// Construction through the frame constructor runs the full SetMainFrm setup before the
			// description is set.
			v_EU=new OwnCodeExecutionUnit(MainFrm,IMDB);
			v_EU.DESCRIPTION=new IDVariant(description);
			// The "description" tag holds the result of IDL.Add on the "EXECUTING " prefix and the
			// description, and setDescription builds the same tag.
			v_EU.SetTag(new IDVariant("description"),IDL.Add(new IDVariant("EXECUTING "),description));
			return v_EU;
		} 
		catch(Exception _e)
		{
			// Errors go to the main frame's ErrObj, so this path relies on MainFrm being non-null.
			MainFrm.ErrObj.ProcError("OwnCodeExecutionUnit","create",_e);
			return null;
		}
	}
	public int setDescription(IDVariant value)
		{
			StringBuffer sss=new StringBuffer();
			int TransCount=0;
			int ReturnStatus=0;
			try
			{
			TransCount=0;
			// Like the other setters, this stores a copy and refreshes the tag, so tag and field
			// stay in step; it returns 0 on success and -1 after reporting an error.
			DESCRIPTION=new IDVariant(value);
			SetTag(new IDVariant("description"),IDL.Add(new IDVariant("EXECUTING "),value));
			return 0;
		} 
			catch(Exception _e)
			{
				MainFrm.ErrObj.ProcError("OwnCodeExecutionUnit","setDescription",_e);
				return -1;
			}
		}
		public IDVariant getDescription()
		{
			StringBuffer sss=new StringBuffer();
			int TransCount=0;
			int ReturnStatus=0;
			try
			{
				TransCount=0;
				// The stored variant itself is returned rather than a copy, unlike the setters,
				// which copy on the way in.
				return DESCRIPTION;
			} 
			catch(Exception _e)
			{
				MainFrm.ErrObj.ProcError("OwnCodeExecutionUnit","getDescription",_e);
				return new IDVariant();
			}
		}
}
